/*
 * Binds each reply row: the sender's avatar, name, date and message text. The message text is
 * built one of four ways, depending on whether the reply targets its own sender, the comment's
 * user, the author or someone else. setId supplies the two ids that every branch compares against;
 * both stay 0 until it is called.
 */
package com.zenratro.minman.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.CommentDetailBean;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.LogUtil;
import com.zenratro.minman.widgets.MyTextSpan;

/**
 * Lists replies under one comment. Replies from authorId get a 楼主 badge drawn by MyTextSpan.
 */
public class CommentDetailReplyAdapter extends BaseQuickAdapter<CommentDetailBean.ReplayListBean,BaseViewHolder> {
    /**
     * Compared against both the sender and the recipient of each reply to decide where the 楼主
     * badge goes.
     */
    private int authorId;
    /**
     * A reply addressed to this user shows only its message, with no "回复" prefix.
     */
    private int commentUserId;

    public CommentDetailReplyAdapter() {
        super(R.layout.item_comment_detail);
    }

    /**
     * Rows read these ids each time they bind, so rows already bound keep their old text until
     * they are bound again.
     */
    public void setId(int authorId, int commentUserId) {
        this.authorId = authorId;
        this.commentUserId = commentUserId;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentDetailBean.ReplayListBean replayListBean) {
        DisplayUtils.displayHeadImg(mContext,replayListBean.getFromUserPic(), holder.getView(R.id.head_image));
        if (authorId==replayListBean.getFromUserId()){
            TextView userName = holder.getView(R.id.user_name);
            String fromUserName = replayListBean.getFromUserName();
            // The two trailing spaces are the slot the badge covers. For example, "Tom" becomes
            // "Tom  " and the span covers indexes 3 to 5.
            SpannableString spannableString = new SpannableString(fromUserName + "  ");
            spannableString.setSpan(new MyTextSpan(mContext, "楼主"), replayListBean.getFromUserName().length(),replayListBean.getFromUserName().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            userName.setText(spannableString);
        }else {
            holder.setText(R.id.user_name,replayListBean.getFromUserName());
        }
        holder.setText(R.id.date,DateUtils.formatDate(replayListBean.getDate()));
        TextView contentView = holder.getView(R.id.content);
        // A reply to oneself shows just the message.
        if ( replayListBean.getToUserId()== replayListBean.getFromUserId() ){
            contentView.setText(replayListBean.getMsg());
        }else {
            LogUtil.e(replayListBean.getFromUserId()+"---"+ authorId);
            // The comment's user is checked before the author, so when both ids are the same the
            // plain message wins.
            if ( replayListBean.getToUserId() == commentUserId){
                contentView.setText(replayListBean.getMsg());
            }else if( replayListBean.getToUserId() == authorId){
                //display 楼主
                String toUserName = replayListBean.getToUserName();
                String fromMsg = replayListBean.getMsg();
                String s = "回复 " +toUserName + "  ："+fromMsg;
                SpannableString spannableString = new SpannableString(s);
                // "回复 " is 3 characters, so the name starts at index 3. For "Ann" the color covers
                // 3 to 6 and the badge covers the two spaces at 6 to 8.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 3, replayListBean.getToUserName().length()+3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new MyTextSpan(mContext, "楼主"), replayListBean.getToUserName().length()+3,replayListBean.getToUserName().length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannableString);
            }else {
                //user1 reply to user2
                String toUserName = replayListBean.getToUserName();
                String fromMsg = replayListBean.getMsg();
                String s = "回复 " +toUserName + "："+fromMsg;
                // The same name coloring as the author branch, but with no badge slot, so the
                // colon follows the name directly.
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 3, replayListBean.getToUserName().length()+3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentView.setText(spannableString);
            }
        }
    }
}
