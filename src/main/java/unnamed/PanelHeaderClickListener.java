/*
 * Toggles the panel's expanded state on each click.
 */
package unnamed;

import android.view.View;

final class PanelHeaderClickListener implements View.OnClickListener {

	public ExpandablePanelItem panel;

	@Override
	public final void onClick(View v) {
		this.panel.toggle();
	}

}
