/*
 * Collapses the panel when a child is clicked: with animation if the filter accepts the child's
 * id, otherwise by hiding it at once.
 */
package unnamed;

import android.view.View;

final class PanelChildClickListener implements View.OnClickListener {

	final ExpandablePanelItem panel;

	PanelChildClickListener(ExpandablePanelItem panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if(this.panel.childFilter.acceptsChildId(v.getId())) {
			this.panel.setExpanded(false);
		} else {
			this.panel.expanded = false;
			this.panel.panel.setVisibility(View.GONE);
		}
	}
}
