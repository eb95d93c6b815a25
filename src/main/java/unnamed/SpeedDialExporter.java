/*
 * Serves the local favorites tree as one flat JSON array on the "speed-dials" route.
 * appendFavorites walks folders depth-first and writes eight values per entry: type name, indented
 * title and id come first. Folders then add the folder type, three empty strings and the GUID.
 * Other favorites add URL, display URL, thumbnail path, partner id and GUID.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;

import java.util.Locale;

import org.json.JSONArray;

final class SpeedDialExporter {

    final NativeFavoritesManager manager;

    SpeedDialExporter(NativeFavoritesManager manager) {
        this.manager = manager;
    }

    private void appendFavorites(JSONArray dst, NativeFolder folder, int level) {
        // The indent is two spaces per level, e.g. level 1 formats "%2s" into two spaces; level 0
        // skips formatting.
        final String prefix = level > 0
                ? String.format(Locale.US, "%" + (level << 1) + "s", "")
                : "";
        for (int i = 0; i < folder.getChildCount(); i++) {
            NativeFavorite favorite = folder.getChild(i);
            dst.put(favorite.getTypeName());
            dst.put(prefix + favorite.getTitle());
            dst.put(favorite.getId());
            if (favorite.isFolder()) {
                NativeFolder nativeFolder = (NativeFolder) favorite;
                dst.put(nativeFolder.getFolderType());
                dst.put("");
                dst.put("");
                dst.put("");
                dst.put(nativeFolder.getGuid());
                appendFavorites(dst, nativeFolder, level + 1);
            } else {
                dst.put(favorite.getUrl());
                dst.put(favorite.getDisplayUrl());
                dst.put(favorite.getThumbnailPath());
                dst.put(favorite.getPartnerId());
                dst.put(favorite.getGuid());
            }
        }
    }

    @Route(path = "speed-dials")
    public Response getSpeedDials(Request req) {
        JSONArray dst = new JSONArray();
        appendFavorites(dst, NativeFavorites.nativeGetLocalRoot(manager.favorites.nativePointer), 0);
        return Response.ofJson(dst.toString());
    }
}
