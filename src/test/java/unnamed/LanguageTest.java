package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.opera.mini.android.Browser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * German is picked in the settings; the restart they ask for starts a new process, which
     * applies the language and fetches its pack from the language-pack server.
     */
    @Test
    public void chosenLanguageIsAppliedAfterTheRestartWithItsPackFromTheServer() throws Exception {
        byte[] german = pack(new int[] {R.string.startup_title, R.string.startup_continue},
                new String[] {"Willkommen", "Weiter"});
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestURI().getPath().equals("/lang/de.lng") ? german : new byte[0];
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
            AppSettings.getSettings().putString("lang_pack_url", base + "/lang/");
            AppSettings.getSettings().putString("push_content_url", base + "/push");
            ColdStart.returningUser();
            List<Object> events = new java.util.ArrayList<>();
            Object listener = new Object() {
                @Subscribe
                public void onChange(LanguageChangeEvent event) {
                    events.add(event);
                }
            };
            EventBus.register(listener);
            // What the language list does when German is picked.
            LanguageManager.setLanguage("de");
            LanguageManager.setLanguage("de");
            EventBus.unregister(listener);
            assertEquals("saved once", 1, events.size());

            // The restart: a new process starts the Application, then the launcher.
            ReflectionHelpers.setStaticField(FlaggedTaskQueue.class, "instance", new FlaggedTaskQueue());
            ((Application) app).onCreate();
            assertEquals(Locale.GERMAN, Locale.getDefault());
            Browser launcher = ColdStart.launcher(ColdStart.launchIntent()).get();
            assertTrue(asked.toString(), ColdStart.runUntil(launcher, () -> FlaggedTaskQueue.hasFlags(8192)
                    && asked.contains("/lang/de.lng"), 10000));
            assertEquals("de", LanguageManager.getCurrentLanguageCode());
            assertEquals("Willkommen", LanguageManager.getLocalizedString(R.string.startup_title));
        } finally {
            server.stop(0);
        }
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
