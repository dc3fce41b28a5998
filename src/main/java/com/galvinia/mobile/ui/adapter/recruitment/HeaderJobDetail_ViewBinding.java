/*
 * Connects a HeaderJobDetail to an inflated view tree: the constructor looks up each annotated
 * view by id, assigns it to the matching target field, then wires three clickable views to the
 * target's handler methods. unbind reverses this by nulling every field and removing every
 * listener. It works once per binding, and a second call throws.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HeaderJobDetail_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    private HeaderJobDetail target;

    /**
     * The clickable views are kept as fields only so unbind can detach their listeners later.
     */
    private View viewCompany;
    private View viewAddressMap;
    private View viewLogin;

    public HeaderJobDetail_ViewBinding(HeaderJobDetail target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, and the quoted text names the field in that error; the field and id
        // lists must stay in step with the @BindView annotations in HeaderJobDetail.
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
        target.tvJobInfo = Utils.findRequiredViewAsType(source, R.id.tv_job_info, "field 'tvJobInfo'", TextView.class);
        // The company logo field is bound to the plain id iv, so a layout change that renames that
        // id breaks this lookup.
        target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivCompany'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_name_company, "field 'tvCompanyName'", TextView.class);
        target.tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_type_company, "field 'tvCompanyType'", TextView.class);
        target.llJobTemptation = Utils.findRequiredViewAsType(source, R.id.ll_job_temptation, "field 'llJobTemptation'", LinearLayout.class);
        target.tagJobTemptation = Utils.findRequiredViewAsType(source, R.id.tfl_job_temptation, "field 'tagJobTemptation'", TagFlowLayout.class);
        target.llJobDescription = Utils.findRequiredViewAsType(source, R.id.ll_job_description, "field 'llJobDescription'", LinearLayout.class);
        target.llJobAddress = Utils.findRequiredViewAsType(source, R.id.ll_job_address, "field 'llJobAddress'", LinearLayout.class);
        target.llJobPublisher = Utils.findRequiredViewAsType(source, R.id.ll_job_publisher, "field 'llJobPublisher'", LinearLayout.class);
        target.tagJobTag = Utils.findRequiredViewAsType(source, R.id.tfl_job_tag, "field 'tagJobTag'", TagFlowLayout.class);
        target.tvJobDesc = Utils.findRequiredViewAsType(source, R.id.tv_job_des, "field 'tvJobDesc'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvManagerFirstName = Utils.findRequiredViewAsType(source, R.id.tv_name_flag, "field 'tvManagerFirstName'", TextView.class);
        target.tvManagerFullName = Utils.findRequiredViewAsType(source, R.id.tv_name_manager, "field 'tvManagerFullName'", TextView.class);
        target.tvManagerPercent = Utils.findRequiredViewAsType(source, R.id.tv_job_manager_percent, "field 'tvManagerPercent'", TextView.class);
        target.tvManagerDay = Utils.findRequiredViewAsType(source, R.id.tv_job_manager_day, "field 'tvManagerDay'", TextView.class);
        target.llConnection = Utils.findRequiredViewAsType(source, R.id.ll_connection, "field 'llConnection'", LinearLayout.class);
        target.cdConnection = Utils.findRequiredViewAsType(source, R.id.cd_connection, "field 'cdConnection'", CardView.class);
        target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
        target.tvConnectionName = Utils.findRequiredViewAsType(source, R.id.tv_connection_name_flag, "field 'tvConnectionName'", TextView.class);
        target.tvConnectionFullName = Utils.findRequiredViewAsType(source, R.id.tv_connection_name, "field 'tvConnectionFullName'", TextView.class);
        target.tvConnectionPhone = Utils.findRequiredViewAsType(source, R.id.tv_connection_phone, "field 'tvConnectionPhone'", TextView.class);
        target.tvConnectionTel = Utils.findRequiredViewAsType(source, R.id.tv_connection_tel, "field 'tvConnectionTel'", TextView.class);
        target.tvConnectionEmail = Utils.findRequiredViewAsType(source, R.id.tv_connection_email, "field 'tvConnectionEmail'", TextView.class);
        target.ivAD = Utils.findRequiredViewAsType(source, R.id.ivAD, "field 'ivAD'", ImageView.class);
        target.ivTitleJob = Utils.findRequiredViewAsType(source, R.id.iv_title_job, "field 'ivTitleJob'", ImageView.class);

        // The view only needs a click listener, so findRequiredView is used without a type cast;
        // the text names the handler for the error message.
        viewCompany = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickCompany'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap calls onClickCompany once.
        viewCompany.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCompany(v);
            }
        });
        // Debounced as well, which keeps a double tap from running the map dialog setup twice.
        viewAddressMap = Utils.findRequiredView(source, R.id.tv_address_map, "method 'onClickAddress'");
        viewAddressMap.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddress(v);
            }
        });
        // Debounced so one tap on the login view triggers at most one reloadPage request.
        viewLogin = Utils.findRequiredView(source, R.id.tv_login, "method 'onClickLogin'");
        viewLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of unbind can still reach the
        // target.
        HeaderJobDetail target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields so any later unbind call hits the check above and throws.
        this.target = null;

        // After this the target's view fields are null, so bindData or a handler called on the
        // same HeaderJobDetail would throw a NullPointerException.
        target.tvDepartment = null;
        target.tvDate = null;
        target.tvJob = null;
        target.tvSalary = null;
        target.tvJobInfo = null;
        target.ivCompany = null;
        target.tvCompanyName = null;
        target.tvCompanyType = null;
        target.llJobTemptation = null;
        target.tagJobTemptation = null;
        target.llJobDescription = null;
        target.llJobAddress = null;
        target.llJobPublisher = null;
        target.tagJobTag = null;
        target.tvJobDesc = null;
        target.tvAddress = null;
        target.tvManagerFirstName = null;
        target.tvManagerFullName = null;
        target.tvManagerPercent = null;
        target.tvManagerDay = null;
        target.llConnection = null;
        target.cdConnection = null;
        target.rlNoLogin = null;
        target.tvConnectionName = null;
        target.tvConnectionFullName = null;
        target.tvConnectionPhone = null;
        target.tvConnectionTel = null;
        target.tvConnectionEmail = null;
        target.ivAD = null;
        target.ivTitleJob = null;

        // Removing each listener drops the anonymous listener's hold on the target, so the view
        // tree no longer keeps the HeaderJobDetail reachable.
        viewCompany.setOnClickListener(null);
        viewCompany = null;
        viewAddressMap.setOnClickListener(null);
        viewAddressMap = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
