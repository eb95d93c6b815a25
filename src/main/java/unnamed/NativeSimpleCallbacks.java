/*
 * Declares one abstract onStart for subclasses and a native y_ override.
 */
package unnamed;

@ClassRetention
public abstract class NativeSimpleCallbacks extends NativeObject {

    @ClassRetention
    public abstract void onStart();

    @Override
    protected native long y_();
}
