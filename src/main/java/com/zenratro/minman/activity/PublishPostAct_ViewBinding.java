/*
 * Binds the publish-post screen's views to fields of a PublishPostAct and sends taps on four of
 * them to its one onViewClicked(View) handler. The constructor finds each required view in the
 * source tree, casts it and stores it on the target. It also keeps each clickable view in a
 * private field so unbind can later remove its listener. unbind must run once, after binding and
 * on the UI thread: it nulls the target's seven view fields and the four listeners, and a second
 * call throws.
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
import com.zenratro.minman.view.richtext.RichTextEditor;

public class PublishPostAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it doubles as the marker that makes a second unbind throw.
   */
  private PublishPostAct target;

  /**
   * Each of these four fields holds a clickable view only so unbind can detach its listener; the
   * target keeps its own field for the same view.
   */
  private View view7f0801ec;

  private View view7f0801c7;

  private View view7f0801c8;

  private View view7f0801c9;

  @UiThread
  public PublishPostAct_ViewBinding(PublishPostAct target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // in place or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPostAct_ViewBinding(final PublishPostAct target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the view is missing or has the wrong type; the quoted text only names
    // the field in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view7f0801ec = view;
    // All four click targets share onViewClicked, and each passes the tapped view along, which is
    // how the shared handler can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pic, "field 'mTvAddPic' and method 'onViewClicked'");
    target.mTvAddPic = Utils.castView(view, R.id.tv_add_pic, "field 'mTvAddPic'", TextView.class);
    view7f0801c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_video, "field 'mTvAddVideo' and method 'onViewClicked'");
    target.mTvAddVideo = Utils.castView(view, R.id.tv_add_video, "field 'mTvAddVideo'", TextView.class);
    view7f0801c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
    target.mEtNewContent = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'mEtNewContent'", RichTextEditor.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, R.id.tv_area, "field 'mTvArea'", TextView.class);
    view7f0801c9 = view;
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
    PublishPostAct target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvRight = null;
    target.mTvAddPic = null;
    target.mTvAddVideo = null;
    target.mEdtTitle = null;
    target.mEtNewContent = null;
    target.mTvArea = null;

    // The anonymous listeners capture target, so clearing them drops the views' references to the
    // activity.
    view7f0801ec.setOnClickListener(null);
    view7f0801ec = null;
    view7f0801c7.setOnClickListener(null);
    view7f0801c7 = null;
    view7f0801c8.setOnClickListener(null);
    view7f0801c8 = null;
    view7f0801c9.setOnClickListener(null);
    view7f0801c9 = null;
  }
}
