/*
 * Binds InputSmsCodeAct's views and click handlers. The one-argument constructor uses the window's
 * decor view as the search root. The lookups throw if am_et, tv_phone or tv_hint is missing or has
 * the wrong type. Clicks on tv_hint and image_back go through debouncing listeners to
 * onViewClicked. unbind clears the fields and the listeners and may be called only once.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenratro.minman.R;

public class InputSmsCodeAct_ViewBinding implements Unbinder {
  private InputSmsCodeAct target;

  /**
   * Holds tv_hint so that unbind can detach its listener.
   */
  private View view7f0801d5;

  /**
   * Holds image_back, which has no field in the activity, only a click handler.
   */
  private View view7f0800d7;

  @UiThread
  public InputSmsCodeAct_ViewBinding(InputSmsCodeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputSmsCodeAct_ViewBinding(final InputSmsCodeAct target, View source) {
    this.target = target;

    View view;
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.am_et, "field 'mEdtCode'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // One lookup serves both the mTvHint field and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'mTvHint' and method 'onViewClicked'");
    target.mTvHint = Utils.castView(view, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view7f0801d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view7f0800d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputSmsCodeAct target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtCode = null;
    target.mTvPhone = null;
    target.mTvHint = null;

    view7f0801d5.setOnClickListener(null);
    view7f0801d5 = null;
    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
  }
}
