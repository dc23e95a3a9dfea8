/*
 * Binds the submit text view and the feedback input, and sends clicks on the submit view to
 * onViewClicked through a debouncing listener. unbind clears both fields and that listener, and
 * throws if it is called again.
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

public class FeedbackAct_ViewBinding implements Unbinder {
  private FeedbackAct target;

  /**
   * The only clickable view, kept so unbind can remove its listener.
   */
  private View view7f0801ec;

  @UiThread
  public FeedbackAct_ViewBinding(FeedbackAct target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackAct_ViewBinding(final FeedbackAct target, View source) {
    this.target = target;

    View view;
    // A single lookup fills mTvRight and also carries the click handler.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view7f0801ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEdtFeedback = Utils.findRequiredViewAsType(source, R.id.edt_feedback, "field 'mEdtFeedback'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.mEdtFeedback = null;

    view7f0801ec.setOnClickListener(null);
    view7f0801ec = null;
  }
}
