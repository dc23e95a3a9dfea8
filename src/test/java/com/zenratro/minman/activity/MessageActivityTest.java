/*
 * Checks the message centre and the lists behind it against the test server's records of what
 * another user did. The setup creates a nicknamed second user and then me, publishes two of my
 * posts, and has the other user like, comment, reply and report. Fields keep the posts and my
 * comment for the assertions. Tests open the centre from home, read its three category rows, open
 * each list and check which screen and post id each row opens. The rows() and row() helpers wait
 * until rows are laid out before reading them.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.api.BlockChainApi;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import forum.ForumServer;

/**
 * Another user likes, comments on and replies to my posts and reports one, which the
 * server removes with a notice; the message centre counts them and each list opens what it names.
 */
public class MessageActivityTest extends AppTest {

    private BlockChainApi api;
    private UserLoginBean other;
    private ForumServer.Post liked;
    private ForumServer.Post reported;
    private ForumServer.Comment myComment;

    @Before
    public void othersUseMyPosts() {
        api = RetrofitCreateHelper.createApi();
        // Signing in as me last leaves me as the user the app reads from SpUtils.
        other = signIn("13800002222");
        // The nickname set here is the name the message rows are expected to show.
        api.userInfoEdit(other.getUserId(), other.getUserKey(), "阿星", "").blockingFirst();
        UserLoginBean me = signIn("13800001111");
        // Choosing an area first lets home open its feed straight away.
        api.selectGameArea(me.getUserId(), me.getUserKey(), 1).blockingFirst();
        api.publishPost(me.getUserId(), me.getUserKey(), "舰队搭配心得", "<p>先出护卫舰</p>", "[]", 1, "", 1).blockingFirst();
        api.publishPost(me.getUserId(), me.getUserKey(), "出售账号", "<p>加微信</p>", "[]", 1, "", 1).blockingFirst();
        // The two posts are the last two on the server, in the order they were published.
        liked = server.posts.get(server.posts.size() - 2);
        reported = server.posts.get(server.posts.size() - 1);
        String id = String.valueOf(liked.id);
        api.AddUserArticleLike(other.getUserId(), other.getUserKey(), id, me.getUserId()).blockingFirst();
        api.postCommentAdd(other.getUserId(), other.getUserKey(), id, "写得好", me.getUserId()).blockingFirst();
        api.postCommentAdd(me.getUserId(), me.getUserKey(), id, "谢谢支持", me.getUserId()).blockingFirst();
        // Index 1 is my comment, because the other user's comment on the post was added first.
        myComment = liked.comments.get(1);
        // The reply names my comment and my id, so it counts as a reply to me.
        api.addCommentReplay(other.getUserId(), other.getUserKey(), id, String.valueOf(myComment.id),
                Integer.parseInt(me.getUserId()), "不客气").blockingFirst();
        api.pageReport(other.getUserId(), other.getUserKey(), 1, String.valueOf(reported.id), "出售账号", 1).blockingFirst();
    }

