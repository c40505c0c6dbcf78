/*
 * Shows a month calendar with every day recorded in WorkoutDatabase as a completed workout marked
 * as selected. Stored "year-month-day" strings are split, and the month is shifted to Calendar's
 * 0-based form. Each date is built through makeDate and then marked on the widget.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows the calendar with the stored workout dates selected.
 */

public class CalendarActivity extends AppCompatActivity {

    WorkoutDatabase workoutDb;

    /**
     * Starts from the current moment, so the time-of-day fields keep today's values; only the
     * calendar day matters for marking. month is 0-based.
     */
    public Date makeDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getString(R.string.title_activity_calendar);
        setContentView(R.layout.activity_calendar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdBannerLoader adBannerLoader = new AdBannerLoader();
        adBannerLoader.loadAds(this);

        FirebaseEventLogger firebaseEventLogger = new FirebaseEventLogger();
        firebaseEventLogger.logCategoryEvent(this, "Calendar Activity");

        MaterialCalendarView widget = (MaterialCalendarView) findViewById(R.id.calendarView);
        // Selection mode none stops user taps from changing the selection, so only the loop below
        // marks days.
        widget.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);

        workoutDb = new WorkoutDatabase(this);
        // Each entry must split into three numeric parts; any other format throws in parseInt or
        // the array access.
        ArrayList<String> completedDates = workoutDb.getCompletedWorkoutDates();
        // Dates are stored as year-month-day with a 1-based month
        for (int i = 0; i < completedDates.size(); i++) {
            String[] date = completedDates.get(i).split("-");
            // A stored month of 1 is passed as 0, which Calendar treats as January.
            widget.setDateSelected(makeDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])), true);
        }
    }
}
