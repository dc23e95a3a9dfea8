/*
 * Binds the user's own comments to rows with avatar, a name marked by a label span, floor and
 * date, text and a like button. The post id given to the constructor is stored once and sent with
 * each comment's id in the like and unlike requests. The like listener updates the bound item and
 * its label before calling commentAddLike or commentUnLike.
 */
package com.zenratro.minman.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.MyCommentBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.widgets.MyTextSpan;
import com.zenratro.minman.widgets.like.LikeButton;
import com.zenratro.minman.widgets.like.OnLikeListener;

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentBean, BaseViewHolder> {

    /**
     * Id of the post these comments belong to; every add-like or remove-like request carries it.
     */
    private String postId;

    public MyCommentAdapter(String postId) {
        super(R.layout.header_comment);
        this.postId = postId;
    }


    @Override
    protected void convert(BaseViewHolder helper, final MyCommentBean item) {
        DisplayUtils.displayHeadImg(mContext, item.getUserPic(), helper.getView(R.id.head_image));
        TextView name = helper.getView(R.id.user_name);
        // Two spaces are appended so the span has characters to cover: for the name "Tom" the text
        // is "Tom  ", and the MyTextSpan is attached to indices 3 to 5, exactly the two spaces,
        // leaving the name itself unstyled.
        String nameStr = item.getUserName() + "  ";
        SpannableString spannableString = new SpannableString(nameStr);
        spannableString.setSpan(new MyTextSpan(mContext,
                "我的"), item.getUserName().length(), item.getUserName().length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setText(spannableString);
        // Joins the floor number, the floor suffix and the formatted date; floor 3 gives "3楼 "
        // followed by the date.
        helper.setText(R.id.date, item.getFloor() + "楼" + " " + DateUtils.formatDate(item.getDate()));
        final TextView like = helper.getView(R.id.like);
        like.setText(item.getLikeCount() + "");
        // Red #FF3232 marks a liked comment and grey #999999 an unliked one; the listener below
        // switches between the same pair.
        if (item.isDoLike()) {
            like.setTextColor(Color.parseColor("#FF3232"));
        } else {
            like.setTextColor(Color.parseColor("#999999"));
        }
        LikeButton likeButton = helper.getView(R.id.like_button);
        likeButton.setLiked(item.isDoLike());
        // A new listener is set on each bind because rows are recycled; the flag and count change
        // locally before the request is sent.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                item.setDoLike(true);
                item.setLikeCount(item.getLikeCount() + 1);
                like.setText(item.getLikeCount() + "");
                like.setTextColor(Color.parseColor("#FF3232"));
                commentAddLike(postId, item.getCommentId());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                item.setDoLike(false);
                item.setLikeCount(item.getLikeCount() - 1);
                like.setText(item.getLikeCount() + "");
                like.setTextColor(Color.parseColor("#999999"));
                commentUnLike(postId, item.getCommentId());
            }
        });
        helper.setText(R.id.content, item.getMsg());
    }

    /**
     * Adds a comment like for this post using the stored user id and key. The server message is
     * toasted only when isSuccess is false. onFailure does nothing.
     */
    private void commentAddLike(String articleId, String commentId) {
        RetrofitCreateHelper.createApi()
                .addCommentLike(AppUtils.getUserId(), AppUtils.getUserKey(), articleId, commentId).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity entity, boolean isSuccess) throws Exception {
                        if (!isSuccess) {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {

                    }
                });
    }

    /**
     * Removes the comment like with delCommentLike, using the same arguments and reply handling as
     * commentAddLike.
     */
    private void commentUnLike(String articleId, String commentId) {
        RetrofitCreateHelper.createApi()
                .delCommentLike(AppUtils.getUserId(), AppUtils.getUserKey(), articleId, commentId).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity entity, boolean isSuccess) throws Exception {
                        if (!isSuccess) {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {

                    }
                });
    }
}
