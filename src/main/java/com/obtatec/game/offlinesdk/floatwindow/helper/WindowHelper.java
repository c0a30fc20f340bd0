/*
 * Singleton around the system WindowManager that adds, updates and removes floating views and
 * builds their layout parameters. Each call catches and logs any exception instead of throwing,
 * and addView reports success as a boolean.
 */
package com.obtatec.game.offlinesdk.floatwindow.helper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.obtatec.gameservice.utils.Logger;

import java.util.ArrayList;

public class WindowHelper {

	private WindowManager windowManager;
	/**
	 * Views added through this helper and not yet removed; addView keeps it free of duplicates and
	 * removeView drops an entry only after the window manager removal succeeds.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	private static WindowHelper instance;

	private WindowHelper(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Only the first context passed is used; later calls return the same instance whatever context
	 * they give.
	 */
	public synchronized static WindowHelper getInstance(Context context) {
		if (instance == null) {
			instance = new WindowHelper(context);
		}
		return instance;
	}

	public void removeView(View view) {
		try {
			windowManager.removeView(view);
			if (views.contains(view)) {
				views.remove(view);
			}
		} catch (Exception e) {
			Logger.error("WindowManagerHelper", Logger.getCallerInfo(), e);
		}
		return;
	}

	/**
	 * Returns false when the window manager call throws, and the view is then not recorded.
	 */
	public boolean addView(View view, LayoutParams params) {
		boolean addSucceed = false;
		try {
			windowManager.addView(view, params);
			if (!views.contains(view)) {
				views.add(view);
			}
			addSucceed = true;
		} catch (Exception e) {
			Logger.error("WindowManagerHelper", Logger.getCallerInfo(), e);
		}
		return addSucceed;
	}

	public void updateView(View view, LayoutParams params) {
		try {
			windowManager.updateViewLayout(view, params);
		} catch (Exception e) {
			Logger.error("WindowManagerHelper", Logger.getCallerInfo(), e);
		}
		return;
	}

	/**
	 * System alert window that never takes key focus and lets touches outside its bounds reach the
	 * windows behind; an animation id of -1 keeps the default window animations.
	 */
	public static LayoutParams createLayoutParams(int width, int height, int animationStyleId) {
		LayoutParams params = new LayoutParams();
		params.type = LayoutParams.TYPE_SYSTEM_ALERT;
		params.format = PixelFormat.RGBA_8888;
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.width = width;
		params.height = height;
		if (animationStyleId != -1) {
			params.windowAnimations = animationStyleId;
		}
		return params;
	}
}
