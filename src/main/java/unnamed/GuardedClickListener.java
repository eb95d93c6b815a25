/*
 * Wraps a click listener for an ExpandablePanelItem: it drops clicks during animation, forwards
 * them when the panel is expanded, and forwards them when collapsed only if clickWhenCollapsed is
 * set.
 */
package unnamed;

import android.view.View;

final class GuardedClickListener implements View.OnClickListener {

	private final View.OnClickListener delegate;

	private final boolean clickWhenCollapsed;
	/**
	 * Filled in after construction when the listener is created with null.
	 */
	ExpandablePanelItem panel;

	GuardedClickListener(ExpandablePanelItem panel, View.OnClickListener delegate, boolean clickWhenCollapsed) {
		this.panel = panel;
		this.delegate = delegate;
		this.clickWhenCollapsed = clickWhenCollapsed;
	}

	@Override
	public final void onClick(View v) {
		if(!panel.animating) {
			// Handle the event depending on item state:
			if(panel.expanded) {
				delegate.onClick(v);
			} else if(clickWhenCollapsed) {
				delegate.onClick(v);
			}
		}
	}

}
