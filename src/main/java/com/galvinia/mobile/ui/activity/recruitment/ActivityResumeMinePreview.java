/*
 * Shows the signed-in user's own resume as a vertical stack of section views, and lets the user
 * share or save that stack as an image. initData starts the resume detail request. onData keeps
 * the response in resumeResponse and flattens it into an ordered list of ResumeItem rows, each
 * tagged with a numeric type code. bindItems then adds a header plus one view per row to the
 * container, and createViewHolder picks the holder and layout for each type code. The share icon
 * added in onContentBound opens DialogShare. Its buttons check storage permission, render the
 * container to a file through saveViewToFile, and then hand the path to ShareManager or
 * onClickSave.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.recruitment.RecruitmentMineResponse;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.recruitment.HeaderResumeMinePreview;
import com.galvinia.mobile.ui.adapter.recruitment.ResumeItem;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumeAchievement;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumePreviewCompany;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumePreviewEducation;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumePreviewEvaluation;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumePreviewLabel;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumePreviewProject;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumePreviewSkill;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumePreviewTitle;
import com.dalvoro.util.UtilBitmap;
import com.dalvoro.util.UtilEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.ToastUtils;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

/**
 * 我的简历预览
 */
public class ActivityResumeMinePreview extends BaseActivity {

    /**
     * Created again on every bindItems call, and its view is always the first child added to the
     * container.
     */
    private HeaderResumeMinePreview header;
    /**
     * Holds the latest successful response. bindItems does nothing while it is null, and the
     * header reads its data from it.
     */
    private RecruitmentMineResponse resumeResponse;

    /**
     * The parent of every section view, and also the view that saveViewToFile draws. Its measured
     * width and height set the image size, so the image shows all the rows, including the footer.
     */
    @BindView(R.id.llc_container)
    LinearLayoutCompat linearLayoutCompat;

    /**
     * Starts the screen with an empty bundle. Nothing in this class reads any extras.
     */
    public static void start(Activity activity) {
        IntentLauncher.startWithBundle(activity, ActivityResumeMinePreview.class, new Bundle());
    }

    /**
     * An inner class rather than a static one, so it can call the activity's saveViewToFile,
     * onClickSave and toast, and can pass the activity to the permission check.
     */
    class DialogShare extends Dialog {
        Context context;

        public DialogShare(Context context) {
            super(context, R.style.bottom_dialog);
            this.context = context;
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_resume, null);
            setContentView(contentView);
            // Must come after setContentView, because binding looks up the button ids in the
            // content that was just inflated.
            ButterKnife.bind(this, DialogShare.this);
        }

        /**
         * Below API 23 (M) it returns true at once. On newer versions it checks only the write
         * permission. If that is missing, it asks for both read and write with request code 1 and
         * returns false. The request does not wait for an answer, so the current tap ends there
         * and the user has to tap again after granting.
         */
        public boolean checkStoragePermission(Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Runs when the dialog is first shown. It stretches the window to the full screen
            // width and pins it to the bottom edge.
            Window window = getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            wlp.width = dm.widthPixels;

            wlp.gravity = Gravity.BOTTOM;

            window.setAttributes(wlp);
        }

