package unnamed;

/**
 * A charset that fits some input, with ICU's confidence from 0 to 100. Sorts by confidence.
 */
public final class EncodingMatch implements Comparable {
    public final String charsetName;
    public final int confidence;

    EncodingMatch(String charsetName, int confidence) {
        this.charsetName = charsetName;
        this.confidence = confidence;
    }

    @Override
    public final int compareTo(Object other) {
        int otherConfidence = ((EncodingMatch) other).confidence;
        return confidence < otherConfidence ? -1 : confidence == otherConfidence ? 0 : 1;
    }
}
