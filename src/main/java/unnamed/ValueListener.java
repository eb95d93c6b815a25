/*
 * Passes HTTP authentication dialog results to onHttpAuth: the entered username and password, or
 * null for both on cancel.
 */
package unnamed;

final class ValueListener implements HttpAuthCallback {
    final ScrollView2 owner;

    ValueListener(final ScrollView2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCredentials(final String username, final String password) {
        this.owner.onHttpAuth(username, password);
    }

    @Override
    public final void onCancel() {
        this.owner.onHttpAuth(null, null);
    }
}
