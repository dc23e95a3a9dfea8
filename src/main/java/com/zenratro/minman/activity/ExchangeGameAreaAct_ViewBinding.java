/*
 * Wires the activity's view fields and its card-view click handler, and undoes both in unbind. The
 * constructor looks up each view under the given root and assigns it straight into the activity's
 * package-visible fields. Binding fails at once if a required view is missing or has the wrong
 * type. unbind nulls those fields and removes the listener so the views no longer reach the
 * activity.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenratro.minman.R;

public class ExchangeGameAreaAct_ViewBinding implements Unbinder {
  private ExchangeGameAreaAct target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view7f08004c;

  @UiThread
  public ExchangeGameAreaAct_ViewBinding(ExchangeGameAreaAct target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeGameAreaAct_ViewBinding(final ExchangeGameAreaAct target, View source) {
    this.target = target;

    View view;
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    target.mIvGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mIvGameIcon'", ImageView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvHotArea = Utils.findRequiredViewAsType(source, R.id.tv_hot_area, "field 'mTvHotArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardview, "method 'onViewClicked'");
    view7f08004c = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeGameAreaAct target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mTitle = null;
    target.mIvBanner = null;
    target.mIvGameIcon = null;
    target.mTvGameName = null;
    target.mTvPeopleNum = null;
    target.mTvCommentNum = null;
    target.mRecyclerView = null;
    target.mTvHotArea = null;

    view7f08004c.setOnClickListener(null);
    view7f08004c = null;
  }
}
