/*
 * Declares one abstract onStrings taking a String array, plus a native y_ override.
 */
package unnamed;

@ClassRetention
public abstract class NativeStringCallbacks extends NativeObject {
    @ClassRetention
    public abstract void onStrings(String[] strings);

    @Override
    protected native long y_();
}
