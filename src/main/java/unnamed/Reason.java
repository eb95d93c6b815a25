/*
 * Dislike reason: a string resource for display and a fixed label for reporting.
 */
package unnamed;

public final class Reason {
    public final int labelRes;
    public final String label;

    public Reason(int labelRes, String label) {
        this.labelRes = labelRes;
        this.label = label;
    }
}
