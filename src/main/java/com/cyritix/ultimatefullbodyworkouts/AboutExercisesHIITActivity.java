/*
 * Displays one exercise from the HIIT routine: its localized title in the toolbar, its HTML
 * description, and a looping frame animation. onCreate reads a two-character code from the "title"
 * intent extra. It picks one of three parallel name/description array pairs by the first character
 * and resolves the chosen entries as string resources by name. It then turns the digit into a
 * single running index, and that index alone selects the animation drawable, so array order and
 * the animation chain must stay in step. Tapping Up in the toolbar closes the screen.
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

public class AboutExercisesHIITActivity extends AppCompatActivity {
    /**
     * Kept as a field so onCreate can swap the generic title for the exercise title once the
     * exercise is known.
     */
    Toolbar toolbar;
    /**
     * Running position across all three sections: 1-5 warm-up, 6-11 main set, 12-19 cool-down.
     * Only onCreate writes it.
     */
    int exerciseIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each names array holds string resource names, not display text, and must line up entry
        // for entry with its descriptions array.
        String[] exerciseNamesWarmUp = {
                "butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout", "mountain_climbers"
        };
        String[] exerciseDescriptionsWarmUp = {
                "warm_up_butt_kicks", "warm_up_jumping_jacks", "warm_up_forward_leg_swings", "warm_up_walkout", "warm_up_mountain_climbers"
        };
        // Six entries, so the main set occupies running indices 6 through 11.
        String[] exerciseNamesMain = {
                "hiit_title_jump_squats", "hiit_title_plank_jacks", "hiit_title_lunge_kicks", "hiit_title_flutter_kicks", "hiit_title_alternating_superman", "hiit_title_split_squat_jumps"
        };
        String[] exerciseDescriptionsMain = {
                "hiit_jump_squats", "hiit_plank_jacks", "hiit_lunge_kicks", "hiit_flutter_kicks", "hiit_alternating_superman", "hiit_split_squat_jumps"
        };
        // Eight entries, so the cool-down occupies running indices 12 through 19.
        String[] exerciseNamesCoolDown = {
                "calf_stretch", "quad_stretch", "standing_forward_bend", "hamstring_stretch", "inner_thigh_stretch", "shoulder_stretch", "biceps_stretch", "chest_stretch"
        };
        String[] exerciseDescriptionsCoolDown = {
                "cool_down_calf_stretch", "cool_down_quad_stretch", "cool_down_standing_forward_bend", "cool_down_hamstring_stretch", "cool_down_inner_thigh_stretch", "cool_down_shoulder_stretch", "cool_down_biceps_stretch", "cool_down_chest_stretch"
        };

        String exerciseName, exerciseDescription;

        super.onCreate(savedInstanceState);
        String title = getString(R.string.title_activity_exercise_guide);
        setContentView(R.layout.activity_about_exercises);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Placeholder title, shown until the exercise title replaces it further down.
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // Shows the Up arrow; its tap reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdBannerLoader adBannerLoader = new AdBannerLoader();
        adBannerLoader.loadAds(this);

        FirebaseEventLogger firebaseEventLogger = new FirebaseEventLogger();
        firebaseEventLogger.logCategoryEvent(this, "About Exercise HIIT");

        Intent aboutExerciseHIIT = getIntent();
        // Expected form is one category letter followed by one digit, such as "e3". A null or
        // one-character extra throws at charAt.
        String exerciseCategoryAndIndex = aboutExerciseHIIT.getStringExtra("title");
        char category = exerciseCategoryAndIndex.charAt(0);
        // Only this one character is read as the number, so each section can address at most nine
        // entries.
        char exerciseNumber = exerciseCategoryAndIndex.charAt(1);
        // 'w' selects warm-up and 'e' the main set; any other letter falls through to cool-down.
        if (String.valueOf(category).equals("w")) {
            // The digit is 1-based, hence the minus one. getIdentifier returns 0 when no string
            // resource has that name, and getString then throws.
            exerciseName = getString(getResources().getIdentifier(exerciseNamesWarmUp[Integer.parseInt(String.valueOf(exerciseNumber)) - 1], "string", getPackageName()));
            exerciseDescription = getString(getResources().getIdentifier(exerciseDescriptionsWarmUp[Integer.parseInt(String.valueOf(exerciseNumber)) - 1], "string", getPackageName()));
            exerciseIndex = Integer.parseInt(String.valueOf(exerciseNumber));
        } else if (String.valueOf(category).equals("e")) {
            exerciseName = getString(getResources().getIdentifier(exerciseNamesMain[Integer.parseInt(String.valueOf(exerciseNumber)) - 1], "string", getPackageName()));
            exerciseDescription = getString(getResources().getIdentifier(exerciseDescriptionsMain[Integer.parseInt(String.valueOf(exerciseNumber)) - 1], "string", getPackageName()));
            // Offset past the five warm-up entries: "e3" reads the third main entry and gives
            // index 8, which loads anim_hiit_03.
            exerciseIndex = Integer.parseInt(String.valueOf(exerciseNumber)) + 5;
        } else {
            exerciseName = getString(getResources().getIdentifier(exerciseNamesCoolDown[Integer.parseInt(String.valueOf(exerciseNumber)) - 1], "string", getPackageName()));
            exerciseDescription = getString(getResources().getIdentifier(exerciseDescriptionsCoolDown[Integer.parseInt(String.valueOf(exerciseNumber)) - 1], "string", getPackageName()));
            // Offset past five warm-up and six main entries: "c8" gives 19, which loads
            // anim_chest_stretch.
            exerciseIndex = Integer.parseInt(String.valueOf(exerciseNumber)) + 11;
        }

        // Set title and description
        toolbar.setTitle(exerciseName);
        TextView textBox = (TextView) findViewById(R.id.description);
        // Descriptions contain HTML markup, so they are parsed rather than shown as raw tags.
        textBox.setText(Html.fromHtml(exerciseDescription));

        // Load animation
        ImageView exerciseImage = (ImageView) findViewById(R.id.exercise_image);

        // Maps the running index to its animation, with shared warm-up and cool-down animations
        // around HIIT-specific ones for 6 to 11.
        if (exerciseIndex == 1) {
            exerciseImage.setBackgroundResource(R.drawable.anim_butt_kicks);
        } else if (exerciseIndex == 2) {
            exerciseImage.setBackgroundResource(R.drawable.anim_jumping_jacks);
        } else if (exerciseIndex == 3) {
            exerciseImage.setBackgroundResource(R.drawable.anim_forward_leg_swings);
        } else if (exerciseIndex == 4) {
            exerciseImage.setBackgroundResource(R.drawable.anim_walkout);
        } else if (exerciseIndex == 5) {
            exerciseImage.setBackgroundResource(R.drawable.anim_mountain_climbers);
        } else if (exerciseIndex == 6) {
            exerciseImage.setBackgroundResource(R.drawable.anim_hiit_01);
        } else if (exerciseIndex == 7) {
            exerciseImage.setBackgroundResource(R.drawable.anim_hiit_02);
        } else if (exerciseIndex == 8) {
            exerciseImage.setBackgroundResource(R.drawable.anim_hiit_03);
        } else if (exerciseIndex == 9) {
            exerciseImage.setBackgroundResource(R.drawable.anim_hiit_04);
        } else if (exerciseIndex == 10) {
            exerciseImage.setBackgroundResource(R.drawable.anim_hiit_05);
        } else if (exerciseIndex == 11) {
            exerciseImage.setBackgroundResource(R.drawable.anim_hiit_06);
        } else if (exerciseIndex == 12) {
            exerciseImage.setBackgroundResource(R.drawable.anim_calf_stretch);
        } else if (exerciseIndex == 13) {
            exerciseImage.setBackgroundResource(R.drawable.anim_quad_stretch);
        } else if (exerciseIndex == 14) {
            exerciseImage.setBackgroundResource(R.drawable.anim_standing_forward_bend);
        } else if (exerciseIndex == 15) {
            exerciseImage.setBackgroundResource(R.drawable.anim_hamstring_stretch);
        } else if (exerciseIndex == 16) {
            exerciseImage.setBackgroundResource(R.drawable.anim_inner_thigh_stretch);
        } else if (exerciseIndex == 17) {
            exerciseImage.setBackgroundResource(R.drawable.anim_shoulder_stretch);
        } else if (exerciseIndex == 18) {
            exerciseImage.setBackgroundResource(R.drawable.anim_biceps_stretch);
        } else if (exerciseIndex == 19) {
            exerciseImage.setBackgroundResource(R.drawable.anim_chest_stretch);
        }
        // The cast requires the chosen background to be a frame animation; start begins cycling
        // its frames.
        AnimationDrawable frameAnimation = (AnimationDrawable) exerciseImage.getBackground();
        frameAnimation.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is the Up arrow enabled in onCreate; finishing returns to the screen that launched
        // this one.
        if (id == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            finish();
        }
        // Every item is reported as handled, not just Home.
        return true;
    }
}
