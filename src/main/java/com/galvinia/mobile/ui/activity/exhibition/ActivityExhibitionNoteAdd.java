/*
 * Builds the add-note form (five 1–5 star ratings, a text body, a company that is picked or typed,
 * selectable tags and optional images) and posts it through ExhibitionApiService.addNote. Preset
 * tags load into tagOptions, which the TagAdapter from onContentBound renders, highlighting
 * entries found in selectedTags; MyDialog adds custom tags to both lists. Picker screens return
 * note type, visibility and company through onActivityResult under request 200. Submitting
 * validates, shows loadingDialog, then either compresses and uploads images, whose UploadCallback
 * calls submitNote, or calls submitNote directly.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.UploadImageLayout;
import com.galvinia.mobile.entity.exhibition.AddNotesInfo;
import com.galvinia.mobile.entity.exhibition.NoteTagsPresetEntity;
import com.galvinia.mobile.entity.exhibition.NotesTypeEntity;
import com.galvinia.mobile.entity.exhibition.Ratings;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.ImageUploader;
import app.common.IntentLauncher;
import app.common.KeyboardUtils;
import app.common.LogUtil;
import app.common.ToastUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.media.BitmapUtils;

import app.dialog.ProgressDialog;
import io.reactivex.disposables.Disposable;

/**
 * 添加笔记
 */
public class ActivityExhibitionNoteAdd extends BaseActivity {

    /**
     * Grade labels for the rating rows; each setXRating method writes the tapped star's text here.
     */
    @BindView(R.id.brand_text)
    TextView brandText;
    @BindView(R.id.craft_text)
    TextView craftText;
    @BindView(R.id.quality_text)
    TextView qulityText;
    @BindView(R.id.design_text)
    TextView designText;
    @BindView(R.id.serve_text)
    TextView serveText;

    /**
     * Five star images per category; each row is repainted in full by its setter, so lower stars
     * fill and higher stars clear.
     */
    @BindView(R.id.design_star1)
    ImageView designStar1;
    @BindView(R.id.design_star2)
    ImageView designStar2;
    @BindView(R.id.design_star3)
    ImageView designStar3;
    @BindView(R.id.design_star4)
    ImageView designStar4;
    @BindView(R.id.design_star5)
    ImageView designStar5;

    @BindView(R.id.brand_star1)
    ImageView brandStar1;
    @BindView(R.id.brand_star2)
    ImageView brandStar2;
    @BindView(R.id.brand_star3)
    ImageView brandStar3;
    @BindView(R.id.brand_star4)
    ImageView brandStar4;
    @BindView(R.id.brand_star5)
    ImageView brandStar5;

    @BindView(R.id.craft_star1)
    ImageView craftStar1;
    @BindView(R.id.craft_star2)
    ImageView craftStar2;
    @BindView(R.id.craft_star3)
    ImageView craftStar3;
    @BindView(R.id.craft_star4)
    ImageView craftStar4;
    @BindView(R.id.craft_star5)
    ImageView craftStar5;

    @BindView(R.id.quality_star1)
    ImageView qualityStar1;
    @BindView(R.id.quality_star2)
    ImageView qualityStar2;
    @BindView(R.id.quality_star3)
    ImageView qualityStar3;
    @BindView(R.id.quality_star4)
    ImageView qualityStar4;
    @BindView(R.id.quality_star5)
    ImageView qualityStar5;

    @BindView(R.id.serve_star1)
    ImageView serveStar1;
    @BindView(R.id.serve_star2)
    ImageView serveStar2;
    @BindView(R.id.serve_star3)
    ImageView serveStar3;
    @BindView(R.id.serve_star4)
    ImageView serveStar4;
    @BindView(R.id.serve_star5)
    ImageView serveStar5;

