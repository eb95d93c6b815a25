package unnamed;

/**
 * Closes the ad blocking onboarding that SessionRestoreController showed as a fragment
 * transition, once the user has answered it.
 */
final class TabStateListener implements TabStateCallback {
    final SessionRestoreController controller;

    TabStateListener(SessionRestoreController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDone() {
        // The onboarding went onto the back stack with its transition; popping it closes it.
        this.controller.activity.getSupportFragmentManager().popBackStack();
    }
}
