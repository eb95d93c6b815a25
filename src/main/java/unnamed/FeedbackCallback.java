/*
 * Flushes the deferred queue when the feedback POST finishes, whether it succeeded or failed, so
 * held requests go out either way. A null queue makes both methods do nothing.
 */
package unnamed;

final class FeedbackCallback implements PostResultCallback {
    final FeedbackRequest feedback;
    final DeferredRequestQueue queue;

    FeedbackCallback(FeedbackRequest feedback, DeferredRequestQueue queue) {
        this.feedback = feedback;
        this.queue = queue;
    }

    @Override
    public final void onSuccess() {
        if (this.queue != null) {
            this.queue.flush();
        }
    }

    @Override
    public final void onFailure() {
        if (this.queue != null) {
            this.queue.flush();
        }
    }
}
