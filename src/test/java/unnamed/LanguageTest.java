package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.opera.mini.android.Browser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The UI language: the chosen language is saved and applied to the process, its language pack is
 * read from the app's storage, and the screens' texts come from the pack.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
    }

    /** A pack file as the server ships it: a header byte, a count, then id, varint length, UTF-8. */
    private static byte[] pack(int[] ids, String[] texts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeShort(ids.length);
        for (int i = 0; i < ids.length; i++) {
            byte[] text = texts[i].getBytes(StandardCharsets.UTF_8);
            out.writeInt(ids[i]);
            for (int length = text.length; ; length >>>= 7) {
                if (length < 0x80) {
                    out.writeByte(length);
                    break;
                }
                out.writeByte((length & 0x7f) | 0x80);
            }
            out.write(text);
        }
        return bytes.toByteArray();
    }

    @Test
    public void chosenLanguageIsAppliedAndItsPackTranslatesTheStartupScreen() throws Exception {
        StringBuilder longText = new StringBuilder();
        while (longText.length() < 300) {
            longText.append("Mit dem Fortfahren stimmen Sie den Bedingungen zu. ");
        }
        File dir = app.getDir("lang_packs", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "de.lng"))) {
            out.write(pack(new int[] {R.string.startup_title, R.string.startup_continue},
                    new String[] {"Willkommen", longText.toString()}));
        }
        List<Object> events = new java.util.ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void onChange(LanguageChangeEvent event) {
                events.add(event);
            }

            @Subscribe
            public void onLoaded(StringsLoadedEvent event) {
                events.add(event);
            }
        };
        EventBus.register(listener);

        // What the language list does when German is picked, then the start's own steps.
        LanguageManager.setLanguage("de");
        LanguageManager.setLanguage("de");
        LanguageManager.applyLocale(app);
        LanguageManager.loadLanguagePack(app);
        EventBus.unregister(listener);

        assertEquals("saved once, loaded once", 2, events.size());
        assertTrue(events.get(0) instanceof LanguageChangeEvent);
        assertTrue(events.get(1) instanceof StringsLoadedEvent);
        assertEquals(Locale.GERMAN, Locale.getDefault());
        assertEquals("de", LanguageManager.getCurrentLanguageCode());
        assertTrue("strings are in", FlaggedTaskQueue.hasFlags(8192));

        // A new user's startup screen is inflated with the pack's texts.
        Browser launcher = ColdStart.launcher(ColdStart.launchIntent()).get();
        assertEquals(longText.toString(), ((TextView) launcher.findViewById(R.id.icon)).getText().toString());
    }

    @Test
    public void languageCodesPacksAndChoices() throws Exception {
        assertEquals("pt_br", LanguageManager.normalizeLanguageCode("pt-BR"));
        assertEquals("he_il", LanguageManager.normalizeLanguageCode("iw_IL"));
        assertEquals("nb", LanguageManager.normalizeLanguageCode("no"));
        assertEquals(new Locale("pt", "br"), LanguageManager.parseLocale("pt_br"));
        assertEquals("no saved language means the device's", LanguageManager.getSystemLocale(),
                LanguageManager.parseLocale(null));

        LangPackIndex index = new LangPackIndex(app);
        Locale.setDefault(new Locale("pt", "BR"));
        assertEquals("pt_br.lng", index.getCurrentPack().fileName);
        Locale.setDefault(new Locale("pt", "AO"));
        assertEquals("the bare language when the country has no pack", "pt", index.getCurrentPack().code);
        assertTrue(LanguageManager.isSameLanguage(index, new Locale("iw"), new Locale("he")));
        assertFalse(LanguageManager.isSameLanguage(index, new Locale("pt", "BR"), new Locale("pt")));
        List<?> languages = LanguageManager.getAvailableLanguages(index);
        assertFalse("iw is listed as he only", languages.contains("iw"));

        File broken = new File(app.getCacheDir(), "broken.lng");
        byte[] whole = pack(new int[] {1, 2}, new String[] {"one", "two"});
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(whole, 0, whole.length - 2);
        }
        assertNull("a cut pack is refused whole", LangPackIndex.readPackFile(broken));
    }
}
