package com.selmenix.color.flashlight.Services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.selmenix.color.flashlight.R;
import com.selmenix.color.flashlight.data.local.Shared;
import com.selmenix.color.flashlight.domain.services.ScreenOffService;

/**
 * Job that starts ScreenOffService in the foreground unless the service_is_runninhg preference
 * says it is already running.
 */
public class JobSchedulaer extends JobService {
    private static final String TAG = "SyncService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Intent intent = new Intent(getApplicationContext(), ScreenOffService.class);
        if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.service_is_runninhg), false, getApplicationContext())) {
            ContextCompat.startForegroundService(getApplicationContext(), intent);
            stopSelf();
        }
        // The work is done by the time this returns, so false tells the scheduler the job is
        // finished. onStopJob returning true asks for the job to be rescheduled.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}
