/*
 * Receives a count from ScoreChangeListener after ScoreListBuilder rebuilds its item list.
 */
package unnamed;

interface CountCallback {
    void onCountChanged(int count);
}
