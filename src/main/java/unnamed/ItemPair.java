package unnamed;

public class ItemPair {
    public final Item first;
    public final Item second;

    /**
     * suggestion becomes first and country becomes second.
     */
    public ItemPair(Item suggestion, Item country) {
        this.first = suggestion;
        this.second = country;
    }
}
