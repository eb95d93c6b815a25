package unnamed;

/**
 * Checked by the bus before each register, unregister and post.
 */
interface BusThreadPolicy {
    /** The bus may be used from the main thread only. */
    BusThreadPolicy DEFAULT = new BusThreadPolicy() {
        @Override
        public void enforce(Bus bus) {
            if (!MainThread.isMainThread()) {
                throw new IllegalStateException(bus + " accessed from a thread other than the main thread");
            }
        }
    };

    void enforce(Bus bus);
}
