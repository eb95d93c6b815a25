/*
 * Lets a background tap dismiss the account fragment through dismissInternal(false), and always
 * reports the tap as handled.
 */
package unnamed;

final class BackPressListener implements BackgroundTapHandler
{
    final AccountFragment fragment;

    BackPressListener(AccountFragment account)
    {
        fragment = account;
    }

    @Override
    public final boolean canDismiss()
    {
        fragment.dismissInternal(false);
        return true;
    }
}
