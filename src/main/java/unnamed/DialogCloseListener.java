package unnamed;

import com.opera.android.custom_views.DialogContainer;

/**
 * Implements dismiss by simulating a click on the DialogContainer, passing the container as the
 * clicked view.
 */
public final class DialogCloseListener implements BrowserCallback {

	final DialogContainer container;

	public DialogCloseListener(DialogContainer container) {
		
		this.container = container;
	}

	@Override
	public final void dismiss() {
		container.onClick(container);
	}
}
