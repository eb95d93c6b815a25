/*
 * Names the recommendation table of the recommendation provider: the base URI plus
 * "recommendation", and buildUri appends a row id.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.recsys.internal.cache.RecsysContentProvider;

public final class RecommendationContract implements BaseColumns {
    public static final Uri CONTENT_URI = RecsysContentProvider.contentUri.buildUpon().appendPath("recommendation").build();

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }
}
