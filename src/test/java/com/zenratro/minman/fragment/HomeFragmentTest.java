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
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.activity.ExchangeGameAreaAct;
import com.zenratro.minman.activity.FirstSelectGameAreaAct;
import com.zenratro.minman.activity.HomeActivity;
import com.zenratro.minman.activity.MessageActivity;
import com.zenratro.minman.activity.PostDetailActivity;
import com.zenratro.minman.api.BlockChainApi;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.PostListBean;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.utils.SpUtils;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The home tab's first page (HomeFragment_): the chosen area's feed, the first choice and the switch. */
public class HomeFragmentTest extends AppTest {

    /** Posts titled prefix+1..count by another user in the area, then signs in me with my area (0: none). */
    private UserLoginBean postsThenMe(String prefix, int area, int count, int myArea) {
        server.reviewSeconds = 0;
        BlockChainApi api = RetrofitCreateHelper.createApi();
        UserLoginBean other = signIn("13900000001");
        for (int i = 1; i <= count; i++) {
            api.publishPost(other.getUserId(), other.getUserKey(), prefix + i, "<p>正文" + i + "</p>", "[]", area, "", 1)
                    .blockingFirst();
        }
        UserLoginBean me = signIn("13800002222");
        if (myArea > 0) {
            api.selectGameArea(me.getUserId(), me.getUserKey(), myArea).blockingFirst();
        }
        return me;
    }

