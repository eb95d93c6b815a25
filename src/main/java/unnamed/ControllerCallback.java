package unnamed;

final class ControllerCallback implements TabStateCallback {
    @Override
    public final void onDone() {
        // The onboarding shown at the first start was answered: it goes.
        owner.hideOnboarding();
    }

    final BrowserActivity owner;

    ControllerCallback(BrowserActivity owner) {
        this.owner = owner;
    }
}
