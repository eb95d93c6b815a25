/*
 * Holds the theme event, dark or light, that attachTo posts.
 */
package unnamed;

public final class PopupStyle {

	public final PopupThemeEvent animator;

	public PopupStyle(boolean dark) {
		this.animator = new PopupThemeEvent(dark ? PopupTheme.DARK : PopupTheme.LIGHT);
	}
}
