/*
 * Plays one video whose URI comes in the start intent. PlayerManager sets the player up in
 * onResume and resets it in onPause, so playback only lives while the screen is in the foreground.
 * In between, the activity listens to player state and shows a replay button once the video ends.
 * The buttons close the screen, toggle between portrait and landscape, or restart the video. Back
 * in landscape returns to portrait instead of leaving.
 */
package com.zenratro.minman.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.BaseActivity;
import com.zenratro.minman.global.PlayerManager;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.StatusBarUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Assertions;
import com.umeng.analytics.MobclickAgent;

public class ExoPlayerActivity extends BaseActivity implements Player.EventListener {


    @BindView(R.id.video_view)
    PlayerView playerView;
    @BindView(R.id.close)
    ImageButton close;
    @BindView(R.id.full)
    ImageButton full;
    @BindView(R.id.reset_start)
    ImageButton resetStart;
    /**
     * Read once in initData and handed to the player manager on every onResume.
     */
    private String videoUri;
    private PlayerManager playerManager;

    @Override
    protected int setLayout() {
        return R.layout.activity_exoplayer;
    }


    /**
     * Callers start the player through this method so the "URI" extra key matches the one initData
     * reads.
     */
    public static void startPlayer(Context context,String uri){
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra("URI",uri);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        AppUtils.setNavigationBarStatusBarTranslucent(this);
        StatusBarUtils.hideStatusBar(this);
        videoUri = getIntent().getStringExtra("URI");
        // The close and full buttons appear and hide together with the player's controller.
        playerView.setControllerVisibilityListener(visibility -> {
            close.setVisibility(visibility);
            full.setVisibility(visibility);
        });
        playerManager = new PlayerManager(this);
    }

    /**
     * Requests the orientation opposite to the current configuration and swaps the button icon to
     * match. From landscape it asks for portrait and shows the enter-fullscreen icon; from
     * portrait it does the reverse.
     */
    private void changeFull(){
        //在横屏与竖屏之间切换
       if (isLand(this)){
           full.setImageResource(R.drawable.ic_fullscreen_enter);
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       }else {
           full.setImageResource(R.drawable.ic_fullscreen_exit);
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       }
    }

    public static boolean isLand(@NonNull Context context) {
        final Resources resources = context.getResources();
        // checkState throws if the configuration is null, so the orientation read below never
        // touches a null object.
        Assertions.checkState(resources.getConfiguration() != null);
        final int orientation = resources.getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    @Override
    protected void onDestroy() {
        playerManager.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Set up again on each resume because onPause resets it. The player can still be null
        // afterwards, hence the check before attaching this listener.
        playerManager.init(this,playerView,videoUri);
        if (playerManager.getPlayer() != null) {
            playerManager.getPlayer().addListener(this);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        playerManager.reset();
        if (playerManager.getPlayer() != null) {
            // Mirrors the add in onResume, so each resume adds this listener once and each pause
            // removes it.
            playerManager.getPlayer().removeListener(this);
        }
    }



    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // At the end of playback, a timeout of Integer.MAX_VALUE keeps the controller on screen
        // beside the replay button. Any other state restores the 5000 ms auto-hide and hides the
        // button.
        if (Player.STATE_ENDED == playbackState){
            playerView.setControllerShowTimeoutMs(Integer.MAX_VALUE);
            playerView.showController();
            resetStart.setVisibility(View.VISIBLE);
        }else{
            playerView.setControllerShowTimeoutMs(5000);
            resetStart.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.close ,R.id.full,R.id.reset_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.full:
                changeFull();
                break;
            case R.id.reset_start:
                playerView.setControllerShowTimeoutMs(5000);
                playerView.hideController();
                resetStart.setVisibility(View.GONE);

                DefaultControlDispatcher controlDispatcher = new DefaultControlDispatcher();
                // Seeking with C.TIME_UNSET moves to the current window's default position, and
                // setting play-when-ready to true then starts playback again.
                controlDispatcher.dispatchSeekTo(playerView.getPlayer() , playerView.getPlayer().getCurrentWindowIndex() , C.TIME_UNSET);
                controlDispatcher.dispatchSetPlayWhenReady(playerView.getPlayer(),true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back only rotates to portrait and consumes the key. In portrait it falls
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isLand(this)) {
            full.setImageResource(R.drawable.ic_fullscreen_enter);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
