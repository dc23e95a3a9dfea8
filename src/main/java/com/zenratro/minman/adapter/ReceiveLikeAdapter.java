/*
 * Fills one item_receive_like row per like notice: the first liker's avatar and name, a relative
 * time, what was liked, the post title and a divider between rows.
 */
package com.zenratro.minman.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.MyReceiveLikeBean;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;

/**
 * 我收到的赞
 */

public class ReceiveLikeAdapter extends BaseQuickAdapter<MyReceiveLikeBean, BaseViewHolder> {

    public ReceiveLikeAdapter() {
        super(R.layout.item_receive_like);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReceiveLikeBean item) {
        // The row shows the first liker; more likers add "等N人" after the name.
        MyReceiveLikeBean.UserLikeListBean user = item.getUserLikeList().get(0);
        // An empty like list would make get(0) throw, so each item needs at least one liker.
        DisplayUtils.displayHeadImg(mContext, user.getPic(), (ImageView) helper.getView(R.id.head_image));
        // With a count of 3 and first liker A, the name reads "A等3人"; a count of 1 or less shows
        // the name alone.
        helper.setText(R.id.user_name, item.getLikeCount() > 1 ? user.getName() + "等" + item.getLikeCount() + "人" : user.getName());
        helper.setText(R.id.date, DateUtils.getShortTime(item.getDate()));
        // Type 2 is a like on my comment, which is quoted under the label; anything else is a
        // like on my post.
        if (item.getType() == 2) {
            helper.setText(R.id.like_type, "赞了我的回帖");
            // BaseViewHolder.setGone's flag means visible: true shows the view and false hides it
            // as GONE.
            helper.setGone(R.id.comment_post, true);
            helper.setText(R.id.comment_post, item.getComment());
        } else {
            helper.setText(R.id.like_type, "赞了我的帖子");
            helper.setGone(R.id.comment_post, false);
        }
        helper.setText(R.id.describe, "帖子：" + item.getPageTitle());
        //控制分割线
        if (helper.getAdapterPosition() + 1 != getData().size()) {
            // Every row but the last keeps its divider: with 3 items, position 2 gives 2 + 1 == 3
            // and hides it.
            helper.setGone(R.id.line, true);
        } else {
            helper.setGone(R.id.line, false);
        }
    }
}
