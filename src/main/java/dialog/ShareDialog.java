package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.entity.ShareEntity;

/**
 * Bottom sheet of share targets for a link. A tap hands the entity to ShareManager for that
 * platform and closes the sheet. The context must be the Activity, because the QQ and Weibo paths
 * of ShareManager need one.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ShareEntity shareEntity;

    public ShareDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_resume, null);
        setContentView(contentView);
        // The sheet shares a link, so the resume sheet's save-image entry is not offered.
        contentView.findViewById(R.id.rl_save).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_share_to_wx).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_to_wx_moments).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_to_wb).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_to_qq).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_to_qzone).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen width, pinned to the bottom.
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * shareType picks the target within a platform: 0 is a WeChat chat or QQ, 1 is WeChat Moments
     * or Qzone.
     */
    @Override
    public void onClick(View view) {
        dismiss();
        if (shareEntity == null) {
            return;
        }
        ShareManager shareManager = ShareManager.getInstance(context);
        int id = view.getId();
        if (id == R.id.tv_share_to_wx) {
            shareEntity.shareType = 0;
            shareManager.share(ShareManager.Platform.WX, shareEntity);
        } else if (id == R.id.tv_share_to_wx_moments) {
            shareEntity.shareType = 1;
            shareManager.share(ShareManager.Platform.WX, shareEntity);
        } else if (id == R.id.tv_share_to_wb) {
            shareManager.share(ShareManager.Platform.WB, shareEntity);
        } else if (id == R.id.tv_share_to_qq) {
            shareEntity.shareType = 0;
            shareManager.share(ShareManager.Platform.QQ, shareEntity);
        } else if (id == R.id.tv_share_to_qzone) {
            shareEntity.shareType = 1;
            shareManager.share(ShareManager.Platform.QQ, shareEntity);
        }
    }
}
