package unnamed;

/**
 * A location request the user allowed still needs Android's location permission before the page
 * gets it.
 */
final class GeoPermissionCallback implements PermissionPrompt {
    private final PermissionPrompt prompt;

    GeoPermissionCallback(PermissionPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void grant() {
        BrowserTabController.requestLocation(prompt);
    }

    @Override
    public final void deny() {
        prompt.deny();
    }

    @Override
    public final void cancel() {
        prompt.cancel();
    }
}
