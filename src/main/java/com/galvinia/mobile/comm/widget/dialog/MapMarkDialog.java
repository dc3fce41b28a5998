/*
 * A MapDialog variant whose rows drop a marker at the destination instead of starting navigation.
 * Each row handler is overridden to call the matching static mark method and then dismiss. The
 * layout, the visibility checks and the setEntity contract come unchanged from the parent.
 */
package com.galvinia.mobile.comm.widget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.galvinia.mobile.R;

public class MapMarkDialog extends MapDialog {
    public MapMarkDialog(Context context) {
        super(context);
    }

    @Override
    @OnClick(R.id.tv_gd)
    public void onClickMapGD(View view) {
        markAmap(context, navigation);
        dismiss();
    }

    @Override
    @OnClick(R.id.tv_bd)
    public void onClickMapBD(View view) {
        markBaidu(context, navigation);
        dismiss();
    }

    @Override
    @OnClick(R.id.tv_tx)
    public void onClickMapTX(View view) {
        markTencent(context, navigation);
        dismiss();
    }

    @Override
    @OnClick(R.id.tv_google)
    public void onClickMapGoogle(View view) {
        markGoogle(context, navigation);
        dismiss();
    }
}
