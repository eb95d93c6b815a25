package unnamed;

/**
 * Registered with the engine for its session queue; declares no handler of its own.
 */
@ClassRetention
public abstract class Probe extends NativeObject {

    @Override
    protected native long y_();
}
