/*
 * Base for launching a system picker from a Fragment and recognising its result by request code.
 * Callers call start first, which records a fresh request code. They then feed every activity
 * result to onActivityResult. A matching successful result with a data URI is passed to the
 * subclass's handleResult, and the subclass builds the intent in createIntent.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

@TargetApi(21)
public abstract class IntentLauncher {
    /**
     * Code of the last launch; it is reset to -1 when the launch fails.
     */
    private int requestCode = -1;
    protected final FolderCallback owner;

    protected abstract Intent createIntent();

    protected abstract void handleResult(Intent intent, Uri uri);

    protected IntentLauncher(FolderCallback owner) {
        this.owner = owner;
    }

    public static IntentLauncher createTreeLauncher(FolderCallback owner) {
        return new DocumentTreeLauncher(owner);
    }

    public static IntentLauncher createDocumentLauncher(FolderCallback owner) {
        return new DocumentTreeLauncher(owner);
    }

    /**
     * Returns false when no activity can handle the intent. In that case the stored code is reset,
     * so later results no longer match this launcher.
     */
    public final boolean start(Fragment fragment) {
        boolean started;
        try {
            requestCode = ActivityLauncher.nextRequestCode();
            fragment.startActivityForResult(createIntent(), requestCode);
            started = true;
        } catch (ActivityNotFoundException e) {
            requestCode = -1;
            started = false;
        }
        return started;
    }

    /**
     * Returns true for any result carrying this launcher's code, including a cancel or a missing
     * URI, so the caller treats it as consumed. handleResult runs only for RESULT_OK with a
     * non-null intent and data URI.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean handled;
        if (requestCode != this.requestCode) {
            handled = false;
        } else {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    handleResult(intent, data);
                }
            }
            handled = true;
        }
        return handled;
    }
}
