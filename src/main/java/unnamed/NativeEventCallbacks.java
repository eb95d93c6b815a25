/*
 * Declares five abstract methods taking Strings, ints or nothing for a subclass to implement, plus
 * a native override of NativeObject's abstract y_.
 */
package unnamed;

@ClassRetention
public abstract class NativeEventCallbacks extends NativeObject {

    @ClassRetention
    public abstract void onMessage(String message);

    @ClassRetention
    public abstract void onNamedEvent(int type, int count, String desc);

    @ClassRetention
    public abstract void onPair(String key1, String key2);

    @ClassRetention
    public abstract void onReset();

    @ClassRetention
    public abstract void onClose();

    @Override
    protected native long y_();
}
