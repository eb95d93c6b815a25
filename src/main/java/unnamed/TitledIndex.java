package unnamed;

/** Basic tuple holding an integer and a string */
public class TitledIndex {
    /**
     * onTabAction reads index as a 1-based TabCommand value and name as the script for RUN_SCRIPT.
     */
    public int index;
    public String name;

    public TitledIndex(int id, String name) {
        this.index = id;
        this.name = name;
    }
}
