/*
 * Starts the browser for each test and makes a page raise each kind of question. Server errors and
 * HTTP logins go through the app's own loading. WebView logins, certificate errors, script
 * dialogs, geolocation, and file uploads are triggered by calling the WebView's clients, taken
 * from the Robolectric shadow. After each trigger the app is run briefly, and the latest dialog is
 * fetched with ShadowDialog, checked for its texts and controls, and answered by tapping a button.
 * The answer then shows up on the handler, the result callback, the answers list, or the stored
 * credentials. Content providers and preferences are set up before the start where a flow needs
 * them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.Uri;
import android.net.http.SslError;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.util.ReflectionHelpers;

/** What a page asks the user: logins, certificate errors, script dialogs and its location. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageDialogsTest {
    /** The answer a WebView login request got. */
    static final class AuthAnswer extends HttpAuthHandler {
        /**
         * Null until the dialog answers. proceed records user:password and cancel records
         * "cancelled", so this one field tells which button was pressed.
         */
        String answer;

        @Override
        public void proceed(String username, String password) {
            answer = username + ":" + password;
        }

        @Override
        public void cancel() {
            answer = "cancelled";
        }
    }

    private StartedBrowser browser;
    /**
     * Filled by the script and geolocation callbacks in the order they are answered, so the
     * assertions also check the order.
     */
    private final List<String> answers = new ArrayList<>();

    @After
    public void close() {
        // Null when a test failed before starting the browser.
        if (browser != null) {
            browser.close();
        }
    }

    /**
     * Only the most recently created dialog is looked at; it must exist and be showing.
     */
    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void click(Dialog dialog, int button) throws InterruptedException {
        Finger.tap(dialog.findViewById(button));
        // 300 ms of app time lets the dialog close and its answer be delivered before the caller
        // checks.
        browser.run(300);
    }

    /** A dialog of the app shows only what its caller asked for: no checkbox, no Later. */
    private static void assertNoStrayControls(Dialog dialog) {
        // isShown is false if the view or any of its ancestors is not visible.
        assertFalse(dialog.findViewById(R.id.dialogCheckBoxContainer).isShown());
        assertFalse(dialog.findViewById(R.id.dialogButtonNeutral).isShown());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the tab uses the WebView engine, since the tests reach into its WebView for the
     * clients.
     */
    private WebView openWebPage() throws InterruptedException {
        Tab tab = browser.openWebViewTab("/page");
        assertEquals(PageEngine.Webview, tab.getLoadType());
        return ((WebViewTab) tab.getController()).webView;
    }

    @Test
    public void aPageTheServerCannotGiveIsReportedWithAnOkOnly() throws Exception {
        // The settle step and data savings are handed to start, to be done as part of starting the
        // browser.
        browser = StartedBrowser.start(() -> {
            StartedBrowser.settle();
            BrowsingFixture.dataSavingsOn();
        });
        browser.tabs().getActiveTab().loadUrl("server:status", null, AnalyticsKeys.TYPED);
        // Waits up to five seconds for a showing dialog of the app's own dialog type; any other
        // dialog does not count.
        assertTrue(browser.runUntil(() -> ShadowDialog.getLatestDialog() instanceof OperaDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = shownDialog();
        // Title and message are compared with the strings the activity resolves for these ids.
        assertEquals(browser.activity.getString(2131558515), text(dialog, R.id.dialogTitle));
        assertEquals(browser.activity.getString(2131558543), text(dialog, R.id.dialogMessage));
        assertNoStrayControls(dialog);
        // Only the positive button is shown, with no cancel.
        assertFalse(dialog.findViewById(R.id.dialogButtonNegative).isShown());
        Finger.photo("page_error_dialog");
        click(dialog, R.id.dialogButtonPositive);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signingInToAProtectedPageShowsItAndTheLoginIsOfferedNextTime() throws Exception {
        browser = StartedBrowser.start(() -> {
            StartedBrowser.settle();
            BrowsingFixture.dataSavingsOn();
        });
        Tab tab = browser.tabs().getActiveTab();
        // The page's title is the second argument, which is checked once the login succeeds.
        String url = browser.protectedPage("/members", "Members area", "ann", "s3cret");

        BrowsingFixture.submitInUrlField(browser.activity, url);
        assertTrue(browser.runUntil(() -> ShadowDialog.getLatestDialog() instanceof OperaDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog first = shownDialog();
        // Host and realm come from the server's challenge; the realm shown is "Members", while the
        // page's title is "Members area".
        assertEquals("site.test", text(first, R.id.http_auth_host));
        assertEquals("Members", text(first, R.id.http_auth_realm));
        ((EditText) first.findViewById(R.id.http_auth_username)).setText("ann");
        ((EditText) first.findViewById(R.id.http_auth_password)).setText("wrong");
        // Tapped without running the app, since the wait below runs it.
        Finger.tap(first.findViewById(R.id.dialogButtonPositive));

        // A wrong password is asked for again, with the user name tried.
        assertTrue(browser.runUntil(() -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The wait above compared dialogs by identity, so this is a new dialog, not the first one
        // still showing.
        Dialog dialog = shownDialog();
        assertEquals("ann", text(dialog, R.id.http_auth_username));
        CheckBox save = (CheckBox) dialog.findViewById(R.id.http_auth_save);
        assertEquals("saving is offered", View.VISIBLE, save.getVisibility());
        assertNoStrayControls(dialog);
        ((EditText) dialog.findViewById(R.id.http_auth_password)).setText("s3cret");
        Finger.photo("http_auth_dialog");
        // Tapping the save box before OK is what stores the login.
        click(dialog, R.id.http_auth_save);
        assertTrue(save.isChecked());
        click(dialog, R.id.dialogButtonPositive);

        // The title is read from the tab captured before the load; it changes only once the right
        // password is accepted.
        assertTrue(browser.runUntil(() -> "Members area".equals(tab.getTitle()), 5000));
        assertFalse(dialog.isShowing());

        // Another visit asks again, with the saved login filled in.
        Tab other = browser.activity.createTab(PrivacyMode.Default, tab);
        browser.run(300);
        // A new tab opened from the first loads the same protected URL.
        other.loadUrl(url, null, AnalyticsKeys.TYPED);
        assertTrue(browser.runUntil(() -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog again = shownDialog();
        assertEquals("ann", text(again, R.id.http_auth_username));
        assertEquals("s3cret", text(again, R.id.http_auth_password));
        assertTrue(((CheckBox) again.findViewById(R.id.http_auth_save)).isChecked());
        click(again, R.id.dialogButtonNegative);
        assertFalse(again.isShowing());
    }

    @Test
    public void webViewLoginAnswersThePageAndServesLaterDownloadsFromTheHost() throws Exception {
        browser = StartedBrowser.start();
        WebView view = openWebPage();
        // The shadow returns the client the app installed, so calling it runs the app's own
        // handling.
        WebViewClient client = shadowOf(view).getWebViewClient();

        AuthAnswer handler = new AuthAnswer();
        // The host carries a port, but the credentials are stored under the host name alone.
        client.onReceivedHttpAuthRequest(view, handler, "files.example:8080", "Files");
        browser.run(300);
        Dialog dialog = shownDialog();
        ((EditText) dialog.findViewById(R.id.http_auth_username)).setText("bob");
        ((EditText) dialog.findViewById(R.id.http_auth_password)).setText("pw");
        click(dialog, R.id.dialogButtonPositive);

        assertEquals("bob:pw", handler.answer);
        // Downloads from the host, on any port, go with the same login.
        assertArrayEquals(new String[] {"bob", "pw"}, FileUtils.getSavedCredentials("files.example"));

        AuthAnswer declined = new AuthAnswer();
        client.onReceivedHttpAuthRequest(view, declined, "other.example", "Other");
        browser.run(300);
        click(shownDialog(), R.id.dialogButtonNegative);
        assertEquals("cancelled", declined.answer);
        // A cancelled login stores nothing for its host.
        assertNull(FileUtils.getSavedCredentials("other.example"));
    }

    @Test
    public void certificateErrorsOfThePageAreAskedAboutAndOthersAreRefused() throws Exception {
        browser = StartedBrowser.start();
        WebView view = openWebPage();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The history entry makes bank.example the page's current URL, so errors for that URL
        // count as the page's own.
        shadowOf(view).pushEntryToHistory("https://bank.example/");
        // Both dates are at the epoch, so the certificate is long out of date, matching
        // SSL_EXPIRED.
        SslCertificate certificate = new SslCertificate("bank.example", "Some CA", new Date(0), new Date(0));

        // SslErrorHandler has no public constructor, so it is created by reflection; its
        // Robolectric shadow records proceed and cancel.
        SslErrorHandler accepted = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        client.onReceivedSslError(view, accepted, new SslError(SslError.SSL_EXPIRED, certificate, "https://bank.example/"));
        browser.run(300);
        click(shownDialog(), R.id.dialogButtonPositive);
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(accepted)).wasProceedCalled());

        SslErrorHandler declined = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        client.onReceivedSslError(view, declined, new SslError(SslError.SSL_EXPIRED, certificate, "https://bank.example/"));
        browser.run(300);
        Dialog second = shownDialog();
        click(second, R.id.dialogButtonNegative);
        ShadowSslErrorHandler declinedShadow = Shadow.extract(declined);
        assertTrue(declinedShadow.wasCancelCalled());
        assertFalse(declinedShadow.wasProceedCalled());

        // An error of something else the page loads is refused without asking.
        SslErrorHandler subresource = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        // The error's URL differs from the page's, so it is cancelled without a dialog, and the
        // latest dialog is still the dismissed second one.
        client.onReceivedSslError(view, subresource, new SslError(SslError.SSL_UNTRUSTED, certificate, "https://ads.example/x.js"));
        browser.run(300);
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(subresource)).wasCancelCalled());
        assertFalse(second.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == second);
    }

    /** The texts a page's script dialog shows between its title and its buttons. */
    private Dialog scriptDialog(String photo, String... texts) throws Exception {
        // Runs the app first, so the dialog triggered by the caller is showing.
        browser.run(300);
        Dialog dialog = shownDialog();
        // Only shown children are collected, each read as a TextView; a prompt's EditText is
        // included, as it extends TextView.
        ViewGroup content = ((FactoryDialog) dialog).content;
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).isShown()) {
                shown.add(((TextView) content.getChildAt(i)).getText().toString());
            }
        }
        Finger.photo(photo);
        // Compared in order, and after the photo, so a failing screen is still captured.
        assertEquals(List.of(texts), shown);
        return dialog;
    }

    @Test
    public void scriptDialogsGetTheUsersAnswer() throws Exception {
        browser = StartedBrowser.start();
        WebView view = openWebPage();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        String page = browser.url("/page");

        // Alert and confirm show their message only; the prompt its input with the page's value.
        JsResult alert = new JsResult(result -> answers.add("alert " + result.getResult()));
        assertTrue(chrome.onJsAlert(view, page, "Saved!", alert));
        click(scriptDialog("script_alert", "Saved!"), R.id.dialogButtonPositive);

        JsResult confirm = new JsResult(result -> answers.add("confirm " + result.getResult()));
        chrome.onJsConfirm(view, page, "Leave?", confirm);
        click(scriptDialog("script_confirm", "Leave?"), R.id.dialogButtonNegative);
        // No confirm entry is expected in answers below; the cancel is checked on the result's
        // shadow instead.
        assertTrue(((ShadowJsResult) Shadow.extract(confirm)).wasCancelled());

        JsPromptResult prompt = new JsPromptResult(result -> answers.add(
                "prompt " + result.getResult() + " " + ((JsPromptResult) result).getStringResult()));
        chrome.onJsPrompt(view, page, "Your name?", "Ann", prompt);
        // The prompt shows its message and the page's default value in the input.
        Dialog dialog = scriptDialog("script_prompt", "Your name?", "Ann");
        ((EditText) dialog.findViewById(R.id.message_dialog_input)).setText("Bob");
        click(dialog, R.id.dialogButtonPositive);

        // Leaving a page that asks first shows the page's message and the dialog's two texts.
        JsResult leave = new JsResult(result -> answers.add("leave " + result.getResult()));
        chrome.onJsBeforeUnload(view, page, "Unsaved changes", leave);
        click(scriptDialog("script_before_unload", "Unsaved changes",
                browser.activity.getString(R.string.toggle_dialog_text),
                browser.activity.getString(R.string.toggle_dialog_extra_text)), R.id.dialogButtonPositive);

        assertEquals(List.of("alert true", "prompt true Bob", "leave true"), answers);
    }

    @Test
    public void locationIsSharedOnlyWhenTheUserAndAndroidAllowIt() throws Exception {
        browser = StartedBrowser.start();
        WebView view = openWebPage();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // Each answer records origin, allow, and retain; retain false means WebView keeps no
        // decision beyond the page.
        GeolocationPermissions.Callback callback =
                (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);
        // The app holds Android's location permission, so only the user's choice and the app
        // setting decide.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        chrome.onGeolocationPermissionsShowPrompt("https://maps.example/", callback);
        browser.run(300);
        Dialog dialog = shownDialog();
        ((OperaDialog) dialog).checkBox.setChecked(true);
        click(dialog, R.id.dialogButtonPositive);
        assertEquals(List.of("https://maps.example/ true false"), answers);

        // Remembered: the site is not asked again.
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example/", callback);
        browser.run(300);
        // The second request is answered from the remembered choice, with no dialog showing.
        assertEquals("https://maps.example/ true false", answers.get(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Another site is denied without remembering, and with location off nobody is asked.
        chrome.onGeolocationPermissionsShowPrompt("https://other.example/", callback);
        browser.run(300);
        click(shownDialog(), R.id.dialogButtonNegative);
        assertEquals("https://other.example/ false false", answers.get(2));
        AppSettings.getSettings().putBoolean("geolocation", false);
        chrome.onGeolocationPermissionsShowPrompt("https://other.example/", callback);
        browser.run(300);
        // The fourth answer matches the third: a refusal that is not retained.
        assertEquals("https://other.example/ false false", answers.get(3));
    }

    /**
     * Asks to open one file of the given type, with capture deciding whether the camera is started
     * directly; the remaining getters return null.
     */
    private static WebChromeClient.FileChooserParams accepting(String type, boolean capture) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[] {type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return capture;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public android.content.Intent createIntent() {
                return null;
            }
        };
    }

    /**
     * Android's media provider, which gives a file handed to another app (the camera) a content
     * address.
     */
    public static final class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever method is called, the answer carries one fixed content Uri under "uri".
            Bundle result = new Bundle();
            result.putParcelable("uri", Uri.parse("content://media/external/images/media/1"));
            return result;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The other operations return nothing.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void fileUploadTakesAPictureOrOffersThePicker() throws Exception {
        // Registered under MediaStore's authority before the browser starts, so the app's calls to
        // the media provider reach this class.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The folder the picker was left in last time is gone, so Android's own picker is used.
        browser = StartedBrowser.start(() -> AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).edit()
                .putString("bf.file.chooser.image_path", "/gone/folder").apply());
        WebView view = openWebPage();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        List<Uri[]> chosen = new ArrayList<>();

        // Returns true to say the app will answer; each answer adds its Uri array, or null, to
        // chosen.
        assertTrue(chrome.onShowFileChooser(view, chosen::add, accepting("image/*", true)));
        browser.run(300);
        ShadowActivity.IntentForResult camera = shadowOf(browser.activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo's file is noted before the camera starts, in case the app is ended meanwhile.
        String file = AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).getString("bf.pending.image_capture", "");
        // The path must lie in a browser-photos folder; the empty default would fail here.
        assertTrue(file, file.contains("/browser-photos/"));
        // The page is expected to get a file Uri of the noted path, not the content Uri the
        // provider hands out.
        Uri photo = Uri.fromFile(new java.io.File(file));
        // Only the result code is given: the camera writes to the noted file, so no data Intent
        // comes back.
        shadowOf(browser.activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        browser.run(300);
        assertEquals(1, chosen.size());
        assertArrayEquals(new Uri[] {photo}, chosen.get(0));
        // Picks the first broadcast asking the media scanner to scan a file; if none was sent,
        // scan is null and the check fails.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(sent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()))
                .findFirst().orElse(null);
        assertEquals("the photo is made known to the gallery", photo, scan.getData());

        // Without capture, Android's picker comes with the camera offered beside it; backing out
        // of it answers the page with nothing.
        chrome.onShowFileChooser(view, chosen::add, accepting("image/*", false));
        browser.run(300);
        ShadowActivity.IntentForResult picker = shadowOf(browser.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Intent content = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        // The camera intent is the first of the chooser's extra choices.
        Parcelable[] offered = picker.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) offered[0]).getAction());
        shadowOf(browser.activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        browser.run(300);
        assertEquals(2, chosen.size());
        // A cancelled picker passes null to the page, not an empty array.
        assertNull(chosen.get(1));
    }
}
