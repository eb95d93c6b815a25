/*
 * Builds one CoolDialSuggestion from a JSON response. parse reads the image base URL and the first
 * result, parseImages turns that result's image entries into SuggestionImage objects, and pickBest
 * chooses one. NameParts supplies the display name from the result's id. Any JSON error in parse
 * yields null, while parseImages keeps the images read before an error.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionParser {
    private static final String TAG = SuggestionParser.class.getSimpleName();

    public static CoolDialSuggestion parse(Context context, String json) {
        CoolDialSuggestion suggestion = null;
        // Null input returns null without parsing.
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                JSONObject headers = object.getJSONObject("headers");
                String imgBaseUrl = headers.getString("img_base_url");
                JSONArray results = object.getJSONArray("results");
                // Only the first result is used; an empty results array throws JSONException, so
                // parse returns null.
                JSONObject mainResult = results.getJSONObject(0);
                String id = mainResult.getString("id");
                ArrayList images = parseImages(context, mainResult, imgBaseUrl);
                SuggestionImage bestImage = pickBest(context, images);
                // Width and height are fixed constants, not read from the JSON.
                int width = SixStateConstants.FIRST;
                int height = ViewModeConstants.FIRST;
                NameParts nameParts = NameParts.parse(context, id);

                String prefix = nameParts.prefix;
                String namePart = nameParts.name;
                StringBuilder fullNameBuilder = new StringBuilder("");
                if (!prefix.isEmpty()) {
                    fullNameBuilder.append(prefix);
                }

                if (!prefix.isEmpty() && !namePart.isEmpty()) {
                    fullNameBuilder.append(".");
                }

                if (!namePart.isEmpty()) {
                    fullNameBuilder.append(namePart);
                }

                String fullName = fullNameBuilder.toString();

                // Any missing key or wrong type throws before this line, so suggestion stays null.
                suggestion = new CoolDialSuggestion(width, height, fullName, bestImage, id);
            } catch (JSONException e) {

            }
        }

        return suggestion;
    }

    private static ArrayList parseImages(Context context, JSONObject result, String imgBaseUrl) {
        ArrayList images = new ArrayList();

        try {
            // The catch sits outside the loop, so one bad entry stops parsing and the images
            // collected so far are returned.
            JSONArray imgs = result.getJSONArray("imgs");

            for (int i = 0; i < imgs.length(); ++i) {
                JSONObject imgData = imgs.getJSONObject(i);
                String imageUrl = imgData.getString("url");

                String fullUrl = null;

                if (imgBaseUrl != null) {
                    String imgPath = imgData.getString("path");
                    // Removes at most one trailing slash from the base and one leading slash from
                    // the path before joining them with one slash; the trimmed base carries over
                    // to later entries.
                    if (imgBaseUrl.endsWith("/")) {
                        imgBaseUrl = imgBaseUrl.substring(0, imgBaseUrl.length() - 1);
                    }

                    if (imgPath.startsWith("/")) {
                        imgPath = imgPath.substring(1, imgPath.length());
                    }

                    fullUrl = imgBaseUrl + "/" + imgPath;
                }

                int width = imgData.getInt("width");
                int height = imgData.getInt("height");
                int min = Math.min(width, height);

                // An image counts as large enough when its shorter side reaches the pixel size of
                // the dimension resource.
                boolean isLargeEnough = min >= context.getResources().getDimensionPixelSize(2131362083);
                SuggestionImage suggestionImg = new SuggestionImage(width, height, imageUrl, fullUrl, isLargeEnough);
                images.add(suggestionImg);
            }
        } catch (JSONException e) {

        }

        return images;
    }

    private static SuggestionImage pickBest(Context context, List images) {
        SuggestionImage bestImage = null;
        // With no images, a 0 by 0 placeholder with null URLs that is not large enough is
        // returned.
        if (images.isEmpty()) {
            bestImage = new SuggestionImage(0, 0, null, null, false);
        } else {
            int minDimension = context.getResources().getDimensionPixelSize(R.dimen.suggestions_search_image_size);
            int smallestLargeIndex = 0;
            int smallestImageSize = Integer.MAX_VALUE;

            int largestSmallIndex = 0;
            int largestImageSize = 0;

            boolean foundLarger = false;


            // Tracks the smallest image whose shorter side is at least minDimension, where the
            // first wins ties, and the largest overall, where the last wins ties through >=.
            for (int i = 0; i < images.size(); ++i) {
                int dimension = Math.min(((SuggestionImage)images.get(i)).width, ((SuggestionImage)images.get(i)).height);

                if (dimension >= minDimension && dimension < smallestImageSize) {
                    foundLarger = true;
                    smallestLargeIndex = i;
                    smallestImageSize = dimension;
                }

                if (dimension >= largestImageSize) {
                    largestSmallIndex = i;
                    largestImageSize = dimension;
                }
            }

            // With minDimension 48, shorter sides 30, 64 and 100 pick 64, while sides 30 and 40
            // pick 40.
            if (foundLarger) {
                bestImage = (SuggestionImage)images.get(smallestLargeIndex);
            } else {
                bestImage = (SuggestionImage)images.get(largestSmallIndex);
            }

        }

        return bestImage;
    }
}
