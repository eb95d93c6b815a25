/*
 * Chooses one factory installer once, at class load, by SDK level: 21 and up, 11 to 20, or below
 * 11. setFactory hands every call to it.
 */
package unnamed;

import android.os.Build;
import android.support.v4.view.LayoutInflaterFactory;
import android.view.LayoutInflater;

public final class InflaterFactoryHelper {
    static FactoryInstaller impl;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21) {
            impl = new FactoryInstallerApi21();
        } else if (sdkInt >= 11) {
            impl = new FactoryInstallerBase();
        } else {
            impl = new FactoryInstaller();
        }
    }

    public static void setFactory(LayoutInflater layoutInflater, LayoutInflaterFactory inflaterFactory2) {
        impl.setFactory(layoutInflater, inflaterFactory2);
    }
}
