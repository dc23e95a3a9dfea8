/*
 * Binds the user's own posts to rows grouped under date headers, each with game name, title,
 * counts, a like button, first image, text preview and review status. A row's date header depends
 * on the item before it, so convert reads that neighbour by adapter position. Like taps update the
 * bound item and its label at once, then call like or unLike to send the request.
 */
package com.zenratro.minman.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.ImageInfoBean;
import com.zenratro.minman.model.PostBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.widgets.like.LikeButton;
import com.zenratro.minman.widgets.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPostAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {


    public MyPostAdapter() {
        super(R.layout.item_my_post);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostBean item) {
        // Clicks on the more view are passed to the adapter's child click listener.
        helper.addOnClickListener(R.id.more);
        // A date header shows at the first row, or where the formatted push time differs from the
        // row above, so consecutive posts with the same formatted date share one header. The list
        // order decides the grouping: a date split by another date gets a second header.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.date, true);
            helper.setText(R.id.date, DateUtils.formatDate1(item.getPushTime()));
        } else {
            String date = DateUtils.formatDate1(item.getPushTime());
            // Position minus one is valid here because position 0 took the branch above.
            String preDate = DateUtils.formatDate1(getItem(helper.getAdapterPosition() - 1).getPushTime());
            if (date.equals(preDate)) {
                helper.setGone(R.id.date, false);
            } else {
                helper.setGone(R.id.date, true);
                helper.setText(R.id.date, date);
            }
        }
        helper.setText(R.id.game_name, item.getGameName());
        helper.setText(R.id.title, item.getCTitle());
        helper.setText(R.id.comment, item.getInvitationComment() + "");
        final TextView like = helper.getView(R.id.like);
        like.setText(item.getInvitationLike() + "");
        // Liked posts show the count in red and others in text999; the listener below switches
        // between the same two colours.
        if (item.isDoLike()) {
            like.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            like.setTextColor(mContext.getResources().getColor(R.color.text999));
        }
        LikeButton button = helper.getView(R.id.like_button);
        button.setLiked(item.isDoLike());
        // The listener is replaced on every bind because rows are recycled; it captures this item
        // and its label, and the count and flag change before the request is sent.
        button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                item.setInvitationLike(item.getInvitationLike() + 1);
                item.setDoLike(true);
                like.setText(item.getInvitationLike() + "");
                like.setTextColor(mContext.getResources().getColor(R.color.red));
                like(item.getId(), item.getUserId());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                item.setInvitationLike(item.getInvitationLike() - 1);
                item.setDoLike(false);
                like.setText(item.getInvitationLike() + "");
                like.setTextColor(mContext.getResources().getColor(R.color.text999));
                unLike(item.getId(), item.getUserId());
            }
        });


        List<ImageInfoBean> imageInfoBeans = new ArrayList<>();
        // A JSONException, such as a missing pic, width or height key, stops parsing but keeps the
        // images added before it; only the first image is shown as the cover.
        try {
            JSONArray jsonArray = new JSONArray(item.getImgInfo());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject imgInfo = jsonArray.getJSONObject(i);
                imageInfoBeans.add(new ImageInfoBean(imgInfo.getString("pic"), imgInfo.getInt("width"), imgInfo.getInt("height")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (imageInfoBeans.isEmpty()) {
            helper.setGone(R.id.cover, false);
        } else {
            helper.setGone(R.id.cover, true);
            DisplayUtils.displayCommonImg(mContext, imageInfoBeans.get(0).getPic(), helper.getView(R.id.cover));
        }
        // The text preview, author name and head image share ll_content and appear only when the
        // post has text; the text is set as plain text.
        if (TextUtils.isEmpty(item.getOneText())) {
            helper.setGone(R.id.ll_content, false);
        } else {
            helper.setGone(R.id.ll_content, true);
            helper.setText(R.id.content, item.getOneText());
            helper.setText(R.id.user_name, item.getUserName());
            DisplayUtils.displayHeadImg(mContext, item.getUserPic(), helper.getView(R.id.head_image));
        }
        // Publish type 0 shows ll_auditing and any other value shows ll_audited, so exactly one of
        // the two is visible.
        if (item.getPublishType() == 0) {
            helper.setGone(R.id.ll_auditing, true);
            helper.setGone(R.id.ll_audited, false);
        } else {
            helper.setGone(R.id.ll_auditing, false);
            helper.setGone(R.id.ll_audited, true);
        }
    }

    /**
     * Adds the like with AddUserArticleLike, sending the stored user id and key with the post and
     * author ids as strings; a reply with isSuccess false toasts the server message, and a failure
     * does nothing.
     */
    private void like(int postId, int userId) {
        RetrofitCreateHelper.createApi()
                .AddUserArticleLike(AppUtils.getUserId(), AppUtils.getUserKey(), String.valueOf(postId), String.valueOf(userId)).compose(RxHelper.rxSchedulerHelper())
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
     * Removes the like with DelUserArticleLike, using the same arguments and reply handling as
     * like.
     */
    private void unLike(int postId, int userId) {
        RetrofitCreateHelper.createApi()
                .DelUserArticleLike(AppUtils.getUserId(), AppUtils.getUserKey(), String.valueOf(postId), String.valueOf(userId)).compose(RxHelper.rxSchedulerHelper())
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
