/*
 * Caches the suggested language list pushed over a native data channel. install registers a
 * listener with the version last stored, onData stores the new version and raw bytes in the
 * GENERAL preferences and drops the cache, and getLanguages decodes the stored bytes on first use.
 * The data is a one-byte count followed by that many strings.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class SuggestedLanguages extends NativeDataCallbacks {
    static void install() {
        SuggestedLanguages listener = new SuggestedLanguages();
        // Passes the last stored channel version, 0 when none is stored.
        BreamEngine.instance.nativeHandle.a(listener, AppServices.getPreferences(PrefKey.GENERAL).getInt("suggested_languages_channel_version", 0));
    }

    private SuggestedLanguages() {
    }

    @Override
    public final void onData(int version, byte[] data) {
        // Clearing the cache first makes the next getLanguages decode the bytes stored below.
        cachedLanguages = null;
        SharedPreferences.Editor editor = AppServices.getPreferences(PrefKey.GENERAL).edit();
        editor.putInt("suggested_languages_channel_version", version);
        IoUtils.putBytes(editor, "suggested_languages_data", data);
        editor.apply();
    }
    private static String[] decodeLanguages(byte[] data) {
        // No stored data gives an empty array.
        return data == null ? new String[0] : parseLanguages(data);
    }

    private static String[] parseLanguages(byte[] data) {
        DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(data)));

        try {
            // The count is a signed byte, so at most 127 languages.
            byte count = reader.input.readByte();
            String[] languages = new String[count];

            for(int index = 0; index < count; ++index) {
                languages[index] = reader.readString();
            }

            return languages;
        } catch (IOException e) {
            // Truncated data yields an empty array, dropping any strings already read.
            return new String[0];
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }
    /**
     * Null means not yet decoded; an empty result is cached as well, so it is not retried until
     * onData clears it.
     */
    private static String[] cachedLanguages;
    public static String[] getLanguages() {
        if (cachedLanguages == null) {
            cachedLanguages = decodeLanguages(IoUtils.getBytes(AppServices.getPreferences(PrefKey.GENERAL), "suggested_languages_data"));
        }
        return cachedLanguages;
    }
}
