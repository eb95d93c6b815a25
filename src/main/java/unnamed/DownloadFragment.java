/*
 * Shows the screen where the user reviews a pending download: edit its file name, pick a folder,
 * possibly play it as media, then confirm or cancel. Setup reveals the progress view once the
 * download is prepared, or after a one-second TimeoutRunnable gives up waiting. showWhenReady then
 * either shows the view or confirms at once. updateConfirmState re-validates free space, name
 * length and writability on name edits, folder changes and resume, and enables confirm only when
 * every check passes. confirm resolves the target file, settles clashes with existing files and
 * downloads, renames the download and announces it with a DownloadAddedEvent.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public final class DownloadFragment extends BaseFragment {
    /**
     * Static, so every instance shares one Handler; timeoutRunnable must be removed from it
     * explicitly.
     */
    private static final Handler handler = new Handler();
    final DownloadManager downloadManager;
    final DownloadBase download;
    /**
     * Registered from onCreate to onDestroy; confirm clears its enabled flag so later download
     * events stop overwriting the inputs.
     */
    final DownloadUpdateSubscriber downloadListener = new DownloadUpdateSubscriber(this, (byte) 0);
    EditText nameInput;
    private TextView pathView;
    private TextView errorView;
    private View mediaButton;
    private View cancelButton;
    private View confirmButton;
    final ActivityResultDispatcher pathPicker;
    /**
     * Chosen folder, starting as the download's parent; when null, getLocation falls back to the
     * downloads location from settings.
     */
    OperaFile location;
    /**
     * Name text carried across layout rebuilds in onConfigurationChanged; null until setupViews
     * first fills it from the download's file name.
     */
    private String savedName;
    private boolean wasPaused;
    boolean mediaDisabled;
    View progressView;
    /**
     * Pending one-second timeout; non-null only while waiting for preparation, and cleared by
     * whichever of timeout or preparation comes first.
     */
    Runnable timeoutRunnable;
    /**
     * Callback stored on the download's onPrepared; onDestroyView detaches it so a later
     * preparation does not reach views that are gone.
     */
    Runnable showRunnable;

    private DownloadFragment(DownloadBase downloadBase) {
        super(2130903084, 2131558790, false);
        pathPicker = new ActivityResultDispatcher(new FolderPickListener(this));
        downloadManager = AppServices.getDownloadManager();
        download = downloadBase;
        // The button row gets its only item, a spacer, from SingleItemProvider, and no divider is
        // drawn.
        fragmentCallbacks.setInflateCallback(new ButtonRow(new SingleItemProvider((byte) 0), new AltButtonFactory())).showDivider = false;
    }

    public static DownloadFragment newInstance(DownloadBase downloadBase) {
        return new DownloadFragment(downloadBase);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        location = download.file.getParent();
        EventBus.register(downloadListener);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The name is saved before the views are dropped, so setupViews restores the user's edit
        // rather than the download's file name.
        savedName = nameInput.getText().toString();
        nameInput.clearFocus();
        contentContainer.removeAllViews();
        // Portrait and landscape use different layouts, both inflated into the same
        // contentContainer.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            View.inflate(getContext(), 2130903094, contentContainer);
        } else {
            View.inflate(getContext(), 2130903093, contentContainer);
        }
        setupViews(getView());
    }

    final void setLocation(OperaFile operaFile) {
        // Only a real change refreshes the path text and re-validates; passing the current folder
        // again does nothing.
        if (location == null || !location.equals(operaFile)) {
            location = operaFile;
            updatePathText();
            updateConfirmState();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutInflater.inflate(2130903094, contentContainer);
        } else {
            layoutInflater.inflate(2130903093, contentContainer);
        }
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        nameInput = (EditText) contentContainer.findViewById(2131493119);
        // On first setup the field starts with the download's current file name.
        if (savedName == null) {
            savedName = download.file.getName();
        }
        nameInput.setText(savedName);
        nameInput.addTextChangedListener(new NameTextWatcher(this, (byte) 0));
        pathView = (TextView) contentContainer.findViewById(2131493120);
        pathView.setOnClickListener(new PathClickListener(this));
        errorView = (TextView) contentContainer.findViewById(2131493121);
        errorView.setMovementMethod(new TextLinkMovement());
        cancelButton = contentContainer.findViewById(2131493122);
        cancelButton.setOnClickListener(new DownloadCancelClickListener(this));
        confirmButton = contentContainer.findViewById(2131493123);
        confirmButton.setOnClickListener(new DownloadConfirmClickListener(this));
        mediaButton = contentContainer.findViewById(2131493117);
        MediaType mediaType = MimeTypeClassifier.getInstance().getMediaType(download);
        // NONE hides the play button and sets mediaDisabled; any other media type gets a click
        // listener that tries to play it.
        if (mediaType == MediaType.NONE) {
            hideMediaButton();
        } else {
            mediaButton.setOnClickListener(new MediaOpenClickListener(this, mediaType));
        }
        progressView = view.findViewById(2131493004);
        progressView.setVisibility(View.INVISIBLE);
        // A prepared download is shown at once; otherwise confirm starts disabled until
        // PreparedRunnable or the one-second TimeoutRunnable reaches showWhenReady.
        if (download.prepared) {
            showWhenReady(progressView);
        } else {
            timeoutRunnable = new TimeoutRunnable(this, progressView);
            handler.postDelayed(timeoutRunnable, 1000);
            confirmButton.setEnabled(false);
            showRunnable = new PreparedRunnable(this);
            DownloadBase downloadBase = download;
            Runnable runnable = showRunnable;
            // prepared is checked again, so a download that became prepared in the meantime runs
            // the callback now instead of through onPrepared.
            if (downloadBase.prepared) {
                runnable.run();
            } else {
                downloadBase.onPrepared = runnable;
            }
        }

        long size = download.totalBytes;
        // A zero or negative total leaves the size text as it is.
        if (size > 0) {
            ((TextView) fragmentCallbacks.findViewById2(2131492901)).setText(android.text.format.Formatter.formatFileSize(getActivity(), size));
        }
    }

    final void hideMediaButton() {
        mediaDisabled = true;
        mediaButton.setVisibility(View.GONE);
    }

    /**
     * Acts only while the timeout is pending: it cancels the timeout and shows the view, so
     * between them timeout and preparation reach showWhenReady at most once.
     */
    void cancelPendingShow(View view) {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
            showWhenReady(view);
        }
    }

    final void showWhenReady(View view) {
        // Failed validation or a true downloads_confirm_all setting shows the view for the user to
        // decide; a valid download with that setting false is confirmed automatically.
        if (!updateConfirmState() || AppSettings.getSettings().getBoolean2("downloads_confirm_all")) {
            updatePathText();
            view.setVisibility(View.VISIBLE);
            return;
        }
        // Posted rather than called, so confirm runs after the current setup or callback returns.
        view.post(new ConfirmRunnable(this));
    }

    private void showError(CharSequence charSequence) {
        errorView.setText(charSequence);
        errorView.setVisibility(View.VISIBLE);
    }

    final void updatePathText() {
        pathView.setText(location == null ? null : location.getName());
    }

    final OperaFile getLocation() {
        // Falls back to the downloads location from settings while no folder is set; the folder
        // picker and all validation go through it.
        return location != null ? location : AppSettings.getSettings().getDownloadsLocation();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-validates only on the first onResume() after an onPause(), since space or permissions
        // may differ on return.
        if (wasPaused) {
            wasPaused = false;
            updateConfirmState();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        wasPaused = true;
    }

    /**
     * Returns true only for a prepared download with a non-empty name, an acceptable name length,
     * room for the remaining bytes and a writable folder; when several checks fail, the last error
     * shown stays visible.
     */
    final boolean updateConfirmState() {
        boolean enabled = true;
        errorView.setText(null);
        errorView.setVisibility(View.GONE);
        DownloadBase downloadBase = download;
        long remainingBytes;
        // Unknown size counts as zero bytes remaining, which skips the space check. Example: 100
        // MB total with 30 MB downloaded needs 70 MB free.
        if (!downloadBase.isSizeKnown()) {
            remainingBytes = 0;
        } else {
            remainingBytes = downloadBase.totalBytes - downloadBase.downloadedBytes;
        }
        long availableBytes;
        boolean hasSpace;
        // A negative result from getAvailableBytes also skips the check, so only a measured
        // shortfall blocks confirmation.
        if (remainingBytes > 0 && (availableBytes = IoUtils.getAvailableBytes(getContext(), getLocation().getUri())) >= 0 && remainingBytes > availableBytes) {
            Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
            CharSequence message;
            // With no activity for the storage settings intent, plain text is shown; otherwise the
            // message carries a tappable link that opens those settings.
            if (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
                message = getString(2131558955);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                message = IoUtils.applySpans(getString(2131558956), new Object[]{new IntentLinkSpan(this, intent)});
            }
            showError(message);
            hasSpace = false;
        } else {
            hasSpace = true;
        }
        boolean validName;
        if (hasSpace) {
            // The name length is checked only when the space check passed; a space failure already
            // marks the name invalid.
            if (!FileUtils.isFileNameTooLong(nameInput.getText().toString())) {
                validName = true;
            } else {
                showError(getString(2131558957));
                validName = false;
            }
        } else {
            validName = false;
        }
        if (download.prepared) {
            boolean writable;
            // An empty name disables confirm without showing any error.
            if (TextUtils.isEmpty(nameInput.getText())) {
                writable = false;
            } else {
                OperaFile target = getLocation();
                // A missing folder passes if findWritableAncestor returns true; an existing folder
                // must itself be writable.
                if (!target.exists() ? !FileUtils2.findWritableAncestor(target) : !target.canWrite()) {
                    showError(getString(2131558958));
                    writable = false;
                } else {
                    writable = true;
                }
            }
            if (!writable || !hasSpace || !validName) {
                enabled = false;
            }
        } else {
            enabled = false;
        }
        confirmButton.setEnabled(enabled);
        return enabled;
    }

    @Override
    public final void onDestroyView() {
        if (timeoutRunnable != null) {
            // Cancelling a pending timeout here also runs showWhenReady one last time on the
            // progress view.
            cancelPendingShow(rootView.findViewById(2131493004));
        }
        if (showRunnable != null) {
            DownloadBase downloadBase = download;
            Runnable runnable = showRunnable;
            // Detaches the prepared callback from the download, so it cannot reach this fragment
            // after its views are gone.
            if (downloadBase.onPrepared != null) {
                downloadBase.onPrepared = null;
            }
            showRunnable = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        EventBus.unregister(downloadListener);
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Folder picker results arrive here and reach setLocation through FolderPickListener.
        pathPicker.handleResult(requestCode, resultCode, intent);
    }

    /**
     * Resets the name and folder from the download's current file when DownloadUpdateSubscriber
     * sees an update for it.
     */
    final void restoreFromDownload() {
        nameInput.setText(download.file.getName());
        setLocation(download.file.getParent());
    }

    /**
     * overwrite true skips the clash dialog; ConfirmRunnable and the dialog's positive button both
     * pass true.
     */
    final void confirm(boolean overwrite) {
        boolean renamed = true;
        String name = nameInput.getText().toString();
        // The typed name is sanitized, then resolved against the folder from getLocation.
        OperaFile target = OperaFile.resolve(getLocation(), FileUtils.sanitizeFileName(name));
        DownloadBase existing = downloadManager.findByFile(target, download);
        boolean targetExists;
        // A clash means some other file already exists at the target; the download's own current
        // file never counts.
        if (!download.file.equals(target) && target.exists()) {
            targetExists = true;
        } else {
            targetExists = false;
        }
        boolean otherDownload;
        if (existing != null && existing != download) {
            otherDownload = true;
        } else {
            otherDownload = false;
        }
        // Another download tracking the target is removed at once when no file is there; with a
        // file there it is removed only once overwrite is confirmed.
        if (otherDownload && !targetExists) {
            downloadManager.remove(existing);
        }
        if (targetExists) {
            // Without overwrite the user is asked; the positive button re-enters confirm(true)
            // through ConfirmDialogListener.
            if (!overwrite) {
                OperaDialog dialog = new OperaDialog(getActivity());
                ConfirmDialogListener listener = new ConfirmDialogListener(this, (byte) 0);
                dialog.setPositiveButton(2131558450, listener);
                dialog.setNegativeButton(2131558511, listener);
                dialog.setTitle(2131558780);
                dialog.setMessage(2131558781, target.getName());
                dialog.show();
                return;
            }
            if (otherDownload) {
                downloadManager.remove(existing);
            }
            // The existing file is deleted before this download takes its place.
            target.delete();
        }
        if (!target.exists()) {
            // The result of ensureExists replaces target, and a null result marks the rename as
            // failed below.
            target = target.ensureExists();
        }
        if (target == null) {
            renamed = false;
        } else {
            DownloadBase downloadBase = download;
            // The download's file is swapped, and onFileChanged receives the old and new files,
            // only when they differ.
            if (!target.equals(downloadBase.file)) {
                OperaFile oldFile = downloadBase.file;
                downloadBase.file = target;
                downloadBase.onFileChanged(oldFile, target);
            }
        }
        if (renamed) {
            // From here on, DownloadEvents no longer call restoreFromDownload.
            downloadListener.enabled = false;
            if (location != null) {
                SettingsManager settings = AppSettings.getSettings();
                OperaFile folder = location;
                // The chosen folder becomes the stored downloads location when it differs from the
                // current one.
                if (!folder.equals(settings.getDownloadsLocation())) {
                    settings.setDownloadsLocation(folder);
                }
            }
            EventBus.dispatchEvent(new DownloadAddedEvent(download, (byte) 0));
            dismissOnce();
        } else {
            // On failure the progress view is made visible, if it is not already, before the
            // failure message.
            if (progressView.getVisibility() != View.VISIBLE) {
                progressView.setVisibility(View.VISIBLE);
            }
            ViewUtils.showFailure(getActivity(), new Object[0]);
        }
    }
}
