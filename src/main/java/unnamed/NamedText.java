/*
 * Holds one immutable text string, fixed when the object is built.
 */
package unnamed;

public class NamedText {
    public final String text;

    public NamedText(String text) { this.text = text; }
}
