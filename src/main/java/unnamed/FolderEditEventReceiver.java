/*
 * Event-bus subscriber that closes the folder editor. The fragment registers it in onAttach and
 * unregisters it in onDetach.
 */
package unnamed;

final class FolderEditEventReceiver {
    final FolderEditFragment fragment;

    private FolderEditEventReceiver(FolderEditFragment fragment) {
        this.fragment = fragment;
    }

    FolderEditEventReceiver(FolderEditFragment fragment, byte marker) {
        this(fragment);
    }

    @Subscribe
    public final void onFolderChangeEvent(FlagHolder4 event) {
        // The event's flag decides whether onCreateAnimation plays the exit animation or makes the
        // editor vanish at once.
        this.fragment.animateExit = event.value;
        this.fragment.saveTitleAndClose();
    }

    @Subscribe
    public final void onFolderRemoved(FavoriteRemovedEvent event) {
        // The removed item is compared by identity, and clearing folder makes saveTitleAndClose
        // skip writing the title.
        if (event.item == this.fragment.folder) {
            this.fragment.folder = null;
            this.fragment.saveTitleAndClose();
        }
    }
}
