package unnamed;

/**
 * One charset that EncodingDetector can recognize, and whether it is checked by default.
 */
public final class RecognizerInfo {
    /** Finds this charset among the detector's matches. */
    public static final class Recognizer {
        private final String charsetName;

        Recognizer(String charsetName) {
            this.charsetName = charsetName;
        }

        public final EncodingMatch match(EncodingDetector detector) {
            return detector.matchFor(charsetName);
        }
    }

    public final Recognizer recognizer;
    public final boolean enabledByDefault;

    RecognizerInfo(String charsetName, boolean enabledByDefault) {
        this.recognizer = new Recognizer(charsetName);
        this.enabledByDefault = enabledByDefault;
    }
}
