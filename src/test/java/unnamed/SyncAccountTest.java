package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppLauncher;

/** The sync account: create one, sign in, disconnect (accounts live in the engine stand-in). */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncAccountTest {
    /**
     * Each test calls `app.start()` on this rule to get its browser activity.
     */
    @Rule
    public final BrowserStart app = new BrowserStart();

    /** What the settings screen's sync row does when tapped. */
    private static void tapSyncRow(BrowserActivity main) throws Exception {
        // Opens the sync settings directly, as the row would, instead of tapping through the
        // settings list.
        IoUtils.openSyncSettings("settings");
        AppLauncher.run(main, 500);
    }

    /** Fills the account form and leaves the user name field, which checks the name. */
    private static void fillForm(BrowserActivity main, String user, String password) throws Exception {
        EditText username = (EditText) BrowserStart.top(main).findViewById(R.id.account_username);
        EditText passwordField = (EditText) BrowserStart.top(main).findViewById(R.id.account_password);
        // Focus goes to the name field first so that moving it to the password field afterwards
        // counts as leaving the name, which runs the name check.
        username.requestFocus();
        username.setText(user);
        passwordField.requestFocus();
        passwordField.setText(password);
        // Lets the name check and any error text settle before the caller reads the form.
        AppLauncher.run(main, 500);
    }

    /** Touches the form's Create or Log in button. */
    private static void tapFormButton(BrowserActivity main) throws Exception {
        Finger.tap(BrowserStart.top(main).findViewById(R.id.account_login_button));
        AppLauncher.run(main, 500);
    }

    @Test
    public void theSignInFormShowsItsFieldsInsideTheWindow() throws Exception {
        BrowserActivity main = app.start();
        // The theme chooser of the first start is answered first.
        Finger.tap(LoopbackBrowser.findText(main.getWindow().getDecorView(), main.getString(R.string.ok)));
        tapSyncRow(main);
        Finger.tap(BrowserStart.top(main).findViewById(R.id.login_button));
        AppLauncher.run(main, 500);
        View form = BrowserStart.top(main);
        // All three controls of the form go through `Finger.centre`, the check that the fields lie
        // inside the window.
        Finger.centre(form.findViewById(R.id.account_username));
        Finger.centre(form.findViewById(R.id.account_password));
        Finger.centre(form.findViewById(R.id.account_login_button));
        assertEquals("the form is titled as the button that opened it", main.getString(R.string.log_in_button),
                ((TextView) form.findViewById(R.id.panel_button_title)).getText().toString());
        // The sync screen's title must be gone, so the form replaced the screen rather than
        // opening on top of it.
        assertNull("the sync screen went away", LoopbackBrowser.findText(main.getWindow().getDecorView(),
                main.getString(R.string.settings_sync_title)));
        Finger.photo("sync_login");
    }

    @Test
    public void userCreatesAnAccountDisconnectsSignsInAgainAndMeetsSignInProblems() throws Exception {
        BrowserActivity main = app.start();
        BrowsingFixture.declineThemeChooser(main);
        tapSyncRow(main);
        BrowserStart.top(main).findViewById(R.id.create_account_button).performClick();
        AppLauncher.run(main, 500);

        // The new password shows as typed, as the ticked "Show password" says; empty, it can't
        // create the account.
        EditText password = (EditText) BrowserStart.top(main).findViewById(R.id.account_password);
        // The "Show password" box starts ticked on the create form, and the input type's variation
        // bits must match it.
        assertTrue(((android.widget.Checkable) BrowserStart.top(main).findViewById(R.id.account_show_password)).isChecked());
        assertEquals(android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                password.getInputType() & android.text.InputType.TYPE_MASK_VARIATION);
        // An empty password must not create the account.
        fillForm(main, "reader@example.com", "");
        tapFormButton(main);
        assertFalse(standin.Accounts.exists("reader@example.com"));
        fillForm(main, "reader@example.com", "secret-words");
        Finger.photo("sync_create");
        tapFormButton(main);
        assertTrue("the account exists on the sync side", standin.Accounts.exists("reader@example.com"));
        assertTrue(SyncManager.isSyncActive());
        assertEquals("reader@example.com", SyncManager.getSyncAccount());
        // The success toast is the latest one shown, proving the create path ended in a login.
        assertEquals(main.getString(R.string.sync_logged_in_toast), ShadowToast.getTextOfLatestToast());

        // Settings' sync row now shows the linked account and offers to disconnect.
        tapSyncRow(main);
        assertEquals("reader@example.com",
                ((TextView) BrowserStart.top(main).findViewById(R.id.sync_account_name)).getText().toString());
        BrowserStart.top(main).findViewById(R.id.sync_disconnect).performClick();
        AppLauncher.run(main, 500);
        // Disconnecting asks first; the confirm dialog's OK button is looked up by its text and
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        LoopbackBrowser.findText(confirm.getWindow().getDecorView(), main.getString(R.string.ok_button)).performClick();
        AppLauncher.run(main, 500);
        // After confirming, sync is off and no account name remains.
        assertFalse(SyncManager.isSyncActive());
        assertNull(SyncManager.getSyncAccount());
        assertEquals(main.getString(R.string.sync_disconnected_toast), ShadowToast.getTextOfLatestToast());

        // Signing in again with the same account.
        tapSyncRow(main);
        BrowserStart.top(main).findViewById(R.id.login_button).performClick();
        AppLauncher.run(main, 500);
        fillForm(main, "reader@example.com", "secret-words");
        tapFormButton(main);
        assertTrue(SyncManager.isSyncActive());
        assertEquals("reader@example.com", SyncManager.getSyncAccount());

        // Disconnected again, the user meets the sign-in problems the form reports.
        tapSyncRow(main);
        BrowserStart.top(main).findViewById(R.id.sync_disconnect).performClick();
        AppLauncher.run(main, 500);
        LoopbackBrowser.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.ok_button)).performClick();
        AppLauncher.run(main, 500);
        assertFalse(SyncManager.isSyncActive());
        standin.Accounts.create("taken@example.com", "right-password", new NativeEventCallbacks() {
            @Override public void onMessage(String message) { }
            @Override public void onNamedEvent(int type, int count, String desc) { }
            @Override public void onPair(String key1, String key2) { }
            @Override public void onReset() { }
            @Override public void onClose() { }
        });

        // An unknown address offers to create an account; a wrong password: the form says so and
        // is given back.
        tapSyncRow(main);
        BrowserStart.top(main).findViewById(R.id.login_button).performClick();
        AppLauncher.run(main, 500);
        fillForm(main, "nobody@example.com", "any-password");
        TextView error = (TextView) BrowserStart.top(main).findViewById(R.id.account_error_text);
        // The error shows right after the fields are filled, before any button press, since
        // leaving the name field runs the name check.
        assertEquals("There is no account with this email address. Create an account", error.getText().toString());
        fillForm(main, "taken@example.com", "wrong-password");
        tapFormButton(main);
        // After a rejected login the error shows and the button and password field stay usable, so
        // the user can try again.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(main.getString(R.string.sync_error_wrong_email_password), error.getText().toString());
        assertEquals(View.VISIBLE, BrowserStart.top(main).findViewById(R.id.account_login_button).getVisibility());
        assertTrue(BrowserStart.top(main).findViewById(R.id.account_password).isEnabled());
        assertFalse(SyncManager.isSyncActive());

        // Creating an account under a taken name can't be sent and offers to log in instead; that
        // link logs in.
        tapSyncRow(main);
        BrowserStart.top(main).findViewById(R.id.create_account_button).performClick();
        AppLauncher.run(main, 500);
        fillForm(main, "taken@example.com", "right-password");
        error = (TextView) BrowserStart.top(main).findViewById(R.id.account_error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("This email address already has an account. Log in instead", error.getText().toString());
        // For a taken name the button is disabled, so the tap below must leave sync off.
        assertFalse(BrowserStart.top(main).findViewById(R.id.account_login_button).isEnabled());
        Finger.photo("sync_taken_name");
        tapFormButton(main);
        assertFalse(SyncManager.isSyncActive());
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) error.getText()).getSpans(
                0, error.length(), android.text.style.ClickableSpan.class);
        // The error text holds exactly one link, the "Log in instead" part, which is clicked
        // directly.
        assertEquals(1, links.length);
        links[0].onClick(error);
        AppLauncher.run(main, 500);
        android.widget.Button button = (android.widget.Button) BrowserStart.top(main).findViewById(R.id.account_login_button);
        // Following the link turns the form into a login form, named by the button's text.
        assertEquals("the form now logs in", main.getString(R.string.log_in_button), button.getText().toString());
        ((EditText) BrowserStart.top(main).findViewById(R.id.account_password)).setText("right-password");
        button.performClick();
        AppLauncher.run(main, 500);
        // Logging in through the link's form signs in the existing account.
        assertTrue(SyncManager.isSyncActive());
        assertEquals("taken@example.com", SyncManager.getSyncAccount());
    }
}
