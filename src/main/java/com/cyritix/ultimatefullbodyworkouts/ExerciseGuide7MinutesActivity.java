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
 * The guide of the 7-minute workout: one page listing its 9 exercises. Tapping an exercise opens its
 * description, and the floating button starts the workout. The PWUW guide extends it with its own
 * page and screens.
 */
public class ExerciseGuide7MinutesActivity extends AppCompatActivity {

    /**
     * Called by name from the rows' android:onClick. The row's tag, such as "e1", tells the
     * workout's AboutExercises screen which exercise to show.
     */
    public void learn_more_about_exercises(View view) {
        Intent intent = new Intent(this, aboutExercisesActivity());
        intent.putExtra("title", String.valueOf(view.getTag()));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = this.getString(R.string.title_activity_exercise_guide);

        this.setContentView(guideLayout());

        Toolbar tb_ab = findViewById(R.id.toolbar);
        tb_ab.setTitle(title);

        // Setup Toolbar
        setSupportActionBar(tb_ab);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FirebaseEventLogger fel = new FirebaseEventLogger();
        fel.logCategoryEvent(this, categoryEvent());

        final FloatingActionButton fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExerciseGuide7MinutesActivity.this, exercisesActivity());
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

    protected int guideLayout() {
        return R.layout.activity_exercise_guide_7_minutes;
    }

    protected Class<?> aboutExercisesActivity() {
        return AboutExercises7MinutesActivity.class;
    }

    protected Class<?> exercisesActivity() {
        return Exercises7MinutesActivity.class;
    }

    protected String categoryEvent() {
        return "Exercise Guide 7 Minutes";
    }
}
