package unnamed;

import android.support.v4.view.LayoutInflaterFactory;
import android.util.Log;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

/**
 * Installs the factory as the inflater's Factory2 (API 11 and later).
 */
class FactoryInstallerBase extends FactoryInstaller {
    private static Field factory2Field;
    private static boolean factory2FieldChecked;

    @Override
    public void setFactory(LayoutInflater inflater, LayoutInflaterFactory factory) {
        install(inflater, factory);
    }

    /**
     * Before API 21 setFactory2 does not pass a factory the inflater already merged on to its
     * clones, so the result is written straight into the inflater's mFactory2 field as well.
     */
    public void install(LayoutInflater inflater, LayoutInflaterFactory factory) {
        LayoutInflater.Factory2 factory2 = factory != null ? new InflaterFactory(factory) : null;
        inflater.setFactory2(factory2);
        LayoutInflater.Factory current = inflater.getFactory();
        forceSetFactory2(inflater, current instanceof LayoutInflater.Factory2 ? (LayoutInflater.Factory2) current : factory2);
    }

    private static void forceSetFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory2) {
        if (!factory2FieldChecked) {
            try {
                factory2Field = LayoutInflater.class.getDeclaredField("mFactory2");
                factory2Field.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e("FactoryInstaller", "No mFactory2 field in LayoutInflater", e);
            }
            factory2FieldChecked = true;
        }
        if (factory2Field != null) {
            try {
                factory2Field.set(inflater, factory2);
            } catch (IllegalAccessException e) {
                Log.e("FactoryInstaller", "Could not set mFactory2 of " + inflater, e);
            }
        }
    }
}
