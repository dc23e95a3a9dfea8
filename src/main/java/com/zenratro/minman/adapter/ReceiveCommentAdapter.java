/*
 * Binds the rows of comments the user has received: sender avatar and name, short time, a label
 * chosen by type, the reply text, and either a game card or a line naming what was replied to.
 * Types 1 to 4 each pick a label and a prefix (帖子, 游戏 or 动态). Any other type gets the generic
 * label 回复了我 and no prefix.
 */
package com.zenratro.minman.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.MyReceiveCommentBean;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;

/**
 * 我收到的评论
 */

public class ReceiveCommentAdapter extends BaseQuickAdapter<MyReceiveCommentBean, BaseViewHolder> {

    public ReceiveCommentAdapter() {
        super(R.layout.item_receive_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReceiveCommentBean item) {
        DisplayUtils.displayHeadImg(mContext, item.getUserPic(), helper.getView(R.id.head_image));
        helper.setText(R.id.user_name, item.getUserName());
        helper.setText(R.id.date, DateUtils.getShortTime(item.getDate()));
        // Stays empty for unknown types, so describe then shows only the page title.
        String describeString = "";
        if (item.getType() == 1) {
            helper.setText(R.id.comment_type, "回复了我的帖子");
            describeString = "帖子：";
        } else if (item.getType() == 2) {
            helper.setText(R.id.comment_type, "回复了我的回帖");
            describeString = "帖子：";
        } else if (item.getType() == 3) {
            helper.setText(R.id.comment_type, "回复了我的评价");
            describeString = "游戏：";
        } else if (item.getType() == 4) {
            helper.setText(R.id.comment_type, "回复了我的动态");
            describeString = "动态：";
        } else {
            helper.setText(R.id.comment_type, "回复了我");
        }

        //type为2或3  依赖原评论来自帖子和游戏
        if (item.getType() == 2 || item.getType() == 3) {
            helper.setGone(R.id.comment_post, true);
            helper.setText(R.id.comment_post, item.getPageMsg());
        } else {
            helper.setGone(R.id.comment_post, false);
        }
        helper.setText(R.id.comment_content, item.getContent());
        // Type 3 swaps the describe line for the game card, which holds the game's name and banner
        // picture.
        if (item.getType() == 3) {
            helper.setGone(R.id.rl_game, true);
            helper.setGone(R.id.describe, false);
            helper.setText(R.id.comment_post, item.getPageTitle());
            helper.setText(R.id.title, item.getGameName());
            DisplayUtils.displayBannerImage(mContext, item.getGamePic(), helper.getView(R.id.game_pic));
        } else {
            helper.setGone(R.id.describe, true);
            helper.setGone(R.id.rl_game, false);
            helper.setText(R.id.describe, describeString + item.getPageTitle());
        }
        //控制分割线
        if (helper.getAdapterPosition() + 1 != getData().size()) {
            helper.setGone(R.id.line, true);
        } else {
            helper.setGone(R.id.line, false);
        }
        // head_image and type clicks go to the item child click listener set by the adapter's
        // owner.
        helper.addOnClickListener(R.id.head_image);
        helper.addOnClickListener(R.id.type);
    }
}
