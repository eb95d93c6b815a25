package unnamed;

/** Basic tuple holding an integer and a string */
public class TitledIndex {
    /**
     * onTabAction reads index as a 1-based FindOperation value and name as the query for NEW_QUERY.
     */
    public int index;
    public String name;

    public TitledIndex(int id, String name) {
        this.index = id;
        this.name = name;
    }
}
