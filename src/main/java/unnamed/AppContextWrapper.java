/*
 * Wraps a context but answers getResources with the application context's resources, so code using
 * this wrapper sees application-level resources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public final class AppContextWrapper extends ContextWrapper {
    private final Context context;

    public AppContextWrapper(Context combinedContext) {
        super(combinedContext);
        context = combinedContext;
    }

    @Override
    public final Resources getResources() {
        return context.getApplicationContext().getResources();
    }
}
