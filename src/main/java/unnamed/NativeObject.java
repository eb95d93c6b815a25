/*
 * Package-private base holding a long nativePeer and an abstract y_, which the subclasses here
 * declare as native.
 */
package unnamed;

abstract class NativeObject  {

    @ClassRetention
    long nativePeer;

    @ClassRetention
    protected abstract long y_();
}
