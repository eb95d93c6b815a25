// The host's part, not the native library's: a Resources built by an app over an AssetManager
// (the app's TextOverrideResources) inflates framework drawables whose XML names a class (the
// progress spinners) through the system class loader, which on Android holds the framework
// classes. Under Robolectric the framework's classes are the sandbox's, so this gives such a
// Resources the sandbox's class loader, as the device's would be.
// Registered as the shadow of Resources in robolectric.properties (shadows=); the rest of
// Robolectric's Resources shadow stays as it is.
package standin;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Shadow of Resources: the class loader of a Resources made over an AssetManager. */
@Implements(Resources.class)
public class HostResources extends ShadowResources {
    @RealObject
    private Resources realResources;

    @Implementation
    protected void __constructor__(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        Shadow.invokeConstructor(Resources.class, realResources, ClassParameter.from(AssetManager.class, assets),
                ClassParameter.from(DisplayMetrics.class, metrics), ClassParameter.from(Configuration.class, config));
        ReflectionHelpers.setField(realResources, "mClassLoader", Resources.class.getClassLoader());
    }
}
