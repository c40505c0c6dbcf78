/*
 * Shows the guide page for one exercise of a three-section workout that shares its warm-up and
 * cool-down lists with the other guide pages and has its own main moves. From the intent's "title"
 * extra, the first character chooses warm-up ('w'), main ('e') or cool-down (anything else), and
 * the second is a 1-based position. These choose string resource names from parallel arrays and
 * fold into a running number that picks a numbered frame animation. The looked-up title goes to
 * the toolbar, the description is rendered as HTML, and the animation starts on the image
 * background.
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

public class AboutExercisesFSWActivity extends AppCompatActivity {

    Toolbar toolbar;

    /**
     * Holds the running number: warm-up 1 to 5, main 6 to 11, cool-down 12 to 19; always assigned
     * in onCreate before it is read.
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
        firebaseEventLogger.logCategoryEvent(this, "About Exercise FSW");

        Intent intent = getIntent();

        TextView textView;
        ImageView imageView;

        final String[] warm_up_titles = new String[] {
                "butt_kicks",
                "jumping_jacks",
                "forward_leg_swings",
                "walkout",
                "mountain_climbers"
        };

        final String[] warm_up_descriptions = new String[] {
                "warm_up_butt_kicks",
                "warm_up_jumping_jacks",
                "warm_up_forward_leg_swings",
                "warm_up_walkout",
                "warm_up_mountain_climbers"
        };

        // Main-section titles carry the fsw_title_ prefix and descriptions the fsw_ prefix. Entry
        // i must line up with the same entry in exercise_descriptions and with anim_fsw_0i below.
        final String[] exercise_titles = new String[] {
                "fsw_title_kick_through",
                "fsw_title_touch_and_hop",
                "fsw_title_runners_lunge_to_single_leg_down_dog",
                "fsw_title_speed_skaters",
                "fsw_title_back_extensions",
                "fsw_title_bow_and_arrow"
        };

        final String[] exercise_descriptions = new String[] {
                "fsw_kick_through",
                "fsw_touch_and_hop",
                "fsw_runners_lunge_to_single_leg_down_dog",
                "fsw_speed_skaters",
                "fsw_back_extensions",
                "fsw_bow_and_arrow"
        };

        final String[] cool_down_titles = new String[] {
                "calf_stretch",
                "quad_stretch",
                "standing_forward_bend",
                "hamstring_stretch",
                "inner_thigh_stretch",
                "shoulder_stretch",
                "biceps_stretch",
                "chest_stretch"
        };

        final String[] cool_down_descriptions = new String[] {
                "cool_down_calf_stretch",
                "cool_down_quad_stretch",
                "cool_down_standing_forward_bend",
                "cool_down_hamstring_stretch",
                "cool_down_inner_thigh_stretch",
                "cool_down_shoulder_stretch",
                "cool_down_biceps_stretch",
                "cool_down_chest_stretch"
        };

        String exerciseTitle;
        String exerciseDescription;
        String title = intent.getStringExtra("title");
        // Just these two characters matter, so positions are one digit. A position of 0 or past
        // the array's end throws on the array access, and a non-digit throws in parseInt.
        char first = title.charAt(0);
        char second = title.charAt(1);

        // Matching is case-sensitive; 'W', 'E' or any other character goes to the cool-down
        // arrays.
        if (String.valueOf(first).equals("w")) {
            // If no string resource has the given name, getIdentifier yields 0 and getString
            // throws.
            exerciseTitle = this.getString(getResources().getIdentifier(warm_up_titles[Integer.parseInt(String.valueOf(second)) - 1],"string", getPackageName()));
            exerciseDescription = this.getString(getResources().getIdentifier(warm_up_descriptions[Integer.parseInt(String.valueOf(second))- 1],"string", getPackageName()));
            index = Integer.parseInt(String.valueOf(second));
        } else if (String.valueOf(first).equals("e")) {
            exerciseTitle = this.getString(getResources().getIdentifier(exercise_titles[Integer.parseInt(String.valueOf(second)) - 1],"string", getPackageName()));
            exerciseDescription = this.getString(getResources().getIdentifier(exercise_descriptions[Integer.parseInt(String.valueOf(second))- 1],"string", getPackageName()));
            // Adding 5 moves past the five warm-up entries. For "e4", 4 + 5 = 9, giving
            // "fsw_title_speed_skaters" and anim_fsw_04.
            index = Integer.parseInt(String.valueOf(second)) + 5;
        } else {
            exerciseTitle = this.getString(getResources().getIdentifier(cool_down_titles[Integer.parseInt(String.valueOf(second)) - 1],"string", getPackageName()));
            exerciseDescription = this.getString(getResources().getIdentifier(cool_down_descriptions[Integer.parseInt(String.valueOf(second))- 1],"string", getPackageName()));
            // Adding 11 moves past five warm-up and six main entries. For "c1", 1 + 11 = 12,
            // giving "calf_stretch" and anim_calf_stretch.
            index = Integer.parseInt(String.valueOf(second)) + 11;
        }

        toolbar.setTitle(exerciseTitle);
        textView = (TextView)findViewById(R.id.description);
        // The description resources contain HTML markup, which fromHtml renders as styled text.
        textView.setText(Html.fromHtml(exerciseDescription));

        imageView = (ImageView)findViewById(R.id.exercise_image);
        int refExerciseImage;
        if (index == 1) {
            refExerciseImage = R.drawable.anim_butt_kicks;
        } else if (index == 2) {
            refExerciseImage = R.drawable.anim_jumping_jacks;
        } else if (index == 3) {
            refExerciseImage = R.drawable.anim_forward_leg_swings;
        } else if (index == 4) {
            refExerciseImage = R.drawable.anim_walkout;
        } else if (index == 5) {
            refExerciseImage = R.drawable.anim_mountain_climbers;
        } else if ((index == 6)) {
            // The numbered anim_fsw_ drawables are paired with exercise_titles by position only,
            // so the two lists must be kept in the same order.
            refExerciseImage = R.drawable.anim_fsw_01;
        } else if ((index == 7)) {
            refExerciseImage = R.drawable.anim_fsw_02;
        } else if ((index == 8)) {
            refExerciseImage = R.drawable.anim_fsw_03;
        } else if ((index == 9)) {
            refExerciseImage = R.drawable.anim_fsw_04;
        } else if ((index == 10)) {
            refExerciseImage = R.drawable.anim_fsw_05;
        } else if ((index == 11)) {
            refExerciseImage = R.drawable.anim_fsw_06;
        } else if ((index == 12)) {
            refExerciseImage = R.drawable.anim_calf_stretch;
        } else if ((index == 13)) {
            refExerciseImage = R.drawable.anim_quad_stretch;
        } else if ((index == 14)) {
            refExerciseImage = R.drawable.anim_standing_forward_bend;
        } else if ((index == 15)) {
            refExerciseImage = R.drawable.anim_hamstring_stretch;
        } else if ((index == 16)) {
            refExerciseImage = R.drawable.anim_inner_thigh_stretch;
        } else if ((index == 17)) {
            refExerciseImage = R.drawable.anim_shoulder_stretch;
        } else if ((index == 18)) {
            refExerciseImage = R.drawable.anim_biceps_stretch;
        } else if ((index == 19)) {
            refExerciseImage = R.drawable.anim_chest_stretch;
        } else {
            AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
            frameAnimation.start();
            return;
        }
        // The drawable needs to be an animation-list, because the next line casts the background
        // to AnimationDrawable.
        imageView.setBackgroundResource(refExerciseImage);
        AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
        frameAnimation.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for any item, so selections never pass on; only Up acts, finishing the
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
