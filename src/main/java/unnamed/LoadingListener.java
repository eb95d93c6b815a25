package unnamed;

/**
 * Told when a PagedList starts showing its loading state (a load failed and is to be retried) and
 * when it ends it.
 */
public interface LoadingListener {
    void setLoading(boolean loading);
}
