/*
 * Shows the guide page for one step of the seven-minute workout. It reads the "title" extra from
 * the launching intent and takes its second character as a 1-based step number. That number picks
 * a string resource name from two parallel arrays and also picks a frame-animation drawable. The
 * toolbar gets the looked-up title, the description is rendered as HTML, and the animation is set
 * as the image background and started.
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

public class AboutExercises7MinutesActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Replaced in onCreate by the parsed step number, from 1 to 9, before anything reads it.
     */
    int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String activity_title = this.getString(R.string.title_activity_exercise_guide);
        setContentView(R.layout.activity_about_exercises);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(activity_title);
        setSupportActionBar(toolbar);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdBannerLoader adBannerLoader = new AdBannerLoader();
        adBannerLoader.loadAds(this);

        FirebaseEventLogger firebaseEventLogger = new FirebaseEventLogger();
        firebaseEventLogger.logCategoryEvent(this, "About Exercise 7 Minutes");

        Intent intent = getIntent();
        TextView textView;
        ImageView imageView;

        // These are resource names rather than display text. Entry i is resolved at run time and
        // must line up with entry i of the description array and with branch i+1 of the drawable
        // chain below, so all three must keep the same order.
        final String[] seven_minutes_exercise_titles = new String[]{
                "reverse_lunge",
                "lateral_pillar_bridge_l",
                "push_up_to_row_to_burpee",
                "lateral_pillar_bridge_r",
                "single_leg_l",
                "single_leg_r",
                "plank_with_arm_lift",
                "lateral_lunge",
                "bent_over_row"
        };

        final String[] seven_minutes_exercise_descriptions = new String[]{
                "seven_min_reverse_lunge",
                "seven_min_lateral_pillar_bridge_l",
                "seven_min_push_up_to_row_to_burpee",
                "seven_min_lateral_pillar_bridge_r",
                "seven_min_single_leg_l",
                "seven_min_single_leg_r",
                "seven_min_plank_with_arm_lift",
                "seven_min_lateral_lunge",
                "seven_min_bent_over_row"
        };

        String title = intent.getStringExtra("title");
        // Only the second character is read, so the step must be a single digit. For an extra of
        // "x5", second is '5', which picks "single_leg_l" and later anim_dead_lift_left. A '0'
        // gives position -1 and throws.
        char second = title.charAt(1);
        // getIdentifier returns 0 when no string resource has that name, and getString then
        // throws, so each array entry must exist as a string resource.
        String exerciseTitle = this.getString(getResources().getIdentifier(seven_minutes_exercise_titles[Integer.parseInt(String.valueOf(second)) - 1],"string", getPackageName()));
        String exerciseDescription = this.getString(getResources().getIdentifier(seven_minutes_exercise_descriptions[Integer.parseInt(String.valueOf(second))- 1],"string", getPackageName()));
        index = Integer.parseInt(String.valueOf(second));
        toolbar.setTitle(exerciseTitle);
        textView = (TextView)findViewById(R.id.description);
        // The description resources contain HTML markup, which fromHtml turns into styled text.
        textView.setText(Html.fromHtml(exerciseDescription));

        imageView = (ImageView)findViewById(R.id.exercise_image);
        int refExerciseImage;
        if (index == 1) {
            refExerciseImage = R.drawable.anim_reverse_lunge;
        } else if (index == 2) {
            refExerciseImage = R.drawable.anim_lateral_pillar_bridge_left;
        } else if (index == 3) {
            refExerciseImage = R.drawable.anim_push_up_to_row;
        } else if (index == 4) {
            refExerciseImage = R.drawable.anim_lateral_pillar_bridge_right;
        } else if (index == 5) {
            refExerciseImage = R.drawable.anim_dead_lift_left;
        } else if (index == 6) {
            refExerciseImage = R.drawable.anim_dead_lift_right;
        } else if (index == 7) {
            refExerciseImage = R.drawable.anim_plank_with_arm_lift;
        } else if (index == 8) {
            refExerciseImage = R.drawable.anim_lateral_lunge;
        } else if (index == 9) {
            refExerciseImage = R.drawable.anim_bent_over;
        } else {
            AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
            frameAnimation.start();
            return;
        }
        // Each chosen drawable must be an animation-list, because the background is cast to
        // AnimationDrawable on the next line.
        imageView.setBackgroundResource(refExerciseImage);
        AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
        frameAnimation.start();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so all menu selections count as handled; only Up does anything,
        // and it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
