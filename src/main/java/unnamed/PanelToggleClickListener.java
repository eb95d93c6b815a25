/*
 * Collapses the item's panel with animation when clicked; does nothing if it is already collapsed.
 */
package unnamed;

import android.view.View;

final class PanelToggleClickListener implements View.OnClickListener {

	final ExpandablePanelItem panel;

	PanelToggleClickListener(ExpandablePanelItem panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		this.panel.collapseIfExpanded();
	}
}
