/*
 * Declares abstract methods, taking ints, Strings or nothing, for a concrete subclass to
 * implement. It also overrides NativeObject's abstract y_ with a native declaration. Every member
 * carries @ClassRetention, and the class holds no state beyond the inherited nativePeer.
 */
package unnamed;

@ClassRetention
public abstract class NativeCallbacks extends NativeObject {

    @ClassRetention
    public abstract void onSelect(int id);

    @ClassRetention
    public abstract void onRange(int start, int end);

    @ClassRetention
    public abstract void onIntPair(int first, int second);

    @ClassRetention
    public abstract void onMove(int pointerId, int startX, int startY);

    @ClassRetention
    public abstract void onNamedInt(String key, int value);

    @ClassRetention
    public abstract void onNamedPair(String key, int value1, String value2, int value3);

    @ClassRetention
    public abstract void onRecord(String method, String host, String path, int status, String statusLine, int length);

    @ClassRetention
    public abstract void onTriple(int arg0, int arg1, int arg2);

    @ClassRetention
    public abstract void onFlush();

    @Override
    protected native long y_();
}
