/*
 * Tests the UI language end to end and in parts. The first test picks German in settings, confirms
 * the restart, simulates a new process, and checks that the German pack is fetched from a loopback
 * server and its texts replace the screens' own. The second test checks the language-code helpers,
 * how a pack is chosen for the default locale, and that a pack file cut short is refused. Both
 * tests change the default locale, so the @After method puts the device's back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.opera.android.settings.StatusButton;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The UI language: the chosen language is saved and applied to the process, its language pack is
 * read from the app's storage, and the screens' texts come from the pack.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguageTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Captured when each test instance is built, before any test changes the default locale.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Undoes Locale.setDefault from the tests and the German locale that Application.onCreate
        // applies in the restart test, so later tests in the process start from the device's
        // locale.
        Locale.setDefault(deviceLocale);
    }

    /** A pack file as the server ships it: a header byte, a count, then id, varint length, UTF-8. */
    private static byte[] pack(int[] ids, String[] texts) throws IOException {
        // Writes the layout the loader reads: header byte 1, a two-byte entry count, then for each
        // entry an int id, the text's byte length and the UTF-8 bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeShort(ids.length);
        for (int i = 0; i < ids.length; i++) {
            byte[] text = texts[i].getBytes(StandardCharsets.UTF_8);
            out.writeInt(ids[i]);
            // The length is written seven bits at a time, low bits first, with the high bit set on
            // every byte but the last; 5 is one byte 0x05, while 200 is 0xC8 (72 with the high
            // bit) then 0x01.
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
     * German is picked in the settings' Language row; the restart it asks for starts a new
     * process, which applies the language and fetches its pack from the language-pack server, and
     * the screens then show the pack's texts.
     */
    @Test
    public void languageChosenInSettingsShowsItsPackAfterTheRestart() throws Exception {
        byte[] german = pack(new int[] {R.string.settings_title, R.string.list_dialog_title},
                new String[] {"Einstellungen", "Sprache"});
        // The server thread adds to this list while the test thread reads it.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free loopback port; backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestURI().getPath().equals("/lang/de.lng") ? german : new byte[0];
            // A length of -1 tells HttpServer that no body follows; paths other than the German
            // pack get an empty 200.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        StartedBrowser started = null;
        try {
            // Set before the browser starts so that the fetch after the restart goes to the
            // loopback server; the check below expects the path /lang/de.lng under this base.
            AppSettings.getSettings().putString("lang_pack_url", "http://"
                    + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/lang/");
            started = StartedBrowser.startSettled();
            openSettings(started, "Settings");
            Finger.tap(started.activity.findViewById(R.id.settings_language_list));
            started.run(500);
            Dialog languages = ShadowDialog.getLatestDialog();
            ListView list = (ListView) languages.findViewById(R.id.list_dialog_list);
            // findText skips views that are not shown, so the Deutsch row must be scrolled into
            // the list before it can be tapped.
            for (int i = 0; i < list.getCount(); i++) {
                if ("de".equals(((LanguageEntry) list.getItemAtPosition(i)).code)) {
                    // Scrolled to, as a finger does.
                    list.setSelection(i);
                }
            }
            started.run(300);
            Finger.tap(LoopbackBrowser.findText(list, "Deutsch"));
            started.run(500);
            Dialog restart = ShadowDialog.getLatestDialog();
            // The restart prompt must be a new dialog, not the language list still showing.
            assertTrue("a restart is asked for", restart != languages && restart.isShowing());
            Finger.photo("language-restart");
            Finger.tap(restart.findViewById(R.id.dialogButtonPositive));
            BrowserActivity before = started.activity;
            // Waits up to two seconds for the confirmed restart to finish the old activity.
            assertTrue(started.runUntil(before::isFinishing, 2000));
            started.close();

            // The restart: a new process starts the Application, then the launcher.
            ReflectionHelpers.setStaticField(FlaggedTaskQueue.class, "instance", new FlaggedTaskQueue());
            ColdStart.returningUser();
            ((Application) app).onCreate();
            // Application.onCreate applied the saved choice to the process's default locale.
            assertEquals(Locale.GERMAN, Locale.getDefault());
            started = StartedBrowser.startSettled();
            // The list of requested paths goes in the failure message to show what was fetched
            // instead.
            assertTrue(asked.toString(), asked.contains("/lang/de.lng"));
            // The menu entry now reads the pack's text for settings_title, so the helper is given
            // the German words.
            openSettings(started, "Einstellungen");
            StatusButton row = (StatusButton) started.activity.findViewById(R.id.settings_language_list);
            assertEquals("Sprache", row.getTitle());
            Finger.photo("language-german");
        } finally {
            // Null when the failure came before the browser started.
            if (started != null) {
                started.close();
            }
            // Zero stops the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** The main menu's settings entry, which reads the given words, touched as a user does. */
    private static void openSettings(StartedBrowser started, String entry) throws InterruptedException {
        // The entry is found by its visible text, which is why callers pass it in the current
        // language.
        Finger.tap(started.activity.findViewById(R.id.bottom_bar_menu_button));
        started.run(1000);
        Finger.tap(LoopbackBrowser.findText(started.activity.operaMenu, entry));
        started.run(1000);
    }

    @Test
    public void languageCodesPacksAndChoices() throws Exception {
        // Hyphens become underscores and the code is lowercased; the legacy "iw" becomes "he", and
        // "no" becomes "nb".
        assertEquals("pt_br", LanguageManager.normalizeLanguageCode("pt-BR"));
        assertEquals("he_il", LanguageManager.normalizeLanguageCode("iw_IL"));
        assertEquals("nb", LanguageManager.normalizeLanguageCode("no"));
        assertEquals(new Locale("pt", "br"), LanguageManager.parseLocale("pt_br"));
        // A null saved language falls back to the device's locale.
        assertEquals("no saved language means the device's", LanguageManager.getSystemLocale(),
                LanguageManager.parseLocale(null));

        LangPackIndex index = new LangPackIndex(app);
        Locale.setDefault(new Locale("pt", "BR"));
        assertEquals("pt_br.lng", index.getCurrentPack().fileName);
        Locale.setDefault(new Locale("pt", "AO"));
        // pt_AO has no pack of its own, so the bare language's pack is chosen.
        assertEquals("the bare language when the country has no pack", "pt", index.getCurrentPack().code);
        assertTrue(LanguageManager.isSameLanguage(index, new Locale("iw"), new Locale("he")));
        // A country makes a different language here: pt_BR is not pt.
        assertFalse(LanguageManager.isSameLanguage(index, new Locale("pt", "BR"), new Locale("pt")));
        List<?> languages = LanguageManager.getAvailableLanguages(index);
        assertFalse("iw is listed as he only", languages.contains("iw"));

        File broken = new File(app.getCacheDir(), "broken.lng");
        // The whole file is 19 bytes: 3 header, then 8 per entry (4 id, 1 length, 3 text); writing
        // 17 leaves the second text one byte long although its length says three.
        byte[] whole = pack(new int[] {1, 2}, new String[] {"one", "two"});
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(whole, 0, whole.length - 2);
        }
        assertNull("a cut pack is refused whole", LangPackIndex.readPackFile(broken));
    }
}
