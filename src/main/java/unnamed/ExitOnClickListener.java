/*
 * Dialog button listener that ends the whole process with System.exit(0), whichever button was
 * clicked; the browser reference is not used.
 */
package unnamed;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
    final BrowserActivity browser;

    ExitOnClickListener(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
