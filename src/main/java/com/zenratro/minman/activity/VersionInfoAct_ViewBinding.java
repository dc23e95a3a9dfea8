/*
 * Binds VersionInfoAct's views to their fields and routes taps on the update, protocol and privacy
 * entries to its onViewClicked. The constructor finds each view in the source view, which is the
 * window's decor view by default. Click listeners are debounced. unbind clears the fields and
 * detaches the listeners, and it may run only once.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenratro.minman.R;

public class VersionInfoAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private VersionInfoAct target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the target's fields
     * are gone.
     */
    private View tvUpdateView;
    private View tvProtocolView;
    private View tvPrivacyView;

    @UiThread
    public VersionInfoAct_ViewBinding(VersionInfoAct target) {
        // With no source given, views are looked up in the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VersionInfoAct_ViewBinding(final VersionInfoAct target, View source) {
        this.target = target;

        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
        // tv_update is needed both as a field and as a click target, so one lookup serves both.
        View view = Utils.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate' and method 'onViewClicked'");
        target.mTvUpdate = Utils.castView(view, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
        tvUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // bottom_line is bound as a plain View because the activity only toggles its visibility.
        target.mLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mLine'");

        view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
        tvProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
        tvPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VersionInfoAct target = this.target;
        // Unbinding twice throws rather than failing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvVersionName = null;
        target.mTvUpdate = null;
        target.mLine = null;

        // Removing the listeners lets the views no longer hold references back to the activity.
        tvUpdateView.setOnClickListener(null);
        tvUpdateView = null;

        tvProtocolView.setOnClickListener(null);
        tvProtocolView = null;

        tvPrivacyView.setOnClickListener(null);
        tvPrivacyView = null;
    }
}
