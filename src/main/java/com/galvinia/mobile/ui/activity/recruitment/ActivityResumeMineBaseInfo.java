/*
 * Edits the base section of the user's resume. start packs a RecruitmentDetail into intent extras,
 * initData copies them into the form, and pickers, dialogs and child screens then change single
 * fields. Region and degree lists are fetched from RecruitmentApiService on first use and kept in
 * fields, where the two city pickers and the save step share them; saving maps shown names back to
 * codes. Child screens report back through onActivityResult by request code, and a picked photo is
 * uploaded and registered before its URL is kept for saving. onClickSave validates the form, sends
 * resumeSaveDetail, and finishes with RESULT_OK once the server accepts it.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.dialog.DialogCity;
import com.galvinia.mobile.comm.widget.dialog.DialogDate;
import com.galvinia.mobile.comm.widget.dialog.DialogMonth;
import com.galvinia.mobile.comm.widget.dialog.DialogSelector;
import com.galvinia.mobile.entity.exhibition.CityEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentBaseInfo;
import com.galvinia.mobile.entity.recruitment.RecruitmentDetail;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.user.BindEmailActivity;
import com.galvinia.mobile.ui.activity.user.UpdatePhoneActivity;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.IntentLauncher;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.ImageUploader;

import gallery.GalleryOptions.GalleryBuilder;

import app.image.ImageLoader;

public class ActivityResumeMineBaseInfo extends BaseActivity {
    /**
     * ButterKnife injects these views from the layout in getLayoutRes. The EditTexts are typed
     * into directly, while the TextViews are filled only by pickers or child screens.
     */
    @BindView(R.id.iv_header) ImageView ivHeader;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.ll_phone) LinearLayout llPhone;
    @BindView(R.id.tv_email) TextView tvEmail;
    @BindView(R.id.tv_birthday) TextView tvBirthDay;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.tv_place) TextView tvPlace;
    @BindView(R.id.et_qq) EditText etQQ;
    @BindView(R.id.tv_desc) TextView tvDesc;
    @BindView(R.id.tv_date_work) TextView tvDateWork;
    @BindView(R.id.tv_education) TextView tvEducation;
    @BindView(R.id.tv_marriage) TextView tvMarriage;
    @BindView(R.id.tv_birthplace) TextView tvBirthPlace;
    @BindView(R.id.et_height) EditText etHeight;

    /**
     * URL of the header image sent with resumeSaveDetail. It starts from the headimg extra and is
     * replaced only after the server accepts a new upload.
     */
    private String headerUrl;
    /**
     * Glide request built in onContentBound with caching turned off, reused for every header load.
     */
    private RequestBuilder<Bitmap> headerTarget;

    /**
     * Raw degree and region lists from resumeBaseInfo, null until first fetched. Saving uses them
     * to turn displayed names back into codes.
     */
    private List<RecruitmentBaseInfo> degreeInfoList, cityInfoList;
    /**
     * Region list converted for DialogCity. It is filled together with cityInfoList, so loading it
     * from either city row serves both.
     */
    private List<CityEntity> cityEntities;

    /**
     * Copies each field of detail into a string extra and opens the editor for result with request
     * code 1. With a null detail the bundle is empty, every field reads as an empty string, and
     * the missing id puts the screen in new-resume mode.
     */
    public static void start(Activity activity, RecruitmentDetail detail) {
        Bundle bundle = new Bundle();
        if (detail != null) {
            bundle.putString("id", detail.id);
            bundle.putString("headimg", detail.headimg);
            bundle.putString("name", detail.name);
            bundle.putString("mobile", detail.mobile);
            bundle.putString("email", detail.email);
            bundle.putString("qq", detail.qq);
            bundle.putString("height", detail.height);
            bundle.putString("birthday", detail.birthday);
            bundle.putString("workDate", detail.workDate);
            bundle.putString("sex", detail.sex);
            bundle.putString("sexName", detail.sexName);
            bundle.putString("marriageName", detail.marriageName);
            bundle.putString("degree", detail.degree);
            bundle.putString("degreeName", detail.degreeName);
            bundle.putString("nowCity", detail.nowCity);
            bundle.putString("nowCityName", detail.nowCityName);
            bundle.putString("birthCity", detail.birthCity);
            bundle.putString("birthCityName", detail.birthCityName);
            bundle.putString("selfInfo", detail.selfInfo);
        }
        IntentLauncher.startForResultWithBundle(activity, ActivityResumeMineBaseInfo.class, bundle, 1);
    }

    @Override
    public int getTitleRes() {
        return R.string.title_resume_base_info;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_base_info;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // initData loads the header through headerTarget, so it has to be built here before
        // initData runs.
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.cacheAll = false;
        headerTarget = ImageLoader.request(this, options);
    }

    @Override
    public void initData() {
        // With no id the resume is new. RESULT_OK is set at once, so the caller gets it even if
        // the user leaves without saving, and the phone row is hidden.
        if (!CollectionUtils.notEmpty(getIntentString("id"))){
            setResult(RESULT_OK);
            llPhone.setVisibility(View.GONE);
        }

        // Keeping the starting URL means that saving without a new upload resends the existing
        // header.
        headerUrl = getIntentString("headimg");
        ImageLoader.loadUrlDefault(headerTarget, ivHeader, headerUrl);

        // Only display names are shown here. The codes for sex, degree, nowCity and birthCity stay
        // in the intent and are read again when saving.
        etName.setText(getIntentString("name"));
        tvPhone.setText(getIntentString("mobile"));
        tvEmail.setText(getIntentString("email"));
        etQQ.setText(getIntentString("qq"));
        etHeight.setText(getIntentString("height"));
        tvBirthDay.setText(getIntentString("birthday"));
        tvDateWork.setText(getIntentString("workDate"));
        tvSex.setText(getIntentString("sexName"));
        tvMarriage.setText(getIntentString("marriageName"));
        tvEducation.setText(getIntentString("degreeName"));
        tvBirthPlace.setText(getIntentString("birthCityName"));
        tvPlace.setText(getIntentString("nowCityName"));
        tvDesc.setText(getIntentString("selfInfo"));
    }

    /**
     * Reads a string extra and turns a missing key into an empty string, so the result can go
     * straight to setText or notEmpty.
     */
    public String getIntentString(String str) {
        String value = getIntent().getStringExtra(str);
        return value == null ? "" : value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK) return;
        // 6: header photo, 16: phone, 17: email, 66: self introduction
        switch (requestCode) {
            case 6:
                // The gallery returns paths in selectPhotos. Only the first one is used, because
                // the picker is limited to one photo.
                ArrayList<String> list = data.getStringArrayListExtra("selectPhotos");
                if (CollectionUtils.hasItems(list)) {
                    uploadHeader(list.get(0));
                }
                break;
            case 16:
                String phone = data.getStringExtra("phone");
                // An empty phone keeps the shown value, but RESULT_OK is set either way.
                if (CollectionUtils.notEmpty(phone))
                    tvPhone.setText(phone);

                setResult(RESULT_OK);
                break;
            case 17:
                String email = data.getStringExtra("email");
                if (CollectionUtils.notEmpty(email))
                    tvEmail.setText(email);

                setResult(RESULT_OK);
                break;
            case 66:
                // Whatever the input screen returns replaces the text, including an empty string.
                tvDesc.setText(data.getStringExtra("value"));
                break;
            // These codes only mark the result as OK.
            case 9:
            case 10:
                setResult(RESULT_OK);
                break;
        }
    }

    /**
     * Works in two steps: upload the local file, then register its URL as the resume header.
     * headerUrl and the image change only when the second call succeeds, so a failure at either
     * step keeps the old header.
     */
    private void uploadHeader(String path) {
        ImageUploader.uploadFile(path, ImageUploader.UploadType.RESUME, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(List<UploadImgResponse> list) {
                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                        .resumeMineSetSelfHeader(list.get(0).fileUrl), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        headerUrl = list.get(0).fileUrl;
                        ImageLoader.loadUrlDefault(headerTarget, ivHeader, headerUrl);
                        setResult(RESULT_OK);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // Upload errors are shown as a toast and the header stays unchanged.
                swipeBackHelper.showToast(msg);
            }
        });
    }

    @OnClick(R.id.ll_header)
    public void onClickHeader(View view) {
        // Crops to a square of 75 dp converted to pixels. Request code 6 routes the picked photo
        // to uploadHeader.
        final int headerSize = DensityUtils.dp2px(this, 75);
        new GalleryBuilder()
                .maxCount(1)
                .cropSize(headerSize, headerSize)
                .build().start(this, GalleryActivity.SelectMode.CROP, 6);
    }

    @OnClick(R.id.ll_phone)
    public void onClickPhone(View view) {
        IntentLauncher.startForResult(this, UpdatePhoneActivity.class, 16);
    }

    @OnClick(R.id.ll_email)
    public void onClickEmail(View view) {
        IntentLauncher.startForResult(this, BindEmailActivity.class, 17);
    }

    @OnClick(R.id.ll_birthplace)
    public void onClickBirthplace(View view) {
        // Both city rows share cityEntities, so once either row has fetched the regions, the
        // dialog here opens without a request.
        if (CollectionUtils.hasItems(cityEntities)) {
            // The dialog is built once and reused. The starting selection from the birthCity extra
            // therefore applies only on first open, and later opens show the dialog as last left.
            if (birthPlaceDialog == null) {
                CityEntity currentProvice = null, currentCity = null;
                if (CollectionUtils.notEmpty(getIntentString("birthCity"))) {
                    // The stored code is used to find both the province that holds it and the city
                    // itself.
                    currentProvice = CityEntity.findCityByItemSN(cityEntities, getIntentString("birthCity"));
                    currentCity = CityEntity.findCityBySN(cityEntities, getIntentString("birthCity"));
                }
                birthPlaceDialog = new DialogCity(this, cityEntities, "籍贯", currentProvice, currentCity, this::onBirthPlaceSelected);
            }
            birthPlaceDialog.show();
        } else {
            // First tap: fetch the region list with a loading indicator. Nothing is stored unless
            // the response has items.
            swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeBaseInfo("region"),
                    LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<RecruitmentBaseInfo>() {
                @Override
                protected void onSuccess(Response<RecruitmentBaseInfo> response) {
                    super.onSuccess(response);
                    if (CollectionUtils.hasItems(response.list)) {
                        cityInfoList = response.list;
                        cityEntities = new ArrayList<>();
                        for (RecruitmentBaseInfo info : response.list) {
                            cityEntities.add(info.toCityEntity());
                        }
                        // The UtilDateTime click timer is reset before the handler calls itself
                        // again, now with the loaded list, to build and show the dialog.
                        UtilDateTime.resetClickFast();
                        // open the dialog now that the regions are loaded
                        onClickBirthplace(null);
                    }
                }
            });
        }
    }

    @OnClick(R.id.ll_birthday)
    public void onClickBirthday(View view) {
        // The date dialog opens at 1990-01-01 each time, not at the shown birthday.
        new DialogDate(this, "出生日期", "1990", "01", "01", true, this::onBirthdaySelected).show();
    }

    @OnClick(R.id.ll_sex)
    public void onClickSex(View view) {
        // Offers the two sex options with the first one preselected. The pick is stored as the
        // shown text and mapped to M or F only at save.
        new DialogSelector(this, new String[]{"男", "女"}, "性别", "男", this::onSexSelected).show();
    }

    @OnClick(R.id.ll_place)
    public void onClickPlace(View view) {
        // Same flow as onClickBirthplace but seeded from the nowCity extra. It fills the same
        // shared region lists.
        if (CollectionUtils.hasItems(cityEntities)) {
            if (placeDialog == null) {
                CityEntity currentProvice = null, currentCity = null;
                if (CollectionUtils.notEmpty(getIntentString("nowCity"))) {
                    currentProvice = CityEntity.findCityByItemSN(cityEntities, getIntentString("nowCity"));
                    currentCity = CityEntity.findCityBySN(cityEntities, getIntentString("nowCity"));
                }
                placeDialog = new DialogCity(this, cityEntities, "所在地", currentProvice, currentCity, this::onPlaceSelected);
            }
            placeDialog.show();
        } else {
            swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeBaseInfo("region"),
                    LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<RecruitmentBaseInfo>() {
                @Override
                protected void onSuccess(Response<RecruitmentBaseInfo> response) {
                    super.onSuccess(response);
                    if (CollectionUtils.hasItems(response.list)) {
                        cityInfoList = response.list;
                        cityEntities = new ArrayList<>();
                        for (RecruitmentBaseInfo info : response.list) {
                            cityEntities.add(info.toCityEntity());
                        }
                        UtilDateTime.resetClickFast();
                        // open the dialog now that the regions are loaded
                        onClickPlace(null);
                    }
                }
            });
        }
    }

    @OnClick(R.id.ll_desc)
    public void onClickDesc(View view) {
        // A second tap in quick succession is ignored, so the input screen is not opened twice.
        if (UtilDateTime.isClickFast()) return;
        // Passes the current text, a title, a hint and a limit of 1000 characters. The result
        // comes back under request code 66.
        ActivityResumeMineBaseInfoInput.start(this, tvDesc.getText().toString(), "自我介绍", "请输入介绍自己", 1000, 66);
    }

    @OnClick(R.id.ll_date_work)
    public void onClickDateWork(View view) {
        // The month picker starts at 2019-01 each time.
        new DialogMonth(this, "参加工作日期", "2019", "01", true, this::onWorkDateSelected).show();
    }

    @OnClick(R.id.ll_education)
    public void onClickEducation(View view) {
        if (CollectionUtils.hasItems(degreeInfoList)) {
            // The selector shows degree names only. The matching code is looked up from the chosen
            // name when saving.
            String[] degreeNames = RecruitmentBaseInfo.GetName(degreeInfoList);
            // Preselects the shown degree and falls back to a fixed default when the field is
            // empty.
            String selectedEdu = "高中";
            if (CollectionUtils.notEmpty(tvEducation.getText().toString()))
                selectedEdu = tvEducation.getText().toString();

            new DialogSelector(this, degreeNames, "学历", selectedEdu, this::onEducationSelected).show();
        } else {
            // First tap fetches the degree list, then calls this handler again to open the
            // selector.
            swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeBaseInfo("degree"),
                    LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<RecruitmentBaseInfo>() {
                @Override
                protected void onSuccess(Response<RecruitmentBaseInfo> response) {
                    super.onSuccess(response);
                    if (CollectionUtils.hasItems(response.list)) {
                        degreeInfoList = response.list;
                        UtilDateTime.resetClickFast();
                        // open the dialog now that the degrees are loaded
                        onClickEducation(null);
                    }
                }
            });
        }
    }

    @OnClick(R.id.ll_marriage)
    public void onClickMarriage(View view) {
        String selectedMarriage = "未婚";
        if (CollectionUtils.notEmpty(tvMarriage.getText().toString()))
            selectedMarriage = tvMarriage.getText().toString();

        // Three fixed options; at save their positions map to the codes 0, 1 and 2.
        new DialogSelector(this, new String[]{"未婚", "已婚", "保密"}, "婚姻", selectedMarriage, this::onMarriageSelected).show();
    }

    @OnClick(R.id.tv_save)
    public void onClickSave(View view) {
        // Read raw, so id is null rather than empty for a new resume.
        String id = getIntent().getStringExtra("id");

        String name = etName.getText().toString().trim();
        String height = etHeight.getText().toString().trim();
        String sex = tvSex.getText().toString().trim();
        String email = tvEmail.getText().toString().trim();
        String birthday = tvBirthDay.getText().toString().trim();
        String place = tvPlace.getText().toString().trim();
        String workdate = tvDateWork.getText().toString().trim();
        String education = tvEducation.getText().toString().trim();
        String marriage = tvMarriage.getText().toString().trim();
        String selfInfo = tvDesc.getText().toString().trim();
        String qq = etQQ.getText().toString().trim();
        String birthplace = tvBirthPlace.getText().toString().trim();

        // Checks run in order and stop at the first failure with a toast. The placeholder 请选择
        // counts as not chosen, the same as empty text.
        if (!CollectionUtils.notEmpty(name)) {
            toast("姓名不能为空, 请输入姓名");
            return;
        }

        if (!CollectionUtils.notEmpty(sex) || "请选择".equals(sex)) {
            toast("请选择性别");
            return;
        }

        if (!CollectionUtils.notEmpty(birthday) || "请选择".equals(birthday)) {
            toast("请选择出生日期");
            return;
        }

        if (!CollectionUtils.notEmpty(place) || "请选择".equals(place)) {
            toast("请选择现所居住地");
            return;
        }

        if (!CollectionUtils.notEmpty(birthplace) || "请选择".equals(birthplace)) {
            toast("请选择籍贯");
            return;
        }

        if (!CollectionUtils.notEmpty(place) || "请选择".equals(place)) {
            toast("请选择现居住地");
            return;
        }

        // Falls back to the code from the intent. Once regions are loaded, the code is looked up
        // from the displayed name, and choosing a city always loads them first.
        String nowCity = getIntentString("nowCity");
        if (CollectionUtils.hasItems(cityInfoList)) {
            nowCity = RecruitmentBaseInfo.GetSNByName(cityInfoList, place);
        }

        if (!CollectionUtils.notEmpty(education) || "请选择".equals(education)) {
            toast("请选择现学历");
            return;
        }

        // Same fallback for degree: the intent code is used unless the degree list was loaded, in
        // which case the code comes from the displayed name.
        String educationSn = getIntentString("degree");
        if (CollectionUtils.hasItems(degreeInfoList)) {
            educationSn = RecruitmentBaseInfo.GetSNByName(degreeInfoList, education);
        }

        if (!CollectionUtils.notEmpty(marriage) || "请选择".equals(marriage)) {
            toast("请选择现婚姻状况");
            return;
        }

        // The first marriage option gives 0, the second 1, and anything else 2; for example the
        // third option, 保密, maps to 2.
        String marriageSn = "未婚".equals(marriage) ? "0" : "已婚".equals(marriage) ? "1" : "2";

        if (!CollectionUtils.notEmpty(birthplace) || "请选择".equals(birthplace)) {
            toast("请选择现籍贯");
            return;
        }

        // Birthplace code resolved the same way as nowCity, from the shared region list.
        String birthCity = getIntentString("birthCity");
        if (CollectionUtils.hasItems(cityInfoList)) {
            birthCity = RecruitmentBaseInfo.GetSNByName(cityInfoList, birthplace);
        }

        if (CollectionUtils.notEmpty(sex) && !"请选择".equals(sex)) {
            // The first sex option maps to M and any other value to F.
            sex = "男".equals(sex) ? "M" : "F";
        } else {
            toast("请选择现性别");
            return;
        }

        // headerUrl is either the last accepted upload or the original URL. finish is called only
        // from onSuccess, after RESULT_OK is set.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                .resumeSaveDetail(id, height, sex, email, birthday, nowCity, name, workdate, educationSn,
                        marriageSn, headerUrl, selfInfo, qq, birthCity), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>() {
            @Override
            protected void onSuccess(Response<String> response) {
                super.onSuccess(response);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Created lazily by the city click handlers and kept for reuse while the screen lives.
     */
    private DialogCity birthPlaceDialog, placeDialog;

    private void onBirthdaySelected(DialogDate date) {
        String[] selected = date.getSelectedDate();
        // Joins the three selected parts with hyphens; for example 1990, 01 and 01 give
        // 1990-01-01.
        tvBirthDay.setText(String.format("%1$s-%2$s-%3$s", selected[0], selected[1], selected[2]));
    }

    private void onBirthPlaceSelected(DialogCity city) {
        CityEntity[] cities = city.getSelectedCities();
        // Only the second argument is formatted, so the shown text is the city name without its
        // province. Saving looks the code up by this name.
        tvBirthPlace.setText(String.format("%2$s", cities[0].nameCn, cities[1].nameCn));
    }

    private void onWorkDateSelected(DialogMonth month) {
        String[] selected = month.getSelectedValues();
        // Joins year and month with a hyphen; for example 2019 and 01 give 2019-01.
        tvDateWork.setText(String.format("%1$s-%2$s", selected[0], selected[1]));
    }

    private void onEducationSelected(DialogSelector selector) {
        tvEducation.setText(selector.getSelectedValue());
    }

    private void onMarriageSelected(DialogSelector selector) {
        tvMarriage.setText(selector.getSelectedValue());
    }

    private void onPlaceSelected(DialogCity city) {
        CityEntity[] cities = city.getSelectedCities();
        // Shows only the city name, as for the birthplace; the save step maps this name back to
        // nowCity.
        tvPlace.setText(String.format("%2$s", cities[0].nameCn, cities[1].nameCn));
    }

    private void onSexSelected(DialogSelector selector) {
        tvSex.setText(selector.getSelectedValue());
    }
}
