/*
 * Declares one abstract onData taking an int type and a byte array, plus a native y_ override.
 */
package unnamed;

@ClassRetention
public abstract class NativeDataCallbacks extends NativeObject {

    @ClassRetention
    public abstract void onData(int type, byte[] data);

    @Override
    protected native long y_();
}
