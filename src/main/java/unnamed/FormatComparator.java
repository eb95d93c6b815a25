/*
 * Orders StreamFormat objects from lowest to highest quality: first by bitrate, then by
 * width×height×fps, then by itag string. A list sorted with it therefore runs from the cheapest
 * stream to the richest.
 */
package unnamed;

import java.util.Comparator;

final class FormatComparator
        implements Comparator {
    FormatComparator() {
    }

    /**
     * Returns -1 or 1 on the first key that differs. Only an exact tie on bitrate and pixel score
     * reaches the itag compareTo, which may return other magnitudes.
     */
    public final int compare(Object object, Object object2) {
        int result = -1;
        StreamFormat format = (StreamFormat) object;
        StreamFormat format2 = (StreamFormat) object2;
        if (format.bitrate != format2.bitrate) {
            if (format.bitrate >= format2.bitrate) {
                result = 1;
            }
            return result;
        }
        long pixels = pixelScore(format);
        long pixels2 = pixelScore(format2);
        if (pixels != pixels2) {
            if (pixels >= pixels2) {
                result = 1;
            }
            return result;
        }
        return format.itag.compareTo(format2.itag);
    }

    /**
     * Zero or negative dimensions count as 1, so a format with no size still scores by fps alone;
     * for example, 0x0 at 30 fps scores 30. The product is computed in long.
     */
    private static long pixelScore(StreamFormat format) {
        return (long) Math.max(format.width, 1) * Math.max(format.height, 1) * Math.max(format.fps, 1);
    }

}
