/*
 * Robolectric tests of the home tab's feed fragment. They cover the chosen area's header and
 * posts, paging and a retried page, and the reservation button. They also cover likes and deletes
 * coming back from the detail screen, the unread badge, the header's download, install and open
 * cycle, the first area choice and the area switch. Each test seeds the test server through
 * publish or the API, opens HomeActivity and then polls the feed's rows and texts with waitFor,
 * since the fragment loads from the server asynchronously.
 */
package com.zenratro.minman.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zenratro.minman.HomeTest;
import com.zenratro.minman.R;
import com.zenratro.minman.activity.ExchangeGameAreaAct;
import com.zenratro.minman.activity.FirstSelectGameAreaAct;
import com.zenratro.minman.activity.HomeActivity;
import com.zenratro.minman.activity.MessageActivity;
import com.zenratro.minman.activity.PostDetailActivity;
import com.zenratro.minman.activity.PublishPostAct;
import com.zenratro.minman.api.BlockChainApi;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.PostListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The home tab's first page (HomeFragment_): the chosen area's feed, its header, the first choice and the switch. */
public class HomeFragmentTest extends HomeTest {

    /**
     * Feed rows are PostListBean; the title is what ordering checks compare.
     */
    private static String title(Object row) {
        return ((PostListBean) row).getCTitle();
    }

    @Test
    public void feedShowsTheAreaHeaderAndPagesItsPosts() {
        users(1);
        // Twenty-one posts in area 1: a page holds 20, so the last post needs page 2.
        for (int i = 1; i <= 21; i++) {
            publish(other, "星河" + i, 1);
        }
        publish(other, "剑影", 2);
        HomeActivity home = home();
        View feed = page(home, HomeFragment_.class);
        waitFor("page 1", () -> rows(feed).size() == 20);
        // Newest first: 星河21, published last, heads the list, and 星河1 ends up as the 21st row.
        assertEquals("星河21", title(rows(feed).get(0)));
        assertEquals("星际舰队策略手游，组建舰队，征服银河。", text(feed, R.id.game_detail));
        assertEquals("下载", text(feed, R.id.download));
        // the last row asks for page 2, whose one post is appended; the empty page 3 ends paging
        row(feed, 19);
        waitFor("page 2", () -> rows(feed).size() == 21);
        assertEquals("星河1", title(rows(feed).get(20)));
        // the header's post button: the editor, its area still to choose
        feed.findViewById(R.id.add_post).performClick();
        assertEquals("选择游戏专区", text(screen(next(home, PublishPostAct.class)), R.id.tv_area));
    }

    @Test
    public void aFailedPageIsAskedAgain() {
        users(1);
        for (int i = 1; i <= 21; i++) {
            publish(other, "星河" + i, 1);
        }
        View feed = page(home(), HomeFragment_.class);
        waitFor("page 1", () -> rows(feed).size() == 20);
        // Same 21 posts; page 2 is expected to fail once and append 星河1 when asked again.
        failedPageIsAskedAgain(list(feed), "InvitationHomePage11");
        assertEquals("星河1", title(rows(feed).get(20)));
    }

