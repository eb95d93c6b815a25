package unnamed;

/**
 * Answers a page's location request with the outcome of Android's location permission request.
 */
final class LocationCallback implements PermissionResultCallback {
    private final PermissionPrompt prompt;

    LocationCallback(PermissionPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void onResult(boolean granted) {
        if (granted) {
            prompt.grant();
        } else {
            prompt.deny();
        }
    }
}
