/*
 * Binds each event row: a banner image, title, start-to-end date range and a status button. The
 * button turns grey with "已结束" once the current time in seconds passes the event's end, and is
 * blue with "去参加" otherwise. The divider line is shown only on the row at position 0.
 */
package com.zenratro.minman.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.EventBean;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.view.RTextView;

public class EventAdapter extends BaseQuickAdapter<EventBean,BaseViewHolder> {
    public EventAdapter() {
        super(R.layout.item_event);
    }

    @Override
    protected void convert(BaseViewHolder holder, EventBean eventBean) {
        if (holder.getAdapterPosition()==0){
            // setGone with true shows the view here, so only the first row displays the line.
            holder.setGone(R.id.line,true);
        }else {
            holder.setGone(R.id.line,false);
        }
        DisplayUtils.displayBannerImage(mContext,eventBean.getCoverPath(),holder.getView(R.id.banner));
        holder.setText(R.id.title,eventBean.getTitle());
        holder.setText(R.id.date, DateUtils.formatDateZ(eventBean.getActivitiesSDate())+"-"+DateUtils.formatDateZ(eventBean.getActivitiesEDate()));
        // The current time is divided down to seconds, so the comparison below expects end dates
        // in seconds.
        long curr = System.currentTimeMillis()/1000;
        RTextView text = holder.getView(R.id.submit);
        // The comparison is strict. With an end of 1000, the row still shows "去参加" at second 1000
        // and "已结束" from 1001 on.
        if (curr>eventBean.getActivitiesEDate()){
            text.setBackgroundColorNormal(Color.parseColor("#999999"));
            text.setText("已结束");
        }else {
            text.setBackgroundColorNormal(Color.parseColor("#54b4fe"));
            text.setText("去参加");
        }
    }
}
