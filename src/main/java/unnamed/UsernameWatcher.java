/*
 * On every username edit, cancels the running check, clears pendingUsername so a later
 * acceptPendingUsername stores null, resets the icon and recomputes the login button.
 * validatedUsername is kept.
 */
package unnamed;

final class UsernameWatcher extends TextWatcherAdapter
{
    final AccountFragment fragment;

    UsernameWatcher(AccountFragment account)
    {
        super();
        fragment = account;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        SyncManager m = AppServices.getSyncManager();
        m.cancelPendingPassword();
        fragment.pendingUsername = null;
        AccountFragment fragment = this.fragment;
        fragment.setIconState(this.fragment.usernameIcon, IconState.NONE);
        fragment.loginButton.setEnabled(fragment.isFormValid());
    }
}
