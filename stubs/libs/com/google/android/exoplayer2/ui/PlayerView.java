// Stand-in for ExoPlayer's UI module (com.google.android.exoplayer2.ui.PlayerView): a SurfaceView
// that the served ExoPlayer renders into, plus a play/pause controller that shows on a tap and
// hides after a timeout.

package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    public interface ControllerVisibilityListener {
        void onVisibilityChange(int visibility);
    }

    private final SurfaceView surfaceView;
    private final TextView playPause;
    private final Runnable hideAction = this::hideController;
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updatePlayPause();
        }
    };
    private Player player;
    private int controllerShowTimeoutMs = 5000;
    private ControllerVisibilityListener controllerVisibilityListener;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The controller is only a play/pause glyph, and no PlayerView XML attribute is read;
        // ExoPlayer's controller also has a seek bar, positions and more buttons.
        playPause = new TextView(context);
        playPause.setTextColor(Color.WHITE);
        playPause.setTextSize(32);
        playPause.setVisibility(View.GONE);
        playPause.setOnClickListener(v -> {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            showController();
        });
        surfaceView = new SurfaceView(context);
        surfaceView.setOnClickListener(v -> {
            if (playPause.getVisibility() == View.VISIBLE) {
                hideController();
            } else {
                showController();
            }
        });
        addView(surfaceView, new LayoutParams(-1, -1, Gravity.CENTER));
        addView(playPause, new LayoutParams(-2, -2, Gravity.CENTER));
    }

    /**
     * The player renders into this view's surface; the previous player, if any, is let go.
     */
    public void setPlayer(Player player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
            this.player.clearVideoSurfaceView(surfaceView);
        }
        this.player = player;
        // A null player throws here, unlike ExoPlayer's PlayerView, which takes null to detach the
        // current player.
        player.setVideoSurfaceView(surfaceView);
        player.addListener(playerListener);
        showController();
    }

    public Player getPlayer() {
        return player;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }

    /**
     * A shown controller starts counting the new timeout at once.
     */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        if (playPause.getVisibility() == View.VISIBLE) {
            showController();
        }
    }

    public void showController() {
        updatePlayPause();
        setControllerVisibility(View.VISIBLE);
        removeCallbacks(hideAction);
        if (controllerShowTimeoutMs > 0) {
            postDelayed(hideAction, controllerShowTimeoutMs);
        }
    }

    public void hideController() {
        removeCallbacks(hideAction);
        setControllerVisibility(View.GONE);
    }

    private void setControllerVisibility(int visibility) {
        playPause.setVisibility(visibility);
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(visibility);
        }
    }

    private void updatePlayPause() {
        playPause.setText(player != null && player.getPlayWhenReady() ? "❚❚" : "▶");
    }
}
