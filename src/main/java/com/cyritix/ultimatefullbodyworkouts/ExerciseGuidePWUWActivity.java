package com.cyritix.ultimatefullbodyworkouts;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The guide of the PWUW workout: one page listing its 8 exercises. Tapping an exercise opens its
 * description, and the floating button starts the workout.
 */
public class ExerciseGuidePWUWActivity extends AppCompatActivity {

    /**
     * Called by name from the rows' android:onClick. The row's tag, "e1" to "e8", tells
     * AboutExercisesPWUWActivity which exercise to show.
     */
    public void learn_more_about_exercises(View view) {
        Intent intent = new Intent(this, AboutExercisesPWUWActivity.class);
        intent.putExtra("title", String.valueOf(view.getTag()));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = this.getString(R.string.title_activity_exercise_guide);

        this.setContentView(R.layout.activity_exercise_guide_pwuw);

        Toolbar tb_ab = findViewById(R.id.toolbar);
        tb_ab.setTitle(title);

        // Setup Toolbar
        setSupportActionBar(tb_ab);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FirebaseEventLogger fel = new FirebaseEventLogger();
        fel.logCategoryEvent(this, "Exercise Guide PWUW");

        final FloatingActionButton fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExerciseGuidePWUWActivity.this, ExercisesPWUWActivity.class);
                startActivity(intent);
            }
        });

        final ScrollView scrollView = findViewById(R.id.scroll);

        // Hides the button once the list is scrolled more than 50 px down, and shows it again
        // near the top. Returning false lets the ScrollView still scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollView.getScrollY() > 50)
                    fab.setVisibility(View.GONE);
                else
                    fab.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

}
