package unnamed;

/**
 * A native peer the engine can be handed; declares no handler of its own.
 */
@ClassRetention
public abstract class Notifier extends NativeObject {

    @Override
    protected native long y_();
}
