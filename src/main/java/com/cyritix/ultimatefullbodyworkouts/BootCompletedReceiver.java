package com.cyritix.ultimatefullbodyworkouts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarms do not survive a reboot, so the next reminder is set again once the device has started.
 * SettingsActivity enables this receiver only while some reminder day is checked.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new AlarmScheduler(context).scheduleAlarm();
        }
    }
}
