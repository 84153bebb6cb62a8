/*
 * Schedules the JobSchedulaer job that the call receiver uses on Android O and later. The job has
 * id 0, may start after 1 s and must run by 3 s; scheduling again with id 0 replaces any pending
 * job with that id.
 */
package com.selmenix.color.flashlight.Broadcast_reciecver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.selmenix.color.flashlight.Services.JobSchedulaer;

public class Utiil {

    public static void scheduleJob(Context context){
        ComponentName componentName=new ComponentName(context, JobSchedulaer.class);
        JobInfo.Builder builder=new JobInfo.Builder(0, componentName);
        builder.setMinimumLatency(1*1000);
        builder.setOverrideDeadline(3*1000);


        JobScheduler jobScheduler=null;
        // From M the typed getSystemService lookup is used; before that, the name-based one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            jobScheduler=context.getSystemService(JobScheduler.class);
        } else {
            jobScheduler=(JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }
        jobScheduler.schedule(builder.build());
    }
}
