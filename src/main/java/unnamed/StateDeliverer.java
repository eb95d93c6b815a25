/*
 * Receives the loader's single result, where null means loading failed.
 */
package unnamed;

interface StateDeliverer {
    void deliver(ArticleBatch state);
}
