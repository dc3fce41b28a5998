package dialog;

import android.content.Context;

import app.dialog.ProgressDialog;

/**
 * Spinner shown while a submission runs; the caller dismisses it when the request ends.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
