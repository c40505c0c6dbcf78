/*
 * Schedules one wake-up alarm for the next weekday reminder stored in WorkoutDatabase, and can
 * cancel it. scheduleAlarm tries today's reminder time first; if today has none or it has already
 * passed, it walks forward one day at a time for up to a week. Both methods build the same
 * broadcast PendingIntent to AlarmReceiver with request code 1. Each new schedule therefore
 * replaces the earlier one, and cancelAlarm can match it.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AlarmScheduler {

    private Context context;
    private WorkoutDatabase settings;
    /**
     * Reassigned on every call, so these hold the manager and intent from the last schedule or
     * cancel.
     */
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;


    public AlarmScheduler(Context ctx) {
        context = ctx;
    }


    /**
     * Cancels the alarm set by scheduleAlarm, found by its equal PendingIntent.
     */
    public void cancelAlarm() {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An Intent equal to the scheduling one, with the same request code, makes getBroadcast
        // return a PendingIntent that matches the scheduled alarm.
        pendingIntent = PendingIntent.getBroadcast(context, 1, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null) { //otherwise it crashes
            alarmManager.cancel(pendingIntent);
        }

    }


    public void scheduleAlarm() {

        Calendar calendar = Calendar.getInstance();
        settings = new WorkoutDatabase(context);

        Date dateTime = calendar.getTime();

        calendar.setTimeInMillis(System.currentTimeMillis());

        long nearestDate = 0;

        // Keys are lowercase English weekday names, and a day with no entry is treated as having
        // no reminder. Values are "hour:minute" strings such as "7:30".
        HashMap<String, String> reminderHours = settings.getReminderHours();

        // Get current day
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely
        // Locale.ENGLISH keeps the day name matching the map keys whatever the device language is.
        String currentDay = simpleDateformat.format(dateTime.getTime()).toLowerCase();

        if (reminderHours.get(currentDay) != null) {

            String hourMinute = settings.getDayHour(currentDay);
            String[] hourMinuteToken = hourMinute.split(":");
            Calendar alarmStartTime = Calendar.getInstance();
            alarmStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinuteToken[0]));
            alarmStartTime.set(Calendar.MINUTE, Integer.parseInt(hourMinuteToken[1]));
            alarmStartTime.set(Calendar.SECOND, 0);
            nearestDate = alarmStartTime.getTimeInMillis();
        }

        // A zero value (no reminder today) or a time already past today falls through to searching
        // the following days. For example, 7:30 when it is now 18:00 does this.
        if (nearestDate <= calendar.getTimeInMillis()) {


            Calendar alarmStartTime = Calendar.getInstance();

            // i = 7 reaches the same weekday next week, so a reminder set only for today is still
            // scheduled a week on. If no day has an entry, no alarm is set.
            for (int i = 1; i <= 7; i++) {
                alarmStartTime.add(Calendar.DATE, 1); // move forward one day
                String nextDay = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(alarmStartTime.getTime());
                nextDay = nextDay.toLowerCase();
                if (reminderHours.get(nextDay) != null) {

                    String hourMinute = reminderHours.get(nextDay);
                    String[] hourMinuteToken = hourMinute.split(":");
                    alarmStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinuteToken[0]));
                    alarmStartTime.set(Calendar.MINUTE, Integer.parseInt(hourMinuteToken[1]));
                    alarmStartTime.set(Calendar.SECOND, 0);

                    //Actually schedule it
                    Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    pendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // A one-shot wall-clock alarm that wakes the device. The next one is set only
                    // when scheduleAlarm runs again.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), pendingIntent);
                    break;


                }

            }

        } else {
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, nearestDate, pendingIntent);
        }


    }


}
