/*
 * Connects the activity's player view and its three buttons, routing every button click to the
 * single onViewClicked(View), which switches on the view id. Each clickable view is kept in its
 * own field so unbind can detach its listener. unbind then clears all the activity's bound fields.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenratro.minman.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class ExoPlayerActivity_ViewBinding implements Unbinder {
  private ExoPlayerActivity target;

  private View view7f080059;

  private View view7f0800bd;

  private View view7f08015c;

  @UiThread
  public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target) {
    // The decor view is the root, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExoPlayerActivity_ViewBinding(final ExoPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", PlayerView.class);
    // One lookup serves both the field and the click handler. castView then checks the class, so a
    // wrong view type fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageButton.class);
    view7f080059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the shared handler can tell the buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.full, "field 'full' and method 'onViewClicked'");
    target.full = Utils.castView(view, R.id.full, "field 'full'", ImageButton.class);
    view7f0800bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_start, "field 'resetStart' and method 'onViewClicked'");
    target.resetStart = Utils.castView(view, R.id.reset_start, "field 'resetStart'", ImageButton.class);
    view7f08015c = view;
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
    ExoPlayerActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.close = null;
    target.full = null;
    target.resetStart = null;

    view7f080059.setOnClickListener(null);
    view7f080059 = null;
    view7f0800bd.setOnClickListener(null);
    view7f0800bd = null;
    view7f08015c.setOnClickListener(null);
    view7f08015c = null;
  }
}
