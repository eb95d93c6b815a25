/*
 * Immutable holder for two PageType values and a Tab, each set once in the constructor and stored
 * as given, nulls included.
 */
package unnamed;

public class ResourceTriple {
    public final PageType first;
    public final PageType second;
    public final Tab third;

    public ResourceTriple(PageType t1, PageType t2, Tab t3) {
        this.first = t1;
        this.second = t2;
        this.third = t3;
    }
}
