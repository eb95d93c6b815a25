/*
 * Parses one team's fields from a score entry, using keys built from a prefix such as t1 or t2,
 * and normalises the score text by sport and by whether the match has started.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamData {
    public final String name;
    public final String logo;
    public final String slug;
    public final String score;
    public final String overs;

    /**
     * Returns null if any needed key is missing; cricket skips the _logo key and leaves logo null.
     */
    public static TeamData parseTeam(JSONObject score, int sportType, boolean started, String key) {
        TeamData result = null;

        try {
            String id = score.getString(key);
            String slug = score.getString(key + "_slug");
            String logo = sportType == SportType.CRICKET ? null
                    : score.getString(key + "_logo");
            String scoreData = score.getString(key + "_score");
            result = new TeamData(id, slug, logo, scoreData, sportType, started);
        } catch (JSONException e) {
            // Return null on error
        }

        return result;
    }

    private TeamData(String name, String slug, String logo, String score, int sportType, boolean started) {
        this.name = name;
        this.slug = slug;
        this.logo = logo;

        if (started) {
            if (sportType == SportType.CRICKET) {
                String s = score;
                // For cricket, regexes split the raw text: for example, "145/3 (18.2)" gives score
                // "145/3" and overs "18.2".
                this.score = firstMatch("[0-9]*\\/[0-9]*", s);
                this.overs = firstMatch("[0-9]*\\.[0-9]*", s);
            } else {
                this.score = score;
                this.overs = "";
            }
        } else {
            // Matches that have not started show an empty score and overs, whatever the feed
            // sends.
            this.score = "";
            this.overs = "";
        }
    }

    private static String firstMatch(String pattern, String input) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        // When nothing matches, the result is an empty string rather than null.
        return m.find() ? m.group() : "";
    }
}
