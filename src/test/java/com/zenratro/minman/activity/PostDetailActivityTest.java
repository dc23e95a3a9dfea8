/*
 * Tests the post detail screen end to end against the forum server. Each test makes users, posts
 * and comments through the API with PostsTest's helpers, where the last user made is the one the
 * app acts as. It then opens the screen with open and reads rows with row. The tests cover the
 * header and HTML body, paged comments and their reply previews, sending comments and replies,
 * comment likes, network failures, the share board and reporting.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.MyCommentAdapter;
import com.zenratro.minman.adapter.PostCommentAdapter;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.widgets.MyPopWindow;
import com.zenratro.minman.wxapi.WXEntryActivity;

import forum.ForumServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PostDetailActivityTest extends PostsTest {

    @Test
    public void showsThePostWithItsBodyAndPagedComments() {
        UserLoginBean a = user("13800000001", "甲");
        UserLoginBean b = user("13800000002", "乙");
        // 丙 is made last, so the screen is viewed as a user who is neither the author nor the
        // commenter.
        UserLoginBean c = user("13800000003", "丙");
        String pic = server.url() + "img/p1.png";
        // The body holds both an image and a video, so both rewrites in the loaded HTML can be
        // checked.
        int post = post(a, "新手攻略", "<p>先升级</p><img src=\"" + pic + "\"><video src=\"" + server.url() + "v/clip.mp4\"></video>");
        String first = comment(b, post, "评论1");
        // Comments 2 to 25 make 25 in all: a full first page of 20 and five more on the second.
        for (int i = 2; i <= 25; i++) {
            comment(b, post, "评论" + i);
        }
        // Three replies on the first comment, in this order, so the reply count and the two newest
        // previews can be checked.
        reply(c, post, first, b, "同意");
        reply(b, post, first, c, "谢谢");
        reply(a, post, first, b, "欢迎");

        PostDetailActivity detail = open(post);
        assertEquals("甲", text(detail.userName));
        assertEquals("新手攻略", text(detail.findViewById(R.id.title)));
        // post() puts every post in area 1, and the bar shows that area's name.
        assertEquals("星河远征", text(detail.findViewById(R.id.postBar)));
        assertEquals("0", text(detail.mLike));
        assertEquals("25", text(detail.mComment));
        // The WebView is filled with loadDataWithBaseURL, so the body is read from the last such
        // call rather than from a URL.
        String body = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // Images get the viewonclick class with their URL as id; a video gets its URL plus the
        // snapshot suffix as id.
        assertTrue(body, body.contains("先升级") && body.contains("class=\"viewonclick\" id=\"" + pic + "\""));
        assertTrue(body, body.contains("id=\"" + server.url() + "v/clip.mp4?x-oss-process=video/snapshot,t_1000,f_jpg\""));

        RecyclerView list = detail.findViewById(R.id.recyclerView);
        PostCommentAdapter comments = (PostCommentAdapter) list.getAdapter();
        assertEquals(20, comments.getData().size());
        assertEquals("评论1", text(row(list, 0, R.id.content)));
        // The first comment is floor 2, so the 25th comment below is floor 26.
        assertTrue(text(row(list, 0, R.id.date)).startsWith("2楼 "));
        assertEquals("查看3条回复", text(row(list, 0, R.id.more)));
        // The previews hold the newest two replies, newest first. The author's reply reads as
        // name, two spaces and a colon; the other reads as from 回复 to.
        assertEquals("甲  ：欢迎", text(row(list, 0, R.id.reply_content_1)));
        assertEquals("乙 回复 丙：谢谢", text(row(list, 0, R.id.reply_content_2)));

        // Binding row 19, the last of the first page, triggers the request for the next page.
        row(list, 19, R.id.content);
        waitFor("the next page", () -> comments.getData().size() == 25);
        assertEquals("评论25", text(row(list, 24, R.id.content)));
        assertTrue(text(row(list, 24, R.id.date)).startsWith("26楼 "));
    }

    @Test
    public void emptyCommentIsNotSentAndANewCommentShowsWithItsFloor() {
        UserLoginBean a = user("13800000001", "甲");
        int quiet = post(a, "冷帖", "<p>没人理</p>");
        int busy = post(a, "热帖", "<p>很多人</p>");
        for (int i = 1; i <= 20; i++) {
            comment(a, busy, "顶" + i);
        }
        // 乙 is made last, so comments are sent as 乙 while both posts belong to 甲.
        user("13800000002", "乙");

        PostDetailActivity detail = open(quiet);
        tap(detail.findViewById(R.id.edit_comment));
        // The input opens as a dialog, and its send button is clicked directly.
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.send).performClick();
        // An empty comment is refused at once with a toast; the single stored comment below shows
        // nothing was sent for it.
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_input)).setText("好帖");
        input.findViewById(R.id.send).performClick();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // With one stored comment the list counts two items, one more than the comments.
        waitFor("the comment", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, server.post(quiet).comments.size());
        assertEquals("好帖", text(row(list, 0, R.id.content)));
        // The first comment on a post shows as floor 2.
        assertTrue(text(row(list, 0, R.id.date)).startsWith("2楼 "));

        PostDetailActivity busyPage = open(busy);
        tap(busyPage.findViewById(R.id.edit_comment));
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("我也来");
        input.findViewById(R.id.send).performClick();
        // The busy post's 20 comments fill the first page; the new comment shows in the separate
        // my_recycler list.
        RecyclerView mine = busyPage.findViewById(R.id.my_recycler);
        waitFor("my comment", () -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        List<ForumServer.Comment> stored = server.post(busy).comments;
        assertEquals("我也来", stored.get(20).msg);
        MyCommentAdapter myComments = (MyCommentAdapter) mine.getAdapter();
        assertEquals("" + stored.get(20).id, myComments.getItem(0).getCommentId());
        // It is stored at index 20, the 21st comment, and floors start at 2 for index 0, so its
        // floor is 20 + 2 = 22.
        assertEquals(22, myComments.getItem(0).getFloor());
        // a like on my comment stays across a redraw, so the next tap takes it back
        row(mine, 0, R.id.like_button).performClick();
        waitFor("the like", () -> stored.get(20).likes.size() == 1);
        // The redraw shows whether the like is kept in the item; after the next tap the count
        // reads 0 before the server confirms the unlike.
        myComments.notifyDataSetChanged();
        row(mine, 0, R.id.like_button).performClick();
        assertEquals("0", text(row(mine, 0, R.id.like)));
        waitFor("the unlike", stored.get(20).likes::isEmpty);
        ((RecyclerView) busyPage.findViewById(R.id.recyclerView)).scrollToPosition(0);
        mine.findContainingItemView(row(mine, 0, R.id.content)).performClick();
        Intent thread = shadowOf(busyPage).getNextStartedActivity();
        // Opening the comment's thread passes its id and its floor, the same 22 as above.
        assertEquals("" + stored.get(20).id, thread.getStringExtra("CommentId"));
        assertEquals(22, thread.getIntExtra("Position", 0));
    }

    /** A failed later page is asked again; a comment the network drops comes back as the draft. */
    @Test
    public void networkFailuresLoseNeitherAPageNorAComment() {
        UserLoginBean a = user("13800000001", "甲");
        int post = post(a, "新手攻略", "<p>先升级</p>");
        // 21 comments leave exactly one on the second page, which the retried request must bring.
        for (int i = 1; i <= 21; i++) {
            comment(a, post, "评论" + i);
        }
        PostDetailActivity detail = open(post);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        PostCommentAdapter comments = (PostCommentAdapter) list.getAdapter();
        // InvitationDetails names the comment page request that is made to fail once.
        failedPageIsAskedAgain(list, "InvitationDetails");
        assertEquals(21, comments.getData().size());

        // failNext makes the next UserArticleCommentAdd request fail, so the send ends with the
        // network-error toast.
        server.failNext = "UserArticleCommentAdd";
        tap(detail.findViewById(R.id.edit_comment));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("好帖");
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        waitFor("the failure", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        tap(detail.findViewById(R.id.edit_comment));
        // Reopening the input shows the text that failed to send, so the draft is kept.
        assertEquals("好帖", text(ShadowDialog.getLatestDialog().findViewById(R.id.et_input)));
    }

    @Test
    public void replyToACommentShowsUnderIt() {
        UserLoginBean a = user("13800000001", "甲");
        UserLoginBean b = user("13800000002", "乙");
        int post = post(a, "新手攻略", "<p>先升级</p>");
        comment(b, post, "写得好");
        // 丙 is made after the comment, so the reply goes from 丙 to the comment's author 乙.
        UserLoginBean c = user("13800000003", "丙");
        PostDetailActivity detail = open(post);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        row(list, 0, R.id.reply).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = input.findViewById(R.id.et_input);
        // The reply dialog's hint names the comment's author.
        assertEquals("回复：乙", edit.getHint().toString());
        edit.setText("同意");
        input.findViewById(R.id.send).performClick();
        // The reply shows under the comment before the server has it, so this check comes before
        // the wait.
        assertEquals("丙：同意", text(row(list, 0, R.id.reply_content_1)));
        waitFor("the reply", () -> server.post(post).comments.get(0).replies.size() == 1);
        ForumServer.Reply reply = server.post(post).comments.get(0).replies.get(0);
        assertEquals(Integer.parseInt(c.getUserId()), reply.fromUserId);
        assertEquals(Integer.parseInt(b.getUserId()), reply.toUserId);
        assertEquals("同意", reply.msg);
    }

    @Test
    public void likeAndUnlikeAComment() {
        UserLoginBean a = user("13800000001", "甲");
        int post = post(a, "新手攻略", "<p>先升级</p>");
        comment(a, post, "补充一下");
        UserLoginBean me = user("13800000002", "乙");
        PostDetailActivity detail = open(post);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        ForumServer.Comment comment = server.post(post).comments.get(0);
        row(list, 0, R.id.like_button).performClick();
        // The count reaches 1 on the tap itself, before the server confirms, so the wait checks
        // only the server side.
        assertEquals("1", text(row(list, 0, R.id.like)));
        waitFor("the like", () -> comment.likes.size() == 1 && comment.likes.get(0).userId == Integer.parseInt(me.getUserId()));
        // the row drawn again still shows the like, so the next tap takes it back
        list.getAdapter().notifyDataSetChanged();
        assertEquals("1", text(row(list, 0, R.id.like)));
        row(list, 0, R.id.like_button).performClick();
        assertEquals("0", text(row(list, 0, R.id.like)));
        waitFor("the unlike", comment.likes::isEmpty);
    }

    @Test
    public void shareBoardReportsTheShareAndCopiesTheLink() {
        int post = post(user("13800000001", "甲"), "新手攻略", "<p>先升级</p>");
        UserLoginBean me = user("13800000002", "乙");
        PostDetailActivity detail = open(post);
        // The share link carries the viewing user and the post as query values, UserId and
        // ArticleId.
        String url = server.url() + "h5/article/index.html?UserId=" + me.getUserId() + "&ArticleId=" + post;

        tap(detail.findViewById(R.id.share));
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // All four board entries must be present as text views.
        for (String entry : new String[]{"微信", "朋友圈", "更多", "复制链接"}) {
            ArrayList<View> found = new ArrayList<>();
            board.findViewsWithText(found, entry, View.FIND_VIEWS_WITH_TEXT);
            assertFalse(entry, found.isEmpty());
        }
        // Choosing 微信 reports the share, and the server counts it.
        assertTrue(click(board, "微信"));
        waitFor("the share", () -> server.post(post).shares == 1);

        tap(detail.findViewById(R.id.share));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.share));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更多"));
        // 更多 hands the link to the system chooser as the EXTRA_TEXT of the wrapped intent.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        ComponentName wx = new ComponentName(detail, WXEntryActivity.class);
        // Resolving WXEntryActivity by component checks that the manifest exports it.
        assertTrue(detail.getPackageManager().resolveActivity(new Intent().setComponent(wx), 0).activityInfo.exported);
    }

    @Test
    public void reportingAPostWithAReasonHasTheServerRemoveIt() throws Exception {
        UserLoginBean a = user("13800000001", "甲");
        int post = post(a, "广告帖", "<p>加我</p>");
        user("13800000002", "乙");
        PostDetailActivity detail = open(post);
        // The more button opens a MyPopWindow listing report reasons; one is clicked by its text.
        tap(detail.findViewById(R.id.more));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop instanceof MyPopWindow);
        assertTrue(click(pop.getContentView(), "垃圾广告"));
        waitFor("the report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        ForumServer.Report report = server.reports.get(0);
        assertEquals("" + post, report.targetId);
        // The clicked reason is stored as reason 1, the server marks the post deleted with 1, and
        // it records a notice for the author.
        assertEquals(1, report.reason);
        assertEquals(1, server.post(post).deleted);
        assertEquals(Integer.parseInt(a.getUserId()), server.notices.get(0).userId);
    }
}
