/*
 * Declares the tab-management operations: reading tabs, counts and indexes, adding, opening,
 * activating, closing, duplicating and pinning tabs, saving and restoring session state, and
 * registering page handlers per host. Iterating over it is part of the contract, since it extends
 * Iterable.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public interface TabManager extends Iterable
{
	Tab getActiveTab();

	Activity getActivity();

	int getTabCount();

	int getMaxTabs();

	int getSelectedIndex();

	Tab addTab(PrivacyMode privacy, Tab master, boolean selected, String filter, int index, String referrer);

	Tab openUrlTab(PrivacyMode privacy, String url, int pos);

	String expandUrl(String url);

	List getTabs();

	void setTabRange(int startx, int endx, boolean animate);

	void activateTab(Tab target);

	int getFocusedIndex();

	StateWriter getSessionState();

	void restoreSessionState(StateWriter provider);

	void registerPageHandler(String host, UriResolver handler);

	Tab getController();

	void handleIntent(Intent state);

	void closeTab(Tab child);

	void duplicateTab(Tab target);

	void pinTab(Tab target);

	int getPrivateTabCount();
}
