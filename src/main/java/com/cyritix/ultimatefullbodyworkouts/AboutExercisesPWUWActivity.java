/*
 * Displays one exercise from the PWUW routine with its title, HTML description and frame
 * animation. Unlike the other exercise screens, it has a single list of eight exercises. Only the
 * digit in the second character of the "title" extra is used, to index two parallel arrays of
 * resource names and to choose the animation. The Up arrow closes the screen.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows a description of the exercise and an animation.
 */

public class AboutExercisesPWUWActivity extends AppCompatActivity {
    /**
     * Field so the title set during setup can be replaced by the exercise title.
     */
    Toolbar toolbar;
    /**
     * Position 1 to 8 in the single exercise list, set in onCreate.
     */
    int exerciseIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Mixes PWUW-specific entries with shared ones such as jumping jacks and squat. The order
        // must match both the descriptions array and the animation branches.
        String[] exerciseNames = {
                "pwuw_title_cat_and_camel", "jumping_jacks", "pwuw_title_tabletop_balance", "pwuw_title_side_lying_leg_lift", "squat", "pwuw_title_fingertip_abs", "pwuw_title_pushup_and_leg_raise", "pwuw_title_floor_wipers"
        };
        String[] exerciseDescriptions = {
                "pwuw_cat_and_camel", "warm_up_jumping_jacks", "pwuw_tabletop_balance", "pwuw_side_lying_leg_lift", "exercise_squat", "pwuw_fingertip_abs", "pwuw_pushup_and_leg_raise", "pwuw_floor_wipers"
        };

        String exerciseName, exerciseDescription;

        super.onCreate(savedInstanceState);
        String title = getString(R.string.title_activity_exercise_guide);
        setContentView(R.layout.activity_about_exercises);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdBannerLoader adBannerLoader = new AdBannerLoader();
        adBannerLoader.loadAds(this);

        FirebaseEventLogger firebaseEventLogger = new FirebaseEventLogger();
        firebaseEventLogger.logCategoryEvent(this, "About Exercise PWUW");

        Intent aboutExercisePWUW = getIntent();
        String exerciseCategoryAndIndex = aboutExercisePWUW.getStringExtra("title");
        // The first character is never read. For "x5", only '5' matters and selects the fifth
        // entry, the squat.
        char exerciseNumber = exerciseCategoryAndIndex.charAt(1);

        // The digit is 1-based, so 1 maps to array position 0. An unknown resource name yields
        // identifier 0, and getString throws.
        exerciseName = getString(getResources().getIdentifier(exerciseNames[Integer.parseInt(String.valueOf(exerciseNumber)) - 1], "string", getPackageName()));
        exerciseDescription = getString(getResources().getIdentifier(exerciseDescriptions[Integer.parseInt(String.valueOf(exerciseNumber)) - 1], "string", getPackageName()));
        exerciseIndex = Integer.parseInt(String.valueOf(exerciseNumber));

        // Set title and description
        toolbar.setTitle(exerciseName);
        TextView textBox = (TextView) findViewById(R.id.description);
        // Descriptions contain HTML markup and are parsed before display.
        textBox.setText(Html.fromHtml(exerciseDescription));

        // Load animation
        ImageView exerciseImage = (ImageView) findViewById(R.id.exercise_image);

        // Positions 2 and 5 reuse shared animations; the rest use PWUW-numbered ones.
        if (exerciseIndex == 1) {
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_01);
        } else if (exerciseIndex == 2) {
            exerciseImage.setBackgroundResource(R.drawable.anim_jumping_jacks);
        } else if (exerciseIndex == 3) {
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_03);
        } else if (exerciseIndex == 4) {
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_04);
        } else if (exerciseIndex == 5) {
            exerciseImage.setBackgroundResource(R.drawable.anim_squat);
        } else if (exerciseIndex == 6) {
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_06);
        } else if (exerciseIndex == 7) {
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_07);
        } else if (exerciseIndex == 8) {
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_08);
        }
        // Requires the background to be a frame animation; start begins playback.
        AnimationDrawable frameAnimation = (AnimationDrawable) exerciseImage.getBackground();
        frameAnimation.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up arrow press; finishing returns to the previous screen.
        if (id == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            finish();
        }
        // Every menu item is reported handled.
        return true;
    }
}
