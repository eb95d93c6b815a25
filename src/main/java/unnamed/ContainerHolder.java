package unnamed;

import android.widget.FrameLayout;

/**
 * Immutable pairing of a FrameLayout with a BookmarkListFragment presenter.
 */
public final class ContainerHolder {

	public final FrameLayout frame;
	public final BookmarkListFragment presenter;

	public ContainerHolder(FrameLayout frame, BookmarkListFragment presenter) {
		
		this.frame = frame;
		this.presenter = presenter;
	}
}