    public static <F extends Fragment> F page(HomeActivity home, Class<F> type) {
        waitFor("the home pages", () -> home.findViewById(R.id.view_pager) != null);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static List<?> rows(Fragment page) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter())
                .getData();
    }

    /** The row's view, scrolled into sight. */
    public static View row(Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapRow(Fragment page, int position) {
        row(page, position).performClick();
    }

    private static String title(Object row) {
        return ((PostListBean) row).getCTitle();
    }

    @Test
    public void feedShowsTheAreaHeaderAndPagesItsPosts() {
        postsThenMe("星河", 1, 21, 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment_ feed = page(home, HomeFragment_.class);
        waitFor("page 1", () -> rows(feed).size() >= 20);
        assertEquals("星河21", title(rows(feed).get(0)));
        assertEquals("星际舰队策略手游，组建舰队，征服银河。",
                ((TextView) feed.getView().findViewById(R.id.game_detail)).getText().toString());
        assertEquals("下载", ((TextView) feed.getView().findViewById(R.id.download)).getText().toString());
        // the last row asks for page 2; its one post is appended, and the empty page 3 ends paging
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        list.scrollToPosition(19);
        waitFor("page 2", () -> rows(feed).size() == 21);
        assertEquals(21, rows(feed).size());
        assertEquals("星河1", title(rows(feed).get(20)));
    }

    @Test
    public void aPostOpensItsDetailWhoseLikeAndDeleteComeBackToTheRow() {
        UserLoginBean me = postsThenMe("星河", 1, 1, 1);
        RetrofitCreateHelper.createApi().publishPost(me.getUserId(), me.getUserKey(), "我的帖", "<p>删掉</p>", "[]", 1, "", 1)
                .blockingFirst();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment_ feed = page(home, HomeFragment_.class);
        waitFor("the feed", () -> rows(feed).size() == 2);
        int theirs = ((PostListBean) rows(feed).get(1)).getId();

        tapRow(feed, 1);
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(88, opened.requestCode);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, opened.intent).setup().get();
        waitFor("the post", () -> "星河1".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
        detail.findViewById(R.id.like_button).performClick();
        waitFor("the like", () -> server.post(theirs).likes.size() == 1);
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(home).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        PostListBean row = (PostListBean) rows(feed).get(1);
        assertTrue(row.isIsDoLike());
        assertEquals(1, row.getInvitationLike());
        assertEquals("1", ((TextView) row(feed, 1).findViewById(R.id.like)).getText().toString());

        tapRow(feed, 0);
        opened = shadowOf(home).getNextStartedActivityForResult();
        PostDetailActivity mine = Robolectric.buildActivity(PostDetailActivity.class, opened.intent).setup().get();
        waitFor("my post", () -> "我的帖".equals(((TextView) mine.findViewById(R.id.title)).getText().toString()));
        mine.findViewById(R.id.more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.del).performClick();
        waitFor("the delete", () -> mine.isFinishing());
        assertEquals(2, server.posts.get(1).deleted);
        shadowOf(home).receiveResult(opened.intent, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        assertEquals(1, rows(feed).size());
        assertEquals(theirs, ((PostListBean) rows(feed).get(0)).getId());
    }

    @Test
    public void theBadgeCountsUnreadMessagesAndOpensTheMessageCentre() {
        UserLoginBean me = postsThenMe("星河", 1, 0, 1);
        BlockChainApi api = RetrofitCreateHelper.createApi();
        api.publishPost(me.getUserId(), me.getUserKey(), "我的帖", "<p>赞我</p>", "[]", 1, "", 1).blockingFirst();
        String post = String.valueOf(server.posts.get(0).id);
        UserLoginBean other = signIn("13900000003");
        api.AddUserArticleLike(other.getUserId(), other.getUserKey(), post, me.getUserId()).blockingFirst();
        api.postCommentAdd(other.getUserId(), other.getUserKey(), post, "好帖", me.getUserId()).blockingFirst();
        api.postCommentAdd(other.getUserId(), other.getUserKey(), post, "顶", me.getUserId()).blockingFirst();
        SpUtils.saveUser(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment_ feed = page(home, HomeFragment_.class);
        TextView badge = feed.getView().findViewById(R.id.msg_count);
        waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        feed.getView().findViewById(R.id.rl_msg).performClick();
        MessageActivity centre = next(home, MessageActivity.class);
        RecyclerView groups = centre.findViewById(R.id.recycler_view);
        waitFor("the groups", () -> groups.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theHeaderDownloadsTheGameThenInstallsAndOpensIt() throws Exception {
        // the host runs FileDownloader's service (declared by its library) and binds the app to it
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(bind));
        postsThenMe("星河", 1, 0, 1);
        ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = shown.get();
        HomeFragment_ feed = page(home, HomeFragment_.class);
        TextView download = feed.getView().findViewById(R.id.download);
        waitFor("the header", () -> download.getText().toString().equals("下载"));
        download.performClick();
        // not on Wi-Fi: asked first
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("本机现在没有连接Wifi网络是否继续下载", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // FileDownloader hands its messages to the main thread in batches a few milliseconds apart
        waitFor("the download", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return download.getText().toString().equals("安装");
        });
        File apk = new File(Environment.getExternalStorageDirectory(), "download/星河远征.apk");
        assertArrayEquals(new URL(server.url() + "apk/xinghe.apk").openStream().readAllBytes(), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the user installs it: the button opens the game
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.xinghe";
        shadowOf(app.getPackageManager()).installPackage(game);
        ComponentName launcher = new ComponentName(game.packageName, game.packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        shown.pause().resume();
        assertEquals("打开", download.getText().toString());
        download.performClick();
        assertEquals(launcher, shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void withoutAreaTheFirstChoiceFillsTheFeed() {
        postsThenMe("剑影", 2, 2, 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment_ feed = page(home, HomeFragment_.class);
        waitFor("the first choice", () -> shadowOf(home).peekNextStartedActivity() != null);
        FirstSelectGameAreaAct choose = next(home, FirstSelectGameAreaAct.class);
        assertEquals("请选择专区", ((TextView) feed.getView().findViewById(R.id.hint)).getText().toString());
        assertEquals(View.GONE, feed.getView().findViewById(R.id.rl_appbar).getVisibility());
        RecyclerView areas = choose.findViewById(R.id.recyclerView);
        waitFor("the areas", () -> areas.getAdapter().getItemCount() == 3);
        areas.scrollToPosition(1);
        waitFor("row 1", () -> areas.findViewHolderForAdapterPosition(1) != null);
        areas.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the feed of 剑影江湖", () -> rows(feed).size() == 2);
        assertEquals(2, server.user("13800002222").area);
        assertEquals("剑影2", title(rows(feed).get(0)));
        assertEquals(HomeActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void switchingAreaRefreshesTheFeed() {
        postsThenMe("萌宠", 3, 1, 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment_ feed = page(home, HomeFragment_.class);
        waitFor("the header", () -> feed.getView().findViewById(R.id.rl_appbar).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(feed).size());
        feed.getView().findViewById(R.id.rl_switch).performClick();
        ExchangeGameAreaAct exchange = next(home, ExchangeGameAreaAct.class);
        RecyclerView hot = exchange.findViewById(R.id.recyclerView);
        waitFor("the hot areas", () -> hot.getAdapter().getItemCount() == 2);
        assertEquals("星河远征", ((TextView) exchange.findViewById(R.id.tv_game_name)).getText().toString());
        waitFor("row 1", () -> hot.findViewHolderForAdapterPosition(1) != null);
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the feed of 萌宠农场", () -> rows(feed).size() == 1);
        assertTrue(exchange.isFinishing());
        assertEquals("萌宠1", title(rows(feed).get(0)));
        // 萌宠农场 has no download and its reservation is over: no header
        assertEquals(View.GONE, feed.getView().findViewById(R.id.rl_appbar).getVisibility());
    }
}
