/*
 * Recomputes the login button after each password edit. In mode 2 it also shows the valid icon
 * once the new text passes, and the neutral icon otherwise; error icons are left to the focus
 * listener.
 */
package unnamed;

final class PasswordWatcher extends TextWatcherAdapter
{
    final AccountFragment fragment;

    PasswordWatcher(AccountFragment account)
    {
        super();
        fragment = account;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        AccountFragment account = fragment;
        account.loginButton.setEnabled(account.isFormValid());
        if (fragment.mode == 2)
        {
            fragment.setIconState(fragment.passwordIcon, fragment.isPasswordValid(s) ? IconState.VALID : IconState.NONE);
        }
    }
}
