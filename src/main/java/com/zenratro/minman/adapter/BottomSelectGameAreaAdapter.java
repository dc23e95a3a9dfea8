/*
 * Binds each game region entry to an item_game_area row whose tv_name shows only the region's
 * name. The adapter has no state or click handling of its own.
 */
package com.zenratro.minman.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.GameAreaBean;

/**
 * 描述：底部筛选大区
 */
public class BottomSelectGameAreaAdapter extends BaseQuickAdapter<GameAreaBean, BaseViewHolder> {
    public BottomSelectGameAreaAdapter() {
        super(R.layout.item_game_area);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameAreaBean item) {
        helper.setText(R.id.tv_name, item.getGameRegionName());
    }
}
