/*
 * Binds game area entries to rows showing the area logo with a corner value of 5, its name, a
 * member count and a post count.
 */
package com.zenratro.minman.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.GameAreaBean;
import com.zenratro.minman.utils.DisplayUtils;

public class HotGameAreaAdapter extends BaseQuickAdapter<GameAreaBean, BaseViewHolder> {

    public HotGameAreaAdapter() {
        super(R.layout.item_hot_game_area);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameAreaBean item) {
        DisplayUtils.displayImage(mContext, item.getGameRegionLogoUrl(), helper.getView(R.id.iv_game_icon), 5);
        // Counts above 10000 are divided by 10000.0 and given a W suffix: 25000 becomes "2.5W" and
        // 30000 "3.0W", while exactly 10000 stays "10000".
        helper.setText(R.id.tv_people_num, item.getNumberDistricts() > 10000 ? item.getNumberDistricts() / 10000.0 + "W" : item.getNumberDistricts() + "");
        helper.setText(R.id.tv_comment_num, item.getInvitationNumber() > 10000 ? item.getInvitationNumber() / 10000.0 + "W" : item.getInvitationNumber() + "")
                .setText(R.id.tv_game_name, item.getGameRegionName());
    }
}
