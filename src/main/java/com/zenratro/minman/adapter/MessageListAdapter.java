/*
 * Binds message group entries to rows with the group picture, name, latest text, unread count and
 * send time, hiding the parts whose value is empty or zero.
 */
package com.zenratro.minman.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.MessageBean;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public MessageListAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        DisplayUtils.displayBannerImage(mContext, item.getGroupPic(), helper.getView(R.id.group_pic));
        // The group picture is always shown and the user picture made invisible, which keeps its
        // space in the layout, unlike setGone.
        helper.setVisible(R.id.group_pic, true);
        helper.setVisible(R.id.user_pic, false);
        helper.setText(R.id.group_name, item.getGroupName());
        // When there is no message text, the row falls back to the entry's title.
        if (TextUtils.isEmpty(item.getMessage())) {
            helper.setText(R.id.content, item.getTitle());
        } else {
            helper.setText(R.id.content, item.getMessage());
        }
        helper.setGone(R.id.unread_view, false);
        // A zero count removes the badge, while the separate unread_view is always hidden.
        if (item.getCount() == 0) {
            helper.setGone(R.id.unread_count, false);
        } else {
            helper.setGone(R.id.unread_count, true);
            helper.setText(R.id.unread_count, item.getCount() + "");
        }
        if (item.getSendDate() == 0) {
            helper.setGone(R.id.date, false);
        } else {
            helper.setGone(R.id.date, true);
            helper.setText(R.id.date, DateUtils.getShortTime(item.getSendDate()));
        }
    }
}
