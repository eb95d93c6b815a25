/*
 * Gesture listener that forwards a confirmed single tap to the ExtraClickFrameLayout's click
 * listener, if one is set.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.opera.android.custom_views.ExtraClickFrameLayout;

public final class ExtraClickGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ExtraClickFrameLayout layout;

	public ExtraClickGestureListener(ExtraClickFrameLayout layout) {
		
		this.layout = layout;
	}

	/**
	 * The byte argument is ignored.
	 */
	public ExtraClickGestureListener(ExtraClickFrameLayout layout, byte marker) {
		this(layout);
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		if (ExtraClickFrameLayout.getClickListener(layout) != null) {
			ExtraClickFrameLayout.getClickListener(layout).onClick(layout);
		}
		// Returns true even without a listener, so the tap always counts as handled.
		return true;
	}
}
