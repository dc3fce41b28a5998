package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.entity.recruitment.RecruitmentMineResponse;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * What a job seeker does on the resume screens, for the tests of this package: reach the resume
 * the way the app leads there, hand a screen's result back to the one that asked for it, and read
 * what the server holds.
 */
final class ResumeScreens {

    private ResumeScreens() {
    }

    static RecruitmentApiService service() {
        return RetrofitClient.getInstance().createService(RecruitmentApiService.class);
    }

    /** The signed-in seeker's resume as the server holds it now (null: none yet). */
    static RecruitmentMineResponse resume() {
        return service().resumeMineDetail().blockingFirst().data;
    }

    /**
     * Signed out, the job home's "个人中心" asks for a login; once the number is signed in, the
     * login screen's OK brings the resume overview up. Returns it with its sections loaded.
     */
    static ActivityResumeMine openFromTheJobHome(String mobile) {
        JobScreens.signedOut();
        RecruitmentFragment home = RecruitmentHomeTest.openHome();
        RecyclerView list = JobScreens.list(home.getView(), R.id.prrv);
        JobScreens.row(list, "室内设计师");
        JobScreens.tap(home.getView().findViewById(R.id.rl_center_person));
        Intent login = JobScreens.next(home.getActivity());
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
        AppHost.loginAs(mobile);
        shadowOf(home.getActivity()).receiveResult(login, Activity.RESULT_OK, new Intent());
        AppHost.idle();
        ActivityResumeMine resume = (ActivityResumeMine) JobScreens.follow(home.getActivity());
        JobScreens.row(list(resume), "简历标签");
        return resume;
    }

    /** Gives the screen's result back to the activity that started it, as Android does when it finishes. */
    static void returnTo(Activity opener, Activity finished) {
        assertEquals(true, finished.isFinishing());
        Intent request = finished.getIntent();
        shadowOf(opener).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle();
    }

    /** Types the text into the free-text screen (ActivityResumeMineBaseInfoInput) and taps its done button. */
    static void enter(Activity input, String text) {
        ((TextView) input.findViewById(R.id.et_content)).setText(text);
        JobScreens.tap(input.findViewById(R.id.btn_done));
    }

    /** The list of a resume screen, laid out at its full length. */
    static RecyclerView list(Activity activity) {
        RecyclerView list = JobScreens.list(activity.getWindow().getDecorView(), R.id.prrv);
        JobScreens.layOut(list);
        return list;
    }

    static void tapRow(Activity activity, String text) {
        View row = JobScreens.row(list(activity), text);
        JobScreens.tap(row);
    }
}
