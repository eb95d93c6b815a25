package unnamed;

final class ResultListener implements PermissionResultCallback {
    final ScrollView2 owner;

    ResultListener(final ScrollView2 owner) {
        super();
        this.owner = owner;
    }

    /**
     * A positive result drops the provider's previous future and starts a new fetch.
     */
    @Override
    public final void onResult(final boolean b) {
        if (b) {
            final ContactsProvider contactsProvider = AppServices.getContactsProvider();
            MainThread.init();
            contactsProvider.future = null;
            contactsProvider.startFetch();
        }
    }
}
