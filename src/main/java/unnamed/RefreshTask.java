/*
 * Runnable wrapper that only calls ScrollView2.resetNative, so the reset can be queued.
 */
package unnamed;

final class RefreshTask implements Runnable {
    @Override
    public final void run() {
        ScrollView2.resetNative();
    }
}
