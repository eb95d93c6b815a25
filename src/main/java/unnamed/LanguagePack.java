/*
 * Pairs a matched language code with its pack file name, which may be null.
 */
package unnamed;

public final class LanguagePack {
    public final String code;
    public final String fileName;

    LanguagePack(String fileName, String code) {
        this.fileName = fileName;
        this.code = code;
    }
}
