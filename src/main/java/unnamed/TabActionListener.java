/*
 * Operations the tab bar delegates: creating, selecting and removing tabs, and add-button long
 * clicks.
 */
package unnamed;

import android.view.View;

public interface TabActionListener
{
	Tab createTab(PrivacyMode privacy, Tab parent);

	void selectTab(Tab tab);

	void removeTab(Tab tab);

	void onAddTabLongClick(View view);
}
