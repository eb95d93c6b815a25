/*
 * Immutable pair of a Context and an Intent. Only code in this package can create one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ContextIntent {
    public final Context context;
    public final Intent intent;

    ContextIntent(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
