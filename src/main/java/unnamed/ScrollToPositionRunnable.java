package unnamed;

import android.widget.BaseAdapter;

import com.opera.android.custom_views.AnimatingListView;

/**
 * Saves the list's scroll offset as collapsePosition and refreshes the adapter, which must be a
 * BaseAdapter. It then slides in from the previous position by one row height, ending with
 * updateRunnable.
 */
public final class ScrollToPositionRunnable implements Runnable {

	final AnimatingListView view;
	final int position;

	public ScrollToPositionRunnable(AnimatingListView view, int position) {
		
		this.view = view;
		this.position = position;
	}

	@Override
	public final void run() {
		view.collapsePosition = view.getScrollOffset();
		((BaseAdapter)view.getAdapter()).notifyDataSetChanged();
		view.animateSlideIn(position - 1, view.rowHeight, 0.0F, view.updateRunnable);
	}
}
