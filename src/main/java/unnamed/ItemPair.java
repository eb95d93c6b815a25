/*
 * Immutable pair of Tabs: suggestion becomes first and country becomes second.
 */
package unnamed;

public class ItemPair {
    public final Tab first;
    public final Tab second;

    public ItemPair(Tab suggestion, Tab country) {
        this.first = suggestion;
        this.second = country;
    }
}
