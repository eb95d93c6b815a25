/*
 * Lets the user pick a downloads folder, browsing the local file system from the root directory.
 * On API 21 and later, selecting hands off to the system folder picker through
 * ActivityResultDispatcher and FolderSelectListener, which navigates to the chosen folder. Below
 * that, picking the external storage root itself shows a warning dialog before the base class
 * completes the selection. activeDialog tracks that dialog so onDestroyView can close it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;

import java.io.File;

/**
 * Fragment used for picking default folder for downloads.
 */
public final class FolderPickerFragment extends FilePickerBaseFragment {
    private final ActivityResultDispatcher presenter =
        new ActivityResultDispatcher(new FolderSelectListener(this));

    @Override
    public GroupOption getRootFolder() {
        return FileItem.createFolder(LocalOperaFile.fromFile(new File("/")));
    }

    @Override
    public OptionListAdapter createAdapter(GroupOption currentFolder) {
        return new FolderPickerAdapter(this, (FolderFileItem)currentFolder);
    }

    @Override
    public GroupOption findFolder(String name, GroupOption parent) {
        return FileItem.findChild(name, (FolderFileItem)parent);
    }

    @Override
    public GroupOption createFolderItem(String path) {
        return FileItem.createFolder(OperaFile.fromPath(path));
    }

    /**
     * Creates the picker through FilePickerFragment.newInstance, starting at the given folder, and
     * stores filter on the returned instance.
     */
    public static void showPicker(String folder, Sink filter) {
        ((FolderPickerFragment) FilePickerFragment.newInstance(new FolderPickerFragment(), folder, 2131558656,
                                                        null)).filter = filter;
    }

    public FolderPickerFragment() {
        showToolbar(R.layout.download_folder_picker);
    }

    @Override
    public boolean isAcceptedType(String folderName) {
        // Accepts a single non-empty path segment: "Music" passes, while "a/b" and "" are
        // rejected.
        return !TextUtils.isEmpty(folderName) &&
               folderName.indexOf(File.separatorChar) < 0;
    }

    @Override
    public boolean canSelectFile() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public String getTitle() {
        return getString(R.string.download_create_folder_title);
    }

    /**
     * Set when the warning dialog is shown and cleared by DialogDismissListener, so it is non-null
     * only while that dialog is up.
     */
    OperaDialog activeDialog;

    @Override
    public void onOptionSelected(int itemId) {
        if (itemId == R.id.select) {
            if (canSelectFile()) {
                // Starts the system picker and returns without calling super; the folder arrives
                // later through onActivityResult.
                presenter.startForResult(this, null, true);
                return;
            }

            final File localFolder = getFile();
            final boolean isLocalDir = localFolder != null;
            // The warning requires getFile() to give a local folder that is not the node of the
            // currently open folder.
            if (isLocalDir && !((FolderFileItem)currentFolder).node.equals(LocalOperaFile.fromFile(localFolder))) {
                final File downloadDir = FileUtils2.getExternalStorage(AppServices.getAppContext());
                // Warn when the selected folder is the external storage directory
                if (downloadDir != null && downloadDir.equals(localFolder)) {
                    final Context context = getActivity();
                    OperaDialog dialog = new OperaDialog(context);
                    dialog.setTitle(R.string.download_temp_move_title);
                    dialog.setMessage(R.string.download_temp_move_desc, context.getString(R.string.app_name));
                    dialog.setPositiveButton(R.string.ok_button, new DismissOnClickListener(this));
                    dialog.setOnDismissListener(new DialogDismissListener(this));
                    // Touching outside the dialog does not cancel it.
                    dialog.setCanceledOnTouchOutside(false);
                    activeDialog = dialog;
                    dialog.show();
                }
            }
        }
        // Runs for every other option and, below API 21, also after the warning is shown, so the
        // selection goes ahead either way.
        super.onOptionSelected(itemId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LayoutDirectionLinearLayout llayout = (LayoutDirectionLinearLayout)view.findViewById(R.id.button_bar);
        llayout.setResponsiveHorizontalWidth(getResources().getDimensionPixelSize(R.dimen.downloadFolderPickerResponsiveHorizontalWidth));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closes a still-open warning dialog so it does not outlive the fragment's view.
        if (activeDialog != null) {
            activeDialog.dismiss();
        }

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed so FolderSelectListener receives the folder from the system picker.
        presenter.handleResult(requestCode, resultCode, data);
    }
}
