/*
 * Binds the views of the nickname-and-avatar screen into its fields and routes clicks on the skip
 * link, the avatar and the enter button to its onViewClicked. The constructor looks up each view
 * in the given root and fails at once if a view is missing or of the wrong type. It keeps the
 * three clickable views so that unbind can later detach their listeners. unbind clears the
 * activity's fields and may run only once.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenratro.minman.R;
import com.zenratro.minman.view.RTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditNameAvatarAct_ViewBinding implements Unbinder {
  private EditNameAvatarAct target;

  private View view7f08059f;

  private View view7f0800b5;

  private View view7f08010d;

  @UiThread
  public EditNameAvatarAct_ViewBinding(EditNameAvatarAct target) {
    // The one-argument form uses the activity's whole decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameAvatarAct_ViewBinding(final EditNameAvatarAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'mTvJump' and method 'onViewClicked'");
    target.mTvJump = Utils.castView(view, R.id.tv_jump, "field 'mTvJump'", TextView.class);
    view7f08059f = view;
    // Clicks pass through a debouncing listener, so a quick second tap is dropped instead of
    // starting the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    view7f0800b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtNick = Utils.findRequiredViewAsType(source, R.id.edt_nick, "field 'mEdtNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'mTvEnter' and method 'onViewClicked'");
    target.mTvEnter = Utils.castView(view, R.id.tv_enter, "field 'mTvEnter'", RTextView.class);
    view7f08010d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvExist = Utils.findRequiredViewAsType(source, R.id.tv_exist, "field 'mTvExist'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameAvatarAct target = this.target;
    // A second call finds the target already cleared and throws instead of touching views that may
    // be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvJump = null;
    target.mTvTitle = null;
    target.mIvAvatar = null;
    target.mEdtNick = null;
    target.mTvEnter = null;
    target.mTvExist = null;
    target.scrollView = null;

    // Listeners are removed so that the views no longer hold a reference back to the activity.
    view7f08059f.setOnClickListener(null);
    view7f08059f = null;
    view7f0800b5.setOnClickListener(null);
    view7f0800b5 = null;
    view7f08010d.setOnClickListener(null);
    view7f08010d = null;
  }
}
