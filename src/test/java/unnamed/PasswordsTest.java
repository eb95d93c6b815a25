package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Logins typed into web pages: the page script hands them over, the user agrees to keep them, and
 * the next visit of the site gets them to fill in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PasswordsTest.ScriptRecordingWebView.class)
public class PasswordsTest {
    /** The WebView, keeping every script the app runs in its pages. */
    @Implements(WebView.class)
    public static class ScriptRecordingWebView extends ShadowWebView {
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private static final Pattern SESSION = Pattern.compile("var sessionId = '([^']*)'");
    private static final Pattern STORED = Pattern.compile("JSON\\.parse\\((.*) \\|\\| 'null'\\)");

    private StartedBrowser browser;

    @After
    public void close() {
        if (browser != null) {
            browser.close();
        }
    }

    /** Shows a page of the site in a new WebView tab; returns the password script it was given. */
    private String visit(String path) throws InterruptedException {
        Tab tab = browser.openWebViewTab(path);
        WebView view = webView(tab);
        // The WebView loads the page.
        String url = browser.url(path);
        ScriptRecordingWebView.scripts.clear();
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        browser.run(300);
        for (String script : ScriptRecordingWebView.scripts) {
            if (script.contains("PasswordAPI")) {
                return script;
            }
        }
        return null;
    }

    private WebView webView() {
        return webView(browser.tabs().getActiveTab());
    }

    private static WebView webView(Tab tab) {
        return ((WebViewTab) tab.getController()).webView;
    }

    private static String sessionOf(String script) {
        Matcher matcher = SESSION.matcher(script);
        assertTrue(script, matcher.find());
        return matcher.group(1);
    }

    /** The logins the script will fill in, as it reads them. */
    private static JSONArray storedLoginsIn(String script) throws Exception {
        Matcher matcher = STORED.matcher(script);
        assertTrue(script, matcher.find());
        String literal = matcher.group(1);
        if (literal.equals("'null'")) {
            return new JSONArray();
        }
        return new JSONArray(literal.substring(1, literal.length() - 1).replace("\\u0027", "'"));
    }

    /** The page script hands over a login that was submitted. */
    private void pageSubmits(String session, String login, String password) throws InterruptedException {
        PasswordJsInterface api = (PasswordJsInterface) shadowOf(webView()).getJavascriptInterface("PasswordAPI");
        api.saveCredential(session, login, password, browser.url("/login"));
        browser.run(300);
    }

    private Dialog saveDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aSubmittedLoginIsKeptWhenTheUserAgreesAndFilledInOnTheNextVisit() throws Exception {
        browser = StartedBrowser.start();
        String script = visit("/login");
        assertEquals("nothing stored yet", 0, storedLoginsIn(script).length());

        pageSubmits(sessionOf(script), "ann", "pa$$word");
        Dialog dialog = saveDialog();
        assertEquals(browser.activity.getString(R.string.save_password_dialog_text),
                ((android.widget.TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        dialog.findViewById(R.id.dialogButtonPositive).performClick();
        browser.run(300);

        String next = visit("/account");
        JSONArray logins = storedLoginsIn(next);
        assertEquals(1, logins.length());
        assertEquals("ann", logins.getJSONObject(0).getString("login"));
        assertEquals("pa$$word", logins.getJSONObject(0).getString("password"));
        assertTrue("each tab has its own session", !sessionOf(next).equals(sessionOf(script)));
    }

    @Test
    public void onlyNewOrChangedLoginsOfTheRightSessionAreOffered() throws Exception {
        browser = StartedBrowser.start();
        String script = visit("/login");
        String session = sessionOf(script);

        pageSubmits("forged", "eve", "x");
        assertFalse("a call without the session's id is ignored", ShadowDialog.getLatestDialog() instanceof OperaDialog);

        pageSubmits(session, "ann", "one");
        Dialog first = saveDialog();
        first.findViewById(R.id.dialogButtonPositive).performClick();
        browser.run(300);

        // The same login again asks nothing; a new password asks to update it.
        pageSubmits(session, "ann", "one");
        assertTrue(ShadowDialog.getLatestDialog() == first);
        pageSubmits(session, "ann", "two");
        Dialog update = saveDialog();
        assertTrue(update != first);
        assertEquals(browser.activity.getString(R.string.update_password_dialog_text),
                ((android.widget.TextView) update.findViewById(R.id.dialogMessage)).getText().toString());
        update.findViewById(R.id.dialogButtonNegative).performClick();
        browser.run(300);
        assertEquals("one", storedLoginsIn(visit("/again")).getJSONObject(0).getString("password"));

        // With saving turned off, pages get no script and their logins are ignored.
        AppSettings.getSettings().putBoolean("save_passwords", false);
        String off = visit("/off");
        assertNull(off);
        pageSubmits(session, "bob", "three");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginsOfTheOldWebViewStoreMoveToTheEngine() throws Exception {
        browser = StartedBrowser.start();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("webview.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE password (host TEXT, username TEXT, password TEXT)");
        db.execSQL("INSERT INTO password VALUES (?, 'ann', 'kept')", new Object[] {browser.url("")});
        db.execSQL("INSERT INTO password VALUES ('https://empty.example', 'bob', '')");
        db.close();

        // As WebViewDatabaseMigrator starts it on Android before 4.4.
        TaskExecutor.execute(new PasswordMigrationTask(RuntimeEnvironment.getApplication()), new String[] {file.getAbsolutePath()});
        CredentialsKey site = new CredentialsKey();
        site.type = CredentialsType.HTML_FORM;
        site.origin = browser.url("");
        assertTrue(browser.runUntil(() -> CredentialsStore.instance.lookup(site) != null, 5000));

        // The site's pages get the moved login to fill in; the incomplete row stayed behind.
        JSONArray logins = storedLoginsIn(visit("/login"));
        assertEquals(1, logins.length());
        assertEquals("ann", logins.getJSONObject(0).getString("login"));
        assertEquals("kept", logins.getJSONObject(0).getString("password"));
        CredentialsKey empty = new CredentialsKey();
        empty.type = CredentialsType.HTML_FORM;
        empty.origin = "https://empty.example";
        assertNull(CredentialsStore.instance.lookup(empty));
    }
}
