/*
 * Tests the personal info screen reached from the Me tab: changing the avatar through the system
 * picker and changing the nickname through EditNickNameActivity. The setup signs in and opens the
 * screen. pick answers the picker the way the system would. shown reads back which address Glide
 * loaded into an ImageView. Together they let each test compare the server's stored user, the
 * locally saved user and the Me tab's card.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.zenratro.minman.MeTab;
import com.zenratro.minman.R;
import com.zenratro.minman.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import forum.ForumServer;

public class PersonInfoActivityTest extends MeTab {

    private PersonInfoActivity info;

    @Before
    public void openPersonInfo() {
        user = signIn(PHONE);
        openMe();
        info = tap(R.id.rl_info, PersonInfoActivity.class);
    }

    /** A picked photo goes to storage, UserInfoEdit gets its URL, and the card shows it. */
    @Test
    public void pickedAvatarIsUploadedAndShownOnTheCard() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A 120 by 120 PNG in the cache dir gives the picker a real file whose bytes can be
        // compared with what reached storage.
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "png", photo);
        pick(Uri.fromFile(photo));
        waitFor("the saved avatar", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String pic = server.user(PHONE).pic;
        assertEquals(pic, SpUtils.getUser().getPicPath());
        // The upload is stored under the path part of the saved URL and must hold exactly the
        // photo's bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.objects.get(URI.create(pic).getPath()));
        assertEquals(pic, shown(me.getView().findViewById(R.id.iv_avatar)));
    }

    /** A file that cannot be sent shows the upload's error; the avatar stays as it was. */
    @Test
    public void failedUploadShowsItsError() {
        // gone.png is never written, so reading the picked file fails before anything is stored.
        pick(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png")));
        waitFor("the error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("头像上传失败："));
        // The server's picture is still empty, so no edit went through.
        assertEquals("", server.user(PHONE).pic);
    }

    /** Empty and taken names are refused; a new one goes back as result 2 and to the card. */
    @Test
    public void nicknameIsChangedOnBothScreens() {
        // A second user already holding this name makes the server refuse it later in the test.
        ForumServer.User other = new ForumServer.User();
        other.name = "小蓝";
        server.users.add(other);
        tap(info.findViewById(R.id.tv_nick_name));
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        // Robolectric only records the started intent, so the editor is built by hand from that
        // intent.
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, started.intent).setup().get();
        EditText name = edit.findViewById(R.id.edt_name);
        // A blank name is refused at once, without waiting for the server, unlike the taken name
        // below, which needs a wait.
        name.setText("  ");
        tap(edit.findViewById(R.id.tv_right));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("小蓝");
        tap(edit.findViewById(R.id.tv_right));
        waitFor("the refusal", () -> "昵称已存在".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("小红");
        tap(edit.findViewById(R.id.tv_right));
        waitFor("the new name", edit::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小红", server.user(PHONE).name);
        // The editor's result code and intent are passed back to the info screen by hand, as the
        // system would do on return.
        shadowOf(info).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小红", ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("小红", ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString());
    }

    /** Answers the avatar row's picker with the given file. */
    private void pick(Uri photo) {
        tap(info.findViewById(R.id.rl_avatar));
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        // Fails if the avatar row starts anything other than a GET_CONTENT picker; the reply
        // carries the file as the result's data URI.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** The address of the image Glide has loaded into the view. */
    private static Object shown(ImageView view) throws Exception {
        // Glide keeps its Request as the view's tag; waiting for isComplete avoids reading the
        // model before the load has ended.
        waitFor("the image to load", () -> view.getTag() != null && ((Request) view.getTag()).isComplete());
        // The model is read by reflection from the request's declared field, since the view
        // exposes only the request; here it is the URL string compared in the avatar test.
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }
}
