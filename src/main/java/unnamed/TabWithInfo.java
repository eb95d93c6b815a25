/*
 * Mutable pair grouping a DialogFactory with a Tab; both fields can be reassigned.
 */
package unnamed;

public class TabWithInfo {
    public DialogFactory tab;
    public Tab info;

    public TabWithInfo(DialogFactory tab, Tab info) {
        this.tab = tab;
        this.info = info;
    }
}
