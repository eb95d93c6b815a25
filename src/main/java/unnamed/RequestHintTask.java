/*
 * Main-thread task for /hints/request. It calls showHint for its type, returns null and dispatches
 * no event.
 */
package unnamed;

final class RequestHintTask extends BlockingTask {
    final HintsHandler owner;
    final HintType type;

    RequestHintTask(HintsHandler handler, HintType type) {
        this.owner = handler;
        this.type = type;
    }

    @Override
    public final Object compute() {
        this.owner.manager.showHint(this.type);
        return null;
    }
}