        /**
         * Every button takes the same path. It checks permission, renders the container to a new
         * temp file, and then shares that file or saves it. For rl_save the temp file is still
         * written first, and onClickSave then renders its own copy into Pictures.
         */
        @OnClick({R.id.tv_share_to_wx, R.id.tv_share_to_wx_moments, R.id.tv_share_to_wb,
                R.id.tv_share_to_qq, R.id.tv_share_to_qzone, R.id.rl_save})
        public void onViewClicked(View view) {
            // Returns without dismissing, so the dialog stays open while the permission prompt is
            // shown.
            if (!checkStoragePermission(ActivityResumeMinePreview.this)) {
                return;
            }

            try {
                // 创建临时文件
                File image = File.createTempFile("resume", ".tmp", UtilEnvironment.getExternalStorageDirectory());
                String imagePath = image.getAbsolutePath();

                // Null means the drawing or writing failed. saveViewToFile catches every exception
                // and reports it only through this null.
                String path = saveViewToFile(imagePath);

                if (path != null) {
                    ShareManager shareManager = ShareManager.getInstance(context);
                    // The boolean is true only for the moments and Qzone buttons. The two WX
                    // buttons both use Platform.WX, and the two QQ buttons both use Platform.QQ.
                    switch (view.getId()) {
                        case R.id.tv_share_to_wx:
                            shareManager.shareImage(ShareManager.Platform.WX, false, path);
                            break;
                        case R.id.tv_share_to_wx_moments:
                            shareManager.shareImage(ShareManager.Platform.WX, true, path);
                            break;
                        case R.id.tv_share_to_wb:
                            shareManager.shareImage(ShareManager.Platform.WB, false, path);
                            break;
                        case R.id.tv_share_to_qq:
                            shareManager.shareImage(ShareManager.Platform.QQ, false, path);
                            break;
                        case R.id.tv_share_to_qzone:
                            shareManager.shareImage(ShareManager.Platform.QQ, true, path);
                            break;
                        // The last case, so no break is needed.
                        case R.id.rl_save: {
                            onClickSave(view);
                        }
                    }
                } else {
                    toast("截取屏幕失败 请重试");
                }
            } catch (IOException e) {
                e.printStackTrace();
                toast("截取屏幕失败 请重试");
            }
            // Reached after success, after a failed capture and after an IOException. The only
            // case that keeps the dialog open is the missing-permission return.
            dismiss();
        }
    }

    /**
     * Appends the header and then one view per item, in list order. Nothing is removed first, so
     * each call adds to what is already in the container.
     */
    private void bindItems(ArrayList<ResumeItem> list) {
        if (resumeResponse == null) {
            return;
        }
        header = new HeaderResumeMinePreview(this);
        header.setData(resumeResponse);
        header.bindData();

        linearLayoutCompat.addView(header.getView(), createLayoutParams());

        for (ResumeItem resumeItem : list) {
            // The holder's view is inflated against the container without being attached, so this
            // addView is what puts it on screen.
            BaseViewHolder<ResumeItem> viewHolder = createViewHolder(this.linearLayoutCompat, resumeItem.type);
            this.linearLayoutCompat.addView(viewHolder.itemView, createLayoutParams());
            // The item is assigned before bind() so that bind works on this row's data.
            viewHolder.data = resumeItem;
            viewHolder.bind();
        }
    }

    /**
     * Every row fills the container's width and takes the height of its own content.
     */
    private LinearLayoutCompat.LayoutParams createLayoutParams() {
        return new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Completion callback for the MediaScannerConnection.scanFile call in onClickSave. It only
     * logs the path and the URI the scanner returned.
     */
    private static void onMediaScanned(String path, Uri uri) {
        LogUtil.logDefault("file " + path + " was scanned seccessfully: " + uri);
    }

    /**
     * The empty view's reload action. It sends the same request as initData, with no loading
     * overlay.
     */
    private void reload() {
        loadResumeDetail(RefreshMode.NORMAL, false);
    }

    /**
     * Binds the request to swipeBackHelper with state LOADING when showLoading is true and NORMAL
     * otherwise. Errors switch the empty view to its error state; data rebuilds the rows.
     */
    private void loadResumeDetail(RefreshMode mode, boolean showLoading) {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeMineDetail(),
                showLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<RecruitmentMineResponse>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        // The error state lets the user retry through the reload listener that
                        // initData registered.
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(RecruitmentMineResponse data) {
                        super.onData(data);

                        resumeResponse = data;

                        // Row order: the expectation title (2) and the intention row (10) are
                        // always added. Then come work (4), education (5), skills (7), projects
                        // (6), tags (8) and compositions (9), each under a title row and only when
                        // its list is non-empty, and finally the footer (0). For example, 2 works,
                        // 3 skills and nothing else give 2 + 3 + 4 + 1 = 10 rows.
                        ArrayList<ResumeItem> list = new ArrayList<>();

                        ResumeItem resumeItem = null;

                        list.add(new ResumeItem(2, "期望工作",
                                R.mipmap.ic_resume_flag_evaluation));

                        // Added without checking resumeIntension, so the intention row appears
                        // even when the field is empty.
                        resumeItem = new ResumeItem(10, null, 0);
                        resumeItem.intension = resumeResponse.resumeIntension;
                        list.add(resumeItem);

                        if (CollectionUtils.isNotEmpty(resumeResponse.resumeWorks)) {
                            list.add(new ResumeItem(2, "工作经历",
                                    R.mipmap.ic_resume_flag_company));
                            for (int i = 0; i < resumeResponse.resumeWorks.size(); i++) {
                                resumeItem = new ResumeItem(4, null, 0);
                                resumeItem.work = resumeResponse.resumeWorks.get(i);
                                list.add(resumeItem);
                            }
                        }

                        if (CollectionUtils.isNotEmpty(resumeResponse.resumeEducations)) {
                            list.add(new ResumeItem(2, "教育经历",
                                    R.mipmap.ic_resume_flag_education));
                            for (int i = 0; i < resumeResponse.resumeEducations.size(); i++) {
                                resumeItem = new ResumeItem(5, null, 0);
                                resumeItem.education = resumeResponse.resumeEducations.get(i);
                                list.add(resumeItem);
                            }
                        }

                        if (CollectionUtils.isNotEmpty(resumeResponse.resumeSkills)) {
                            list.add(new ResumeItem(2, "职业技能",
                                    R.mipmap.ic_resume_flag_skill));
                            for (int i = 0; i < resumeResponse.resumeSkills.size(); i++) {
                                resumeItem = new ResumeItem(7, null, 0);
                                resumeItem.skill = resumeResponse.resumeSkills.get(i);
                                list.add(resumeItem);
                            }
                        }

                        if (CollectionUtils.isNotEmpty(resumeResponse.resumeProjects)) {
                            // Uses the same icon as the expectation title.
                            list.add(new ResumeItem(2, "项目经验",
                                    R.mipmap.ic_resume_flag_evaluation));
                            for (int i = 0; i < resumeResponse.resumeProjects.size(); i++) {
                                resumeItem = new ResumeItem(6, null, 0);
                                resumeItem.project = resumeResponse.resumeProjects.get(i);
                                list.add(resumeItem);
                            }
                        }

                        if (CollectionUtils.isNotEmpty(resumeResponse.resumeTags)) {
                            list.add(new ResumeItem(2, "简历标签",
                                    R.mipmap.ic_resume_flag_tag));
                            // Tags become one row that holds the whole list, while every other
                            // section gets one row per entry.
                            resumeItem = new ResumeItem(8, null, 0);
                            resumeItem.tags = resumeResponse.resumeTags;
                            list.add(resumeItem);
                        }

                        if (CollectionUtils.isNotEmpty(resumeResponse.resumeCompositions)) {
                            list.add(new ResumeItem(2, "个人作品",
                                    R.mipmap.ic_resume_flag_achievement));
                            for (int i = 0; i < resumeResponse.resumeCompositions.size(); i++) {
                                resumeItem = new ResumeItem(9, null, 0);
                                resumeItem.composition = resumeResponse.resumeCompositions.get(i);
                                list.add(resumeItem);
                            }
                        }

                        // The footer is the last view in the container, and so the bottom of any
                        // saved image.
                        list.add(new ResumeItem(0, null, 0));

                        bindItems(list);

                        // Removed only after the rows are added, so the empty or loading view
                        // covers the screen until the content exists.
                        swipeBackHelper.removeEmptyView();
                    }
                });
    }

    @Override
    public void initData() {
        // The reload listener is set before the first request, so a failed first load can already
        // be retried from the error view.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView()
                .setReloadListener(ActivityResumeMinePreview.this::reload);
        loadResumeDetail(RefreshMode.NORMAL, false);
    }

    /**
     * Draws the container at its measured size, writes it as JPEG at quality 80 whatever the file
     * extension is, and returns the absolute path. It returns null if the file cannot be created
     * or any exception occurs. An existing file is not recreated; FileOutputStream overwrites its
     * contents.
     */
    public String saveViewToFile(String imagePath) {
        try {
            View view = this.linearLayoutCompat;
            Bitmap bitmap = UtilBitmap.drawViewToBitmap(view, view.getMeasuredWidth(), this.linearLayoutCompat.getMeasuredHeight(), 1f, 1f, 2f);
            File file = new File(imagePath);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return null;
                }
            }

            // try-with-resources closes the stream even if compress throws.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            }

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.resume_preview;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_preview;
    }

    /**
     * Saves under the public Pictures directory as yyyyMMdd_resume.png. Two saves on the same day
     * therefore overwrite the same file. The gallery is then told about the file.
     */
    public void onClickSave(View view) {
        // 首先保存图片
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // %1$tY is the four-digit year. %<tm and %<td reuse the same Date for the two-digit month
        // and day.
        File file = new File(appDir, String.format("%1$tY%<tm%<td_resume.png", new Date()));
        String path = saveViewToFile(file.getAbsolutePath());

        if (path != null) {
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            Uri ouri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ouri = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider", new File(file.getAbsolutePath()));
            } else {
                ouri = Uri.fromFile(new File(file.getAbsolutePath()));
            }
            intent.setData(ouri);
            sendBroadcast(intent);

            // Also asks MediaScannerConnection to scan the path directly. The lambda forwards the
            // result to onMediaScanned.
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getAbsolutePath()}, null,
                    (p, u) -> onMediaScanned(p, u));

            // Success is reported as soon as the file is written, without waiting for the scan to
            // finish.
            ToastUtils.showIconToast(ActivityResumeMinePreview.this, "已保存到相册",
                    R.mipmap.ic_live_download_success, R.color.whiteColor);
        } else {
            toast("保存失败 请重试");
        }
    }

    /**
     * Creates a new dialog on each tap. This is the click handler of the share icon added in
     * onContentBound.
     */
    public void onClickShare(View view) {
        DialogShare dialogShare = new DialogShare(this);
        dialogShare.show();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Adds a share icon to the title bar's right-hand menu container. It is 44dp tall, as wide
        // as its image, and has a 20dp right margin.
        LinearLayout rightMenus = findViewById(R.id.ll_right_menus);
        ImageView ivShare = new ImageView(this);
        ivShare.setOnClickListener(this::onClickShare);
        ivShare.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivShare.setImageResource(R.mipmap.ic_share);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dpToPx(this, 44));
        params.setMargins(0, 0, DensityUtils.dpToPx(this, 20), 0);
        rightMenus.addView(ivShare, params);
    }

    /**
     * 创建每个区域的 ViewHolder
     */
    public BaseViewHolder<ResumeItem> createViewHolder(ViewGroup parent, int viewType) {
        // Starts from a generic holder with the section-title layout, which any type code not
        // listed below keeps. Type codes match the rows built in onData: 0 footer, 2 title, 4
        // work, 5 education, 6 project, 7 skill, 8 tags, 9 composition, 10 intention. Views are
        // inflated against the parent but not attached to it.
        BaseViewHolder<ResumeItem> viewHolder = new BaseViewHolder<>(inflater.inflate(R.layout.item_resume_title_preview, parent, false), this);

        switch (viewType) {
            case 0: // footer
                viewHolder = new BaseViewHolder<>(inflater.inflate(R.layout.footer_resume_mine_preview, parent, false), this);
                break;
            case 2: // section title
                viewHolder = new VHResumePreviewTitle(inflater.inflate(R.layout.item_resume_title_preview, parent, false), this);
                break;
            case 4:
                viewHolder = new VHResumePreviewCompany(inflater.inflate(R.layout.item_resume_company_preview, parent, false), this);
                break;
            case 5:
                viewHolder = new VHResumePreviewEducation(inflater.inflate(R.layout.item_resume_education_preview, parent, false), this);
                break;
            case 6:
                viewHolder = new VHResumePreviewProject(inflater.inflate(R.layout.item_resume_product_preview, parent, false), this);
                break;
            case 7:
                viewHolder = new VHResumePreviewSkill(inflater.inflate(R.layout.item_resume_skill_preview, parent, false), this);
                break;
            case 8:
                viewHolder = new VHResumePreviewLabel(inflater.inflate(R.layout.item_resume_label, parent, false), this);
                break;
            case 10:
                viewHolder = new VHResumePreviewEvaluation(inflater.inflate(R.layout.item_resume_worke, parent, false), this);
                break;
            case 9:
                viewHolder = new VHResumeAchievement(inflater.inflate(R.layout.item_resume_achievement, parent, false), this);
                break;
        }

        return viewHolder;
    }
}
