/*
 * Receives the three routing strings from notifyListeners, for each listener that addListener has
 * added.
 */
package unnamed;

public interface RoutingListener {
	void onRoutingInfo(String textIn, String textOut, String transliteration);
}
