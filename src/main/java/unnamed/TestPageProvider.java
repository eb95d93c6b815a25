/*
 * Builds one shared container with a centred label and resolves each URI into a TestPage numbered
 * by the URI's query.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TestPageProvider implements UriResolver {
    final FrameLayout container;
    final TextView label;

    public TestPageProvider(Context context) {
        this.container = new FrameLayout(context);
        this.label = new TextView(context);
        this.container.setBackgroundColor(-1);
        // The label is centred.
        this.container.addView(this.label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public final Page resolve(Uri uri) {
        int id;
        try {
            // A query that is missing or not an integer gives page 0: ?7 gives page 7, ?abc gives
            // page 0.
            id = Integer.parseInt(uri.getQuery());
        } catch (NumberFormatException e) {
            id = 0;
        }
        return createPage(id);
    }

    private Page createPage(int id) {
        return new TestPage(this, id);
    }
}
