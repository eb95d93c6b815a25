/*
 * Attaches a chosen file for the stored path, but only when the chooser succeeded and the owner
 * still has a browser host.
 */
package unnamed;

import android.net.Uri;

final class UriCallback implements FileChooserListener {
    final ScrollView2 owner;
    final String path;

    UriCallback(final ScrollView2 owner, final String path) {
        super();
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void onChosen(final boolean b, final String s) {
        if (b && this.owner.browserHost != null) {
            String substring = s;
            if (s != null) {
                substring = s;
                if (s.startsWith("file://")) {
                    substring = Uri.decode(s).substring(7);
                }
            }
            ScrollView2.attachFile(this.owner, this.path, substring);
        }
    }
}
