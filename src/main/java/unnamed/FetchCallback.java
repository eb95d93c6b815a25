package unnamed;

/**
 * Told when a DataSource request completes: the number of items ready to take, or -1 when the
 * source has nothing more.
 */
public interface FetchCallback {
    void onFetched(int count);
}
