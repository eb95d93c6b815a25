package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

final class Utils {
    /**
     * The text on the clipboard, or null when it holds none. The page engine gets it with a long
     * press.
     */
    static String getText() {
        Context context = AppServices.getAppContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    /**
     * The widest a hint popup's message gets: the display's shorter side, so on a landscape or
     * tablet screen a hint wraps as it does in portrait instead of running across the screen.
     */
    static int getPopupMaxWidth() {
        return Math.min(AndroidUtils.getDisplayWidth(), AndroidUtils.getDisplayHeight());
    }
}
