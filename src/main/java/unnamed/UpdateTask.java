/*
 * Runnable that asks the owner ScrollView2 to render again each time it runs.
 */
package unnamed;

final class UpdateTask implements Runnable {
    final ScrollView2 owner;

    UpdateTask(final ScrollView2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.requestRender();
    }
}
