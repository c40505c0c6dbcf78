/*
 * Tests for daily workout reminders: AlarmScheduler, the notification its alarm posts, and the
 * boot receiver that sets the alarm again. Each test first writes day checkboxes and times to
 * WorkoutDatabase, then schedules. It then reads the single pending alarm from ShadowAlarmManager.
 * A fresh install checks Monday, Wednesday and Friday, so scheduling tests clear every day first
 * and check only the days they need.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reminder alarm, notification and boot receiver, and AlarmScheduler's choice of the next
 * day. AlarmScheduler reads the real clock, so days and times are chosen relative to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * Ordered from Monday, matching getDayCheckboxes, where index 0 is Monday and index 1 is
     * Tuesday.
     */
    private static final String[] DAYS =
            { "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday" };

    /**
     * The same application the activities and receivers built in these tests use, so they all
     * share one database and one alarm manager.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private WorkoutDatabase db;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        db = new WorkoutDatabase(context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The English locale keeps the day name matching the DAYS keys whatever the default locale is.
     */
    private static String dayName(Calendar calendar) {
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(calendar.getTime()).toLowerCase();
    }

    private void uncheckAllDays() {
        for (String day : DAYS)
            db.setDayCheckbox(day, "f");
    }

    /** Checks the day daysAhead from today at minuteOfDay; returns when that reminder falls. */
    private long remind(int daysAhead, int minuteOfDay) {
        // Stores the time as unpadded "hour:minute": minuteOfDay 425 gives 425/60 = 7 and 425%60 =
        // 5, stored as "7:5".
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysAhead);
        db.setDayCheckbox(dayName(calendar), "t");
        db.setDayHour(dayName(calendar), minuteOfDay / 60 + ":" + minuteOfDay % 60);
        // Builds the expected trigger instant on that date, with seconds and milliseconds set to
        // zero.
        calendar.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        calendar.set(Calendar.MINUTE, minuteOfDay % 60);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The scheduler keeps the milliseconds of "now", so the alarm may lie up to 1 s later. */
    private void assertOneAlarmAt(long expected) {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Exactly one alarm: the scheduler keeps only the next reminder, not one per checked day.
        assertEquals(1, scheduled.size());
        // A trigger 500 ms after the expected time passes; any time before it, or 1000 ms or more
        // after it, fails.
        long late = scheduled.get(0).getTriggerAtMs() - expected;
        assertTrue("alarm " + late + " ms off", late >= 0 && late < 1000);
    }

    private static int minuteOfDayNow() {
        Calendar now = Calendar.getInstance();
        // For example, 14:30 gives 14*60 + 30 = 870.
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    @Test
    public void alarmPostsNotificationAndIsSetAgainAfterBoot() {
        uncheckAllDays();
        // Two days ahead at 07:05 does not depend on the current time of day.
        long expected = remind(2, 7 * 60 + 5);
        new AlarmScheduler(context).scheduleAlarm();
        assertOneAlarmAt(expected);

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Firing delivers the alarm's broadcast; idling runs the receiver, which posts
        // notification id 1.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(context.getString(R.string.reminder_title), shadowOf(notification).getContentTitle());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        // The fired alarm is gone and firing did not set a new one; the boot broadcast then sets
        // it again from the stored days.
        assertEquals(0, alarms.getScheduledAlarms().size());
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertOneAlarmAt(expected);
    }

    @Test
    public void settingsEnableBootReceiverOnlyWhileSomeDayIsChecked() {
        ComponentName boot = new ComponentName(context, BootCompletedReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Building the main screen first; the boot receiver is expected to be the first receiver
        // registered for ACTION_BOOT_COMPLETED.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(boot.getClassName(), pm.queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED), 0).get(0).activityInfo.name);
        // Opening settings with the default days checked enables the boot receiver and sets one
        // alarm.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(boot));
        assertEquals(1, alarms.getScheduledAlarms().size());

        // A fresh install reminds on Monday, Wednesday and Friday.
        settings.findViewById(R.id.cb_monday).performClick();
        settings.findViewById(R.id.cb_wednesday).performClick();
        // With Friday still checked, the receiver stays enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(boot));
        settings.findViewById(R.id.cb_friday).performClick();
        // Unchecking the last day disables the receiver and removes the alarm.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(boot));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void todaysReminderStillAheadIsNext() {
        int now = minuteOfDayNow();
        // Two hours ahead, capped at 23:59: at 22:30 (1350) this gives min(1470, 1439) = 1439. At
        // 23:59 it equals now and the test is skipped.
        int ahead = Math.min(now + 120, 23 * 60 + 59);
        assumeTrue(ahead > now);
        uncheckAllDays();
        // A later day at 07:00; today's still-upcoming time is nearer, so it must win.
        remind(3, 7 * 60);
        long expected = remind(0, ahead);
        new AlarmScheduler(context).scheduleAlarm();
        assertOneAlarmAt(expected);
        new AlarmScheduler(context).cancelAlarm();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void todaysPassedReminderMovesToNextCheckedDayUpToAWeek() {
        int now = minuteOfDayNow();
        // Two hours back, floored at 0; at 00:00 it equals now and the test is skipped.
        int passed = Math.max(now - 120, 0);
        assumeTrue(passed < now);
        uncheckAllDays();
        // Seven days ahead is today's weekday, so this checks today with a time already passed.
        // That reminder can only fall a week from now.
        long nextWeek = remind(7, passed);
        long inThreeDays = remind(3, 7 * 60);
        new AlarmScheduler(context).scheduleAlarm();
        // The day three days ahead comes before next week's copy of today.
        assertOneAlarmAt(inThreeDays);

        Calendar threeDaysAhead = Calendar.getInstance();
        threeDaysAhead.add(Calendar.DATE, 3);
        // Once it is unchecked, only today's weekday is left, so the alarm moves a full week
        // ahead.
        db.setDayCheckbox(dayName(threeDaysAhead), "f");
        new AlarmScheduler(context).scheduleAlarm();
        assertOneAlarmAt(nextWeek);
    }

    @Test
    public void noCheckedDaySetsNoAlarm() {
        uncheckAllDays();
        new AlarmScheduler(context).scheduleAlarm();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
