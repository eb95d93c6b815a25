/*
 * Holder for one video's list of parsed stream formats, cached per video id.
 */
package unnamed;

import java.util.ArrayList;

final class FormatList {
    public final ArrayList formats;

    FormatList(ArrayList arrayList) {
        this.formats = arrayList;
    }
}
