package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

final class UsernameFocusListener implements android.view.View.OnFocusChangeListener
{
    final AccountFragment fragment;

    UsernameFocusListener(AccountFragment account)
    {
        fragment = account;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        Editable text = fragment.usernameField.getText();
        // Acts only on focus loss. An accepted name is marked valid, a well-formed new name is
        // sent for checking, and other non-empty text shows an error. Empty text changes nothing.
        if (!hasFocus)
        {
            if (fragment.isSameAsLastUsername(text))
            {
                fragment.setIconState(fragment.usernameIcon, IconState.VALID);
                fragment.errorText.setVisibility(View.INVISIBLE);
                return;
            }
            if (fragment.isUsernameValid(text))
            {
                fragment.checkUsername();
                return;
            }
            if (!TextUtils.isEmpty(text))
            {
                fragment.showErrorWithLink(2131558741, 0);
                return;
            }
        }
    }
}
