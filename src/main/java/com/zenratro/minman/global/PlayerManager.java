/*
 * Ties one ExoPlayer at a time to a PlayerView and carries the playback position from one player
 * to the next. Calls run init, then reset or release, then init again.
 */
package com.zenratro.minman.global;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the ExoPlayer of the video screen. init builds and starts a player for a URL, reset drops
 * it but keeps the position, so the next init goes on from there.
 */
public class PlayerManager {

    private SimpleExoPlayer player;
    /**
     * Milliseconds into the content. It starts at 0 and only reset writes it, so a plain release
     * keeps the older value.
     */
    private long contentPosition;

    public PlayerManager(Context context) {
    }

    public void init(Context context, PlayerView playerView, String uri) {
        player = new SimpleExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
        // Starting at contentPosition lets playback go on where it stopped, e.g. 42000 after a
        // reset taken at 42 s.
        player.setMediaItem(MediaItem.fromUri(uri), contentPosition);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void reset() {
        if (player != null) {
            contentPosition = player.getContentPosition();
        }
        release();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Null between reset and the next init.
     */
    public Player getPlayer() {
        return player;
    }
}
