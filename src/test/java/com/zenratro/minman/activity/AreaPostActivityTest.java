package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.api.BlockChainApi;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.PostListBean;
import com.zenratro.minman.model.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** One game area's page (as the area list opens it): its header, posts and actions. */
public class AreaPostActivityTest extends AppTest {

    private UserLoginBean me;

    /** Another user's posts 剑影1, 剑影2 in area 2 and 星河1 in area 1, my post 我的帖 in area 2; the page of area. */
    private AreaPostActivity area(int area) {
        server.reviewSeconds = 0;
        BlockChainApi api = RetrofitCreateHelper.createApi();
        UserLoginBean other = signIn("13900000001");
        api.publishPost(other.getUserId(), other.getUserKey(), "剑影1", "<p>一</p>", "[]", 2, "", 1).blockingFirst();
        api.publishPost(other.getUserId(), other.getUserKey(), "星河1", "<p>二</p>", "[]", 1, "", 1).blockingFirst();
        api.publishPost(other.getUserId(), other.getUserKey(), "剑影2", "<p>三</p>", "[]", 2, "", 1).blockingFirst();
        me = signIn("13800002222");
        api.selectGameArea(me.getUserId(), me.getUserKey(), 1).blockingFirst();
        api.publishPost(me.getUserId(), me.getUserKey(), "我的帖", "<p>四</p>", "[]", 2, "", 1).blockingFirst();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AreaPostActivity.class).putExtra("AreaId", area);
        AreaPostActivity page = Robolectric.buildActivity(AreaPostActivity.class, open).setup().get();
        waitFor("the area's posts", () -> !rows(page).isEmpty());
        return page;
    }

    private static List<?> rows(AreaPostActivity page) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    private static String title(Object row) {
        return ((PostListBean) row).getCTitle();
    }

    @Test
    public void theAreaShowsItsPostsAndLeadsToSearchAndPublishingThere() {
        AreaPostActivity page = area(2);
        assertEquals(3, rows(page).size());
        assertEquals("我的帖", title(rows(page).get(0)));
        assertEquals("剑影1", title(rows(page).get(2)));
        assertEquals("武侠角色扮演手游，即将开服，预约领取礼包。", ((TextView) page.findViewById(R.id.game_detail)).getText().toString());

        page.findViewById(R.id.search).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("GameRegionId", 0));

        page.findViewById(R.id.add).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_add).getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        page.findViewById(R.id.add_question).performClick();
        PublishPostAct ask = next(page, PublishPostAct.class);
        assertEquals("提问题", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        assertEquals("剑影江湖", ((TextView) ask.findViewById(R.id.tv_area)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.add_post).performClick();
        PublishPostAct post = next(page, PublishPostAct.class);
        assertEquals("发帖", ((TextView) post.findViewById(R.id.title)).getText().toString());
        assertEquals("剑影江湖", ((TextView) post.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void aPostDeletedInItsDetailLeavesTheAreaList() {
        AreaPostActivity page = area(2);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor("row 0", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(88, opened.requestCode);
        PostDetailActivity mine = Robolectric.buildActivity(PostDetailActivity.class, opened.intent).setup().get();
        waitFor("my post", () -> "我的帖".equals(((TextView) mine.findViewById(R.id.title)).getText().toString()));
        mine.findViewById(R.id.more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.del).performClick();
        waitFor("the delete", mine::isFinishing);
        shadowOf(page).receiveResult(opened.intent, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        assertEquals(2, rows(page).size());
        assertEquals("剑影2", title(rows(page).get(0)));
    }

    @Test
    public void reservingTheGameIsKeptByTheServer() {
        AreaPostActivity page = area(2);
        TextView reserve = page.findViewById(R.id.download);
        assertEquals("预约", reserve.getText().toString());
        reserve.performClick();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已预约", reserve.getText().toString());
        assertFalse(reserve.isEnabled());
        waitFor("the reservation", () -> server.user("13800002222").reserved.contains(2));
        // a new visit shows it from the server's answer
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AreaPostActivity.class).putExtra("AreaId", 2);
        AreaPostActivity again = Robolectric.buildActivity(AreaPostActivity.class, open).setup().get();
        TextView reserved = again.findViewById(R.id.download);
        waitFor("the page", () -> reserved.getText().toString().equals("已预约"));
        assertFalse(reserved.isEnabled());
        assertTrue(again.findViewById(R.id.rl_appbar).getVisibility() == View.VISIBLE);
    }
}
