/*
 * Deleted-post service center with two tabs, each holding a DelPostFragment: the first is created
 * with the Type argument 1 and the second with Type 2. They are shown in a swipeable pager under a
 * sliding tab strip. Activity results that reach this screen are passed on to the first fragment
 * only.
 */
package com.zenratro.minman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.ToolBarActivity;
import com.zenratro.minman.fragment.DelPostFragment;
import com.zenratro.minman.view.MyViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ServiceCenterActivity extends ToolBarActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    /**
     * Order matters here: index 0 is the Type 1 fragment and index 1 the Type 2 one, which matches
     * the order of tab titles given to setViewPager.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Kept as a field because onActivityResult passes results on to it.
     */
    private DelPostFragment systemDel;
    private DelPostFragment myDel;

    @Override
    protected int setLayout() {
        return R.layout.activity_service_center;
    }

    @Override
    public String setupToolBarTitle() {
        return "删帖服务中心";
    }


    @Override
    protected void initData() {
        super.initData();
        systemDel = new DelPostFragment();
        Bundle args = new Bundle();
        args.putInt("Type",1);
        systemDel.setArguments(args);
        fragments.add(systemDel);
        myDel = new DelPostFragment();
        Bundle args1 = new Bundle();
        args1.putInt("Type",2);
        myDel.setArguments(args1);
        fragments.add(myDel);
        tabLayout.setViewPager(viewpager, new String[]{"系统删帖", "自己删帖"}, this, fragments);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only systemDel receives the result, so myDel never sees results returned to this
        // activity. systemDel is set only in initData, which must therefore have run first.
        systemDel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
