package unnamed;

/**
 * Callback interface with two notifications: hidden, and a new int height.
 */
public interface PanelCallback {

	public abstract void onHidden();

	public abstract void onHeightChanged(int height);
}
