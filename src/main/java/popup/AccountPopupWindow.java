package popup;

import android.content.Context;

import app.widget.SimpleListPopup;

/**
 * Drop-down of the accounts linked to one phone number, one row per account name.
 */
public class AccountPopupWindow extends SimpleListPopup {

    public AccountPopupWindow(Context context) {
        super(context);
    }
}
