/*
 * Receiver for a single string of text.
 */
package unnamed;

public interface TextCallback {
    public void onText(String text);
}
