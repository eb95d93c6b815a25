package unnamed;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

final class StringUtils {
    /**
     * The MD5 of the string as 32 upper-case hex digits, the form the ad SDK uses for test-device
     * ids: "emulator" gives B3EEABB8EE11C2BE770B684D95219ECB. Null when MD5 is not available.
     */
    static String transform(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format(Locale.US, "%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
