/*
 * Derives icon dimensions and a rounded flag for a URL from the engine's color table. Special URLs
 * get fixed values; for other URLs an extended entry may be looked up again with the host's
 * leading prefix removed.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class IconSpec {
    public final int width;
    public final int height;
    public final boolean rounded;
    public final boolean valid;

    public IconSpec(Context context, String url) {
        // For these URLs width is -1 and height carries a color read from resources.
        if(UrlUtils.isSpecialUrl(url)){
            this.width = -1;
            this.height = ContextCompat.getColor(context, R.color.orientation);
            this.rounded = false;
            this.valid = false;
        } else {
            String hostName = UrlUtils.stripScheme(url);
            IntArrayFlags spec = BreamEngine.instance.getColorTable().lookupColor(url);

            if(spec.isExtended()){
                NameParts entry = NameParts.parse(context, url);
                if(!entry.prefix.isEmpty() && hostName.startsWith(entry.prefix)){
                    // Keeps the part of url before the scheme-less text and drops the prefix plus
                    // the one character after it from the host, then looks that URL up instead.
                    String patchedUrl = url.substring(0, url.length() - hostName.length()) + hostName.substring(entry.prefix.length() + 1);
                    spec = BreamEngine.instance.getColorTable().lookupColor(patchedUrl);
                }
            }

            int width = spec.flags[0];
            int height = spec.flags[1];

            // When width is not -1, the first two flags are swapped before being stored.
            if(width != -1){
                int temp = width;
                width = height;
                height = temp;
            }

            this.width = width;
            this.height = height;
            this.rounded = spec.flags[2] != 0;
            this.valid = spec.isExtended();
        }
    }
}
