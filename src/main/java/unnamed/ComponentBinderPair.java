/*
 * Pairs a ComponentName with the IBinder passed alongside it. Both fields are final and set once
 * in the constructor.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

final class ComponentBinderPair {
    final ComponentName componentName;
    final IBinder binder;

    public ComponentBinderPair(ComponentName componentName, IBinder iBinder) {
        this.componentName = componentName;
        this.binder = iBinder;
    }
}
