/*
 * ImageView holding one boolean state, shown as ic_liked or ic_unliked. A click flips the state,
 * restarts a pop from 0.6 to full size over 250 ms, then calls the listener method for the new
 * state. setLiked changes only the state and the image.
 */
package com.zenratro.minman.widgets.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenratro.minman.R;

/**
 * A heart that a tap toggles. The tap flips the state, plays a short pop and then tells the
 * listener; setLiked only shows a state and never calls the listener, since the listeners
 * themselves call setLiked (PostDetailActivity keeps two buttons in step that way).
 */
public class LikeButton extends ImageView {

    private boolean isLiked;
    private OnLikeListener likeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_unliked);
        setOnClickListener(v -> {
            setLiked(!isLiked);
            // Cancelling first lets quick repeated taps restart the pop instead of stacking
            // animations.
            animate().cancel();
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(250).start();
            if (likeListener != null) {
                // Reads the state after the flip, so liked fires when the heart has just turned
                // on.
                if (isLiked) {
                    likeListener.liked(this);
                } else {
                    likeListener.unLiked(this);
                }
            }
        });
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
        setImageResource(liked ? R.drawable.ic_liked : R.drawable.ic_unliked);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }
}