    @Test
    public void aReservationIsShownMadeOnlyWhenTheServerTookIt() {
        // With users(2) the header is expected to offer a reservation (预约) instead of a download.
        users(2);
        View feed = page(home(), HomeFragment_.class);
        View reserve = feed.findViewById(R.id.download);
        waitFor("the header", () -> text(feed, R.id.download).equals("预约"));
        // The next ReservationAdd call fails: the button must keep 预约 and stay enabled so the user
        // can try again.
        server.failNext = "ReservationAdd";
        reserve.performClick();
        waitFor("the failure", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预约", text(feed, R.id.download));
        assertTrue(reserve.isEnabled());
        reserve.performClick();
        waitFor("the reservation", () -> text(feed, R.id.download).equals("已预约"));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The server holds area 2 among the user's reservations after the second tap.
        assertTrue(server.user("13800002222").reserved.contains(2));
    }

    @Test
    public void aPostOpensItsDetailWhoseLikeAndDeleteComeBackToTheRow() {
        users(1);
        // Row 0 will be my newer post and row 1 the other user's, which is the one liked.
        int theirs = publish(other, "星河1", 1);
        int mine = publish(me, "我的帖", 1);
        HomeActivity home = home();
        View feed = page(home, HomeFragment_.class);
        waitFor("the feed", () -> rows(feed).size() == 2);
        PostDetailActivity detail = detail(home, feed, 1);
        detail.findViewById(R.id.like_button).performClick();
        waitFor("the like", () -> server.post(theirs).likes.size() == 1);
        // Back finishes the detail, and result() hands its result to home; only then must the row
        // show the like.
        back(detail);
        result(home, detail);
        // The row's bean carries the like and the row shows the count 1.
        assertTrue(((PostListBean) rows(feed).get(1)).isIsDoLike());
        assertEquals("1", text(row(feed, 1), R.id.like));

        PostDetailActivity mineShown = detail(home, feed, 0);
        delete(mineShown);
        result(home, mineShown);
        // The server holds the post as deleted, and the row leaves the feed, so only the other
        // user's post remains at 0.
        assertEquals(2, server.post(mine).deleted);
        assertEquals(1, rows(feed).size());
        assertEquals(theirs, ((PostListBean) rows(feed).get(0)).getId());
    }

    @Test
    public void theBadgeCountsUnreadMessagesAndOpensTheMessageCentre() {
        users(1);
        String post = String.valueOf(publish(me, "我的帖", 1));
        BlockChainApi api = RetrofitCreateHelper.createApi();
        // One like and two comments on my post from the other user make the three unread messages
        // the badge must count.
        api.AddUserArticleLike(other.getUserId(), other.getUserKey(), post, me.getUserId()).blockingFirst();
        api.postCommentAdd(other.getUserId(), other.getUserKey(), post, "好帖", me.getUserId()).blockingFirst();
        api.postCommentAdd(other.getUserId(), other.getUserKey(), post, "顶", me.getUserId()).blockingFirst();
        HomeActivity home = home();
        View feed = page(home, HomeFragment_.class);
        waitFor("the badge", () -> feed.findViewById(R.id.msg_count).getVisibility() == View.VISIBLE);
        assertEquals("3", text(feed, R.id.msg_count));
        feed.findViewById(R.id.rl_msg).performClick();
        MessageActivity centre = next(home, MessageActivity.class);
        waitFor("its groups", () -> rows(screen(centre)).size() == 3);
    }

    @Test
    public void theHeaderDownloadsTheGameThenInstallsAndOpensIt() throws Exception {
        // the host runs FileDownloader's service (declared by its library) and binds the app to it
        Application app = RuntimeEnvironment.getApplication();
        // The app's bindService for FileDownloader's separate-process service is answered with
        // this service's binder, so the download runs inside the test.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(bind));
        users(1);
        // The controller is kept so the activity can be paused and resumed after the install.
        ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
        View feed = page(shown.get(), HomeFragment_.class);
        View download = feed.findViewById(R.id.download);
        // The header has loaded once the game description is not empty.
        waitFor("the header", () -> !text(feed, R.id.game_detail).isEmpty());
        assertEquals("下载", text(feed, R.id.download));
        download.performClick();
        // A warning that Wi-Fi is off must come first; confirming it starts the download.
        AlertDialog notWifi = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("本机现在没有连接Wifi网络是否继续下载", text(notWifi.getWindow().getDecorView(), android.R.id.message));
        notWifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // FileDownloader hands its messages to the main thread in batches a few milliseconds apart
        waitFor("the download", () -> {
            // Each poll moves the main looper's clock by 50 ms so delayed messages are delivered.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return text(feed, R.id.download).equals("安装");
        });
        // The downloaded file must hold exactly the bytes the server serves for the game.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/星河远征.apk");
        assertArrayEquals(new URL(server.url() + "apk/xinghe.apk").openStream().readAllBytes(),
                Files.readAllBytes(apk.toPath()));
        // On completion an install of the APK is started from the application context.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the user installs it and comes back: the button opens the game
        PackageInfo game = new PackageInfo();
        // A package with a launcher activity is registered so a launch intent can be found for it.
        game.packageName = "com.example.xinghe";
        shadowOf(app.getPackageManager()).installPackage(game);
        ComponentName launcher = new ComponentName(game.packageName, game.packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        // Pausing and resuming makes the fragment look at the installed packages again, turning
        // the button to 打开.
        shown.pause().resume();
        assertEquals("打开", text(feed, R.id.download));
        download.performClick();
        // Tapping it must start the game's launcher activity.
        assertEquals(launcher, shadowOf(shown.get()).getNextStartedActivity().getComponent());
    }

    @Test
    public void withoutAreaTheFirstChoiceFillsTheFeed() {
        // users(0) leaves no area chosen: the first-choice screen opens, and the feed shows only
        // the prompt with the header hidden.
        users(0);
        publish(other, "剑影1", 2);
        publish(other, "剑影2", 2);
        HomeActivity home = home();
        View feed = page(home, HomeFragment_.class);
        waitFor("the first choice", () -> shadowOf(home).peekNextStartedActivity() != null);
        FirstSelectGameAreaAct choose = next(home, FirstSelectGameAreaAct.class);
        assertEquals("请选择专区", text(feed, R.id.hint));
        assertEquals(View.GONE, feed.findViewById(R.id.rl_appbar).getVisibility());
        waitFor("the areas", () -> rows(screen(choose)).size() == 3);
        // Row 1 is the second area; the server then records 2 as my area and the feed loads its
        // two posts.
        row(screen(choose), 1).performClick();
        waitFor("the feed of 剑影江湖", () -> rows(feed).size() == 2);
        assertEquals(2, server.user("13800002222").area);
        assertEquals("剑影2", title(rows(feed).get(0)));
        // The choice screen starts HomeActivity again and finishes itself.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void switchingAreaRefreshesTheFeed() {
        users(1);
        // The only post is in area 3, so the feed of area 1 starts empty.
        publish(other, "萌宠1", 3);
        HomeActivity home = home();
        View feed = page(home, HomeFragment_.class);
        waitFor("the header", () -> feed.findViewById(R.id.rl_appbar).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(feed).size());
        feed.findViewById(R.id.rl_switch).performClick();
        ExchangeGameAreaAct exchange = next(home, ExchangeGameAreaAct.class);
        waitFor("the hot areas", () -> rows(screen(exchange)).size() == 2);
        assertEquals("星河远征", text(screen(exchange), R.id.tv_game_name));
        // Row 1 of the hot areas is 萌宠农场, whose feed then holds the pinned post and 萌宠1.
        row(screen(exchange), 1).performClick();
        waitFor("the feed of 萌宠农场", () -> rows(feed).size() == 2);
        assertTrue(exchange.isFinishing());
        // the staff's pinned post (seed.json) comes first, in the pinned row without a picture
        assertEquals("萌宠农场 版规与新手指南", title(rows(feed).get(0)));
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildViewHolder(row(feed, 0)).getItemViewType());
        assertEquals("萌宠1", title(rows(feed).get(1)));
        // The ordinary post, without a picture, takes view type 0.
        assertEquals(0, list.getChildViewHolder(row(feed, 1)).getItemViewType());
        // 萌宠农场 has no download and its reservation is over: no header
        assertEquals(View.GONE, feed.findViewById(R.id.rl_appbar).getVisibility());
    }
}
