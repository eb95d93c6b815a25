package unnamed;

/**
 * Hears when a NetworkCheckTask has its answer.
 */
public interface NetworkCheckListener {
    void onNetworkCheckDone();
}
