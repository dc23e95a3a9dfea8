/*
 * Binds views of a PostDetailActivity layout into the activity's fields and routes clicks on five
 * views to its one onViewClicked method; unbind undoes both. The constructor resolves every view
 * from the source view. Each clickable view is kept in its own field so that unbind can detach its
 * listener later. unbind may run once per binding; a second call throws.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenratro.minman.R;
import com.zenratro.minman.view.QMUIEmptyView;
import com.zenratro.minman.widgets.like.LikeButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null is the "already cleared" state that unbind
   * checks for.
   */
  private PostDetailActivity target;

  /**
   * Each of these five fields keeps one clickable view, so unbind can remove the listener set on
   * it.
   */
  private View view2131230812;

  private View view2131230971;

  private View view2131231017;

  private View view2131230848;

  private View view2131231111;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // With no source view given, lookups search the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // This view is both a field and a click source, so it is found once as a plain View, then
    // cast, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.comment, "field 'mComment' and method 'onViewClicked'");
    target.mComment = Utils.castView(view, R.id.comment, "field 'mComment'", TextView.class);
    view2131230812 = view;
    // Every listener forwards the clicked view to the same target.onViewClicked, which tells the
    // five views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like, "field 'mLike' and method 'onViewClicked'");
    target.mLike = Utils.castView(view, R.id.like, "field 'mLike'", TextView.class);
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'likeButton'", LikeButton.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", QMUIEmptyView.class);
    // These three views get listeners but no field on the target; only the stored reference keeps
    // them reachable for unbind.
    view = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
    view2131231017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_comment, "method 'onViewClicked'");
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view2131231111 = view;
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
    PostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so that any later call fails the null check above.
    this.target = null;

    target.headImage = null;
    target.userName = null;
    target.date = null;
    target.mComment = null;
    target.mLike = null;
    target.likeButton = null;
    target.emptyView = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the target.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131231017.setOnClickListener(null);
    view2131231017 = null;
    view2131230848.setOnClickListener(null);
    view2131230848 = null;
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
  }
}
