/*
 * Binds the recovery screen's reason input and submit button to a RecoverPostActivity and sends
 * submit taps to its no-argument onViewClicked(). unbind clears both fields and the button's
 * listener, and it may be called only once.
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

public class RecoverPostActivity_ViewBinding implements Unbinder {
  private RecoverPostActivity target;

  /**
   * Kept only so unbind can detach the listener from the submit button.
   */
  private View view7f080152;

  @UiThread
  public RecoverPostActivity_ViewBinding(RecoverPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverPostActivity_ViewBinding(final RecoverPostActivity target, View source) {
    this.target = target;

    View view;
    target.editReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'editReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.recover, "field 'recover' and method 'onViewClicked'");
    target.recover = Utils.castView(view, R.id.recover, "field 'recover'", TextView.class);
    view7f080152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view because only this one view is wired to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverPostActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editReason = null;
    target.recover = null;

    view7f080152.setOnClickListener(null);
    view7f080152 = null;
  }
}
