/*
 * Inflates a HUD layout once, attaches it to the activity's content view when shown, and detaches
 * it on dismiss; isShowing is true while the view has a parent. Every show call cancels a pending
 * auto-dismiss, resets the spinner, text and mask, and adds the view only if it is not yet
 * attached. The error and success variants then schedule dismissImmediately after one second. The
 * context must be an Activity, because show casts it to reach the window.
 */
package com.cynenia.library.ui.svprogress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynenia.library.R;

/**
 * A loading box over the activity's content: a spinner with a status text, or a success or error
 * text that goes away by itself. The mask type decides what happens to touches around the box.
 */
public class SVProgressHUD {
	/**
	 * Milliseconds before a success or error box removes itself.
	 */
	private static final long DISMISS_DELAY = 1000;

	public enum SVProgressHUDMaskType {
		None,           // touches reach the screen below
		Clear,          // touches are blocked
		GradientCancel  // dimmed; a touch dismisses the box
	}

	private final Context context;
	private final ViewGroup rootView;
	private final View box;
	private final ProgressBar progress;
	private final TextView status;
	/**
	 * The handler is bound to the main looper, so the delayed dismiss runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			dismissImmediately();
		}
	};

	public SVProgressHUD(Context context) {
		this.context = context;
		// Inflated without a parent view; it is attached to the content view only when shown.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_svprogresshud, null);
		box = rootView.findViewById(R.id.sv_box);
		progress = (ProgressBar) rootView.findViewById(R.id.sv_progress);
		status = (TextView) rootView.findViewById(R.id.sv_status);
	}

	public void showWithStatus(String string) {
		showWithStatus(string, SVProgressHUDMaskType.None);
	}

	public void showWithStatus(String string, SVProgressHUDMaskType maskType) {
		show(string, true, maskType);
	}

	public void showErrorWithStatus(String string, SVProgressHUDMaskType maskType) {
		show(string, false, maskType);
		handler.postDelayed(dismissRunnable, DISMISS_DELAY);
	}

	public void showSuccessWithStatus(String string) {
		show(string, false, SVProgressHUDMaskType.None);
		handler.postDelayed(dismissRunnable, DISMISS_DELAY);
	}

	private void show(String string, boolean loading, final SVProgressHUDMaskType maskType) {
		// Cancels first so that an earlier success or error timer cannot close this new box; for
		// example, a loading box shown 0.5 s after a success stays up.
		handler.removeCallbacks(dismissRunnable);
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		// A null text hides the status view.
		status.setVisibility(string == null ? View.GONE : View.VISIBLE);
		status.setText(string);
		rootView.setBackgroundColor(maskType == SVProgressHUDMaskType.GradientCancel ? Color.parseColor("#66000000") : Color.TRANSPARENT);
		rootView.setOnClickListener(maskType != SVProgressHUDMaskType.GradientCancel ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissImmediately();
			}
		});
		// With None the root is not clickable, so touches pass to the views below it. With Clear
		// it is clickable but has no listener, so it absorbs touches. With GradientCancel a touch
		// dismisses the box.
		rootView.setClickable(maskType != SVProgressHUDMaskType.None);
		// An attached view is reused as it is, which avoids adding it a second time and replaying
		// the entry animation.
		if (!isShowing()) {
			ViewGroup content = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
			content.addView(rootView);
			box.startAnimation(AnimationUtils.loadAnimation(context,
					SVProgressHUDAnimateUtil.getAnimationResource(Gravity.CENTER, true)));
		}
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	public void dismissImmediately() {
		// Also cancels any pending timer, so a delayed dismiss from an earlier success or error
		// cannot fire later.
		handler.removeCallbacks(dismissRunnable);
		// When the HUD is not showing, nothing more happens.
		if (isShowing()) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}
}
