/*
 * Connects MyFragment's fields and click handling to an inflated layout. The constructor finds
 * each required view by id, casts it and stores seven fields on the fragment. It gives eight views
 * a DebouncingOnClickListener, and each one forwards to target.onViewClicked. The clickable views
 * are also kept in private fields, so that unbind can clear the fragment's fields, detach every
 * listener and drop those views. unbind can run only once after construction.
 */
package com.zenratro.minman.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenratro.minman.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Kept so unbind can detach listeners both from views that have a fragment field and from
   * rl_info, ll_version_info and service_center, which have none.
   */
  private View ivAvatarView;
  private View tvPostView;
  private View tvVersionView;
  private View tvFeedbackView;
  private View tvLogoutView;
  private View rlInfoView;
  private View llVersionInfoView;
  private View serviceCenterView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing, naming both the
    // field and the method that need it.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    // castView checks that the view found above is an ImageView before it is assigned to the
    // field.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    ivAvatarView = view;
    // The debouncing listener ignores a click that comes in right after one it has just handled,
    // so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'mTvPost' and method 'onViewClicked'");
    target.mTvPost = Utils.castView(view, R.id.tv_post, "field 'mTvPost'", TextView.class);
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_name and tv_version_tips are bound as fields only and get no click listener.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion' and method 'onViewClicked'");
    target.mTvVersion = Utils.castView(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback' and method 'onViewClicked'");
    target.mTvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVersionTip = Utils.findRequiredViewAsType(source, R.id.tv_version_tips, "field 'mTvVersionTip'", TextView.class);
    // rl_info is looked up only to attach the click handler; MyFragment has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version_info, "method 'onViewClicked'");
    llVersionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_center, "method 'onViewClicked'");
    serviceCenterView = view;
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
    MyFragment target = this.target;
    // The same once-only guard as the constructor's counterpart: a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvPost = null;
    target.mTvName = null;
    target.mTvVersion = null;
    target.mTvFeedback = null;
    target.mTvLogout = null;
    target.mTvVersionTip = null;

    // Each listener is removed before its view reference is dropped, so the old views no longer
    // call into the fragment.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    llVersionInfoView.setOnClickListener(null);
    llVersionInfoView = null;
    serviceCenterView.setOnClickListener(null);
    serviceCenterView = null;
  }
}
