/*
 * Builds each reply row as one TextView. The text always starts with the sender's name in blue.
 * The sender gets a 楼主 badge when it is the author, and a blue " 回复 recipient" part is added when
 * the recipient is neither the sender, the comment's user nor the author. The buffer starts with
 * the sender's name and each branch appends onto it, so every span offset counts from the start of
 * that name.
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
import com.zenratro.minman.model.ReplayListBean;
import com.zenratro.minman.widgets.MyTextSpan;

public class CommentReplyAdapter extends BaseQuickAdapter<ReplayListBean,BaseViewHolder> {
    /**
     * Whether sender or recipient equals this id decides whether the badge slot is added and
     * whether the "回复" part is left out.
     */
    private int authorId;
    /**
     * Replies to this user are shown without a "回复" part, the same as self-replies.
     */
    private int commentUserId;

    /**
     * Both ids are fixed for the adapter's lifetime and decide how each row's text is built and marked.
     */
    public CommentReplyAdapter( int authorId, int commentUserId) {
        super(R.layout.item_comment_reply);

        this.authorId = authorId;
        this.commentUserId = commentUserId;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReplayListBean replayListBean) {
        TextView replyView = holder.getView(R.id.reply);
        // Every branch appends onto this buffer, so the sender's name always sits at index 0 and
        // its length n is the base for later offsets.
        StringBuilder buffer = new StringBuilder();
        buffer.append(replayListBean.getFromUserName());
        if ( replayListBean.getToUserId()== replayListBean.getFromUserId()){
            //user1 reply to author
            if (replayListBean.getFromUserId() ==authorId  ){
                //重复则，要取楼主
                String s = buffer.append(" ").append(" ").append("：").append(replayListBean.getMsg()).toString();
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, replayListBean.getFromUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new MyTextSpan(mContext, "楼主"), replayListBean.getFromUserName().length(),replayListBean.getFromUserName().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                replyView.setText(spannableString);
            }else {
                // Without the badge the colon comes straight after the name, and only indexes 0 to
                // n are colored.
                String s = buffer.append("：").append(replayListBean.getMsg()).toString();
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, replayListBean.getFromUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                replyView.setText(spannableString);
            }
        }else {
            //不是reply to author
            if ( replayListBean.getToUserId() == commentUserId){
                if (replayListBean.getFromUserId() ==authorId  ){
                    //重复则，要取楼主
                    String s = buffer.append(" ").append(" ").append("：").append(replayListBean.getMsg()).toString();
                    SpannableString spannableString = new SpannableString(s);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, replayListBean.getFromUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new MyTextSpan(mContext, "楼主"), replayListBean.getFromUserName().length(),replayListBean.getFromUserName().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    replyView.setText(spannableString);
                }else {
                    //user reply to user1
                    String s = buffer.append("：").append(replayListBean.getMsg()).toString();
                    SpannableString spannableString = new SpannableString(s);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, replayListBean.getFromUserName().length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    replyView.setText(spannableString);
                }

            }else {
                // Only this branch shows both the badge and the recipient. The text is the name,
                // two badge spaces, then " 回复 " (4 characters) and the recipient.
                if (replayListBean.getFromUserId()==authorId){
                    String s = buffer.append(" ").append(" ").append(" 回复 ")
                            .append(replayListBean.getToUserName()).append("：").append(replayListBean.getMsg()).toString();
                    SpannableString spannableString = new SpannableString(s);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, replayListBean.getFromUserName().length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new MyTextSpan(mContext, "楼主"), replayListBean.getFromUserName().length(),replayListBean.getFromUserName().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The recipient starts at n+6. For example, "Bob" to "Ann" gives "Bob   回复
                    // Ann：hi"; the badge is at 3 to 5 and "Ann" is colored at 9 to 12.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), replayListBean.getFromUserName().length()+6
                            ,replayListBean.getFromUserName().length()+6+replayListBean.getToUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    replyView.setText(spannableString);
                }else if (replayListBean.getToUserId()==authorId){
                    String s = buffer.append("：")
                            .append(replayListBean.getMsg()).toString();
                    SpannableString spannableString = new SpannableString(s);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, replayListBean.getFromUserName().length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    replyView.setText(spannableString);
                }else {
                    //回复 1：user1 reply to user2
                    String s = buffer.append(" 回复 ").append(replayListBean.getToUserName()).append("：").append(replayListBean.getMsg()).toString();
                    SpannableString spannableString = new SpannableString(s);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, replayListBean.getFromUserName().length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), replayListBean.getFromUserName().length()+4
                            ,replayListBean.getFromUserName().length()+4+replayListBean.getToUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    replyView.setText(spannableString);
                }
            }
        }
    }
}
