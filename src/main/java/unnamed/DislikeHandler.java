/*
 * Implements DislikeListener by logging a Dislike rating event, with the chosen reason or Dismiss,
 * and then finishing the rating prompt for the stored context.
 */
package unnamed;

import android.content.Context;

public final class DislikeHandler implements DislikeListener {
    final Context context;

    public DislikeHandler(Context ctxt) {
        super();
        this.context = ctxt;
    }

    @Override
    public final void onDislike(String reason) {
        IoUtils.logRatingEvent("Dislike", reason);
        IoUtils.finishRatingPrompt(this.context);
    }

    @Override
    public final void onDismiss() {
        IoUtils.logRatingEvent("Dislike", "Dismiss");
        IoUtils.finishRatingPrompt(this.context);
    }
}
