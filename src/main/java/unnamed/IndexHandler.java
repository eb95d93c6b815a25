package unnamed;

/**
 * Receives the cookies of the server session: count cookies, each as name, value and path in fields
 * and two ints in flags.
 */
@ClassRetention
public abstract class IndexHandler extends NativeObject {

    @ClassRetention
    public abstract void mapResult(int index, int count, String[] fields, int[] flags);

    @Override
    protected native long y_();
}