    /**
     * Filled by setNoteTypeText, while notesStatus is filled by setVisibilityText.
     */
    @BindView(R.id.notes_type)
    TextView notesType;
    @BindView(R.id.note_status)
    TextView notesStatus;
    @BindView(R.id.add_note_et)
    EditText addNoteEt;
    /**
     * Shown in place of rlCompany when updateCompanyInput gets a mode other than "1";
     * checkAndSubmit requires it to be non-empty whenever noteType is not "1".
     */
    @BindView(R.id.add_write_company) //公司输入框
            EditText addWriteCompany;
    @BindView(R.id.add_company) //公司
    TextView addCompany;
    @BindView(R.id.add_company_select) //公司选择
    TextView addCompanySelect;
    /**
     * Image grid: onActivityResult feeds it picked images under request 10, and checkAndSubmit
     * reads getUploadImgs to choose between the upload path and a direct submit.
     */
    @BindView(R.id.gridLayout)
    UploadImageLayout gridLayout;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;


    /**
     * Obtained in onContentBound; submitNote's success path uses it to send a broadcast chosen by
     * visibility.
     */
    protected DalvoRoBroadcastManager broadcastManager;

    /**
     * Note type code: "1", "2" and "3" have labels in setNoteTypeText. It starts at "1" and is
     * replaced by picker result 102; "1" makes checkAndSubmit require a picked brandId instead of
     * a typed name.
     */
    private String noteType = "1";
    /**
     * Visibility code, "1" or "2" per setVisibilityText; it defaults to "2", is replaced by picker
     * result 101, and selects the broadcast sent after a successful submit.
     */
    private String visibility = "2";

    /**
     * "1" shows the company picker row and anything else shows the text field (see
     * updateCompanyInput); the value comes from the type picker's select field.
     */
    private String companyInputMode = "1"; //默认是选择公司
    /**
     * Id of the picked company, from picker result 103 or the launching intent's companyId; the
     * empty default blocks submission while noteType is "1".
     */
    private String brandId = "";
    private String companyName = "";

    /**
     * Each rating stays 0 until its row is tapped, then holds 1–5; submitNote sends them as
     * strings, so an untouched row goes out as "0".
     */
    private int qualityRating = 0;
    private int craftRating = 0;
    private int designRating = 0;
    private int brandRating = 0;
    private int serveRating = 0;

