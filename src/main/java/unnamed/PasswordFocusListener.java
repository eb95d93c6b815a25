/*
 * Checks the password when its field loses focus, but only in mode 2. A password that passes
 * isPasswordValid gets the valid icon, a non-empty shorter one shows the error message and icon,
 * and an empty one changes nothing. For example, "abc" shows the error.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

final class PasswordFocusListener implements android.view.View.OnFocusChangeListener
{
    final AccountFragment fragment;

    PasswordFocusListener(AccountFragment account)
    {
        fragment = account;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        Editable text = fragment.passwordField.getText();
        if (!hasFocus && fragment.mode == 2)
        {
            if (fragment.isPasswordValid(text))
            {
                fragment.setIconState(fragment.passwordIcon, IconState.VALID);
                return;
            }
            if (!TextUtils.isEmpty(text))
            {
                fragment.showError(2131558758);
                fragment.setIconState(fragment.passwordIcon, IconState.ERROR);
                return;
            }
        }
    }
}
