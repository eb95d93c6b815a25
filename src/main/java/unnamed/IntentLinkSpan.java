/*
 * Clickable link span that DownloadFragment places in its low-space error to launch the storage
 * settings intent.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;

final class IntentLinkSpan extends ClickableLinkSpan {
    private final Intent intent;
    final DownloadFragment fragment;

    public IntentLinkSpan(DownloadFragment fragment, Intent intent) {
        super(ContextCompat.getColor(fragment.getActivity(), 2131296339), ContextCompat.getColor(fragment.getActivity(), 2131296340));
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        // ActivityNotFoundException is swallowed, so a tap that finds no handling activity does
        // nothing.
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The underline is forced on after the base span has applied its drawing state.
        textPaint.setUnderlineText(true);
    }
}
