/*
 * Callback with two load outcomes: nothing to deliver, or a batch.
 */
package unnamed;

public interface BatchListener {
    void onEmpty();

    void onResult(ArticleBatch batch);
}
