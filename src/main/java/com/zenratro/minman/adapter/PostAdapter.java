/*
 * Binds each post row of a feed: title, author avatar and name, comment count, like state,
 * optional text and the post's images. The images arrive as a JSON array string in imgInfo, which
 * is parsed into ImageInfoBean objects on every bind. A single image goes into the sized cover
 * view; any other count goes into a nested grid driven by PostImageAdapter. Tapping the like
 * button changes the row's count and color at once, then sends an add or delete request through
 * like or unLike.
 */
package com.zenratro.minman.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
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
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.ImageUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.widgets.like.LikeButton;
import com.zenratro.minman.widgets.like.OnLikeListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostAdapter extends BaseQuickAdapter<PostBean,BaseViewHolder> {

    public PostAdapter() {
        super(R.layout.item_post);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostBean item) {
        // Clicks on the more view go to the item child click listener that the owner of this
        // adapter registers, through the library's child click mechanism.
        helper.addOnClickListener(R.id.more);
        helper.setText(R.id.title, item.getCTitle().trim());
        helper.setText(R.id.user_name, item.getUserName());
        DisplayUtils.displayHeadImg(mContext, item.getUserPic(), helper.getView(R.id.head_image));
        helper.setText(R.id.comment, item.getInvitationComment() + "");

        //设置点赞状态
        final TextView like = helper.getView(R.id.like);
        // Concatenating with an empty string turns the int count into text; passing the int alone
        // to TextView.setText would make it look up a string resource id.
        like.setText(item.getInvitationLike() + "");
        if (item.isDoLike()) {
            like.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            like.setTextColor(mContext.getResources().getColor(R.color.text999));
        }
        // Rows are recycled, so the liked state and listener are set again on every bind, and the
        // new listener closes over this bind's item and like view.
        LikeButton likeButton = helper.getView(R.id.like_button);
        likeButton.setLiked(item.isDoLike());
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The change is made on the item itself, so it survives rebinding. The count and
                // color change before the request and stay as set whatever the server returns; a
                // response reporting failure only shows its message as a toast, and onFailure does
                // nothing.
                item.setInvitationLike(item.getInvitationLike() + 1);
                item.setDoLike(true);
                like.setText(item.getInvitationLike() + "");
                like.setTextColor(mContext.getResources().getColor(R.color.red));
                like(item.getId(), item.getUserId());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Mirror of liked: decrements the same local count, turns the text grey and sends
                // the delete request.
                item.setInvitationLike(item.getInvitationLike() - 1);
                item.setDoLike(false);
                like.setText(item.getInvitationLike() + "");
                like.setTextColor(mContext.getResources().getColor(R.color.text999));
                unLike(item.getId(), item.getUserId());
            }
        });

        // TextUtils.isEmpty is true for null or "", and setGone with false makes the view GONE, so
        // no blank gap is left for posts without text.
        if (TextUtils.isEmpty(item.getOneText())) {
            helper.setGone(R.id.content, false);
        } else {
            helper.setGone(R.id.content, true);
            helper.setText(R.id.content, item.getOneText());
        }
        // An empty imgInfo string hides both the single cover and the grid.
        if (item.getImgInfo().isEmpty()) {
            helper.setGone(R.id.cover, false);
            helper.setGone(R.id.recyclerView, false);
        } else {
            List<ImageInfoBean> imageInfoList = new ArrayList<>();
            // Entries are read in order. A JSONException stops parsing but keeps the entries
            // already added, so a bad third entry still leaves the first two.
            try {
                JSONArray jsonArray = new JSONArray(item.getImgInfo());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    imageInfoList.add(new ImageInfoBean(jsonObject.getString("pic"),
                            jsonObject.getInt("width"), jsonObject.getInt("height")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Exactly one image uses the cover view. Any other count, including zero after a
            // failed parse, takes the grid branch.
            if (imageInfoList.size() == 1) {
                helper.setGone(R.id.cover, true);
                helper.setGone(R.id.recyclerView, false);
                RoundedImageView imageView = helper.getView(R.id.cover);
                //根据图片宽高控制显示比例和尺寸
                final ImageInfoBean imageInfoBean = imageInfoList.get(0);
                int imageHeight = 0;
                int imageWidth = 0;
                // A width or height of zero leaves both sizes at 0, so the cover is laid out at
                // zero size. Landscape images are 200 dp wide, with height at least half the
                // width. Portrait and square images are 150 dp wide, with height at most twice the
                // width.
                if (imageInfoBean.getWidth() != 0 && imageInfoBean.getHeight() != 0) {
                    if (imageInfoBean.getWidth() > imageInfoBean.getHeight()) {
                        imageWidth = DisplayUtils.dp2px(200);
                        // Example: 1000x400 has ratio 0.4, below 0.5, so height is half the 200 dp
                        // width. 1000x800 has ratio 0.8 and gets width * 800 / 1000, where the
                        // integer division truncates.
                        if (((double) imageInfoBean.getHeight() / imageInfoBean.getWidth()) < 0.5) {
                            imageHeight = (int) (imageWidth * 0.5);
                        } else {
                            imageHeight = imageWidth * imageInfoBean.getHeight() / imageInfoBean.getWidth();
                        }
                    } else {
                        imageWidth = DisplayUtils.dp2px(150);
                        // Example: 300x900 has ratio 3, above 2, so height is twice the 150 dp
                        // width. 600x900 gets width * 900 / 600.
                        if (((double) imageInfoBean.getHeight() / imageInfoBean.getWidth()) > 2) {
                            imageHeight = imageWidth * 2;
                        } else {
                            imageHeight = imageWidth * imageInfoBean.getHeight() / imageInfoBean.getWidth();
                        }
                    }
                }
                // Writing the size into the existing layout params and reapplying them keeps a
                // recycled cover from holding the previous post's dimensions.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                imageView.setLayoutParams(layoutParams);
                DisplayUtils.displayCommonImg(mContext, imageInfoBean.getPic(), imageView);
                // Preview opens with a one-element url list at index 0.
                imageView.setOnClickListener(v -> {
                    List<String> urls = new ArrayList<>();
                    urls.add(imageInfoBean.getPic());
                    ImageUtils.previewPicture(mContext, urls, 0);
                });
            } else {
                helper.setGone(R.id.cover, false);
                helper.setGone(R.id.recyclerView, true);
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // Four images use 2 columns so they form a 2x2 block; every other count uses 3
                // columns.
                if (imageInfoList.size() == 4) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                // The image adapter is built from the full list, so it records the total count and
                // every url for preview. It is then handed the entries to display.
                PostImageAdapter adapter = new PostImageAdapter(imageInfoList);
                recyclerView.setAdapter(adapter);

                // subList is a view of imageInfoList, not a copy. With 12 images, 9 cells are
                // shown while PostImageAdapter still counts 12.
                if (imageInfoList.size() > 9) {
                    adapter.setNewData(imageInfoList.subList(0, 9));
                } else {
                    adapter.setNewData(imageInfoList);
                }
            }
        }
    }


    /**
     * Sends the add-like request with the stored user id and key, plus the post id and post author
     * id as strings. Only a response reporting failure has an effect, showing its msg as a toast;
     * failures reaching onFailure are ignored.
     */
    private void like(int articleId, int articleUserId) {
        RetrofitCreateHelper.createApi().AddUserArticleLike(AppUtils.getUserId(), AppUtils.getUserKey(),
                String.valueOf(articleId), String.valueOf(articleUserId))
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
     * Delete counterpart of like, with the same response handling.
     */
    private void unLike(int articleId, int articleUserId) {
        RetrofitCreateHelper.createApi().DelUserArticleLike(AppUtils.getUserId(), AppUtils.getUserKey(),
                String.valueOf(articleId), String.valueOf(articleUserId))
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
}
