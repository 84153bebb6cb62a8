/*
 * Marks the call flash as stopped when the screen turns off. On ACTION_SCREEN_OFF it saves true
 * under the call-off key, which is the flag the call flash loop polls before each blink, so
 * pressing power during a ringing call ends the blinking.
 */
package com.selmenix.color.flashlight.Broadcast_reciecver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.selmenix.color.flashlight.R;
import com.selmenix.color.flashlight.data.local.Shared;

public class Broadcast_Reciever_for_Screen_off extends BroadcastReceiver {
    int i = 0;
    private SharedPreferences.Editor prefEditor;
    private SharedPreferences sharedPreferences;
    Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        handler = new Handler();
        try {
            // An intent with no action makes getAction() return null, so the equals call throws;
            // the empty catch below absorbs that.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Shared.getInstance().saveBooleanToPreferences(context.getResources().getString(R.string.pref_call_off_key_broadcast_reciever), true, context);
            }
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            }

        } catch (Exception e) {

        }
    }

}
