/*
 * Mutable holder for a single DialogFactory reference that can be replaced after construction.
 */
package unnamed;

public class TabHolder {
    public DialogFactory tab;

    public TabHolder(DialogFactory tab) {
        this.tab = tab;
    }
}
