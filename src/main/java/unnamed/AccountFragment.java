/*
 * Runs a sign-in form that either logs in or creates an account, depending on mode, through the
 * shared sync manager and native engine calls. Separate watcher and focus-listener classes hold
 * this fragment and validate the fields as the user types or leaves them. A username that passes
 * the local format check is sent for a native check, and acceptPendingUsername stores the accepted
 * name in validatedUsername. isFormValid combines these checks and gates the login button, the
 * Enter key and submit. Arguments or saved state supply the mode, the fragment name, the close-all
 * flag and an optional username.
 */
package unnamed;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.DialogContainer;
import com.opera.android.custom_views.Spinner;
import com.opera.android.custom_views.StylingImageView;

public final class AccountFragment extends BaseFragment
        implements android.widget.TextView.OnEditorActionListener, CheckBoxCallback
{
    /**
     * Built once per fragment, so onResume and onPause register and unregister the same object on
     * the event bus.
     */
    private final SyncDialogResultHandler syncListener = new SyncDialogResultHandler(this, (byte)0);
    Button loginButton;
    EditText usernameField;
    EditText passwordField;
    StylingImageView usernameIcon;
    StylingImageView passwordIcon;
    private CheckBox showPasswordBox;
    TextView errorText;
    private Spinner modeSpinner;
    /**
     * Username of the check in flight, or null; UsernameWatcher clears it on every edit and
     * onCheckFinished clears it when the check ends.
     */
    String pendingUsername;
    /**
     * Last name taken in by acceptPendingUsername; edits do not reset it, so typing the same name
     * again counts as accepted without a new check.
     */
    String validatedUsername;
    /**
     * Starts at 0, and setMode only reacts to a change, so a passed or restored mode of 0 leaves
     * the views as inflated. Mode 1 relaxes the password and username rules; mode 2 makes submit
     * create an account instead of logging in.
     */
    int mode;
    private TextView lostPasswordLink;
    String fragmentName;
    private boolean closeAll;

    public AccountFragment()
    {
        super(2130903302, 2131558433);
        FragmentState.onFragmentCreated();
    }

    /**
     * Same as the four-argument form with no username, so onCreateView starts no username check.
     */
    public static AccountFragment newInstance(String fragmentName, boolean closeAll, int mode)
    {
        return newInstance(fragmentName, closeAll, mode, null);
    }

    public static AccountFragment newInstance(String fragmentName, boolean closeAll, int mode, String username)
    {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putInt("ui", mode);
        args.putString("fragment_name", fragmentName);
        args.putBoolean("close_all_key", closeAll);
        // An empty or null username leaves the "user" key out, and onCreateView fills the field
        // and starts a check only when that key exists.
        if (!TextUtils.isEmpty(username))
        {
            args.putString("user", username);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        EventBus.unregister(syncListener);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Pairs with the unregistration in onPause().
        EventBus.register(syncListener);
        AppServices.getSyncManager();
        // When sync is already active, the whole back stack is popped; the pop is posted to the
        // handler, so it runs after onResume returns rather than during it.
        if (SyncManager.isSyncActive())
        {
            (new Handler()).post(new PopBackStackRunnable(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The base view supplies contentContainer, and the form layout is inflated and attached
        // inside it.
        inflater.inflate(2130903254, contentContainer);
        loginButton = (Button) rootView.findViewById(2131493423);
        usernameField = (EditText) rootView.findViewById(2131493419);
        passwordField = (EditText) rootView.findViewById(2131493421);
        usernameIcon = (StylingImageView) rootView.findViewById(2131493418);
        passwordIcon = (StylingImageView) rootView.findViewById(2131493420);
        showPasswordBox = (CheckBox) rootView.findViewById(2131493422);
        errorText = (TextView) rootView.findViewById(2131493417);
        modeSpinner = (Spinner) rootView.findViewById(2131493424);
        lostPasswordLink = (TextView) rootView.findViewById(2131493425);
        setIconState(usernameIcon, IconState.NONE);
        setIconState(passwordIcon, IconState.NONE);
        usernameField.setOnEditorActionListener(this);
        passwordField.setOnEditorActionListener(this);
        loginButton.setOnClickListener(this);
        lostPasswordLink.setOnClickListener(this);
        UsernameWatcher usernameWatcher = new UsernameWatcher(this);
        usernameField.addTextChangedListener(usernameWatcher);
        usernameField.setOnFocusChangeListener(new UsernameFocusListener(this));
        PasswordWatcher passwordWatcher = new PasswordWatcher(this);
        passwordField.addTextChangedListener(passwordWatcher);
        passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
        // The show-password box calls back onCheckBox, which switches the password field's input
        // type.
        showPasswordBox.checkedChangeListener = this;
        int mode;
        String fragmentName;
        String user;
        Bundle savedState;
        if (savedInstanceState == null)
        {
            // Without saved instance state, the values come from the bundle returned by
            // getArguments().
            savedState = getArguments();
        } 
        else
        {
            savedState = savedInstanceState;
        }
        mode = savedState.getInt("ui");
        // Runs after every view and listener is set, since it changes texts, visibility and the
        // password field; a missing "ui" key reads as 0, which setMode ignores.
        setMode(mode);
        fragmentName = savedState.getString("fragment_name");
        this.fragmentName = fragmentName;
        closeAll = savedState.getBoolean("close_all_key");
        // setText fires UsernameWatcher, which sets pendingUsername to null, so checkUsername must
        // come after it to record the name being checked.
        if (savedState.containsKey("user"))
        {
            user = savedState.getString("user");
            usernameField.setText(user);
            checkUsername();
        }
        // In this case the cast relies on the base layout root being a DialogContainer; a
        // background tap then goes through BackPressListener to dismissInternal, which pops the
        // whole back stack because closeAll is set.
        if (closeAll && AndroidUtils.isTabletLayout())
        {
            DialogContainer d = (DialogContainer) rootView;
            d.backgroundTapHandler = new BackPressListener(this);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Makes the same three cancel calls that come before a username check, an account creation
        // and a login.
        SyncManager m = AppServices.getSyncManager();
        m.cancelPendingPassword();
        SyncManager m2 = AppServices.getSyncManager();
        m2.cancelPendingSync();
        SyncManager m3 = AppServices.getSyncManager();
        m3.cancelPendingTabs();
    }

    @Override
    public void dismissInternal(boolean setPreviousSelectedNull)
    {
        // With closeAll the inherited dismissal is skipped, and the loop runs until
        // fm.getBackStackEntryCount() reaches 0.
        if (closeAll)
        {
            FragmentManager fm = getFragmentManager();
            while (fm.getBackStackEntryCount() > 0)
            {
                fm.popBackStackImmediate();
            }
        } 
        else
        {
            super.dismissInternal(setPreviousSelectedNull);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_name", fragmentName);
        outState.putBoolean("close_all_key", closeAll);
        // A mode of 0 or below is not written, and restoring then reads getInt's default of 0.
        if (mode > 0)
        {
            outState.putInt("ui", mode);
        }
    }

    @Override
    public final void onClick(View v)
    {
        int view = 2131493423;
        int id = v.getId();

        if (id == view)
        {
            submit();
        } else if (id == 2131493425)
        {
            CharSequence username = usernameField.getText();
            StringBuilder url = new StringBuilder("https://auth.example/account/lost-password");
            // The current username is added as a query parameter encoded by Uri.encode, so "a b"
            // becomes "?username=a%20b"; an empty field adds no query.
            if (!TextUtils.isEmpty(username))
            {
                url.append("?username=");
                url.append(Uri.encode(username.toString()));
            }
            NavigationRequestBuilder requestBuilder = UrlIntent.builder(url.toString());
            requestBuilder.tabId = AnalyticsKeys.UI;
            EventBus.dispatchEvent(requestBuilder.setOpenInBackground(true).build());
            EventBus.dispatchEvent(new OptionalTask());
        } else
        {
            super.onClick(v);
        }
    }

    @Override
    public final void onCheckBox(CheckBox checkBox)
    {
        // Selection and typeface are read before setInputType and restored after it, so toggling
        // the box keeps the cursor or selected range and the font the field already had.
        int selectionStart = passwordField.getSelectionStart();
        int selectionEnd = passwordField.getSelectionEnd();
        Typeface typeface = passwordField.getTypeface();
        passwordField.setInputType((checkBox.isChecked()? 144 : 128)|1);
        passwordField.setTypeface(typeface);
        passwordField.setSelection(selectionStart, selectionEnd);
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        boolean isEnter = false;
        if (event != null)
        {
            // Only the Enter key is handled; a null event or any other key returns false and
            // leaves the action to the default handling.
            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_ENTER:
                    if (event.getAction()== KeyEvent.ACTION_UP){
                        // On release, a valid form is submitted. Otherwise the first problem is
                        // shown: a non-empty invalid password comes before a non-empty username
                        // that differs from validatedUsername. With neither, errors and icons are
                        // cleared; for example, in mode 2 the password "abc" shows the password
                        // error even if the username is unconfirmed too.
                        if (isFormValid())
                        {
                            submit();
                        } 
                        else if (!TextUtils.isEmpty(passwordField.getText()) && !isPasswordValid(passwordField.getText()))
                        {
                            showError(2131558758);
                            setIconState(AccountFragment.this.passwordIcon, IconState.ERROR);
                        } 
                        else if (!TextUtils.isEmpty(usernameField.getText()) && !isSameAsLastUsername(usernameField.getText()))
                        {
                            showErrorWithLink(2131558741, 0);
                        } 
                        else
                        {
                            errorText.setVisibility(View.INVISIBLE);
                            setIconState(usernameIcon, IconState.NONE);
                            setIconState(passwordIcon, IconState.NONE);
                        }
                    }
                    // Only the key-down is consumed
                    isEnter = event.getAction() != KeyEvent.ACTION_UP;
                break;
            }
        }
        return isEnter;
    }

    final boolean isFormValid()
    {
        boolean valid = false;
        if (isPasswordValid(passwordField.getText()) && (isSameAsLastUsername(usernameField.getText()) || (mode == 1 && isUsernameValid(usernameField.getText()))))
        {
            valid = true;
            return valid;
        }
        return valid;
    }

    /**
     * Mode 1 accepts any non-empty text; every other mode needs at least 8 characters, so
     * "abcdefg" (7) fails and "abcdefgh" passes. Null counts as empty.
     */
    boolean isPasswordValid(CharSequence s)
    {
        boolean result;
        if (mode == 1)
        {
            result = !TextUtils.isEmpty(s);
            return result;
        }
        if (!TextUtils.isEmpty(s) && s.length() >= 8)
        {
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    boolean isUsernameValid(CharSequence s)
    {
        boolean result;
        if (TextUtils.isEmpty(s))
        {
            result = false;
            return result;
        }
        String username = s.toString();
        if (mode == 1)
        {
            result = username.length() >= 3;
            return result;
        }
        int at = username.indexOf("@");
        if (at <= 0)
        {
            result = false;
            return result;
        }
        int dot = username.indexOf(".", at);
        result = dot > at + 1 && dot < username.length() - 1;
        return result;
    }

    /**
     * Empty text never matches, and before any name is accepted validatedUsername is null, so
     * equals returns false.
     */
    boolean isSameAsLastUsername(CharSequence s)
    {
        boolean result;
        if (!TextUtils.isEmpty(s))
        {
            result = s.toString().equals(validatedUsername);
            return result;
        }
        result = false;
        return result;
    }

    /**
     * If the field was edited after the check began, UsernameWatcher has already cleared
     * pendingUsername, so validatedUsername becomes null and the form stays invalid outside mode
     * 1.
     */
    void acceptPendingUsername()
    {
        validatedUsername = pendingUsername;
        pendingUsername = null;
        errorText.setVisibility(View.INVISIBLE);
        setIconState(usernameIcon, IconState.VALID);
        loginButton.setEnabled(isFormValid());
    }

    /**
     * Ends a username check: a name the check accepted was taken in by acceptPendingUsername, any
     * other is dropped, and the login button follows the form's validity again.
     */
    void onCheckFinished()
    {
        pendingUsername = null;
        loginButton.setEnabled(isFormValid());
    }

    /**
     * A login or account creation ended without success: the form is given back to the user.
     */
    void onRequestFinished()
    {
        setFormEnabled(false);
    }

    /**
     * Records the field text, calls cancelPendingPassword before starting the native check, and
     * keeps the returned task id in pendingTaskId; the local variable holds the same value as the
     * field.
     */
    final void checkUsername()
    {
        pendingUsername = usernameField.getText().toString();
        SyncManager m = AppServices.getSyncManager();
        String pendingUsername = this.pendingUsername;
        m.cancelPendingPassword();
        m.pendingTaskId = BreamEngine.instance.nativeHandle.checkUsername(pendingUsername, m);
    }

    /**
     * Status 0 shows the plain message. Any other status fills the "_SYNC_LINK_" placeholder with
     * a SyncLinkSpan that carries the status, and the link label depends on whether the status
     * equals SyncActionType.LOGIN. In both cases the username icon shows an error.
     */
    void showErrorWithLink(int textId, int status)
    {
        if (status != 0)
        {
            ViewUtils.setLinkText(errorText, new SyncLinkSpan(ContextCompat.getColor(getContext(), 2131296335), ContextCompat.getColor(getContext(), 2131296336), status), "_SYNC_LINK_", textId, (status == SyncActionType.LOGIN ? 2131558757 : 2131558746));
            errorText.setVisibility(View.VISIBLE);
        } 
        else
        {
            showError(textId);
        }
        setIconState(usernameIcon, IconState.ERROR);
    }

    /**
     * Leaves the icons alone; each caller sets the matching icon itself.
     */
    void showError(int resId)
    {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(resId);
    }

    /**
     * Cancels the username check, puts the form into its busy state, copies the entered values
     * onto the sync manager and starts the native request, keeping its task id. Mode 2 calls
     * createAccount and any other mode calls login.
     */
    private void submit()
    {
        SyncManager m = AppServices.getSyncManager();
        m.cancelPendingPassword();
        if (mode == 2)
        {
            setFormEnabled(true);
            String username = usernameField.getText().toString();
            String password = passwordField.getText().toString();
            SyncManager m1 = AppServices.getSyncManager();
            m1.cancelPendingTabs();
            m1.sessionTag = username;
            // Account creation sets deviceName to an empty string, while login sets it to null.
            m1.deviceName = "";
            m1.deviceId = password;
            // Since x & (x & -3) equals x & -3, syncFlags ends with the bit of value 2 cleared and
            // all other bits kept.
            m1.syncFlags &= ((m1.syncFlags) & (-3));
            m1.pendingTabTaskId = BreamEngine.instance.nativeHandle.createAccount(m1.sessionTag, m1.deviceId, m1);
        } 
        else
        {
            setFormEnabled(true);
            String sessionTag = usernameField.getText().toString();
            String password = passwordField.getText().toString();
            SyncManager m2 = AppServices.getSyncManager();
            m2.cancelPendingSync();
            m2.sessionTag = sessionTag;
            m2.deviceName = null;
            m2.deviceId = password;
            m2.syncFlags &= ((m2.syncFlags) &(-3));
            m2.pendingSyncTaskId = BreamEngine.instance.nativeHandle.login(m2.sessionTag, m2.deviceId, m2);
        }
    }

    /**
     * True puts the form into its busy state: it hides the login button and the error, shows the
     * spinner, and disables both fields and the lost-password link. False brings the button back,
     * hides the spinner and re-enables the inputs, but leaves the error text as it was.
     */
    void setFormEnabled(boolean enable)
    {
        boolean l;
        int loginVisibility;
        int spinnerVisibility;

        if (enable)
        {
            loginVisibility = 4;
        } else
        {
            loginVisibility = View.VISIBLE;
        }
        loginButton.setVisibility(loginVisibility);
        if (enable)
        {
            spinnerVisibility = View.VISIBLE;
        } else
        {
            spinnerVisibility = 4;
        }
        modeSpinner.setVisibility(spinnerVisibility);
        if (enable)
        {
            errorText.setVisibility(View.INVISIBLE);
        }
        l = !enable;
        passwordField.setEnabled(l);
        l = !enable;
        usernameField.setEnabled(l);
        l = !enable;
        lostPasswordLink.setEnabled(l);
    }

    static void setIconState(StylingImageView imageView, int level)
    {
        // Drawable levels are zero-based
        int lev = level - 1;
        imageView.getBackground().setLevel(lev);
    }

    void setMode(int mode)
    {
        // An unchanged mode does nothing, so a repeated call keeps the password text and the
        // checkbox state. A change hides the error, clears the password and applies the input type
        // for the new checkbox state.
        if (mode != this.mode)
        {
            this.mode = mode;
            int visible;
            if (this.mode == 1)
            {
                setCallbackValue(2131558733);
                loginButton.setText(2131558760);
                passwordField.setHint(2131558739);
                lostPasswordLink.setVisibility(View.VISIBLE);
                showPasswordBox.setChecked(false);
                // In mode 1 the show-password box starts unchecked and is shown only when the
                // display is over 500 in both height and width, so a 480 by 800 display hides it.
                // Other modes check the box and always show it.
                if (AndroidUtils.getDisplayHeight() > 500 && AndroidUtils.getDisplayWidth() > 500)
                {
                    visible = 1;
                } 
                else
                {
                    visible = 0;
                }
                CheckBox cb = showPasswordBox;
                int visibility;
                if (visible != 0)
                {
                    visibility = View.VISIBLE;
                } 
                else
                {
                    visibility = 8;
                }
                cb.setVisibility(visibility);
            } 
            else
            {
                setCallbackValue(2131558755);
                loginButton.setText(2131558752);
                passwordField.setHint(2131558738);
                lostPasswordLink.setVisibility(View.GONE);
                showPasswordBox.setChecked(true);
                showPasswordBox.setVisibility(View.VISIBLE);
            }
            errorText.setVisibility(View.INVISIBLE);
            passwordField.setText(null);
            // Calls onCheckBox directly, so the password input type matches the checkbox state
            // just set.
            onCheckBox(showPasswordBox);
            setIconState(passwordIcon, IconState.NONE);
        }
    }
}
