/*
 * Binds post list items to one of four row layouts. The MultiTypeDelegate set in the constructor
 * calls getItemType_ for each post, which picks a type from the post's video JSON, its top flag
 * and the length of its image JSON. convert then fills the layout that type maps to, parsing the
 * image JSON again and, for video rows, the video JSON again. Every row's like button updates the
 * bound item and its like label at once, then sends the request through like or unLike.
 */
package com.zenratro.minman.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenratro.minman.R;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.ImageInfoBean;
import com.zenratro.minman.model.PostListBean;
import com.zenratro.minman.model.VideoInfoBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.LogUtil;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.widgets.like.LikeButton;
import com.zenratro.minman.widgets.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageAdapter extends BaseQuickAdapter<PostListBean, BaseViewHolder> {

    public HomePageAdapter() {
        super(R.layout.item_post_);
        // The item type is computed from the post's fields on every call, so the layout always
        // follows the current data rather than a stored flag.
        setMultiTypeDelegate(new MultiTypeDelegate<PostListBean>() {
            @Override
            protected int getItemType(PostListBean postListBean) {
                return getItemType_(postListBean);
            }
        });
        // getItemType_ returns only 3, 2, 1 or 0, and each of these has a registered layout here,
        // so every post resolves to one.
        getMultiTypeDelegate()
                .registerItemType(3, R.layout.item_post_video)
                .registerItemType(2, R.layout.item_top_post_)
                .registerItemType(1, R.layout.item_top_post)
                .registerItemType(0, R.layout.item_post_);
    }

    /**
     * A video string that is empty or 42 characters or shorter counts as no video, and the choice
     * falls through to the top flag and image JSON length. Example: a top post with no video and
     * image JSON "[]" (length 2, not above 10) gets type 2; with a longer image array it gets type
     * 1; a non-top post gets 0.
     */
    private int getItemType_(PostListBean postListBean) {
        if (TextUtils.isEmpty(postListBean.getVideoList()) || postListBean.getVideoList().length() <= 42) {
            if (postListBean.getIsTop() == 1) {
                if (postListBean.getImgInfo().length() > 10) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 0;
            }
        }
        List<VideoInfoBean> videoInfoBeans = new ArrayList<>();
        LogUtil.e(postListBean.getVideoList().length() + "长度");
        try {
            // A JSONException, such as a missing VideoPic or Poster key, stops parsing but keeps
            // the entries already added, so the check below sees only those.
            JSONArray jsonArray = new JSONArray(postListBean.getVideoList());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject videoInfo = jsonArray.getJSONObject(i);
                videoInfoBeans.add(new VideoInfoBean(videoInfo.getString("VideoPic"),
                        videoInfo.getString("Poster")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the first video entry decides: type 3 needs it to exist with non-empty Poster and
        // VideoPic; otherwise the post gets the same type as a post without video.
        if (videoInfoBeans.isEmpty()
                || TextUtils.isEmpty(videoInfoBeans.get(0).getPoster())
                || TextUtils.isEmpty(videoInfoBeans.get(0).getVideoPic())) {
            if (postListBean.getIsTop() == 1) {
                if (postListBean.getImgInfo().length() > 10) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 0;
            }
        } else {
            return 3;
        }

    }


    /**
     * The image JSON is parsed for every row type, though only types 1 and 0 read it; a parse
     * failure leaves the list empty or partly filled, and an empty list hides the cover.
     */
    @Override
    protected void convert(BaseViewHolder helper, final PostListBean item) {
        List<ImageInfoBean> imageInfoBeans = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(item.getImgInfo());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject imgInfo = jsonArray.getJSONObject(i);
                imageInfoBeans.add(new ImageInfoBean(
                        imgInfo.getString("pic"),
                        imgInfo.getInt("width"),
                        imgInfo.getInt("height")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        helper.setText(R.id.title, item.getCTitle());
        // Type 3 only comes from getItemType_ after the first video entry parsed with both fields,
        // so index 0 below exists as long as the item's video string is unchanged since the type
        // was chosen.
        if (helper.getItemViewType() == 3) {
            List<VideoInfoBean> videoInfoBeans = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(item.getVideoList());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject videoInfo = jsonArray.getJSONObject(i);
                    videoInfoBeans.add(new VideoInfoBean(videoInfo.getString("VideoPic"),
                            videoInfo.getString("Poster")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DisplayUtils.displayCommonImg(mContext, videoInfoBeans.get(0).getPoster(), helper.getView(R.id.video_cover));
            // The post text is rendered from HTML, and its view is removed from the layout when
            // the text is empty.
            if (TextUtils.isEmpty(item.getOneText())) {
                helper.setGone(R.id.content, false);
            } else {
                helper.setGone(R.id.content, true);
                helper.setText(R.id.content, Html.fromHtml(item.getOneText()));
            }
            helper.setText(R.id.user_name, item.getUserName());
            DisplayUtils.displayHeadImg(mContext, item.getUserPic(), helper.getView(R.id.head_image));
        } else if (helper.getItemViewType() == 2) {
            // Type 2 is only chosen for top posts whose image JSON is 10 characters or shorter, so
            // this layout never shows a cover.
            helper.setGone(R.id.cover, false);
        } else if (helper.getItemViewType() == 1) {
            if (imageInfoBeans.isEmpty()) {
                helper.setGone(R.id.cover, false);
            } else {
                helper.setGone(R.id.cover, true);
                DisplayUtils.displayCommonImg(mContext, imageInfoBeans.get(0).getPic(), helper.getView(R.id.cover));
            }
        } else {
            if (imageInfoBeans.isEmpty()) {
                helper.setGone(R.id.cover, false);
            } else {
                helper.setGone(R.id.cover, true);
                DisplayUtils.displayCommonImg(mContext, imageInfoBeans.get(0).getPic(), helper.getView(R.id.cover));
            }
            // Clicks on the more view go to the adapter's child click listener, set by the code
            // that owns this adapter.
            helper.addOnClickListener(R.id.more);
            // The author name and head image are filled only when there is text, since they share
            // ll_content with it.
            if (TextUtils.isEmpty(item.getOneText())) {
                helper.setGone(R.id.ll_content, false);
            } else {
                helper.setGone(R.id.ll_content, true);
                helper.setText(R.id.content, Html.fromHtml(item.getOneText()));
                helper.setText(R.id.user_name, item.getUserName());
                DisplayUtils.displayHeadImg(mContext, item.getUserPic(), helper.getView(R.id.head_image));
            }
        }


        // These bindings run after every type's branch, so each registered layout must contain the
        // comment, like and like_button ids.
        helper.setText(R.id.comment, item.getInvitationComment() + "");
        final TextView like = helper.getView(R.id.like);
        like.setText(item.getInvitationLike() + "");
        if (item.isIsDoLike()) {
            like.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            like.setTextColor(mContext.getResources().getColor(R.color.text999));
        }
        // A new listener replaces the old one on each bind because row views are recycled; it
        // captures this item and its like label, so a tap updates the right post.
        LikeButton button = helper.getView(R.id.like_button);
        button.setLiked(item.isIsDoLike());
        button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The count, flag and label change before the request is sent, so the row shows
                // the new state at once and a rebind reads it back from the same item.
                item.setInvitationLike(item.getInvitationLike() + 1);
                item.setIsDoLike(true);
                like.setText(item.getInvitationLike() + "");
                like.setTextColor(mContext.getResources().getColor(R.color.red));
                like(item.getId(), item.getUserId());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                item.setInvitationLike(item.getInvitationLike() - 1);
                item.setIsDoLike(false);
                like.setText(item.getInvitationLike() + "");
                like.setTextColor(mContext.getResources().getColor(R.color.text999));
                unLike(item.getId(), item.getUserId());
            }
        });
    }

    /**
     * Adds a like using the stored user id and key. The server message is toasted only when
     * isSuccess is false. onFailure does nothing.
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
     * Removes the like with DelUserArticleLike, taking the same arguments and handling the reply
     * the same way as like.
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