    /**
     * Created on the first add-label tap and then reused; onAddLabelConfirm reads its etInput.
     */
    MyDialog labelDialog;
    private TagAdapter tagAdapter;
    /**
     * Every tag shown in the flow layout, both presets and custom ones; the adapter is constructed
     * over this list object, and later changes reach the screen through notifyDataChanged.
     */
    private List<String> tagOptions = new ArrayList<>();
    /**
     * Tags the user turned on; getView highlights them and submitNote sends them. Each add is
     * guarded by a contains check, so entries stay unique.
     */
    private List<String> selectedTags = new ArrayList<>();
    /**
     * Created in onContentBound. Once shown in checkAndSubmit, it must be dismissed on every
     * outcome: submit error, submit success and upload error.
     */
    ProgressDialog loadingDialog;

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_note_add;
    }

    @Override
    public int getTitleRes() {
        return R.string.add_note;
    }

    //加载默认的标签
    public void loadNoteTags() {
        // On error, showMessage switches the empty view to its error state, whose reload listener
        // (set in initData) calls loadNoteTags again.
        ApiObserver<NoteTagsPresetEntity> subscriber = new ApiObserver<NoteTagsPresetEntity>() {
            @Override
            protected void showMessage(String message) {
                super.showMessage(message);
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);

            }

            @Override
            protected void onSuccess(Response<NoteTagsPresetEntity> response) {
                super.onSuccess(response);
                // Preset names are appended to whatever tagOptions already holds, including custom
                // tags added before the response; the adapter then redraws and the loading view is
                // removed. This needs tagAdapter from onContentBound to exist already.
                for (NoteTagsPresetEntity item : response.list) {
                    tagOptions.add(item.name);
                }
                tagAdapter.notifyDataChanged();
                swipeBackHelper.removeEmptyView();

            }
        };
        ExhibitionApiService apiService = RetrofitClient.getInstance().createService(ExhibitionApiService.class);
        swipeBackHelper.bindRequest(apiService.getNoteTagsPreset(), LoadingHelper.LoadingState.NORMAL).subscribe(subscriber);

    }

    @Override
    public void initData() {
        // The loading view is shown first so the request's outcome can either remove it on success
        // or turn it into a retryable error.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::onReload);
        loadNoteTags();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three picker screens answer under request 200, and the result code tells which one
        // replied.
        if (requestCode == 200) {
            switch (resultCode) {
                case 101:
                    // Result 101 carries the visibility choice as a NotesTypeEntity in extra
                    // "type"; its code replaces visibility and the label is refreshed.
                    NotesTypeEntity entity = (NotesTypeEntity) data.getSerializableExtra("type");
                    visibility = entity.code;
                    setVisibilityText(visibility);
                    break;
                // Result 102 carries the note type: code sets noteType, and its select field sets
                // companyInputMode, which swaps between the company picker row and the typed
                // field.
                case 102:
                    NotesTypeEntity t = (NotesTypeEntity) data.getSerializableExtra("type");
                    noteType = t.code;
                    companyInputMode = t.select;
                    setNoteTypeText(noteType);
                    updateCompanyInput(companyInputMode);
                    break;
                case 103:  //选中的公司
                    // Result 103 carries the picked company's id and name; the name is displayed
                    // and the id is what checkAndSubmit later requires.
                    brandId = data.getStringExtra("id");
                    companyName = data.getStringExtra("name");
                    addCompanySelect.setText(companyName);
                    break;
            }
        }

        //选择图片后的回调
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            // Request 10 is the image picker; its data reaches the grid only when the user
            // confirmed with RESULT_OK.
            gridLayout.setIntentData(data);
        }
    }

    /**
     * Exactly one of rlCompany and addWriteCompany stays visible: "1" shows the picker row, and
     * for example "2" hides it and shows the text field.
     */
    private void updateCompanyInput(String select) {
        if (select.equals("1")) { // 选择公司
            rlCompany.setVisibility(View.VISIBLE);
            addWriteCompany.setVisibility(View.GONE);
        } else {
            rlCompany.setVisibility(View.GONE);
            addWriteCompany.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves the save button, the add-label row and all 25 star images; each star case
     * passes five icon ids, a grade label and the numeric score to its category setter.
     */
    @OnClick({R.id.add_note_save, R.id.rl_add_label, R.id.quality_star1, R.id.quality_star2, R.id.quality_star3, R.id.quality_star4, R.id.quality_star5,
            R.id.craft_star1, R.id.craft_star2, R.id.craft_star3, R.id.craft_star4, R.id.craft_star5, R.id.design_star1, R.id.design_star2,
            R.id.design_star3, R.id.design_star4, R.id.design_star5, R.id.brand_star1, R.id.brand_star2, R.id.brand_star3, R.id.brand_star4,
            R.id.brand_star5, R.id.serve_star1, R.id.serve_star2, R.id.serve_star3, R.id.serve_star4, R.id.serve_star5})
    public void onClickAddLabel(View view) {
        switch (view.getId()) {
            case R.id.rl_add_label:
                // The dialog is built once, so the same instance and the same confirm listener
                // handle every later add.
                if (labelDialog == null) {
                    labelDialog = new MyDialog(this, this::onAddLabelConfirm);
                }
                // Skips show while the dialog is already visible, so a second tap does not call
                // show again.
                if (!labelDialog.isShowing()) {
                    labelDialog.show();
                }
                break;

            case R.id.craft_star1: //工艺
                // Tapping star n fills stars 1 to n and clears the rest; for example craft_star3
                // passes selected, selected, selected, plain, plain and stores craftRating 3.
                setCraftRating(R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star,
                        R.mipmap.ic_star, "很差", 1);
                break;
            case R.id.craft_star2:
                setCraftRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star,
                        R.mipmap.ic_star, "一般", 2);
                break;
            case R.id.craft_star3:
                setCraftRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star,
                        R.mipmap.ic_star, "还行", 3);
                break;
            case R.id.craft_star4:
                setCraftRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected,
                        R.mipmap.ic_star, "满意", 4);
                break;
            case R.id.craft_star5:
                setCraftRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected,
                        R.mipmap.ic_star_selected, "很赞", 5);
                break;

            case R.id.design_star1: //创新设计
                setDesignRating(R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star,
                        R.mipmap.ic_star, "很差", 1);
                break;
            case R.id.design_star2:
                setDesignRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star,
                        R.mipmap.ic_star, "一般", 2);
                break;
            case R.id.design_star3:
                setDesignRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star,
                        R.mipmap.ic_star, "还行", 3);
                break;
            case R.id.design_star4:
                setDesignRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected,
                        R.mipmap.ic_star, "满意", 4);
                break;
            case R.id.design_star5:
                setDesignRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected,
                        R.mipmap.ic_star_selected, "很棒", 5);
                break;

            case R.id.quality_star1:  // 品质
                setQualityRating(R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star,
                        R.mipmap.ic_star, "很差", 1);
                break;
            case R.id.quality_star2:
                setQualityRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star,
                        R.mipmap.ic_star, "一般", 2);
                break;
            case R.id.quality_star3:
                setQualityRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star,
                        R.mipmap.ic_star, "还行", 3);
                break;
            case R.id.quality_star4:
                setQualityRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected,
                        R.mipmap.ic_star, "满意", 4);
                break;
            case R.id.quality_star5:
                setQualityRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected,
                        R.mipmap.ic_star_selected, "很赞", 5);
                break;

            case R.id.brand_star1: //品牌调性
                setBrandRating(R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star,
                        R.mipmap.ic_star, "很差", 1);
                break;
            case R.id.brand_star2:
                setBrandRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star,
                        R.mipmap.ic_star, "一般", 2);
                break;
            case R.id.brand_star3:
                setBrandRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star,
                        R.mipmap.ic_star, "还行", 3);
                break;
            case R.id.brand_star4:
                setBrandRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected,
                        R.mipmap.ic_star, "满意", 4);
                break;
            case R.id.brand_star5:
                setBrandRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected,
                        R.mipmap.ic_star_selected, "很棒", 5);
                break;

            case R.id.serve_star1: //服务
                setServeRating(R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star,
                        R.mipmap.ic_star, "很差", 1);
                break;
            case R.id.serve_star2:
                setServeRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star,
                        R.mipmap.ic_star, "一般", 2);
                break;
            case R.id.serve_star3:
                setServeRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star,
                        R.mipmap.ic_star, "还行", 3);
                break;
            case R.id.serve_star4:
                setServeRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected,
                        R.mipmap.ic_star, "满意", 4);
                break;
            case R.id.serve_star5:
                setServeRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected,
                        R.mipmap.ic_star_selected, "很棒", 5);
                break;

            case R.id.add_note_save:
                checkAndSubmit(); // 保存
                break;


        }
    }


    /**
     * All five icons are set on every call, so moving from 4 stars to 2 clears stars 3 and 4. The
     * parameter shadows the field, hence this.qualityRating.
     */
    private void setQualityRating(int resid1, int resid2, int resid3, int resid4, int resid5, String text, int qualityRating) {
        qualityStar1.setImageResource(resid1);
        qualityStar2.setImageResource(resid2);
        qualityStar3.setImageResource(resid3);
        qualityStar4.setImageResource(resid4);
        qualityStar5.setImageResource(resid5);
        qulityText.setText(text);
        this.qualityRating = qualityRating;
    }

    /**
     * Same full-row repaint for the craft row; craftRating keeps only the last tapped score.
     */
    private void setCraftRating(int resid1, int resid2, int resid3, int resid4, int resid5, String text, int craftRating) {
        craftStar1.setImageResource(resid1);
        craftStar2.setImageResource(resid2);
        craftStar3.setImageResource(resid3);
        craftStar4.setImageResource(resid4);
        craftStar5.setImageResource(resid5);
        craftText.setText(text);
        this.craftRating = craftRating;

    }

    private void setDesignRating(int resid1, int resid2, int resid3, int resid4, int resid5, String text, int designRating) {
        designStar1.setImageResource(resid1);
        designStar2.setImageResource(resid2);
        designStar3.setImageResource(resid3);
        designStar4.setImageResource(resid4);
        designStar5.setImageResource(resid5);
        designText.setText(text);
        this.designRating = designRating;
    }

    private void setBrandRating(int resid1, int resid2, int resid3, int resid4, int resid5, String text, int brandRating) {
        brandStar1.setImageResource(resid1);
        brandStar2.setImageResource(resid2);
        brandStar3.setImageResource(resid3);
        brandStar4.setImageResource(resid4);
        brandStar5.setImageResource(resid5);
        brandText.setText(text);
        this.brandRating = brandRating;
    }


    private void setServeRating(int resid1, int resid2, int resid3, int resid4, int resid5, String text, int serveRating) {
        serveStar1.setImageResource(resid1);
        serveStar2.setImageResource(resid2);
        serveStar3.setImageResource(resid3);
        serveStar4.setImageResource(resid4);
        serveStar5.setImageResource(resid5);
        serveText.setText(text);
        this.serveRating = serveRating;
    }


    /**
     * Called by MyDialog's save click before the dialog clears its input, so the text must be read
     * here.
     */
    private void onAddLabelConfirm(View view) {
        String tag = labelDialog.etInput.getText().toString();
        // Empty text adds nothing. A new tag joins both lists, while an existing preset is only
        // marked selected; the contains checks keep both lists free of duplicates.
        if (CollectionUtils.isNotEmpty(tag)) {
            if (!tagOptions.contains(tag)) {
                tagOptions.add(tag);
            }
            if (!selectedTags.contains(tag)) {
                selectedTags.add(tag);
            }
            tagAdapter.notifyDataChanged();
        }
    }


    /**
     * Hands the compressed image data to ImageUploader; the result arrives in UploadCallback,
     * which either submits the note or dismisses loadingDialog.
     */
    private void uploadImages(List list) throws Exception {
        ImageUploader.uploadBytes(list, ImageUploader.UploadType.EXHIBITION_NOTE, new UploadCallback(this));

    }

    /**
     * The checks run in order and only the first failure is toasted; for example, noteType "1"
     * with no brandId stops at the pick-company message even when the content is also empty.
     */
    private void checkAndSubmit() {
        String tip = null;
        if (noteType.equals("1") && TextUtils.isEmpty(brandId)) {
            tip = "请选择公司/品牌！";
        } else if (!noteType.equals("1") && TextUtils.isEmpty(addWriteCompany.getText().toString())) {
            tip = "请填写公司/品牌名称！";
        } else if (TextUtils.isEmpty(addNoteEt.getText().toString())) {
            tip = "请填写笔记内容！";
        }
        if (tip != null) {
            ToastUtils.showToast(this, tip);
            return;
        }
        // After this, a compression failure dismisses the dialog in the error lambda; with no
        // images the note is posted with no image ids.
        loadingDialog.show();
        //有图片时先压缩再上传
        if (CollectionUtils.isNotEmpty(gridLayout.getUploadImgs())) {
            // The subscription is kept so onDestroy can dispose it if the screen closes during
            // compression.
            submitSubscription = BitmapUtils.compressImagesForScreen(gridLayout.getUploadImgs(), this)
                    .subscribe(bytes ->
                            uploadImages(bytes),
                            throwable -> loadingDialog.dismiss()
                    );
        } else {
            submitNote(null);
        }
    }

    private Disposable submitSubscription;

    @Override
    protected void onDestroy() {
        // Null when checkAndSubmit never took the image path.
        if (submitSubscription != null) {
            submitSubscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * Builds the request body from the current form state and posts it; list is null when there
     * were no images, which yields an empty imageIds list rather than null.
     */
    final void submitNote(List<UploadImgResponse> list) {

        List<String> imageIds = new ArrayList<>();
        AddNotesInfo info = new AddNotesInfo();
        if (list != null) {
            for (UploadImgResponse response : list) {
                imageIds.add(response.id);
            }
        }
        // Ratings are sent as decimal strings built by concatenation; for example qualityRating 4
        // becomes "4", and an unrated row becomes "0".
        Ratings ratings = new Ratings("" + qualityRating, "" + craftRating, "" + designRating,
                "" + brandRating, "" + serveRating);
        info.setType(noteType);
        info.setStatus(visibility);
        // The exhibition id is the launching intent's (none when opened from an exhibitor), and
        // both brandId and the typed company name are sent whichever input mode is active.
        info.setExhibitionId(getIntent().getStringExtra("exhibitionId"));
        info.setExhibitionBrandId(brandId);
        info.setCompany(addWriteCompany.getText().toString());
        info.setContent(addNoteEt.getText().toString());
        info.setImageIds(imageIds);
        info.setTags(selectedTags);
        info.setRatings(ratings);

        ApiObserver<String> subscriber = new ApiObserver<String>() {

            // The error path only dismisses the progress dialog and leaves the form filled, so the
            // user can tap save again.
            @Override
            protected void showMessage(String message) {
                super.showMessage(message);
                loadingDialog.dismiss();
            }

            @Override
            protected void onData(String result) {
                super.onData(result);
                loadingDialog.dismiss();
                // A visibility of "2" sends broadcast "101" and "1" sends "102", while any other
                // code sends none; the screen then returns result 101 and closes.
                if (visibility.equals("2")) {
                    broadcastManager.sendBroadcast("101");
                } else if (visibility.equals("1")) {
                    broadcastManager.sendBroadcast("102");
                }
                setResult(101);
                finish();
            }

        };

        ExhibitionApiService apiService = RetrofitClient.getInstance().createService(ExhibitionApiService.class);
        swipeBackHelper.bindRequest(apiService.addNote(info), LoadingHelper.LoadingState.NORMAL).subscribe(subscriber);
    }

    /**
     * Retry target for the empty view's reload button; it fetches the preset tags again.
     */
    private void onReload() {
        loadNoteTags();
    }

    /**
     * Each of the three company views opens the company picker with the launching intent's
     * exhibitionId; its answer is handled in onActivityResult under request 200.
     */
    @OnClick({R.id.rl_company, R.id.add_company, R.id.add_company_select})
    public void onClickBrand(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", getIntent().getStringExtra("exhibitionId"));
        IntentLauncher.startForResultWithBundle(this, ActivityAddNoteSelect.class, bundle, 200);
    }

    /**
     * Opens the shared selector with type 1 and the current noteType as typeId; the reply is
     * handled as result 102.
     */
    public void onClickType(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("typeId", noteType);
        IntentLauncher.startForResultWithBundle(this, ActivityExhibitionNoteSelector.class, bundle, 200);
    }

    /**
     * Opens the same selector with type 2 and the current visibility as typeId; the reply is
     * handled as result 101.
     */
    public void onClickVisitor(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("typeId", visibility);
        IntentLauncher.startForResultWithBundle(this, ActivityExhibitionNoteSelector.class, bundle, 200);
    }

    /**
     * Creates what later steps depend on: loadingDialog for checkAndSubmit, broadcastManager for
     * submitNote, and tagAdapter for loadNoteTags and the tag dialog.
     */
    @Override
    public void onContentBound() {
        super.onContentBound();
        loadingDialog = new ProgressDialog(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        // getView inflates a fresh label for each tag and styles it orange or gray according to
        // selectedTags, so any change to selectedTags needs notifyDataChanged before it shows.
        tagAdapter = new TagAdapter<String>(tagOptions) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_bid_label_add,
                        null, false);
                textView.setText(s);
                if (selectedTags.contains(s)) {
                    textView.setBackgroundResource(R.drawable.bg_label_bid_orange);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackColor));
                } else {
                    textView.setBackgroundResource(R.drawable.bg_label_bid_gray);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreyColor));
                }
                return textView;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // A click toggles the tag at that position in selectedTags, looked up by its text, redraws
        // the layout and returns true.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String tag = tagOptions.get(position);
                if (selectedTags.contains(tag)) {
                    selectedTags.remove(tag);
                } else {
                    selectedTags.add(tag);
                }
                tagAdapter.notifyDataChanged();
                return true;
            }
        });
        gridLayout.setPlaceHolderImage(R.mipmap.ic_add_image);
        // A companyId in the launching intent preselects the company, so with noteType "1" the
        // note can be submitted without opening the picker.
        if (getIntent().getStringExtra("companyId") != null) {
            brandId = getIntent().getStringExtra("companyId");
            companyName = getIntent().getStringExtra("companyName");
            addCompanySelect.setText(companyName);
            LogUtil.logDefault("companyId:" + brandId);
        }

        scrollView.setOnTouchListener(this::onScrollTouch);
    }

    /**
     * Hides the keyboard only on ACTION_DOWN and returns false, so the ScrollView still receives
     * the gesture and scrolls.
     */
    private boolean onScrollTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(this, scrollView);
        }
        return false;
    }

    /**
     * Bottom-styled dialog with a single input: save hands etInput to clickListener, then clears
     * the text and dismisses.
     */
    public static class MyDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

        @BindView(R.id.tv_save)
        TextView tvSave;
        @BindView(R.id.et_input)
        EditText etInput;

        View.OnClickListener clickListener;

        /**
         * Content is inflated and bound in the constructor, so tvSave and etInput exist before
         * show or onCreate runs.
         */
        public MyDialog(Context context, View.OnClickListener clickListener) {
            super(context, R.style.bottom_dialog);
            this.clickListener = clickListener;
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_exhibition_note_add_label, null);
            setContentView(view);
            ButterKnife.bind(this, this);

            setCancelable(true);
            setCanceledOnTouchOutside(true);
            tvSave.setOnClickListener(this);
            setOnDismissListener(this);


        }

        private void showKeyboard() {
            KeyboardUtils.showSoftInput(getContext(), etInput);
        }

        /**
         * The keyboard request is posted to etInput's queue so it runs after the dialog window is
         * shown and the field can take focus.
         */
        @Override
        public void show() {
            super.show();
            etInput.post(this::showKeyboard);
        }

        /**
         * The listener receives etInput, not the clicked view; the owner must read the text inside
         * the callback, because it is cleared right after.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(etInput);
            }
            etInput.setText("");
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The width becomes the screen width minus DensityUtils.dp2px(24); for example, if
            // that returns 72, a 1080 px screen gives 1008 px.
            WindowManager.LayoutParams params = getWindow()
                    .getAttributes();
            params.width = (getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(), 24));
            getWindow().setAttributes((WindowManager.LayoutParams) params);


        }

        /**
         * Clears the input on every dismissal, including back press and outside touch, so a
         * cancelled entry does not reappear on the next show.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            etInput.setText("");
        }
    }

    /**
     * Only codes "1" and "2" have labels; any other code leaves the previous text in place.
     */
    private void setVisibilityText(String visibility) {
        switch (visibility) {
            case "1":
                notesStatus.setText("所有人可见");
                break;
            case "2":
                notesStatus.setText("仅自己可见");
                break;
        }
    }

    /**
     * Only codes "1", "2" and "3" have labels; any other code leaves the previous text in place.
     */
    private void setNoteTypeText(String noteType) {
        switch (noteType) {
            case "1":
                notesType.setText("展会笔记");
                break;
            case "2":
                notesType.setText("工厂笔记");
                break;
            case "3":
                notesType.setText("看店笔记");
                break;
        }
    }

    /**
     * Static nested class that holds the activity in a field: success forwards the uploaded ids to
     * submitNote, and error toasts and dismisses loadingDialog.
     */
    static class UploadCallback implements ImageUploader.UploadCallback {
        final ActivityExhibitionNoteAdd activity;

        UploadCallback(ActivityExhibitionNoteAdd activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String errorMsg) {
            activity.swipeBackHelper.showToast(errorMsg);
            activity.loadingDialog.dismiss();
        }

        @Override
        public void onSuccess(List<UploadImgResponse> list) {
            // The progress dialog stays up here; submitNote's observer dismisses it on both
            // outcomes.
            activity.submitNote(list);
        }
    }
}
