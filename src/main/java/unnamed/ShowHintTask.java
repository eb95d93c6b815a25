/*
 * Main-thread task for /hints/show. It calls showHint, then dispatches HintShownEvent so that
 * HintEventListener displays the hint, subject to its blocking and cooldown checks.
 */
package unnamed;

final class ShowHintTask extends BlockingTask {
    final HintsHandler owner;
    final HintType type;

    ShowHintTask(HintsHandler handler, HintType type) {
        this.owner = handler;
        this.type = type;
    }

    @Override
    public final Object compute() {
        this.owner.manager.showHint(this.type);
        EventBus.dispatchEvent(new HintShownEvent(this.type));
        return null;
    }
}
