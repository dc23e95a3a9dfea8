package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.zenratro.minman.AppTest;
import com.zenratro.minman.config.TXMessageReceiver;
import com.zenratro.minman.model.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class HomeActivityTest extends AppTest {

    @Test
    public void registersForPushWithTheUserIdAndItsReceiverIsDeclared() {
        UserLoginBean user = signIn("13800001111");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(user.getUserId(), app.getSharedPreferences("XGPush", Context.MODE_PRIVATE).getString("account", null));
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(1, receivers.size());
        assertEquals(TXMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }

    @Test
    public void eachStartReportsAnOpen() {
        signIn("13800001111");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor("the first open", () -> server.user("13800001111").opens == 1);
        home.pause().stop().restart().resume();
        waitFor("the second open", () -> server.user("13800001111").opens == 2);
    }
}
