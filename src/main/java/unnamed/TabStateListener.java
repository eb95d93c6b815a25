package unnamed;

/**
 * Resets the tab controller whenever the onboarding fragment reports changed tabs.
 */
final class TabStateListener implements TabStateCallback {
    final SessionRestoreController controller;

    TabStateListener(SessionRestoreController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTabsChanged() {
        // No tab state is kept here; every change triggers a full reset.
        this.controller.activity.getTabController().reset();
    }
}
