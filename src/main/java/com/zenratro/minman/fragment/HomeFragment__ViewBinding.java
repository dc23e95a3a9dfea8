/*
 * Binds thirteen views from an inflated layout onto fields of a HomeFragment_ target, then clears
 * them again. The constructor looks up each view by id in source and stores it on the target. A
 * missing view or a view of the wrong type fails with the given field description. unbind later
 * nulls the same fields and its own target reference, so the constructor runs first and unbind at
 * most once after it.
 */
package com.zenratro.minman.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenratro.minman.R;
import com.zenratro.minman.view.RTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeFragment__ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private HomeFragment_ target;

  @UiThread
  public HomeFragment__ViewBinding(HomeFragment_ target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.gamePic = Utils.findRequiredViewAsType(source, R.id.game_pic, "field 'gamePic'", RoundedImageView.class);
    target.gameDetail = Utils.findRequiredViewAsType(source, R.id.game_detail, "field 'gameDetail'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", RTextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.tMessage = Utils.findRequiredViewAsType(source, R.id.t_message, "field 'tMessage'", TextView.class);
    target.imgSwitch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    target.tSwitch = Utils.findRequiredViewAsType(source, R.id.t_switch, "field 'tSwitch'", TextView.class);
    // hState and line are fetched as plain Views, with no cast to a narrower type.
    target.hState = Utils.findRequiredView(source, R.id.h_state, "field 'hState'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rlAppbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rlAppbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment_ target = this.target;
    // A second unbind call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the target no longer holds references into the old view hierarchy,
    // even if the fragment object itself lives on.
    target.cover = null;
    target.gamePic = null;
    target.gameDetail = null;
    target.download = null;
    target.appbar = null;
    target.toolbar = null;
    target.message = null;
    target.tMessage = null;
    target.imgSwitch = null;
    target.tSwitch = null;
    target.hState = null;
    target.line = null;
    target.rlAppbar = null;
  }
}
