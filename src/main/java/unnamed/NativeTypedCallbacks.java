/*
 * Declares two abstract methods taking a long with a boolean or a String. Unlike the sibling
 * classes it does not override y_, so a concrete subclass must.
 */
package unnamed;

@ClassRetention
public abstract class NativeTypedCallbacks extends NativeObject {

    @ClassRetention
    public abstract void onLongFlag(long arg0, boolean arg1);

    @ClassRetention
    public abstract void onLongString(long arg0, String arg1);
}
