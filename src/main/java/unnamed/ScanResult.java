/*
 * Event carrying decoded QR text, published on the event bus after a scan.
 */
package unnamed;

public class ScanResult {
    public final String text;

    ScanResult(String string, byte unused) {
        this(string);
    }

    private ScanResult(String text) {
        this.text = text;
    }
}
