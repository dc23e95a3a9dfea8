/*
 * Fills PostAct's WebView field from the view with id web, found in the activity's decor view
 * unless another root is given, and clears it again on unbind.
 */
package com.zenratro.minman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenratro.minman.R;

public class PostAct_ViewBinding implements Unbinder {

	private PostAct target;

	@UiThread public PostAct_ViewBinding(PostAct target) {

		this(target, target.getWindow().getDecorView());
	}

	@UiThread public PostAct_ViewBinding(PostAct target, View source) {
		this.target = target;

		// Throws if the view is missing or is not a WebView, and the message names the field.
		target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
	}

	@CallSuper @Override public void unbind() {
		PostAct target = this.target;
		// Unbinding works only once; a second call finds target null and throws.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mWeb = null;
	}
}
