/*
 * Keeps an int state from navigation callbacks and relayouts the player only when that value
 * changes. Position changes set it directly, and onShow resets it to 0. onScroll always moves the
 * toolbar offset, but sets the state to n only while the toolbar is visible, else 0.
 */
package unnamed;

public final class PlayerStateListener extends NavigationBridgeBase {
    int currentState;
    private final ScrollView2 player;

    public PlayerStateListener(final ScrollView2 player) {
        super();
        this.player = player;
    }

    /**
     * An unchanged value returns early, so repeated callbacks do not recalculate layout or reapply
     * the viewport.
     */
    private void setState(final int currentState) {
        if (this.currentState != currentState) {
            this.currentState = currentState;
            this.player.recalculateLayout();
            this.player.applyViewport();
        }
    }

    @Override
    public final void onPositionChanged(final int n) {
        this.setState(n);
    }

    @Override
    public final void onShow(final boolean b, final int n) {
        this.setState(0);
    }

    @Override
    public final void onScroll(final int n) {
        this.player.setToolbarOffset(n);
        if (!ToolbarVisibilityManager.isVisible()) {
            this.setState(0);
        }
        else {
            this.setState(n);
        }
    }
}
