/*
 * Keeps one static visible flag and broadcasts each change on the event bus as a
 * ToolbarVisibilityEvent. hide never animates, setVisible animates as asked, and refresh sends the
 * current state again without animation.
 */
package unnamed;

/**
 * A central authority for managing the visibility of toolbars.
 * The default assumption is visible=true.
 */
public final class ToolbarVisibilityManager {

    private static final ToolbarVisibilityManager instance = new ToolbarVisibilityManager();

    /**
     * Written before each dispatch, so subscribers that call isVisible already see the new value.
     */
    boolean visible = true;

    /**
     * Shows the toolbars, animated, only when the tab has a content view; otherwise the state is
     * left unchanged.
     */
    static void showIfNeeded(Tab tab) {
        if (tab.getContentView() != null) {
            setVisible(true);
        }
    }

    private ToolbarVisibilityManager() {
        super();
    }

    public static void init() {
        ToolbarVisibilityManager manager = instance;
        EventBus.register(new ToolbarVisibilitySubscriber(manager, (byte) 0));
    }

    public static void hide() {
        instance.visible = false;
        EventBus.dispatchEvent(new ToolbarVisibilityEvent(false, false));
    }

    public static void setVisible(boolean animated) {
        instance.visible = true;
        EventBus.dispatchEvent(new ToolbarVisibilityEvent(true, animated));
    }

    // Re-posts the current state without animation
    public static void refresh() {
        if (instance.visible) {
            setVisible(false);
        } else {
            hide();
        }
    }

    public static boolean isVisible() {
        return instance.visible;
    }
}
