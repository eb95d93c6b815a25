/*
 * Adds a button to the picker that opens the primary storage folder. That button is only offered
 * when a storage location resolves.
 */
package unnamed;

import java.io.File;
import java.util.List;

public abstract class FilePickerBaseFragment extends FilePickerFragment {
    private File selectedFile;
    /**
     * Lets getFile look up the storage location once, even when the result is null.
     */
    private boolean fileResolved;

    public abstract boolean canSelectFile();

    @Override
    public List getItems() {
        List items = super.getItems();
        if (this.getFile() != null) {
            // Index 0 places this button before the one the base class adds; the second id is the
            // one onOptionSelected checks.
            items.add(0, ButtonSpec.of(2131559072, 2131492877));
        }
        return items;
    }

    public final File getFile() {
        if (!this.fileResolved) {
            this.selectedFile = FileUtils2.getPrimaryStorage(AppServices.getAppContext());
            this.fileResolved = true;
        }
        return this.selectedFile;
    }

    @Override
    public void onOptionSelected(int optionIndex) {
        // Matches the option id that getItems registers for the storage button; every other id
        // goes to the base handler.
        if (optionIndex == 2131492877) {
            this.setFolder(FileItem.createFolder(LocalOperaFile.fromFile(this.getFile())));
            return;
        }
        super.onOptionSelected(optionIndex);
    }
}
