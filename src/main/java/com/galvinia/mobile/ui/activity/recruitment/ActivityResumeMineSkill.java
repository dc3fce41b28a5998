/*
 * Edits one resume skill, or creates a new one: a name plus a level chosen from five tiles. Save
 * sends the id, name and level to the recruitment API. Delete asks for confirmation and then
 * removes the skill by id. Both paths set RESULT_OK and finish, so the caller that started the
 * screen through start() learns that the data changed.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.entity.recruitment.RecruitmentSkill;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.UtilDateTime;

import app.dialog.ConfirmDialog;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;

public class ActivityResumeMineSkill extends BaseActivity {
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_item_0)
    TextView tv0;
    @BindView(R.id.tv_item_1)
    TextView tv1;
    @BindView(R.id.tv_item_2)
    TextView tv2;
    @BindView(R.id.tv_item_3)
    TextView tv3;
    @BindView(R.id.tv_item_4)
    TextView tv4;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Holds an empty string when the screen is opened for a new skill, because getExtra turns
     * missing extras into "".
     */
    private String skillId;
    /**
     * Kept as a string, because it is sent as-is and filled from the tapped tile's tag; it starts
     * at "40".
     */
    private String level;

    /**
     * A null item opens an empty form for a new skill. The request code is always 1, so callers
     * must match on that value in onActivityResult.
     */
    public static void start(Activity activity, RecruitmentSkill item) {
        Bundle bundle = new Bundle();
        if (item != null) {
            bundle.putString("id", item.id);
            bundle.putString("skillName", item.skillName);
            bundle.putString("level", item.level);
            bundle.putString("levelName", item.levelName);
            LogUtil.logKeyValue("showActivity : %1$s->%2$s", item.level, item.levelName);
        }

        IntentLauncher.startForResultWithBundle(activity, ActivityResumeMineSkill.class, bundle, 1);

    }

    @Override
    public void initData() {
        skillId = getExtra("id");
        level = "40";
        // An existing skill pre-fills its name and level; a missing stored level falls back to
        // "40".
        if (CollectionUtils.isNotEmpty(skillId)) {
            etKey.setText(getExtra("skillName"));
            level = getExtra("level");
            if (!CollectionUtils.isNotEmpty(level)) {
                level = "40";
            }
        } else {
            // Delete stays hidden (INVISIBLE) for a new skill, since there is no id to delete.
            tvDelete.setVisibility(View.INVISIBLE);
        }

        // The numeric level picks a tile by range: up to 20 is tile 0, 21 to 40 tile 1, 41 to 60
        // tile 2, 61 to 80 tile 3, and above that tile 4. Example: "50" selects tv2.
        int level100 = Integer.parseInt(level);
        tv0.setSelected(false);
        tv1.setSelected(false);
        tv2.setSelected(false);
        tv3.setSelected(false);
        tv4.setSelected(false);
        (level100 <= 20 ? tv0 : level100 <= 40 ? tv1 : level100 <= 60 ? tv2 : level100 <= 80 ? tv3 : tv4).setSelected(true);


    }

    @Override
    public int getTitleRes() {
        return R.string.private_edit_skill;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_skill;
    }

    @OnClick(R.id.tv_delete)
    public void onClickDelete(View v) {
        if (UtilDateTime.isClickFast()) return;
        if (skillId == null) return;
        // The request runs only when the dialog is confirmed; cancelling leaves the screen
        // unchanged.
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                swipeBackHelper
                        .bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                                        .resumeDelSkill(skillId)
                                , LoadingHelper.LoadingState.LOADING)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void onSuccess(Response<String> resp) {
                                super.onSuccess(resp);
                                toast("删除成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setMessage("确定删除该技能吗?");
        dialog.show();
    }

    @OnClick({R.id.tv_item_0, R.id.tv_item_1, R.id.tv_item_2, R.id.tv_item_3, R.id.tv_item_4})
    public void onClickItem(View v) {
        // Exactly one tile stays selected: the one whose reference equals the clicked view.
        tv0.setSelected(v == tv0);
        tv1.setSelected(v == tv1);
        tv2.setSelected(v == tv2);
        tv3.setSelected(v == tv3);
        tv4.setSelected(v == tv4);
        // The level comes from the layout's tag on the tile, so each tile needs a string tag or
        // level becomes null.
        level = (String) v.getTag();
    }

    @OnClick(R.id.tv_save)
    public void onClickSave(View v) {
        if (UtilDateTime.isClickFast()) return;
        String key = etKey.getText().toString();

        // Blank names are rejected with a toast before any request is made.
        if (!CollectionUtils.isNotEmpty(key)) {
            toast("输入技能名称");
            return;
        }
        swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                                .resumeSaveSkill(skillId, key, level)
                        , LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onSuccess(Response<String> resp) {
                        super.onSuccess(resp);
                        toast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });


    }

    /**
     * Returns "" instead of null or empty, so callers can compare and parse without null checks.
     */
    public String getExtra(String key) {
        String result = getIntent().getStringExtra(key);
        return !CollectionUtils.isNotEmpty(result) ? "" : result;
    }
}
