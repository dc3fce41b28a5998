/*
 * Defines a periodic job that the JobScheduler runs while the device is charging and has any
 * network. The job only logs.
 */
package com.galvinia.mobile.comm;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class AppJobService extends JobService {

    /**
     * 调用此方法可以开启轮询任务
     */
    public static void scheduleJob(Context context) {
        // Cancelling the same id first means repeated scheduleJob calls leave one job, not
        // several. setPersisted keeps the job across reboots. The period is 10*60*1000 = 600000
        // ms, ten minutes.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        //JobSchedulerId
        final int JOB_ID = 9;
        jobScheduler.cancel(JOB_ID);
        int netType = JobInfo.NETWORK_TYPE_ANY;//网络条件
        boolean requireDeviceIdle = false;//是否要求设备空闲时执行
        jobScheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, AppJobService.class))//指定哪个JobService执行操作
                .setRequiredNetworkType(netType)//执行的条件
                .setPeriodic(10 * 60 * 1000)//循环间隔
                .setRequiresCharging(true).setPersisted(true)
                .setRequiresDeviceIdle(requireDeviceIdle)//是否要求设备空闲时执行
                .build());//设置任务
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.e("TAG", "==========任务执行=========");
        // Returning false tells the scheduler the work is done, so no jobFinished call is needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the scheduler to reschedule the job if it is stopped early.
        return true;
    }
}
