/*
 * Tests of EditNameAvatarAct. The first test shows a taken nickname being refused and the skip
 * button going home without renaming. The second picks a photo through the content picker, checks
 * that the upload reached the server byte for byte, and saves a trimmed nickname. It then finds
 * the new name and avatar URL on the server, in SpUtils, and on Home's second tab.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chaychan.library.BottomBarLayout;
import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

/** The nickname and avatar screen a new user reaches after registering. */
public class EditNameAvatarActTest extends AppTest {

    @Test
    public void aTakenNameShowsTheHintAndSkipGoesHome() {
        // Another account takes 老玩家 first, so the current user's attempt at that name collides.
        signIn("13900003333");
        server.user("13900003333").name = "老玩家";
        signIn("13800001111");
        EditNameAvatarAct edit = Robolectric.buildActivity(EditNameAvatarAct.class).setup().get();
        ((EditText) edit.findViewById(R.id.edt_nick)).setText("老玩家");
        edit.findViewById(R.id.tv_enter).performClick();
        waitFor("the exists hint", () -> edit.findViewById(R.id.tv_exist).getVisibility() == View.VISIBLE);
        assertEquals("昵称已存在，请重新设置", ShadowToast.getTextOfLatestToast());
        // peek leaves the queue as it is, and nothing was started, so a refused name stays on this
        // screen.
        assertNull(shadowOf(edit).peekNextStartedActivity());
        edit.findViewById(R.id.tv_jump).performClick();
        next(edit, HomeActivity.class);
        // Skipping leaves the server's name at 小野人 and sends no name change.
        assertEquals("小野人", server.user("13800001111").name);
    }

    @Test
    public void aNewNameAndAvatarAreSavedAndShown() throws Exception {
        signIn("13800001111");
        server.user("13800001111").area = 1;
        EditNameAvatarAct edit = Robolectric.buildActivity(EditNameAvatarAct.class).setup().get();
        edit.findViewById(R.id.iv_avatar).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // the user picks a photo in the host's picker
        File photo = new File(edit.getCacheDir(), "photo.png");
        // A real 64×64 PNG, so the bytes compared after the upload are a valid image.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is done once the server has stored an object and the progress dialog is no
        // longer showing.
        waitFor("the upload", () -> !server.objects.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        Map.Entry<String, byte[]> stored = server.objects.entrySet().iterator().next();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored.getValue());

        ((EditText) edit.findViewById(R.id.edt_nick)).setText(" 小明 ");
        edit.findViewById(R.id.tv_enter).performClick();
        waitFor("home", () -> shadowOf(edit).peekNextStartedActivity() != null);
        HomeActivity home = next(edit, HomeActivity.class);
        // The avatar URL is the server URL followed by the stored key without its first character.
        String avatar = server.url() + stored.getKey().substring(1);
        assertEquals("小明", server.user("13800001111").name);
        assertEquals(avatar, server.user("13800001111").pic);
        UserLoginBean saved = SpUtils.getUser();
        assertEquals("小明", saved.getUserName());
        assertEquals(avatar, saved.getPicPath());
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getBottomItem(1).performClick();
        waitFor("the profile card", () -> home.findViewById(R.id.tv_name) != null
                && ((TextView) home.findViewById(R.id.tv_name)).getText().toString().equals("小明"));
    }
}
