/*
 * Holds one ResolveInfo in a final field.
 */
package unnamed;

import android.content.pm.ResolveInfo;

public class ResolveInfoHolder {
    public final ResolveInfo resolveInfo;

    public ResolveInfoHolder(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}
