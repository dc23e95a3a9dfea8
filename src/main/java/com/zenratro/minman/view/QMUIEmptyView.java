/*
 * Overlay with three mutually exclusive states, inflated from view_qmui_empty: loading, message
 * and retry button. Each setter first makes the whole view visible and then hides the other two
 * children, so the last call wins. hide collapses only the outer view and leaves the children as
 * they were, and the next setter sets all three again.
 */
package com.zenratro.minman.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenratro.minman.R;

/**
 * Covers a page while it loads or when loading ended without content: a spinner, a line of text,
 * or a retry button. Each call shows exactly one of the three; hide() takes the cover away.
 */
public class QMUIEmptyView extends FrameLayout {

    private View mLoadingView;
    private TextView mDetailTextView;
    private Button mButton;

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's children inside this FrameLayout, so the lookups
        // below find them; the layout must hold all three ids.
        LayoutInflater.from(context).inflate(R.layout.view_qmui_empty, this, true);
        mLoadingView = findViewById(R.id.empty_view_loading);
        mDetailTextView = findViewById(R.id.empty_view_detail);
        mButton = findViewById(R.id.empty_view_button);
    }

    /**
     * The listener stays set across state changes; it can only fire while showButton's state is
     * showing.
     */
    public void setButtonClick(View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    public void setLoadingShowing(boolean show) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        mDetailTextView.setVisibility(GONE);
        mButton.setVisibility(GONE);
    }

    public void setDetailText(String text) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mDetailTextView.setText(text);
        mDetailTextView.setVisibility(VISIBLE);
        mButton.setVisibility(GONE);
    }

    public void showButton(String text) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mDetailTextView.setVisibility(GONE);
        mButton.setText(text);
        mButton.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
