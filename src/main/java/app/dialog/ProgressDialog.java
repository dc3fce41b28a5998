package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.galvinia.mobile.R;

/**
 * Spinner shown while a request runs. Touching outside does not close it; the caller dismisses it
 * when the request ends.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
