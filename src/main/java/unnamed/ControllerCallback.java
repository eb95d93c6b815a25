package unnamed;

final class ControllerCallback implements TabStateCallback {
    @Override
    public final void onCallback() {
        // Forwards each tab state callback to the activity.
        owner.onTabStateChanged();
    }

    final BrowserActivity owner;

    ControllerCallback(BrowserActivity owner) {
        this.owner = owner;
    }
}
