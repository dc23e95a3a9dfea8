/*
 * Butter Knife binding for the comment detail screen. It finds the reply list, the input field and
 * the send button, and routes send clicks to onViewClicked through a debouncing listener. unbind
 * nulls those fields, removes the listener, and throws IllegalStateException if called a second
 * time.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenratro.minman.R;

// Generated code from Butter Knife. Do not modify!
public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  private View viewSend;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Binds against the decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editMsg = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'editMsg'", EditText.class);
    // The send view is both stored in the send field and used as the click source.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    viewSend = view;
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
    CommentDetailActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editMsg = null;
    target.send = null;

    // Removing the listener drops its reference to the activity.
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