    @Test
    public void messageCentreCountsWhatOthersDidAndOpeningOneMarksItRead() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the unread badge", () -> home.findViewById(R.id.msg_count) != null
                && home.findViewById(R.id.msg_count).getVisibility() == View.VISIBLE);
        // Four unread: one like, a comment plus a reply (1 + 1 = 2), and one removal notice, so 1
        // + 2 + 1 = 4.
        assertEquals("4", text(home, R.id.msg_count));
        MessageActivity messages = messageCentre(home);
        RecyclerView list = rows(messages, 3);
        assertEquals("收到的赞", text(row(list, 0), R.id.group_name));
        assertEquals("阿星 赞了你的帖子《舰队搭配心得》", text(row(list, 0), R.id.content));
        assertEquals("1", text(row(list, 0), R.id.unread_count));
        assertEquals("阿星：不客气", text(row(list, 1), R.id.content));
        assertEquals("2", text(row(list, 1), R.id.unread_count));
        assertEquals("系统通知", text(row(list, 2), R.id.group_name));
        assertEquals("1", text(row(list, 2), R.id.unread_count));

        // The category rows map in order to likes, comments and system notices.
        Class<?>[] opens = {MyReceiveLikeActivity.class, MyReceiveCommentActivity.class, SystemMessageActivity.class};
        for (int i = 0; i < 3; i++) {
            // The loop index is copied because the lambda can only capture an effectively final
            // variable.
            int position = i;
            row(list, position).performClick();
            waitFor("the count of row " + i + " to clear",
                    () -> row(list, position).findViewById(R.id.unread_count).getVisibility() == View.GONE);
            // getNextStartedActivity removes the Intent it returns, so each pass sees only the
            // screen its own click started.
            assertEquals(opens[i].getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        }
        // The server heard the three Click calls: a new visit counts nothing unread.
        waitFor("the counts to clear on the server", () -> unread() == 0);
        // A new message centre reads its counts from the server, so every badge must stay hidden.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView fresh = rows(again, 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, row(fresh, i).findViewById(R.id.unread_count).getVisibility());
        }
    }

    @Test
    public void receivedLikesOfMyPostAndMyCommentOpenTheLikedPost() {
        // A like on my comment joins the like on my post, so the like group shows 2 with the
        // newest as its summary.
        api.addCommentLike(other.getUserId(), other.getUserKey(), String.valueOf(liked.id), String.valueOf(myComment.id))
                .blockingFirst();
        MessageActivity messages = messageCentre(Robolectric.buildActivity(HomeActivity.class).setup().get());
        RecyclerView groups = rows(messages, 3);
        assertEquals("阿星 赞了你的回帖：谢谢支持", text(row(groups, 0), R.id.content));
        assertEquals("2", text(row(groups, 0), R.id.unread_count));
        row(groups, 0).performClick();
        MyReceiveLikeActivity likes = next(messages, MyReceiveLikeActivity.class);
        // Newest first: the like on my comment, then the like on my post.
        RecyclerView list = rows(likes, 2);
        assertEquals("阿星", text(row(list, 0), R.id.user_name));
        assertEquals("赞了我的回帖", text(row(list, 0), R.id.like_type));
        assertEquals("谢谢支持", text(row(list, 0), R.id.comment_post));
        assertEquals("赞了我的帖子", text(row(list, 1), R.id.like_type));
        assertEquals("帖子：舰队搭配心得", text(row(list, 1), R.id.describe));
        // A like on a post opens that post's page with its id as a string extra.
        row(list, 1).performClick();
        assertEquals(String.valueOf(liked.id), next(likes, PostDetailActivity.class).getIntent().getStringExtra("PostId"));
    }

    @Test
    public void receivedCommentsOpenThePostAndRepliesTheThread() {
        MyReceiveCommentActivity comments = openFromHome(1, MyReceiveCommentActivity.class);
        RecyclerView list = rows(comments, 2);
        // Newest first: the reply to my comment, then the comment on my post.
        assertEquals("回复了我的回帖", text(row(list, 0), R.id.comment_type));
        assertEquals("不客气", text(row(list, 0), R.id.comment_content));
        assertEquals("谢谢支持", text(row(list, 0), R.id.comment_post));
        assertEquals("回复了我的帖子", text(row(list, 1), R.id.comment_type));
        assertEquals("写得好", text(row(list, 1), R.id.comment_content));

        row(list, 0).performClick();
        Intent thread = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(String.valueOf(liked.id), thread.getStringExtra("PostId"));
        assertEquals(String.valueOf(myComment.id), thread.getStringExtra("CommentId"));
        assertEquals(3, thread.getIntExtra("Position", 0));
        // The row's type view opens the post, while a tap on the row opens the comment thread.
        row(list, 0).findViewById(R.id.type).performClick();
        assertEquals(String.valueOf(liked.id), next(comments, PostDetailActivity.class).getIntent().getStringExtra("PostId"));
        row(list, 1).performClick();
        assertEquals(String.valueOf(liked.id), next(comments, PostDetailActivity.class).getIntent().getStringExtra("PostId"));
    }

    @Test
    public void noticeOfARemovedPostOpensThatPost() {
        SystemMessageActivity notices = openFromHome(2, SystemMessageActivity.class);
        RecyclerView list = rows(notices, 1);
        assertEquals("帖子被删除", text(row(list, 0), R.id.title));
        assertEquals("出售账号", text(row(list, 0), R.id.article_title));
        row(list, 0).findViewById(R.id.ll_post).performClick();
        assertEquals(String.valueOf(reported.id), next(notices, PostDetailActivity.class).getIntent().getStringExtra("PostId"));
    }

    /** A first page that fails shows the error view, not a spinner for ever. */
    @Test
    public void aFailedFirstPageShowsTheErrorView() {
        // With the server stopped, every first-page request fails.
        server.stop();
        for (Class<? extends Activity> page : List.of(MyReceiveLikeActivity.class, MyReceiveCommentActivity.class)) {
            Activity activity = Robolectric.buildActivity(page).setup().get();
            waitFor("the error view of " + page.getSimpleName(), () -> activity.findViewById(R.id.error_hint) != null);
        }
    }

    /** A later page of likes or comments that fails is asked again when its last row is shown again. */
    @Test
    public void aFailedLaterPageIsAskedAgain() {
        UserLoginBean me = SpUtils.getUser();
        // Twenty more posts, each with a like and a comment, bring the total to 21 likes and 22
        // comments and replies, so a full first page of 20 leaves more to load.
        for (int i = 0; i < 20; i++) {
            api.publishPost(me.getUserId(), me.getUserKey(), "帖子" + i, "<p>正文</p>", "[]", 1, "", 1).blockingFirst();
            String id = String.valueOf(server.posts.get(server.posts.size() - 1).id);
            api.AddUserArticleLike(other.getUserId(), other.getUserKey(), id, me.getUserId()).blockingFirst();
            api.postCommentAdd(other.getUserId(), other.getUserKey(), id, "沙发", me.getUserId()).blockingFirst();
        }
        for (Class<? extends Activity> page : List.of(MyReceiveLikeActivity.class, MyReceiveCommentActivity.class)) {
            RecyclerView list = Robolectric.buildActivity(page).setup().get().findViewById(R.id.recyclerView);
            waitFor("the first page", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 20);
            failedPageIsAskedAgain(list, page == MyReceiveLikeActivity.class ? "MyReceiveLikeList" : "MyReceiveCommentList");
        }
    }

    private static MessageActivity messageCentre(HomeActivity home) {
        // The message button sits in home's header, which is built after the activity starts.
        waitFor("the home header", () -> home.findViewById(R.id.rl_msg) != null);
        home.findViewById(R.id.rl_msg).performClick();
        return next(home, MessageActivity.class);
    }

    /** Home, its message button, then the category row at position. */
    private static <T extends Activity> T openFromHome(int position, Class<T> page) {
        MessageActivity messages = messageCentre(Robolectric.buildActivity(HomeActivity.class).setup().get());
        row(rows(messages, 3), position).performClick();
        return next(messages, page);
    }

    private int unread() {
        UserLoginBean me = SpUtils.getUser();
        // Adds up the counts of every message group; 0 means nothing is left unread.
        return api.GroupMessageCount(me.getUserId(), me.getUserKey()).blockingFirst().getObjData().stream()
                .mapToInt(m -> m.getCount()).sum();
    }

    /** The list of the page once the server's rows are in it and laid out. */
    private static RecyclerView rows(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Data size alone isn't enough: the rows must also be laid out as children before row()
        // can find their holders.
        waitFor(count + " rows", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count
                && list.getChildCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so the
        // assertion names the missing position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
