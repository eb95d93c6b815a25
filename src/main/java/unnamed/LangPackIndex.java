/*
 * Reads the lang_packs.lst asset into a map from language code to pack file name and resolves
 * locales against it. Each line has the form code=file or just code. getCurrentPack and
 * findPackCode both try the full language_country code first, then the bare language. readPackFile
 * parses a stored pack file into a SparseArray of strings keyed by resource id.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LangPackIndex {
    /**
     * Keys are codes such as pt_br or pt. A value is null when the line had no '='; only the text
     * between the first and second '=' is kept.
     */
    final Map packs = new HashMap();

    LangPackIndex(Context context) {
        loadIndex(context);
    }

    private boolean loadIndex(Context context) {
        BufferedReader br;
        boolean result = true;

        br = null;
        InputStream in = null;
        try {
            in = context.getAssets().open("lang_packs.lst");
            br = new BufferedReader(new InputStreamReader(in));
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                String[] toks = line.split("=");
                packs.put(toks[0], ((toks.length > 1) ? toks[1] : null));
            }
        } catch (IOException e) {
            // Drops a partly read index, so callers see either the whole list or nothing.
            packs.clear();
            result = false;
        } finally {
            if (br != null) {
                try { br.close(); } catch (IOException e) { }
            }
            else if (in != null) {
                try { in.close(); } catch (IOException e) { }
            }
        }
        return result;
    }

    final LanguagePack getCurrentPack() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage().toLowerCase(Locale.US);
        String key = LanguageManager.toLanguageCode(locale);
        if (packs.containsKey(key)) {
            // The file name may be null; LanguageManager then installs an empty string table.
            return new LanguagePack((String)packs.get(key), key);
        }
        if (packs.containsKey(lang)) {
            return new LanguagePack((String)packs.get(lang), lang);
        }
        return null;
    }

    final String findPackCode(Locale locale) {
        String lang = locale.getLanguage().toLowerCase(Locale.US);
        String key = LanguageManager.toLanguageCode(locale);
        // The result is the mapped file name, the matched code itself when its entry has no file,
        // or an empty string when neither code is listed. isSameLanguageCode compares these
        // results.
        String code = "";
        if (packs.containsKey(key)) {
            code = (String)packs.get(key);
            if (code == null) {
                code = key;
            }
        } else if (packs.containsKey(lang)) {
            code = (String)packs.get(lang);
            if (code == null) {
                code = lang;
            }
        }
        return code;
    }

    static SparseArray readPackFile(File file) {
        DataInputStream dis = null;
        SparseArray strings = null;

        try {
            dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        } catch (FileNotFoundException e) {
            return strings;
        }

        strings = new SparseArray();
        long fileLength = file.length();
        // Layout: one ignored byte, an unsigned 16-bit big-endian count, then for each string a
        // 4-byte id, a varint byte length and that many UTF-8 bytes.
        try {
            dis.readUnsignedByte();    // header byte, unused
            int numStrings = dis.readUnsignedShort();
            byte[] bytes = new byte[512];
            for (int i = 0; i < numStrings; i++) {
                int _ID = dis.readInt();
                int byteLen = readVarInt(dis);
                // A negative length (from varint overflow) or one larger than the whole file
                // cannot be valid and would otherwise force a huge allocation.
                if (byteLen < 0 || byteLen > fileLength) {
                    throw new IOException("Invalid string length: " + byteLen);
                }
                // The buffer grows to the largest length seen and is reused for every string.
                if (byteLen > bytes.length) {
                    bytes = new byte[byteLen];
                }
                dis.readFully(bytes, 0, byteLen);
                strings.append(_ID, new String(bytes, 0, byteLen, "utf-8"));
            }
        } catch (IOException e) {
            // Any read error, including an early end of file, discards the partial table so the
            // caller gets null.
            strings = null;
        } finally {
            try { dis.close(); } catch (IOException ignore) { }
        }
        return strings;
    }

    /**
     * Each byte supplies 7 low-order bits, least significant group first, and a set high bit means
     * another byte follows. Example: 0xAC 0x02 gives 0x2C | (0x02 << 7) = 300.
     */
    private static int readVarInt(DataInputStream dis) throws IOException {
        int shifts = 0;
        int result = 0;
        // Protocol Buffers style:
        do {
            byte b = dis.readByte();
            result |= (b & 0x7F) << shifts;
            if ((b & 0x80) == 0)
                break;
            shifts += 7;
        } while (true);
        return result;
    }
}
