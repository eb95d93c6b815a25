package unnamed;

import android.app.AlertDialog;

/**
 * Runs when the native library could not be loaded (flag 4096): the browser cannot work, so an
 * alert says so and any answer ends the app.
 */
final class ShowStartupRunnable implements Runnable {
    final BrowserActivity activity;

    ShowStartupRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.loading_page_error_title_decompress);
        builder.setMessage(activity.getString(R.string.loading_page_error_message_decompress, activity.getString(R.string.opera)));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_button, new ExitOnClickListener(activity));
        builder.show();
    }
}
