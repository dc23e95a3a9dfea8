/*
 * Fills and clears the three view fields of FirstSelectGameAreaAct for ButterKnife. The
 * constructor looks each view up by id under a root view, and unbind drops the references so the
 * activity no longer holds its views.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenratro.minman.R;

public class FirstSelectGameAreaAct_ViewBinding implements Unbinder {
  private FirstSelectGameAreaAct target;

  @UiThread
  public FirstSelectGameAreaAct_ViewBinding(FirstSelectGameAreaAct target) {
    // With no root given, the window's decor view is used, so the ids are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstSelectGameAreaAct_ViewBinding(FirstSelectGameAreaAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, naming the
    // field in the message.
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstSelectGameAreaAct target = this.target;
    // Bindings can be cleared once; a second unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mTitle = null;
    target.mRecyclerView = null;
  }
}
