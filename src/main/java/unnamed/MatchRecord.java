/*
 * Parses the score entries of one JSON event into immutable match records. Each entry of the
 * event's scores array becomes one record, and every record shares the event's name and type. An
 * entry's status decides whether the match has started and whether it is live. Those two flags in
 * turn decide how team scores are parsed and whether a result is read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchRecord {
    public final String eventName;
    public final TeamData team1;
    public final TeamData team2;
    public final String id;
    public final String date;
    public final String time;
    public final String format;
    public final String result;
    public final Boolean started;
    public final Boolean live;
    public final int sportType;

    private MatchRecord(String eventName, TeamData team1, TeamData team2, String id, String date, String time, boolean started, boolean live, String format, String result, int sportType) {
        this.sportType = sportType;
        this.eventName = eventName;
        this.team1 = team1;
        this.team2 = team2;
        this.date = date;
        this.started = started;
        this.format = format;
        this.result = result;
        this.id = id;
        this.live = live;
        this.time = time;
    }

    /**
     * A missing or mistyped required key throws a JSONException, which ends the loop, so the
     * method returns null rather than a partial list. A team whose own keys are missing becomes a
     * null TeamData instead, because parseTeam swallows that error.
     */
    public static List parseMatches(JSONObject event) {
        ArrayList matches = new ArrayList();

        try {
            JSONArray scores = event.getJSONArray("scores");

            for(int i = 0; i < scores.length(); ++i) {
                JSONObject score = scores.getJSONObject(i);

                int sportType;
                boolean started;
                String status = score.getString("status");
                // The type is read from the event rather than from the entry, so every record from
                // one call has the same sport.
                String type = event.getString("type");
                // The comparison ignores case; any type other than cricket gives 0, not
                // SportType.FOOTBALL.
                sportType = type.equalsIgnoreCase("cricket") ?
                        SportType.CRICKET : 0;
                // Only the status "pre", in any case, means not started. For example, "Live" gives
                // started and live both true, while "ended" gives started true and live false.
                started = !status.equalsIgnoreCase("pre");

                boolean live;
                if (started) {
                    live = status.equalsIgnoreCase("live");
                } else {
                    live = false;
                }

                TeamData team1 = TeamData.parseTeam(score, sportType, started, "t1");
                TeamData team2 = TeamData.parseTeam(score, sportType, started, "t2");
                // Live matches skip the result key and get an empty result; an entry that is not
                // live and has no result key makes the whole parse fail.
                String result = !live ? score.getString("result") : "";

                matches.add(new MatchRecord(event.getString("event"),
                        team1, team2,
                        score.getString("id"),
                        score.getString("date"),
                        score.getString("time"),
                        started, live,
                        score.getString("format"),
                        result, sportType));
            }
        } catch (JSONException e) {
            matches = null;
        }

        return matches;
    }
}
