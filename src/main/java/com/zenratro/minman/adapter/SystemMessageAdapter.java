/*
 * Fills item_system_message rows with the sender, title and text of each notice, an optional
 * relative date and an optional quoted post.
 */
package com.zenratro.minman.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.SystemMessageBean;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;

/**
 * 系统通知
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {

    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        DisplayUtils.displayHeadImg(mContext, item.getSendUserPic(), (ImageView) helper.getView(R.id.user_pic));
        helper.setText(R.id.user_name, item.getSendUserName());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getMessage());
        // A send date of 0 means none, so the date view is hidden rather than showing a time for
        // 0.
        if (item.getSendDate() == 0) {
            helper.setGone(R.id.date, false);
        } else {
            helper.setGone(R.id.date, true);
            helper.setText(R.id.date, DateUtils.getShortTime(item.getSendDate()));
        }
        // A notice about a post quotes it in ll_post; a tap there opens the post (MessagePara).
        if (TextUtils.isEmpty(item.getMessagePara())) {
            helper.setGone(R.id.ll_post, false);
        } else {
            // setGone(id, true) shows the view; the title and banner image are filled only for
            // post notices.
            helper.setGone(R.id.ll_post, true);
            helper.setText(R.id.article_title, item.getArticleTitle());
            DisplayUtils.displayBannerImage(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.article_pic));
        }
        // Registered on every row so that the adapter's child-click listener receives taps on
        // ll_post; a hidden ll_post takes no taps.
        helper.addOnClickListener(R.id.ll_post);
    }
}
