/*
 * Checks SHA1withRSA signatures on license strings against an RSA public key read from a stream.
 * loadPublicKey must succeed first, because it puts the shared Signature into verify mode.
 * verifySignature then feeds in the license bytes and checks them against a hex-encoded signature
 * of a given byte length. I/O and security errors come back as false rather than as exceptions.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public final class SignatureVerifier {
    private final Signature signature;

    /**
     * The field is null when no provider offers SHA1withRSA.
     */
    public SignatureVerifier() {
        Signature s;
        try {
            s = Signature.getInstance("SHA1withRSA");
        } catch (NoSuchAlgorithmException e) {
            s = null;
        }
        this.signature = s;
    }

    public final boolean loadPublicKey(InputStream publicKeyStream) {
        try {
            Signature s = this.signature;
            BufferedReader reader = new BufferedReader(new InputStreamReader(publicKeyStream));
            // The exponent comes first, the modulus second.
            BigInteger publicExponent = new BigInteger(reader.readLine());
            // Both lines are parsed as decimal BigIntegers.
            BigInteger modulus = new BigInteger(reader.readLine());
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, publicExponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            s.initVerify(publicKey);
            return true;
        } catch (IOException e) {
        } catch (GeneralSecurityException e2) {
        }
        return false;
    }

    public final boolean verifySignature(String license, String signatureStr, int length) {
        boolean success = false;
        if (license != null && signatureStr != null) {
            try {
                // The license bytes use the platform default charset.
                this.signature.update(license.getBytes());
                byte[] signatureBytes = null;
                // Decode the hex signature; any invalid digit leaves it undecoded.
                decode: {
                    // The signature must have exactly two hex digits per byte. For example, length
                    // 2 needs a 4-character string such as "0aFf", which decodes to 0x0a and 0xff,
                    // since Character.digit accepts either case.
                    if (signatureStr.length() == (length << 1)) {
                        char[] signatureChars = signatureStr.toCharArray();
                        int numBytes = signatureChars.length / 2;
                        byte[] signatureBytes2 = new byte[numBytes];
                        for (int i = 0; i < numBytes; i++) {
                            int upperNibble = Character.digit(signatureChars[i << 1], 16);
                            int lowerNibble = Character.digit(signatureChars[(i << 1) + 1], 16);
                            if (upperNibble == -1 || lowerNibble == -1) {
                                break decode;
                            }
                            signatureBytes2[i] = (byte) ((upperNibble << 4) | lowerNibble);
                        }
                        signatureBytes = signatureBytes2;
                    }
                }
                // A wrong length or a bad digit leaves the bytes null, so the result stays false
                // and verify is never called.
                if (signatureBytes != null) {
                    success = this.signature.verify(signatureBytes);
                }
            } catch (GeneralSecurityException e) {
            }
        }
        return success;
    }
}
