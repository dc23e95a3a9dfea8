/*
 * Binds the comment floors under a post: avatar, name, up to two reply previews, floor number and
 * date, like count and toggle, comment text and reply counters. A row whose user id equals
 * authorId gets a post-author tag after the name. setReplyContent uses both authorId and the floor
 * author's id to lay out each reply preview, so the author id must be set before the rows bind.
 * Like toggles update the item and text at once, then send add or delete requests identified by
 * the constructor's post id and the comment id.
 */
package com.zenratro.minman.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.PostCommentBean;
import com.zenratro.minman.model.ReplayListBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.widgets.MyTextSpan;
import com.zenratro.minman.widgets.like.LikeButton;
import com.zenratro.minman.widgets.like.OnLikeListener;

public class PostCommentAdapter extends BaseQuickAdapter<PostCommentBean.CommentListBean, BaseViewHolder> {
    /**
     * This stays 0 until setAuthorId is called, so rows bound earlier compare user ids against 0.
     */
    private int authorId;
    private String postId;

    /**
     * postId is sent as the first id argument of the comment like and unlike requests.
     */
    public PostCommentAdapter(String postId) {
        super(R.layout.item_post_comment);
        this.postId = postId;
    }

    /**
     * Only rows bound afterwards see the new id; rows already on screen keep their old tags until
     * rebound, for example through notifyDataSetChanged.
     */
    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostCommentBean.CommentListBean item) {
        DisplayUtils.displayHeadImg(mContext, item.getUserPic(), helper.getView(R.id.head_image));
        // When the comment author is the post author, two spaces are appended to the name and a
        // MyTextSpan carrying "楼主" is set over them. Example: "Ann" becomes "Ann  " with the span
        // over indices 3 to 5.
        if (authorId == item.getUserId()) {
            TextView view = helper.getView(R.id.user_name);
            String userName = item.getUserName();
            SpannableString sp = new SpannableString(userName + "  ");
            sp.setSpan(new MyTextSpan(mContext, "楼主"), item.getUserName().length(), item.getUserName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(sp);
        } else {
            helper.setText(R.id.user_name, item.getUserName());
        }
        // Only the first two entries of replayList are previewed. The two reply views are shown or
        // hidden to match the count, so a recycled row never keeps replies from another comment.
        if (item.getReplayList().size() >= 2) {
            helper.setGone(R.id.reply_content_1, true);
            helper.setGone(R.id.reply_content_2, true);
            setReplyContent(helper.getView(R.id.reply_content_1), item.getUserId(), item.getReplayList().get(0));
            setReplyContent(helper.getView(R.id.reply_content_2), item.getUserId(), item.getReplayList().get(1));
        } else if (item.getReplayList().size() == 1) {
            helper.setGone(R.id.reply_content_1, true);
            helper.setGone(R.id.reply_content_2, false);
            setReplyContent(helper.getView(R.id.reply_content_1), item.getUserId(), item.getReplayList().get(0));
        } else {
            helper.setGone(R.id.reply_content_1, false);
            helper.setGone(R.id.reply_content_2, false);
        }
        // The floor number is the adapter position plus one; the header holds position 0, so the
        // first comment reads "2楼".
        helper.setText(R.id.date, (helper.getAdapterPosition() + 1) + "楼 " + DateUtils.formatDate(item.getDate()));

        //设置点赞状态
        final TextView like = helper.getView(R.id.like);
        like.setText(item.getLikeCount() + "");
        // Red #FF3232 marks a comment the current user has liked; grey #999999 marks one they have
        // not.
        if (item.isIsDoLike()) {
            like.setTextColor(Color.parseColor("#FF3232"));
        } else {
            like.setTextColor(Color.parseColor("#999999"));
        }
        LikeButton likeButton = helper.getView(R.id.like_button);
        // The state and listener are set on every bind because the button may come from a recycled
        // row; the listener closes over this bind's item and like view.
        likeButton.setLiked(item.isIsDoLike());
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The item and text change first and stay as set whatever the request returns; a
                // response reporting failure only shows its message as a toast.
                item.setIsDoLike(true);
                item.setLikeCount(item.getLikeCount() + 1);
                like.setText(item.getLikeCount() + "");
                like.setTextColor(Color.parseColor("#FF3232"));
                commentAddLike(postId, item.getCommentId());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                item.setIsDoLike(false);
                item.setLikeCount(item.getLikeCount() - 1);
                like.setText(item.getLikeCount() + "");
                like.setTextColor(Color.parseColor("#999999"));
                commentUnLike(postId, item.getCommentId());
            }
        });

        helper.setText(R.id.content, item.getMsg());

        // ll_reply follows replayCount, not the size of replayList, so it is shown whenever the
        // count is nonzero.
        if (item.getReplayCount() == 0) {
            helper.setGone(R.id.ll_reply, false);
        } else {
            helper.setGone(R.id.ll_reply, true);
        }

        // The more link appears only when there are more than the two previewed replies. For
        // example, a count of 5 reads "查看5条回复".
        if (item.getReplayCount() > 2) {
            helper.setGone(R.id.more, true);
            helper.setText(R.id.more, "查看" + item.getReplayCount() + "条回复");
        } else {
            helper.setGone(R.id.more, false);
        }

        // These clicks go to the item child click listener set by the adapter's owner, which can
        // tell reply, more and the reply area apart by view id.
        helper.addOnClickListener(R.id.reply);
        helper.addOnClickListener(R.id.more);
        helper.addOnClickListener(R.id.ll_reply);
    }

    /**
     * Sends the comment like request with the stored user id and key plus the post and comment
     * ids. Only a response reporting failure has an effect, showing its msg as a toast; failures
     * reaching onFailure are ignored.
     */
    private void commentAddLike(String pid, String cid) {
        RetrofitCreateHelper.createApi().addCommentLike(
                AppUtils.getUserId(), AppUtils.getUserKey(), pid, cid)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity, boolean isSuccess) throws Exception {
                        if (!isSuccess) {
                            ToastUtils.showToast(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable ex, int flag) throws Exception {

                    }
                });
    }

    /**
     * Delete counterpart of commentAddLike, with the same response handling.
     */
    private void commentUnLike(String pid, String cid) {
        RetrofitCreateHelper.createApi().delCommentLike(
                AppUtils.getUserId(), AppUtils.getUserKey(), pid, cid)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity, boolean isSuccess) throws Exception {
                        if (!isSuccess) {
                            ToastUtils.showToast(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable ex, int flag) throws Exception {

                    }
                });
    }

    /**
     * commentUserId is the floor author's user id. The sender's name is always blue over [0, name
     * length). When the sender is the post author, two spaces after the name carry the "楼主" tag.
     */
    private void setReplyContent(TextView textView, int commentUserId, ReplayListBean bean) {
        // Every layout starts with the sender's name, so the span from index 0 to the name length
        // always marks the sender.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(bean.getFromUserName());
        //如果是楼层跟评论
        if (bean.getToUserId() == bean.getFromUserId()) {
            if (bean.getFromUserId() == authorId) {
                // The two plain spaces leave room for the tag span, and the full-width colon and
                // message follow them.
                stringBuilder.append(" ").append(" ").append("：").append(bean.getMsg());
                SpannableString sp = new SpannableString(stringBuilder.toString());
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, bean.getFromUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new MyTextSpan(mContext, "楼主"), bean.getFromUserName().length(), bean.getFromUserName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sp);
            } else {
                stringBuilder.append("：").append(bean.getMsg());
                SpannableString sp = new SpannableString(stringBuilder.toString());
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, bean.getFromUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(sp);
            }

        }
        //如果是主评论  评论人不是自己
        else if (bean.getToUserId() == commentUserId) {
            if (bean.getFromUserId() == authorId) {
                stringBuilder.append(" ").append(" ").append("：").append(bean.getMsg());
                SpannableString sp = new SpannableString(stringBuilder.toString());
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, bean.getFromUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new MyTextSpan(mContext, "楼主"), bean.getFromUserName().length(), bean.getFromUserName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sp);
            } else {
                stringBuilder.append("：").append(bean.getMsg());
                SpannableString sp = new SpannableString(stringBuilder.toString());
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, bean.getFromUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(sp);
            }
        } else {
            // Third case, where the sender is the post author: sender, two tag spaces, " 回复 ",
            // recipient, colon, message. The recipient starts 6 characters after the sender's name
            // (2 spaces plus the 4 characters of " 回复 "). Example: "Ann" to "Bob" puts Bob at
            // indices 9 to 12.
            if (bean.getFromUserId() == authorId) {
                stringBuilder.append(" ").append(" ").append(" 回复 ").append(bean.getToUserName()).append("：").append(bean.getMsg());
                SpannableString sp = new SpannableString(stringBuilder.toString());
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, bean.getFromUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new MyTextSpan(mContext, "楼主"), bean.getFromUserName().length(), bean.getFromUserName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), bean.getFromUserName().length() + 6, bean.getFromUserName().length() + 6 + bean.getToUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(sp);
            }
            //如果被回复人是楼主
            else if (bean.getToUserId() == authorId) {
                // When the recipient is the post author, the two tag spaces follow the recipient
                // instead, so the tag starts at sender length + 4 + recipient length. Example:
                // "Ann" to "Bob" puts Bob at 7 to 10 and the tag at 10 to 12.
                stringBuilder.append(" 回复 ").append(bean.getToUserName()).append(" ").append(" ").append("：").append(bean.getMsg());
                SpannableString sp = new SpannableString(stringBuilder.toString());
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, bean.getFromUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), bean.getFromUserName().length() + 4, bean.getFromUserName().length() + bean.getToUserName().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new MyTextSpan(mContext, "楼主"), bean.getFromUserName().length() + bean.getToUserName().length() + 4,
                        bean.getFromUserName().length() + bean.getToUserName().length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sp);
            }
            //普通回复
            else {
                // Plain reply: both names are blue and the recipient starts at sender length + 4.
                // For example, Bob sits at 7 to 10 after "Ann 回复 ".
                stringBuilder.append(" 回复 ").append(bean.getToUserName()).append("：").append(bean.getMsg());
                SpannableString sp = new SpannableString(stringBuilder.toString());
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), 0, bean.getFromUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3870ce")), bean.getFromUserName().length() + 4, bean.getFromUserName().length() + 4 + bean.getToUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(sp);
            }
        }
    }
}
