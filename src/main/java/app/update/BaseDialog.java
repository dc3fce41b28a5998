package app.update;

import android.app.Dialog;
import android.content.Context;

import com.galvinia.mobile.R;

public class BaseDialog extends Dialog {

    public interface ActionCallback {
        void onAction();
    }

    public BaseDialog(Context context) {
        super(context, R.style.dialog);
        initView(context);
    }

    protected void initView(Context context) {
        setContentView(getLayoutId());
    }

    /**
     * The layout that initView shows. A dialog that builds its view in its own initView needs none.
     */
    public int getLayoutId() {
        return 0;
    }
}
