/*
 * Sets an ImageView background's drawable level in the range 0 to 10000 from progress; a max of
 * zero or less gives 0.
 */
package com.obtatec.gameservice.utils;

import android.widget.ImageView;

public class ProgressDrawableUtils {

	public static void setProgressLevel(final ImageView view, final int curProgress,
			final int max) {

		int level = 0;
		if (max > 0) {
			if(curProgress == max) {
				// Reaching max gives 9900 instead of 10000; otherwise the level is proportional,
				// for example 3 of 4 gives 7500.
				level = 9900;
			} else {
				level = curProgress * 10000 / max;
			}
		}
		view.getBackground().setLevel(level);
	}
	
}
