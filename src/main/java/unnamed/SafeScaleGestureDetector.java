/*
 * Before API 14, this scale detector drops single-pointer events when no scale is in progress,
 * reporting them as unhandled.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class SafeScaleGestureDetector extends ScaleGestureDetector {
	public SafeScaleGestureDetector(Context context, OnScaleGestureListener listener) {
		super(context, listener);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		if ((Build.VERSION.SDK_INT < 14) && (ev.getPointerCount() <= 1) && !this.isInProgress()) {
			// Before API 14, ignore single-pointer events unless a scale is in progress
			return false;
		}
		// Multi-pointer events, events during a scale, and all events on API 14 and later reach
		// the platform detector.
		return super.onTouchEvent(ev);
	}
}
