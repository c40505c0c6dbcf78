/*
 * Checks WorkoutDatabase both directly and through the activities that write and read it.
 * Finishing a workout records today's date and raises the count, and the calendar selects each
 * stored date. It also checks the defaults of a fresh database, unlocking, reminder hours and an
 * upgrade from a version 1 file. Each test opens its own WorkoutDatabase on the application
 * context. The count and date assertions assume each test starts from an empty database.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The end of a workout, the calendar and the WorkoutDatabase rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutRecordsTest {

    /**
     * The application context shared by the tests; both WorkoutDatabase and the raw SQLite file in
     * the upgrade test open through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void endOfWorkoutRecordsTodayOncePerDayAndCountsEachWorkout() {
        // Today as yyyy-MM-dd with English digits, the string form the assertions expect the
        // stored date to take.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        WorkoutDatabase db = new WorkoutDatabase(context);

        // Setting up EndOfWorkoutActivity is enough to record the workout; no click is needed.
        EndOfWorkoutActivity first = Robolectric.buildActivity(EndOfWorkoutActivity.class).setup().get();
        assertEquals(Arrays.asList(today), db.getCompletedWorkoutDates());
        assertEquals(1, db.getCompletedWorkoutCount());

        // A second end on the same day leaves a single date but raises the count to 2. This shows
        // that dates and the count are kept apart.
        Robolectric.buildActivity(EndOfWorkoutActivity.class).setup();
        assertEquals(Arrays.asList(today), db.getCompletedWorkoutDates());
        assertEquals(2, db.getCompletedWorkoutCount());

        // The main-menu button must start MainActivity with FLAG_ACTIVITY_CLEAR_TOP. The flag is
        // tested with a bit mask because other flags may also be set.
        first.findViewById(R.id.button_main_menu).performClick();
        Intent back = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void calendarMarksEveryRecordedDate() {
        CalendarDay today = CalendarDay.today();
        WorkoutDatabase db = new WorkoutDatabase(context);
        // The dates span a year boundary and two months, plus today, so the selection must hold
        // more than the month on screen.
        db.addCompletedWorkout("2023-12-31");
        db.addCompletedWorkout("2024-03-05");
        db.addCompletedWorkout(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime()));

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().visible().get();
        MaterialCalendarView calendar = activity.findViewById(R.id.calendarView);

        // CalendarDay months are 0-based: 11 is December, 2 is March.
        assertEquals(new HashSet<>(Arrays.asList(CalendarDay.from(2023, 11, 31), CalendarDay.from(2024, 2, 5), today)),
                new HashSet<>(calendar.getSelectedDates()));
        // The shown month marks today's day cell.
        assertTrue(hasCheckedDay(calendar, String.valueOf(today.getDay())));
    }

    /**
     * Walks the view tree depth first. It returns true at the first CheckedTextView that is shown,
     * checked and whose text equals day, for example "5". isShown leaves out cells in hidden
     * pages, and contentEquals compares against the cell's CharSequence directly.
     */
    private static boolean hasCheckedDay(View view, String day) {
        if (view instanceof CheckedTextView) {
            CheckedTextView cell = (CheckedTextView) view;
            return cell.isShown() && cell.isChecked() && day.contentEquals(cell.getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasCheckedDay(((ViewGroup) view).getChildAt(i), day)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void freshDatabaseIsSeeded() {
        WorkoutDatabase db = new WorkoutDatabase(context);
        assertEquals("t", db.getSound());
        assertEquals("t", db.getScreenOn());
        assertEquals("", db.getLanguage());
        // Seven entries per list, one per weekday: three days start checked, and every day starts
        // at 18:00.
        assertEquals(Arrays.asList("t", "f", "t", "f", "t", "f", "f"), db.getDayCheckboxes());
        assertEquals(Arrays.asList("18:00", "18:00", "18:00", "18:00", "18:00", "18:00", "18:00"), db.getDayHours());
        // Positions 0 to 10 cover eleven workouts, and only 0, 1 and 2 start unlocked. The message
        // names the workout that failed.
        for (int position = 0; position <= 10; position++) {
            assertEquals("f", db.getTrainingMode(position));
            assertEquals("workout " + position, position <= 2 ? "t" : "f", db.getWorkoutUnlock(position));
        }
        assertEquals(0, db.getCompletedWorkoutCount());
        assertTrue(db.getCompletedWorkoutDates().isEmpty());
    }

    @Test
    public void unlockTakesThreeOffTheCountAndUnlocksOnlyThatWorkout() {
        WorkoutDatabase db = new WorkoutDatabase(context);
        // Four completions bring the count to 4. The decrement and the unlock together must then
        // leave 1, three fewer. Only position 5 may turn to "t"; its neighbours 4 and 6 stay "f".
        for (int i = 0; i < 4; i++) {
            db.incrementCompletedWorkoutCount();
        }
        db.decrementCompletedWorkoutCount();
        db.unlockWorkout(5);

        assertEquals(1, db.getCompletedWorkoutCount());
        assertEquals("t", db.getWorkoutUnlock(5));
        assertEquals("f", db.getWorkoutUnlock(4));
        assertEquals("f", db.getWorkoutUnlock(6));
    }

    @Test
    public void reminderHoursHoldOnlyCheckedDaysWithTheirHour() {
        WorkoutDatabase db = new WorkoutDatabase(context);
        // Monday becomes unchecked and Sunday checked. The expected map shows that the days left
        // checked are Wednesday, Friday and Sunday.
        db.setDayCheckbox("monday", "f");
        db.setDayCheckbox("sunday", "t");
        db.setDayHour("sunday", "07:30");
        // Tuesday's hour is stored even though that day is unchecked. getReminderHours leaves
        // Tuesday out, but getDayHour still returns its hour.
        db.setDayHour("tuesday", "09:15");

        HashMap<String, String> expected = new HashMap<>();
        expected.put("wednesday", "18:00");
        expected.put("friday", "18:00");
        expected.put("sunday", "07:30");
        assertEquals(expected, db.getReminderHours());
        assertEquals("09:15", db.getDayHour("tuesday"));
    }

    @Test
    public void upgradeFromVersionOneKeepsDatesAndUnlocksEveryWorkout() {
        // A version 1 database, from before the training-mode and unlock tables.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ultimate_workout"), null);
        // Holds only the completed_workouts table, written to the file name the test expects
        // WorkoutDatabase to open. Marking it version 1 makes the constructor below run the
        // upgrade.
        old.execSQL("CREATE TABLE completed_workouts (id INTEGER PRIMARY KEY AUTOINCREMENT, date VARCHAR(10));");
        old.execSQL("INSERT INTO completed_workouts (date) VALUES ('2016-05-04');");
        old.setVersion(1);
        old.close();

        // Opening the file runs the upgrade: the old date survives, and all eleven workouts come
        // out unlocked, not only the first three.
        WorkoutDatabase db = new WorkoutDatabase(context);
        assertEquals(Arrays.asList("2016-05-04"), db.getCompletedWorkoutDates());
        for (int position = 0; position <= 10; position++) {
            assertEquals("t", db.getWorkoutUnlock(position));
        }
        // The count starts at 0 after the upgrade, so one increment gives 1.
        db.incrementCompletedWorkoutCount();
        assertEquals(1, db.getCompletedWorkoutCount());
    }
}
