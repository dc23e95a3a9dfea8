/*
 * Static helpers built around one application Context saved by init, so every call that uses
 * getContext needs init to have run first. The user getters read SpUtils, the version helpers read
 * PackageManager, and update chains the API call, RxHelper threading and BaseObserver into a
 * dialog that hands off to DownLoadUtil.
 */
package com.zenratro.minman.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenratro.minman.R;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.model.VersionBean;

import java.io.File;

/**
 * App-wide helpers: the application context, the signed-in user, the device, the keyboard, other
 * apps and the update check.
 */
public class AppUtils {

    /**
     * The application context rather than an Activity, so holding it statically keeps no screen
     * alive. It is null until init runs.
     */
    private static Context sContext;

    /**
     * Called once by the Application.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The stored user's id, "" when nobody is signed in.
     */
    public static String getUserId() {
        UserLoginBean user = SpUtils.getUser();
        return user == null ? "" : user.getUserId();
    }

    public static String getUserKey() {
        UserLoginBean user = SpUtils.getUser();
        // Same fallback as getUserId: an empty key when no user is stored, so callers get a string
        // and never null.
        return user == null ? "" : user.getUserKey();
    }

    /**
     * The storage folder uploads go to; the public URL is Constants.IMAGE_PATH + this + file name.
     */
    public static String getUpLoadPath() {
        return "upload/";
    }

    /**
     * Suppresses the lint warnings for reading a hardware id and for the unchecked phone-state
     * permission; the caller must already hold that permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static int getAppVersionCode(Context context) {
        try {
            // The installed package's versionCode, which update compares with the first entry from
            // the server.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 when the package cannot be found. That is lower than any real version code, so
            // update would then offer any listed version.
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void hideInput(Activity activity) {
        // The decor view belongs to the activity's window, so its token hides the keyboard
        // whichever view has focus.
        hideSoftInput(activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, and the view should have focus first.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Disables the view for one second, against repeated taps.
     */
    public static void disabledView(View view) {
        view.setEnabled(false);
        // postDelayed runs on the view's handler; 1000 ms later the view is enabled again even if
        // something else disabled it in the meantime.
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }

    /**
     * Opens the system installer for the APK (through the app's FileProvider from Android 7).
     */
    public static void installFile(File apk) {
        Context context = getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the application context, not an activity, starts the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Lets the installer read the content URI without holding any permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The APK MIME type is what makes the system choose its package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher screen; does nothing when the app is not installed.
     */
    public static void openApp(Context context, String packageName) {
        // Also null for an installed app that has no launcher activity, so nothing starts in that
        // case either.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * This app's page in the system settings, where permissions can be granted.
     */
    public static void openAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Lays the page out under transparent status and navigation bars.
     */
    public static void setNavigationBarStatusBarTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            // ORs the layout flags into the current ones, so earlier flags stay. The content then
            // runs under both bars and the page must pad itself, e.g. by getStateHeightPixels.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reads /minman.json; when its first entry is newer than this app, offers to download it.
     * The one caller passes showLatest false: an app already the newest shows nothing.
     */
    public static void update(Activity activity, boolean showLatest) {
        // The request runs on io, and rxSchedulerHelper delivers onSuccess on the main thread,
        // where the dialog has to be built.
        RetrofitCreateHelper.createApi()
                .updateVersion()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<VersionBean> baseEntity, boolean isSuccess) throws Exception {
                        // Checks both null and empty before get(0), and compares only the first
                        // entry: installed code 12 against a listed 13 shows the dialog, while 13
                        // against 13 shows nothing.
                        if (baseEntity.getObjData() != null && !baseEntity.getObjData().isEmpty()
                                && getAppVersionCode(activity) < baseEntity.getObjData().get(0).getVersionCode()) {
                            VersionBean version = baseEntity.getObjData().get(0);
                            // Built on the activity, since a dialog needs an activity window; the
                            // download itself is started with the application context.
                            new AlertDialog.Builder(activity)
                                    .setTitle("发现新版本V" + version.getNewversion())
                                    .setMessage(version.getStatemsg())
                                    .setPositiveButton("更新", (dialog, which) ->
                                            DownLoadUtil.startDownload(getContext(), activity.getString(R.string.app_name), version.getUpdateurl()))
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {

                    }
                });
    }
}
