/*
 * Holds the four page fragments both in fields and in the fragments list, whose order is the tab
 * order. The tab strip builds the pager from that list. scrollerTopRefresh and onActivityResult
 * both use the pager's current index to pick the page to call.
 */
package com.zenratro.minman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenratro.minman.R;
import com.zenratro.minman.base.fragment.BaseCompatFragment;
import com.zenratro.minman.view.MyViewPager;

import java.util.ArrayList;

/**
 * The home tab: a tab strip over four pages, the chosen area's feed, the recommended feed, the
 * game areas and the events. A re-tap of the home tab and the post detail's result go to the page
 * shown.
 */
public class HomeFragmentNew extends BaseCompatFragment {

    private MyViewPager viewPager;
    /**
     * Indexes 0 to 3 must match the tab titles and the cases in scrollerTopRefresh.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private HomeFragment_ homeFragment;
    private RecommendFragment recommendFragment;
    private AreaFragment areaFragment;
    private EventFragment eventFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initUI(View root, @Nullable Bundle savedInstanceState) {
        // The tab strip is a local variable; only the pager is kept, because later calls read its
        // current item.
        SlidingTabLayout tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        homeFragment = new HomeFragment_();
        recommendFragment = new RecommendFragment();
        areaFragment = new AreaFragment();
        eventFragment = new EventFragment();
        fragments.add(homeFragment);
        fragments.add(recommendFragment);
        fragments.add(areaFragment);
        fragments.add(eventFragment);
        // Title order must match the fragments list.
        tabLayout.setViewPager(viewPager, new String[]{"首页", "推荐", "专区", "活动"}, getActivity(), fragments);
    }

    /**
     * 滑动到顶部刷新 the page shown
     */
    public void scrollerTopRefresh() {
        // HomeActivity's first setCurrentItem(0) comes here before the pages exist.
        if (viewPager == null) {
            return;
        }
        // The current index picks the page: when the user has swiped to 专区 (2), a re-tap refreshes
        // areaFragment; an index outside 0–3 does nothing.
        switch (viewPager.getCurrentItem()) {
            case 0:
                homeFragment.scrollerTopRefresh();
                break;
            case 1:
                recommendFragment.scrollerTopRefresh();
                break;
            case 2:
                areaFragment.scrollerTopRefresh();
                break;
            case 3:
                eventFragment.scrollerTopRefresh();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the page under the current tab gets the same request code, result
        // code and data unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // The post was opened from the page shown, which keeps the list to update.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }
}
