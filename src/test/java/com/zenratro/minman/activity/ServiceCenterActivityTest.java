package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenratro.minman.MeTab;
import com.zenratro.minman.R;
import com.zenratro.minman.adapter.DelPostAdapter;
import com.zenratro.minman.adapter.MyPostAdapter;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.UserLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ServiceCenterActivityTest extends MeTab {

    private int reported;
    private int deleted;
    private ServiceCenterActivity center;

    /** One post of mine removed by the system after another user's report, one deleted by me. */
    @Before
    public void openServiceCenter() {
        // A second account, used only to report my post.
        UserLoginBean other = signIn("13900004444");
        user = signIn(PHONE);
        reported = publish("被举报的帖子");
        deleted = publish("我删的帖子");
        // The report gives 广告 as its cause, which the system page is expected to show as 被举报：广告.
        RetrofitCreateHelper.createApi().pageReport(other.getUserId(), other.getUserKey(), 1, String.valueOf(reported),
                "广告", 1).blockingFirst();
        RetrofitCreateHelper.createApi().delPost(user.getUserId(), user.getUserKey(), String.valueOf(deleted)).blockingFirst();
        openMe();
        center = tap(R.id.service_center, ServiceCenterActivity.class);
    }

    /** The system's deletion with its cause; a reason of five characters asks it back. */
    @Test
    public void systemDeletedPostIsAskedBack() {
        DelPostAdapter system = page(0);
        // Waits for the bound row as well as the data, since the recover button is taken from the
        // row's view.
        waitFor("the system's deletions", () -> system.getData().size() == 1 && system.getViewByPosition(0, R.id.recover) != null);
        assertEquals("被举报的帖子", system.getItem(0).getCTitle());
        assertEquals("被举报：广告", ((TextView) system.getViewByPosition(0, R.id.reason)).getText().toString());
        tap(system.getViewByPosition(0, R.id.recover));
        ShadowActivity.IntentForResult started = shadowOf(center).getNextStartedActivityForResult();
        RecoverPostActivity recover = Robolectric.buildActivity(RecoverPostActivity.class, started.intent).setup().get();
        EditText reason = recover.findViewById(R.id.edit_reason);
        View send = recover.findViewById(R.id.recover);
        // This is eight characters padded but four once trimmed, so send stays off; the
        // six-character reason below turns it on, so the length is counted after trimming.
        reason.setText("  误删了吧  ");
        assertFalse(send.isEnabled());
        reason.setText("误删，请恢复");
        assertTrue(send.isEnabled());
        tap(send);
        waitFor("the application", recover::isFinishing);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("误删，请恢复", server.post(reported).recoverReason);
        // Robolectric passes no result between activities by itself, so the recover screen's
        // result is handed to the centre here; only then does the row change to 申请恢复中.
        shadowOf(center).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(recover).getResultIntent());
        waitFor("the row to change", () -> "申请恢复中".equals(text(system.getViewByPosition(0, R.id.recover))));
    }

    /** My own deletion is restored, leaves the list and is in my posts again. */
    @Test
    public void ownDeletedPostIsRestored() {
        ((ViewGroup) ((ViewGroup) center.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second tab view (the tab layout's first child holds the tabs) must move the
        // pager to page 1.
        assertEquals(1, ((ViewPager) center.findViewById(R.id.viewpager)).getCurrentItem());
        DelPostAdapter mine = page(1);
        waitFor("my deletions", () -> mine.getData().size() == 1 && mine.getViewByPosition(0, R.id.recover) != null);
        assertEquals("我删的帖子", mine.getItem(0).getCTitle());
        assertEquals("恢复", text(mine.getViewByPosition(0, R.id.recover)));
        tap(mine.getViewByPosition(0, R.id.recover));
        // A restored post leaves this list instead of staying with a new label.
        waitFor("the restore", () -> mine.getData().isEmpty());
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        MyPostActivity posts = tap(R.id.tv_post, MyPostActivity.class);
        MyPostAdapter list = (MyPostAdapter) ((RecyclerView) posts.findViewById(R.id.recyclerView)).getAdapter();
        waitFor("my posts", () -> list.getData().size() == 1);
        // The restored post is back in my posts with its original id.
        assertEquals(deleted, list.getItem(0).getId());
    }

    /** A later page of my deletions that fails is asked again when its last row is shown again. */
    @Test
    public void aFailedPageIsAskedAgain() {
        // Twenty more deletions make 21 with the one from setup: a full first page of 20 and one
        // row on page 2.
        for (int i = 1; i <= 20; i++) {
            RetrofitCreateHelper.createApi().delPost(user.getUserId(), user.getUserKey(), String.valueOf(publish("删" + i))).blockingFirst();
        }
        // The centre is opened again, because the one from setup loaded before these 20 deletions
        // existed.
        center = tap(R.id.service_center, ServiceCenterActivity.class);
        ((ViewPager) center.findViewById(R.id.viewpager)).setCurrentItem(1);
        DelPostAdapter mine = page(1);
        waitFor("page 1", () -> mine.getData().size() == 20);
        // Page 2 is expected to fail once and load when asked again, bringing the count to 21.
        failedPageIsAskedAgain(list(1), "DeleteArticleInfo");
        assertEquals(21, mine.getData().size());
    }

    private DelPostAdapter page(int position) {
        return (DelPostAdapter) list(position).getAdapter();
    }

    private RecyclerView list(int position) {
        // The fragment comes from the pager's adapter; its view exists only once the pager has
        // built the page, hence the wait.
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) center.findViewById(R.id.viewpager)).getAdapter()).getItem(position);
        waitFor("the page", () -> page.getView() != null);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static String text(View view) {
        // Gives null for a missing view, so waits on a row's text can poll before the row is
        // bound.
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
