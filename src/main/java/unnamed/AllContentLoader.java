/*
 * Supplies a BookmarkSource stream by asking a RecordStoreReader, built with
 * BookmarkSource.FORMAT, to open the record set named "all".
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AllContentLoader
    implements BookmarkSource
{

    private final RecordStoreReader loader;

    @Override
    public final InputStream openStream(Context context)
        throws IOException
    {
        return loader.openStream(context, "all");
    }

    public AllContentLoader()
    {
        loader = new RecordStoreReader(BookmarkSource.FORMAT);
    }
}
