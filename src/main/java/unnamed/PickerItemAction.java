/*
 * Folder-picker sink: only readable nodes can be chosen, and a chosen node is handed to the
 * dispatcher host's onFolderSelected.
 */
package unnamed;

final class PickerItemAction implements Sink {
    final ActivityResultDispatcher dispatcher;

    PickerItemAction(ActivityResultDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean accept(Object o) {
        return ((FolderFileItem) o).node.canRead();
    }

    @Override
    public final void consume(Object o) {
        FolderFileItem item = (FolderFileItem) o;
        dispatcher.host.onFolderSelected(item.node);
    }
}
