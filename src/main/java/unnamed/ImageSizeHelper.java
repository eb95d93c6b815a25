/*
 * Picks image size and quality tags. Screen dimensions or density map to a ScreenSize and current
 * network quality maps to an ImageQuality. Static maps give each value's suffix, and webpSuffix
 * adds the ".webp" extension when the platform supports it.
 */
package unnamed;

import com.opera.android.utilities.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public final class ImageSizeHelper {

    public static final Map<ImageQuality, String> qualitySuffixes;
    public static final Map<ScreenSize, String> sizeSuffixes;
    static {
        qualitySuffixes = new HashMap<ImageQuality, String>();
        qualitySuffixes.put(ImageQuality.Low, "lq");
        qualitySuffixes.put(ImageQuality.Medium, "mq");
        qualitySuffixes.put(ImageQuality.High, "hq");

        sizeSuffixes = new HashMap<ScreenSize, String>();
        sizeSuffixes.put(ScreenSize.XSmall, "xs");
        sizeSuffixes.put(ScreenSize.Small, "s");
        sizeSuffixes.put(ScreenSize.Medium, "m");
        sizeSuffixes.put(ScreenSize.Large, "l");
        sizeSuffixes.put(ScreenSize.XLarge, "xl");
        sizeSuffixes.put(ScreenSize.XXLarge, "xxl");
        sizeSuffixes.put(ScreenSize.XXXLarge, "3xl");
    }

    public static ScreenSize screenSizeFor(int screenWidth, int screenHeight) {

        // Every branch below leaves dimension equal to screenWidth, so screenHeight does not
        // change the result.
        int dimension = screenWidth;
        if (screenHeight <= screenWidth) {
            if (!((double)screenHeight < (double)screenWidth)) {
                dimension = screenHeight;
            }
        } else {
            if ((double)screenHeight < (double)screenWidth) {
                dimension = screenHeight;
            }
        }
        // The width is scaled by 0.85 and truncated. Example: 1080 gives 918, which is XXLarge;
        // 720 gives 612, which is XLarge. XSmall is never returned here.
        int adjusted = (int)(0.85d *(double) dimension);
        if (adjusted <= 120) return ScreenSize.Small;
        if (adjusted <= 240) return ScreenSize.Medium;
        if (adjusted <= 480) return ScreenSize.Large;
        if (adjusted <= 640) return ScreenSize.XLarge;
        if (adjusted <= 960) return ScreenSize.XXLarge;
        return ScreenSize.XXXLarge;
    }

    public static ScreenSize sizeFromDensity(int density) {
        // The scaling matches screenFor. Example: 160 gives 136, which is Small; 240 gives 204,
        // which is Medium; 320 gives 272, which is Large. Nothing above Large is returned.
        int i = (int) (0.85d * density);
        if (i <= 120){
            return ScreenSize.XSmall;
        }
        else {
            if (i <= 180){
                return ScreenSize.Small;
            }
            if (i <= 240){
                return ScreenSize.Medium;
            }
             return ScreenSize.Large;
        }
    }

    public static ImageQuality qualityFor(boolean medium) {
        AppServices.getNetworkMonitor();
        // A slow network gets Low and a fast one High, unless medium is requested; any other state
        // gets Medium.
        switch (NetworkMonitor.getNetworkState().getNetworkQuality()) {
            case NetworkSpeed.SLOW:
                return ImageQuality.Low;
            case NetworkSpeed.FAST:
                return medium ? ImageQuality.Medium : ImageQuality.High;
            default:
                return ImageQuality.Medium;
        }
    }

    public static String webpSuffix() {
        // The empty string means no extension is added when the platform flag is false.
        return SystemUtil.decodesBasicImage ? ".webp" : "";
    }
}
