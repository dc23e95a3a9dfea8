/*
 * Binds the search screen's input box and clear button to a SearchActivity and sends taps on both
 * the clear button and the cancel view to its onViewClicked(View). The cancel view gets a listener
 * but no field on the target, so unbind nulls two target fields and detaches two listeners. unbind
 * may run only once; a second call throws.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenratro.minman.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * These two fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view7f080056;

  private View view7f08004a;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean, "field 'clean' and method 'onViewClicked'");
    target.clean = Utils.castView(view, R.id.clean, "field 'clean'", ImageButton.class);
    view7f080056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel is looked up only to attach its click listener; it is never cast or stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view7f08004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMsg = null;
    target.clean = null;

    view7f080056.setOnClickListener(null);
    view7f080056 = null;
    view7f08004a.setOnClickListener(null);
    view7f08004a = null;
  }
}
