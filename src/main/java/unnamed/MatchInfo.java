package unnamed;

public class MatchInfo {
    public final String name;
    public final String date;
    public final String time;
    public final String format;
    public final String id;

    public MatchInfo(String name, String date, String time, String format, String id) {
        this.name = name;
        this.date = date;
        this.time = time;
        this.format = format;
        this.id = id;
    }

    /**
     * Equality and hash use only the id, so same id with different names compares equal; a null id
     * throws.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && this.getClass() == other.getClass() && this.id.equals(((MatchInfo)other).id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
