/*
 * Tests of AreaPostActivity opened with an AreaId extra. area seeds two users and four posts
 * across areas 1 and 2, then builds the page and waits for its list. The tests check the page's
 * header and list, the order of rows, deleting a post from its detail, paging again after a
 * failure, reserving a game, and the storage-permission path of the download button. HomeTest
 * helpers carry out the taps into details and back.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenratro.minman.HomeTest;
import com.zenratro.minman.R;
import com.zenratro.minman.model.PostListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One game area's page, as the area list opens it: its header, posts and actions. */
public class AreaPostActivityTest extends HomeTest {

    /** Another user's 剑影1, 星河1 (area 1) and 剑影2, then my 我的帖 in area 2; the page of the area. */
    private AreaPostActivity area(int area) {
        // My own area is set to 1 while my post goes to area 2, so the area page, not my setting,
        // picks what is listed.
        users(1);
        publish(other, "剑影1", 2);
        publish(other, "星河1", 1);
        publish(other, "剑影2", 2);
        publish(me, "我的帖", 2);
        // Only the AreaId extra tells the page which area to load.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AreaPostActivity.class).putExtra("AreaId", area);
        AreaPostActivity page = Robolectric.buildActivity(AreaPostActivity.class, open).setup().get();
        // An empty list means the first load has not arrived yet.
        waitFor("the area's posts", () -> !rows(screen(page)).isEmpty());
        return page;
    }

    private static String title(Object row) {
        return ((PostListBean) row).getCTitle();
    }

    private static String message(AlertDialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    public void theAreaShowsItsPostsAndLeadsToSearchAndPublishingThere() {
        AreaPostActivity page = area(2);
        // Area 2 holds 剑影1, 剑影2 and 我的帖, and area 1's 星河1 stays out. The newest comes first, so
        // 我的帖, published last, is row 0 and 剑影1 is row 2.
        assertEquals(3, rows(screen(page)).size());
        assertEquals("我的帖", title(rows(screen(page)).get(0)));
        assertEquals("剑影1", title(rows(screen(page)).get(2)));
        assertEquals("武侠角色扮演手游，即将开服，预约领取礼包。", text(screen(page), R.id.game_detail));

        page.findViewById(R.id.search).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search receives the area as GameRegionId, an int extra, so the default of 0 would show
        // it was missing.
        assertEquals(2, search.getIntExtra("GameRegionId", 0));

        page.findViewById(R.id.add).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_add).getVisibility());
        // Without idling here, the next performClick would be dropped by ButterKnife's
        // one-click-per-frame guard.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        page.findViewById(R.id.add_question).performClick();
        // Both entries open PublishPostAct with the area name already filled in. Only the title
        // tells asking a question from making a post.
        PublishPostAct ask = next(page, PublishPostAct.class);
        assertEquals("提问题", text(screen(ask), R.id.title));
        assertEquals("剑影江湖", text(screen(ask), R.id.tv_area));
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.add_post).performClick();
        PublishPostAct post = next(page, PublishPostAct.class);
        assertEquals("发帖", text(screen(post), R.id.title));
        assertEquals("剑影江湖", text(screen(post), R.id.tv_area));
    }

    @Test
    public void aPostDeletedInItsDetailLeavesTheAreaList() {
        AreaPostActivity page = area(2);
        // Row 0 is 我的帖, the newest post, which belongs to me and so can be deleted.
        PostDetailActivity mine = detail(page, screen(page), 0);
        delete(mine);
        result(page, mine);
        // After the deletion result the list holds 2 rows, and the newest left, 剑影2, is on top.
        assertEquals(2, rows(screen(page)).size());
        assertEquals("剑影2", title(rows(screen(page)).get(0)));
    }

    /** A later page that fails is asked again when the last row is shown again. */
    @Test
    public void aFailedPageIsAskedAgain() {
        AreaPostActivity page = area(2);
        // With 18 more posts, area 2 holds 21, one more than the first page of 20.
        for (int i = 1; i <= 18; i++) {
            publish(other, "新帖" + i, 2);
        }
        // Reloads from the top so the new posts are counted, and only then does the 20-row first
        // page exist.
        page.scrollerTopRefresh();
        waitFor("the first page", () -> rows(screen(page)).size() == 20);
        failedPageIsAskedAgain(page.findViewById(R.id.recyclerView), "GameRegionHomePage");
        assertEquals(21, rows(screen(page)).size());
        // The one row on the second page is the oldest post, 剑影1.
        assertEquals("剑影1", title(rows(screen(page)).get(20)));
    }

    @Test
    public void reservingTheGameIsKeptByTheServer() {
        AreaPostActivity page = area(2);
        // Area 2 shows a reserve button where area 1 shows a download button.
        assertEquals("预约", text(screen(page), R.id.download));
        page.findViewById(R.id.download).performClick();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The button changes text and is disabled at once, but the server stores the reservation
        // in the background, so that is awaited separately.
        assertEquals("已预约", text(screen(page), R.id.download));
        assertFalse(page.findViewById(R.id.download).isEnabled());
        waitFor("the reservation", () -> server.user("13800002222").reserved.contains(2));
    }

    @Test
    public void downloadingAsksForStorageFirst() {
        AreaPostActivity page = area(1);
        // Starts with storage denied, so the download click has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("下载", text(screen(page), R.id.download));
        page.findViewById(R.id.download).performClick();
        // The permission request shows up as a started ACTION_REQUEST_PERMISSIONS activity, which
        // answer replies to.
        answer(page, PackageManager.PERMISSION_DENIED);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你拒绝了内存读写权限，无法下载应用", message(refused));
        // The positive button of the refusal dialog leads to the app's settings page.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        page.findViewById(R.id.download).performClick();
        // Granting the permission before answering makes the second attempt pass the check and
        // reach the Wi-Fi confirmation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(page, PackageManager.PERMISSION_GRANTED);
        assertEquals("本机现在没有连接Wifi网络是否继续下载", message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    /** The user's answer on the system's permission screen, which the page opened for storage. */
    private static void answer(AreaPostActivity page, int result) {
        // Idles first so that the permission request has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(page).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, names[0]);
        // Replies with the same extras the system puts in a permission result, one result per
        // requested name.
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
