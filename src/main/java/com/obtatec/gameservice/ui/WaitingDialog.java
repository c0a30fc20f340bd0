/*
 * Shows a shared, non-cancellable message dialog after a delay and hides it on request. show posts
 * its work through GameServiceManager. That work creates the dialog on first use, sets a padded
 * text view as its content and schedules showRunnable after 500 ms. hide removes the pending run,
 * dismisses any visible dialog, and drops both the dialog and the activity so the next show builds
 * a fresh dialog. A hide within the delay keeps the dialog from ever appearing.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.widget.TextView;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;

public class WaitingDialog {
	private static volatile WaitingDialog instance;
	private Activity activity;
	private AlertDialog dialog;
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the singleton, so the
	 * first getInstance call must come from a thread with a Looper.
	 */
	private Handler handler = new Handler();
	private static long delayMillis = 500;

	private WaitingDialog() {
		// Do nothing
	}

	public static synchronized WaitingDialog getInstance() {
		if (null == instance) {
			instance = new WaitingDialog();
		}
		return instance;
	}

	public void show(final Activity activity, final CharSequence msg) {
		GameServiceManager.getInstance().post(new Runnable() {
			@Override
			public void run() {
				showInternal(activity, msg, delayMillis);
			}
		});
	}

	private Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			// Checks for null because hide may have cleared the dialog before this delayed run.
			if (null != dialog) {
				dialog.show();
				Logger.info("WaittingDialog", "Show=============");
			}
		}
	};

	private void showInternal(Activity activity, CharSequence msg,
			long delayMillis) {
		long delay = WaitingDialog.delayMillis;
		this.activity = activity;
		// Reused until hide. A second show replaces the content view and schedules another show.
		if (null == dialog) {
			dialog = createDialog();
		}
		TextView view = new TextView(activity);
		view.setText(msg);
		int horiz = DeviceUtils
				.getDimensionPx(ResourceIds.DimenIds.floatSilentInstallDialogPaddingHorizon);
		int vert = DeviceUtils
				.getDimensionPx(ResourceIds.DimenIds.floatSilentInstallDialogPaddingVertical);
		view.setPadding(horiz, vert, horiz, vert);
		view.setLineSpacing(0, (float) 1.3);

		dialog.setView(view);
		handler.postDelayed(showRunnable, delay);
	}

	public void hide() {
		handler.removeCallbacks(showRunnable);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		activity = null;
		dialog = null;
		Logger.info("WaittingDialog", "dismiss=============");
	}

	private AlertDialog createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		return builder.create();
	}

}
