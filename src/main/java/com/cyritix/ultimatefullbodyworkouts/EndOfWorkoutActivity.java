package com.cyritix.ultimatefullbodyworkouts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shown after the last step of a workout. Records the workout and leads back to the main menu.
 */
public class EndOfWorkoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getString(R.string.title_activity_end_of_workout);
        setContentView(R.layout.activity_end_of_workout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        FirebaseEventLogger firebaseEventLogger = new FirebaseEventLogger();
        firebaseEventLogger.logCategoryEvent(this, "End Of Workout");

        // Recorded on the first creation only, so turning the screen does not count it again.
        if (savedInstanceState == null) {
            WorkoutDatabase workoutDb = new WorkoutDatabase(this);
            // Stored as year-month-day with a 1-based month, the form CalendarActivity splits on
            // "-". Locale.ENGLISH keeps the digits ASCII whatever the device language.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
            // The calendar marks days, so a second workout on the same day adds no second row.
            if (workoutDb.findCompletedWorkoutDate(today).equals("")) {
                workoutDb.addCompletedWorkout(today);
            }
            // Every finished workout counts towards unlocking, even several on one day.
            workoutDb.incrementCompletedWorkoutCount();
        }

        Button backToMenu = (Button) findViewById(R.id.button_main_menu);
        backToMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the guide and workout screens above the main menu.
                Intent intent = new Intent(EndOfWorkoutActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
