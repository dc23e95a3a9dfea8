/*
 * Tests of CommentDetailActivity, the screen for one comment and its replies. The first test
 * builds a thread through PostsTest helpers and opens it from the post page's "more" link. It then
 * checks the header copied from the comment, paging in steps of 20, liking as the current user,
 * and whom a reply goes to. The second test opens the screen directly and makes server calls fail,
 * to check that neither a page nor typed text is lost.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.CommentDetailReplyAdapter;
import com.zenratro.minman.model.UserLoginBean;

import forum.ForumServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CommentDetailActivityTest extends PostsTest {

    @Test
    public void threadShowsTheListsFloorPagesAndRepliesToTheAuthorOrAReplier() {
        // Three accounts: 甲 writes the post, 乙 comments on it, and 丙 replies to 乙 twenty-five
        // times.
        UserLoginBean a = user("13800000001", "甲");
        UserLoginBean b = user("13800000002", "乙");
        UserLoginBean c = user("13800000003", "丙");
        int post = post(a, "新手攻略", "<p>先升级</p>");
        String id = comment(b, post, "写得好");
        for (int i = 1; i <= 25; i++) {
            reply(c, post, id, b, "回复" + i);
        }
        // 丁 is made last, and the like and the two replies below are checked as coming from 丁.
        UserLoginBean me = user("13800000004", "丁");
        PostDetailActivity detail = open(post);
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // Saved so the thread header can be shown to carry the same floor date as the comment row.
        String floor = text(row(comments, 0, R.id.date));
        assertEquals("查看25条回复", text(row(comments, 0, R.id.more)));
        row(comments, 0, R.id.more).performClick();
        CommentDetailActivity thread = next(detail, CommentDetailActivity.class);
        RecyclerView list = thread.recyclerView;
        CommentDetailReplyAdapter replies = (CommentDetailReplyAdapter) list.getAdapter();
        // The first page holds 20 of the 25 replies.
        waitFor("the thread", () -> replies.getData().size() == 20);
        View header = list.getLayoutManager().findViewByPosition(0);
        assertEquals(floor, text(header.findViewById(R.id.date)));
        assertEquals("写得好", text(header.findViewById(R.id.content)));
        // Bringing row 19, the last loaded one, into sight asks for the next page, and that page
        // brings the count to 25.
        row(list, 19, R.id.content);
        waitFor("the next page", () -> replies.getData().size() == 25);

        ForumServer.Comment comment = server.post(post).comments.get(0);
        tap(header.findViewById(R.id.like_button));
        assertEquals("1", text(header.findViewById(R.id.like)));
        // The counter changes at once, while the server's like list is filled in the background,
        // so that is awaited separately.
        waitFor("the like", () -> comment.likes.size() == 1 && comment.likes.get(0).userId == Integer.parseInt(me.getUserId()));

        // Row 3 is a reply by 丙, so tapping it makes 丙 the target, and the hint shows that.
        list.findContainingItemView(row(list, 3, R.id.content)).performClick();
        assertEquals("回复 丙", thread.editMsg.getHint().toString());
        thread.editMsg.setText("对");
        tap(thread.send);
        // Sending reloads the thread from page one, with the newest reply, 对, first and the list
        // back to 20 rows.
        waitFor("the reload", () -> replies.getData().size() == 20 && "对".equals(replies.getItem(0).getMsg()));
        thread.editMsg.setText("好");
        tap(thread.send);
        // 25 seeded replies plus the two sent make 27.
        waitFor("the second reply", () -> comment.replies.size() == 27);
        List<ForumServer.Reply> sent = comment.replies.subList(25, 27);
        assertEquals(Integer.parseInt(c.getUserId()), sent.get(0).toUserId);
        // The second reply was sent without tapping a row first, so it goes to 乙, the comment's
        // author, not to 丙.
        assertEquals(Integer.parseInt(b.getUserId()), sent.get(1).toUserId);
        assertEquals(Integer.parseInt(me.getUserId()), sent.get(1).fromUserId);
    }

    /** A failed later page of replies is asked again; a reply the network drops goes back into the input. */
    @Test
    public void networkFailuresLoseNeitherAPageNorAReply() {
        UserLoginBean a = user("13800000001", "甲");
        int post = post(a, "新手攻略", "<p>先升级</p>");
        String id = comment(a, post, "写得好");
        // 21 replies make one full page of 20 plus one more.
        for (int i = 1; i <= 21; i++) {
            reply(a, post, id, a, "回复" + i);
        }
        // The screen is opened directly with both ids as string extras, so no post page is
        // involved.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("PostId", "" + post).putExtra("CommentId", id);
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, open).setup().get();
        CommentDetailReplyAdapter replies = (CommentDetailReplyAdapter) thread.recyclerView.getAdapter();
        waitFor("the thread", () -> replies.getData().size() == 20);
        failedPageIsAskedAgain(thread.recyclerView, "UserArticleCommentDetail");
        assertEquals(21, replies.getData().size());

        // Makes the server fail the next request with this name.
        server.failNext = "UserArticleReplayAdd";
        thread.editMsg.setText("对");
        tap(thread.send);
        waitFor("the failure", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the typed text is still in the input, so it can be sent again.
        assertEquals("对", thread.editMsg.getText().toString());
    }
}
