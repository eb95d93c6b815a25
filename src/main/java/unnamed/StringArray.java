/*
 * Converts a JSON array into a string array by taking each element's text form. A null array gives
 * an empty array. Elements that cannot be read are skipped, so the result can be shorter than the
 * input.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class StringArray {

    public final String[] values;

    private StringArray(String[] values) {
        this.values = values;
    }

    public static StringArray fromJson(JSONArray array) {
        if (array == null) {
            return new StringArray(new String[0]);
        }

        ArrayList list = new ArrayList(array.length());
        for (int i = 0; i < array.length(); i++) {
            try {
                // Non-string elements become their text form; for example, the number 5 becomes
                // "5".
                list.add(array.get(i).toString());
            } catch (JSONException e) {
                // Skip entries that cannot be read.
            }
        }

        return new StringArray((String[]) list.toArray(new String[list.size()]));
    }
}
