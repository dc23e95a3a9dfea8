/*
 * Butter Knife binding that assigns the activity's views to its fields and routes clicks on the
 * add, add-post and add-question views to onViewClicked. The constructor looks up each view by id
 * under the source view and throws if a required view is absent or has the wrong type. unbind
 * clears the fields and removes the click listeners. It may run only once, because a second call
 * throws IllegalStateException.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenratro.minman.R;
import com.zenratro.minman.view.RTextView;
import com.makeramen.roundedimageview.RoundedImageView;

// Generated code from Butter Knife. Do not modify!
public class AreaPostActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private AreaPostActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewAdd;

  private View viewAddPost;

  private View viewAddQuestion;

  @UiThread
  public AreaPostActivity_ViewBinding(AreaPostActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaPostActivity_ViewBinding(final AreaPostActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.gamePic = Utils.findRequiredViewAsType(source, R.id.game_pic, "field 'gamePic'", RoundedImageView.class);
    target.gameDetail = Utils.findRequiredViewAsType(source, R.id.game_detail, "field 'gameDetail'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", RTextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.tMessage = Utils.findRequiredViewAsType(source, R.id.t_message, "field 'tMessage'", TextView.class);
    // hState and line are bound as plain View, so no cast is done.
    target.hState = Utils.findRequiredView(source, R.id.h_state, "field 'hState'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rlAppbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rlAppbar'", RelativeLayout.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    // The add view is both stored in imageAdd and given a click handler. add_post and add_question
    // below only get the handler.
    view = Utils.findRequiredView(source, R.id.add, "field 'imageAdd' and method 'onViewClicked'");
    target.imageAdd = Utils.castView(view, R.id.add, "field 'imageAdd'", ImageView.class);
    viewAdd = view;
    // A debouncing listener swallows rapid repeat clicks and passes the clicked view to
    // onViewClicked. All three views share that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_post, "method 'onViewClicked'");
    viewAddPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_question, "method 'onViewClicked'");
    viewAddQuestion = view;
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
    AreaPostActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.gamePic = null;
    target.gameDetail = null;
    target.download = null;
    target.appbar = null;
    target.toolbar = null;
    target.message = null;
    target.tMessage = null;
    target.hState = null;
    target.line = null;
    target.rlAppbar = null;
    target.llAdd = null;
    target.imageAdd = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewAddPost.setOnClickListener(null);
    viewAddPost = null;
    viewAddQuestion.setOnClickListener(null);
    viewAddQuestion = null;
  }
}
