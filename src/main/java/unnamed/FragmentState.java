package unnamed;

/**
 * What the sync screens have done in this process: each sync fragment makes sure the sync manager
 * exists before it is built, and pagerViewShown tells whether a synced pager has been shown.
 */
final class FragmentState {
    static boolean pagerViewShown;

    private FragmentState() {
    }

    static void onFragmentCreated() {
        AppServices.getSyncManager();
    }
}
