/*
 * The single header item of SwitchSource. SwitchStateListener sets enabled, and it is read when
 * binding and on a tap.
 */
package unnamed;

public final class SwitchItem implements BaseItem {
    /**
     * Assigned once, when the class loads.
     */
    public static final int VIEW_TYPE = IoUtils.nextViewType();

    boolean enabled;
    final ContentFeedController controller;

    public SwitchItem(ContentFeedController controller) {

        this.controller = controller;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
