package unnamed;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Guesses the charset of raw bytes with ICU's CharsetDetector. Set rawInput and rawLength, call
 * prepareInput, then ask each enabled entry of RECOGNIZERS for its match.
 */
public final class EncodingDetector {
    /** One entry for each charset ICU can detect, in ICU's order. */
    public static final List RECOGNIZERS;

    static {
        List infos = new ArrayList();
        List enabled = Arrays.asList(new CharsetDetector().getDetectableCharsets());
        for (String name : CharsetDetector.getAllDetectableCharsets()) {
            infos.add(new RecognizerInfo(name, enabled.contains(name)));
        }
        RECOGNIZERS = Collections.unmodifiableList(infos);
    }

    public byte[] rawInput;
    public int rawLength;
    /** Per entry of RECOGNIZERS; null means each entry's default. */
    public boolean[] enabledRecognizers;
    private CharsetMatch[] matches = new CharsetMatch[0];

    /** Runs every ICU recognizer over the first rawLength bytes of rawInput. */
    public final void prepareInput() {
        CharsetDetector detector = new CharsetDetector();
        for (String name : CharsetDetector.getAllDetectableCharsets()) {
            detector.setDetectableCharset(name, true);
        }
        detector.setText(Arrays.copyOf(rawInput, rawLength));
        CharsetMatch[] all = detector.detectAll();
        matches = all != null ? all : new CharsetMatch[0];
    }

    /** ICU's best match for the charset, or null when it does not fit the input at all. */
    final EncodingMatch matchFor(String charsetName) {
        for (CharsetMatch match : matches) {
            if (match.getName().equals(charsetName) && match.getConfidence() > 0) {
                return new EncodingMatch(match.getName(), match.getConfidence());
            }
        }
        return null;
    }
}
