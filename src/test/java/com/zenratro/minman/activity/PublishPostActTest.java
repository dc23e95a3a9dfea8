/*
 * Drives the publish screen from three ways in against the forum server: the home header, an area
 * page's question button, and a direct start. A test fills the title, picks an area, types into
 * the rich text editor and answers the image and video pickers with files from the cache dir. It
 * then publishes and inspects the stored post, the uploaded objects, and the post's rows in the
 * feed, the user's posts and search. Other tests cover validation, the video limit, and failures
 * of the upload and the area list. Each click helper idles the main looper so posted work runs
 * between steps.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.global.Constants;
import com.zenratro.minman.model.PostBean;
import com.zenratro.minman.model.PostListBean;
import com.zenratro.minman.model.SearchBean;
import com.zenratro.minman.view.richtext.RichTextEditor;
import com.zenratro.minman.widgets.LoadingDialog;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import forum.ForumServer;

public class PublishPostActTest extends AppTest {

    /**
     * The toast every successful publish shows.
     */
    private static final String DONE = "发布成功,审核通过后其他人可见";

    @Test
    public void postWithTwoImagesAndAVideoFromTheHomeHeader() throws Exception {
        signIn("13800002222");
        server.user("13800002222").area = 1;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the home header", () -> home.findViewById(R.id.add_post) != null);
        // The header's parent is kept so the feed on the same page can be found after publishing.
        View homePage = (View) home.findViewById(R.id.add_post).getParent();
        click(home, R.id.add_post);
        PublishPostAct act = next(home, PublishPostAct.class);
        assertEquals("发帖", text(act, R.id.title));
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The body field has focus and the soft keyboard is open on arrival.
        assertTrue("the keyboard opens on the body", shadowOf(imm).isSoftInputVisible());

        // The area from the bottom list (GetGameRegion was asked at open).
        assertEquals("选择游戏专区", text(act, R.id.tv_area));
        // The area list may not have arrived yet. Each attempt opens the dialog and, when the row
        // is missing, dismisses it so the next attempt opens a fresh one.
        waitFor("the area list", () -> {
            click(act, R.id.tv_area);
            Dialog list = ShadowDialog.getLatestDialog();
            View row = row(list.findViewById(R.id.recyclerView), "星河远征");
            if (row == null) {
                list.dismiss();
                return false;
            }
            row.performClick();
            return true;
        });
        assertEquals("星河远征", text(act, R.id.tv_area));

        ((EditText) act.findViewById(R.id.edt_title)).setText("新手攻略");
        RichTextEditor editor = act.findViewById(R.id.et_new_content);
        // The editor starts with a single text block at index 0.
        type(editor, 0, "开局先点天赋");
        File one = png("one.png", 40, 30);
        File two = png("two.png", 20, 50);
        click(act, R.id.tv_add_pic);
        pick(act, one, "image/*");
        // Each picked medium adds two blocks, the medium and a text block after it, so the count
        // is 1 + 2 × media: 3 after one image, 5 after two, and 7 after the video.
        waitFor("the first image", () -> editor.buildEditData().size() == 3);
        click(act, R.id.tv_add_pic);
        pick(act, two, "image/*");
        waitFor("the second image", () -> editor.buildEditData().size() == 5);
        // Block 4 is the text block after the second image, so this text follows both images.
        type(editor, 4, "然后组队");
        File video = file("clip.mp4", "a small video");
        click(act, R.id.tv_add_video);
        pick(act, video, "video/*");
        waitFor("the video", () -> editor.buildEditData().size() == 7);
        // Block 5 is the video, right after that text.
        assertEquals(video.getPath(), editor.buildEditData().get(5).videoPath);

        // Tapping the second image previews both, from the second.
        block(editor, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(act).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Blocks run text, image, text, image, so block 3 is the second image and the preview
        // opens at position 1.
        assertEquals(1, preview.getIntExtra("position", -1));
        List<?> shown = (List<?>) preview.getSerializableExtra("previewSelectList");
        // These paths are read before publishing and already start with the upload prefix checked
        // below, so images reach storage when they are picked.
        String pic2 = ((LocalMedia) shown.get(1)).getPath();
        String pic1 = ((LocalMedia) shown.get(0)).getPath();

        click(act, R.id.tv_right);
        waitFor("the post to be published", act::isFinishing);
        assertTrue(ShadowToast.showedToast(DONE));
        // reduce keeps the later element, so this is the last LoadingDialog shown; its text is
        // read after the upload.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof LoadingDialog).reduce((a, b) -> b).get();
        assertEquals("正在上传 1/1", ((TextView) loading.findViewById(R.id.tv_load_text)).getText().toString());

        ForumServer.Post post = server.posts.get(server.posts.size() - 1);
        // From the home header the post goes to the chosen area 1 with type 1; a question below
        // gets type 2.
        assertEquals(1, post.gameId);
        assertEquals(1, post.type);
        assertEquals("新手攻略", post.title);
        // Every stored URL starts with Constants.IMAGE_PATH followed by upload/.
        String prefix = Constants.IMAGE_PATH + "upload/";
        assertTrue(pic1.startsWith(prefix) && pic2.startsWith(prefix));
        assertUploaded(pic1, one);
        assertUploaded(pic2, two);
        JSONArray videos = new JSONArray(post.videoList);
        String videoUrl = videos.getJSONObject(0).getString("VideoPic");
        assertTrue(videoUrl.startsWith(prefix) && videoUrl.endsWith(".mp4"));
        // The poster is the video URL plus the snapshot suffix, the same form the detail page
        // shows for videos.
        assertEquals(videoUrl + "?x-oss-process=video/snapshot,t_1000,f_jpg", videos.getJSONObject(0).getString("Poster"));
        assertUploaded(videoUrl, video);
        Document content = Jsoup.parse(post.content);
        // Jsoup joins the two text blocks with a space; the images keep their order, and the video
        // sits inside a p.
        assertEquals("开局先点天赋 然后组队", content.text());
        assertEquals(Arrays.asList(pic1, pic2), content.select("img").eachAttr("src"));
        assertEquals(videoUrl, content.select("p > video").attr("src"));
        JSONArray images = new JSONArray(post.imgInfo);
        // The image info records each picture's pixel size as png wrote it: 40 by 30 and 20 by 50.
        assertEquals(pic1 + " 40x30", images.getJSONObject(0).getString("pic") + " " + images.getJSONObject(0).getInt("width")
                + "x" + images.getJSONObject(0).getInt("height"));
        assertEquals(pic2 + " 20x50", images.getJSONObject(1).getString("pic") + " " + images.getJSONObject(1).getInt("width")
                + "x" + images.getJSONObject(1).getInt("height"));

        // The home feed refreshes and shows it as a video row with the cover.
        RecyclerView feed = homePage.findViewById(R.id.recyclerView);
        waitFor("the post in the home feed", () -> row(feed, "新手攻略") != null);
        assertTrue(row(feed, "新手攻略").findViewById(R.id.video_cover).isShown());
        // The new post is the feed's first item, shown with the video cover and both image URLs.
        PostListBean row = (PostListBean) items(feed).get(0);
        assertEquals(Arrays.asList(pic1, pic2), row.getInvitatImgae());
        assertShownInMyPostsAndSearch("新手攻略");
    }

    @Test
    public void questionWithTextOnlyFromAnAreaPage() {
        signIn("13800003333");
        // Opening with AreaId 2 presets the area, so the publish screen shows 剑影江湖 without a
        // choice being made.
        Intent open = new Intent().putExtra("AreaId", 2);
        AreaPostActivity area = Robolectric.buildActivity(AreaPostActivity.class, open).setup().get();
        RecyclerView feed = area.findViewById(R.id.recyclerView);
        // The area's detail text marks the page as loaded before its buttons are used.
        waitFor("the area page", () -> "武侠角色扮演手游，即将开服，预约领取礼包。".equals(text(area, R.id.game_detail)));
        click(area, R.id.add);
        click(area, R.id.add_question);
        PublishPostAct act = next(area, PublishPostAct.class);
        assertEquals("提问题", text(act, R.id.title));
        assertEquals("剑影江湖", text(act, R.id.tv_area));
        // A question offers no video button.
        assertEquals(View.GONE, act.findViewById(R.id.tv_add_video).getVisibility());

        ((EditText) act.findViewById(R.id.edt_title)).setText("怎么预约礼包");
        type(act.findViewById(R.id.et_new_content), 0, "预约后 在哪领\n谢谢");
        click(act, R.id.tv_right);
        waitFor("the question to be published", act::isFinishing);
        assertTrue(ShadowToast.showedToast(DONE));

        ForumServer.Post post = server.posts.get(server.posts.size() - 1);
        assertEquals(2, post.gameId);
        assertEquals(2, post.type);
        // The space becomes &nbsp; and the line break becomes <br>, with no paragraph around them.
        assertEquals("预约后&nbsp;在哪领<br>谢谢", post.content);
        // With no media, both JSON lists are stored as empty arrays.
        assertEquals("[]", post.imgInfo);
        assertEquals("[]", post.videoList);
        waitFor("the question in the area feed", () -> row(feed, "怎么预约礼包") != null);
        assertShownInMyPostsAndSearch("怎么预约礼包");
    }

    @Test
    public void checksShowTheirMessageAndSendNothing() throws Exception {
        signIn("13800004444");
        PublishPostAct act = Robolectric.buildActivity(PublishPostAct.class).setup().get();
        RichTextEditor editor = act.findViewById(R.id.et_new_content);
        // The checks run in a fixed order: title, then body, then area, each with its own toast
        // and no request.
        click(act, R.id.tv_right);
        assertEquals("请添加帖子标题，让帖子更引人注目哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.edt_title)).setText("标题");
        click(act, R.id.tv_right);
        assertEquals("请添加帖子内容", ShadowToast.getTextOfLatestToast());
        type(editor, 0, "正文");
        click(act, R.id.tv_right);
        assertEquals("请选择游戏专区", ShadowToast.getTextOfLatestToast());

        // Six videos at most, each file once.
        for (int i = 1; i <= 6; i++) {
            File video = file("v" + i + ".mp4", "video " + i);
            click(act, R.id.tv_add_video);
            pick(act, video, "video/*");
            // i videos give 1 + 2i blocks: 3, 5 and so on, up to 13 for six.
            int blocks = 1 + 2 * i;
            waitFor("video " + i, () -> editor.buildEditData().size() == blocks);
            // Picking the first video's file again is refused with a toast and adds no block; the
            // next round's count confirms this.
            if (i == 1) {
                click(act, R.id.tv_add_video);
                pick(act, video, "video/*");
                assertEquals("此视频已被选中", ShadowToast.getTextOfLatestToast());
            }
        }
        // A seventh tap is refused before any picker starts; each earlier pick took its intent off
        // the queue, so none is left.
        click(act, R.id.tv_add_video);
        assertEquals("最多只能上传6个视频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        assertEquals(13, editor.buildEditData().size());
        // Nothing was published and no object stored, so picking a video uploads nothing by
        // itself.
        assertTrue(server.posts.stream().noneMatch(p -> p.userId == server.user("13800004444").id));
        assertTrue(server.objects.isEmpty());
    }

    @Test
    public void aFailedVideoUploadShowsItsErrorAndSendsNothing() throws Exception {
        signIn("13800005555");
        // The extras preset the game, area and type, so the area check passes without the list.
        Intent open = new Intent().putExtra("GameName", "星河远征").putExtra("AreaId", 1).putExtra("Type", 1);
        PublishPostAct act = Robolectric.buildActivity(PublishPostAct.class, open).setup().get();
        ((EditText) act.findViewById(R.id.edt_title)).setText("视频");
        type(act.findViewById(R.id.et_new_content), 0, "看这个");
        click(act, R.id.tv_add_video);
        pick(act, file("fail.mp4", "video"), "video/*");
        RichTextEditor editor = act.findViewById(R.id.et_new_content);
        waitFor("the video", () -> editor.buildEditData().size() == 3);

        // With the server stopped the upload fails; the wait skips the loading dialog and takes
        // the next dialog, which asks about retrying.
        server.stop();
        click(act, R.id.tv_right);
        waitFor("the upload error", () -> ShadowDialog.getLatestDialog() != null
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("视频上传失败，是否重新上传", message.getText().toString());
        // The screen stays open after the failed upload.
        assertFalse(act.isFinishing());
        assertTrue(server.posts.stream().noneMatch(p -> p.userId == server.user("13800005555").id));
    }

    /** A failed area list is told, and a tap on the area asks for it again. */
    @Test
    public void aFailedAreaListIsAskedAgain() {
        signIn("13800006666");
        // failNext makes the GetGameRegion request sent on open fail.
        server.failNext = "GetGameRegion";
        PublishPostAct act = Robolectric.buildActivity(PublishPostAct.class).setup().get();
        waitFor("the network error", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // Each attempt taps the area, which asks for the list again, then dismisses the dialog;
        // the wait ends once a dialog shows 星河远征.
        waitFor("the area list", () -> {
            click(act, R.id.tv_area);
            Dialog list = ShadowDialog.getLatestDialog();
            boolean shown = row(list.findViewById(R.id.recyclerView), "星河远征") != null;
            list.dismiss();
            return shown;
        });
    }

    /** A click through ButterKnife holds further clicks until the main looper runs again. */
    @After
    public void runPendingClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShownInMyPostsAndSearch(String title) {
        // The post must be the first item of MyPostActivity with publish type 0, and searching its
        // title must find it first.
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor("my posts", () -> row(list, title) != null);
        assertEquals(0, ((PostBean) items(list).get(0)).getPublishType());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edit_msg);
        box.setText(title);
        // The search is started through the keyboard's search action, not a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor("the search result", () -> row(found, title) != null);
        assertEquals(title, ((SearchBean) items(found).get(0)).getCTitle());
    }

    private void assertUploaded(String url, File file) throws Exception {
        // The storage key is the URL with Constants.IMAGE_PATH replaced by /minman/; for example,
        // IMAGE_PATH + upload/a.png is looked up as /minman/upload/a.png.
        byte[] stored = server.objects.get("/minman/" + url.substring(Constants.IMAGE_PATH.length()));
        assertTrue(url, Arrays.equals(Files.readAllBytes(file.toPath()), stored));
    }

    /** Answers the picker the screen opened with a file, as the system picker would. */
    private static void pick(Activity act, File file, String type) {
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(type, picker.getType());
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Types into the editor's text field at the given block, leaving the cursor at the end. */
    private static void type(RichTextEditor editor, int index, String text) {
        EditText field = (EditText) block(editor, index);
        field.requestFocus();
        field.setText(text);
        field.setSelection(text.length());
    }

    private static View block(RichTextEditor editor, int index) {
        // The editor keeps its blocks, in display order, in its first child.
        return ((ViewGroup) editor.getChildAt(0)).getChildAt(index);
    }

    private static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        // Idling after each click runs the work the click posted and releases the click hold
        // described on runPendingClicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<?> items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The shown row of the list that has a text view reading text. */
    private static View row(View list, String text) {
        // A dialog without the list gives null here, which reads as not found yet.
        if (list == null) {
            return null;
        }
        RecyclerView recycler = (RecyclerView) list;
        // Only attached children are searched, so a row that is not laid out is not found and
        // callers keep waiting.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (has(recycler.getChildAt(i), text)) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean has(View view, String text) {
        // contentEquals compares the CharSequence directly, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static File png(String name, int width, int height) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The image is blank; only its size matters, since imgInfo is checked for it.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static File file(String name, String content) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The bytes are the string in the platform charset, and assertUploaded compares the stored
        // object with them.
        Files.write(file.toPath(), content.getBytes());
        return file;
    }
}
