/*
 * Opens each AboutExercises screen with a tag in its "title" extra, the way a guide row starts it.
 * It then checks that the toolbar title, the description text and the image's background drawable
 * match resources looked up by the names listed in CASES.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rule the AboutExercises screens rest on: a tag such as "c4" picks its title, description and animation. */
@RunWith(RobolectricTestRunner.class)
public class AboutExercisesTest {

    // screen, tag, then the title, description and animation names the screen's code uses for that tag
    private static final Object[][] CASES = {
            {AboutExercisesActivity.class, "w2", "jumping_jacks", "warm_up_jumping_jacks", "anim_jumping_jacks"},
            {AboutExercisesActivity.class, "e3", "alternating_lunge", "exercise_alternating_lunge", "anim_alternating_lunge"},
            {AboutExercisesActivity.class, "c4", "hamstring_stretch", "cool_down_hamstring_stretch", "anim_hamstring_stretch"},
            // any first letter other than "w" or "e" takes the cool-down branch
            {AboutExercisesActivity.class, "W8", "chest_stretch", "cool_down_chest_stretch", "anim_chest_stretch"},
            {AboutExercisesBCWActivity.class, "w1", "butt_kicks", "warm_up_butt_kicks", "anim_butt_kicks"},
            {AboutExercisesBCWActivity.class, "e5", "bcw_title_burpees", "bcw_burpees", "anim_bcw_05"},
            {AboutExercisesBCWActivity.class, "c8", "chest_stretch", "cool_down_chest_stretch", "anim_chest_stretch"},
            {AboutExercisesFSWActivity.class, "w5", "mountain_climbers", "warm_up_mountain_climbers", "anim_mountain_climbers"},
            {AboutExercisesFSWActivity.class, "e1", "fsw_title_kick_through", "fsw_kick_through", "anim_fsw_01"},
            {AboutExercisesFSWActivity.class, "c1", "calf_stretch", "cool_down_calf_stretch", "anim_calf_stretch"},
            {AboutExercisesHIITActivity.class, "w3", "forward_leg_swings", "warm_up_forward_leg_swings", "anim_forward_leg_swings"},
            {AboutExercisesHIITActivity.class, "e2", "hiit_title_plank_jacks", "hiit_plank_jacks", "anim_hiit_02"},
            {AboutExercisesHIITActivity.class, "c3", "standing_forward_bend", "cool_down_standing_forward_bend", "anim_standing_forward_bend"},
            {AboutExercisesMBWActivity.class, "w4", "walkout", "warm_up_walkout", "anim_walkout"},
            {AboutExercisesMBWActivity.class, "e4", "mbw_title_bent_over_row", "mbw_bent_over_row", "anim_mbw_04"},
            {AboutExercisesMBWActivity.class, "c5", "inner_thigh_stretch", "cool_down_inner_thigh_stretch", "anim_inner_thigh_stretch"},
            {AboutExercisesSBWActivity.class, "w2", "jumping_jacks", "warm_up_jumping_jacks", "anim_jumping_jacks"},
            {AboutExercisesSBWActivity.class, "e6", "russian_twist", "exercise_russian_twist", "anim_russian_twist"},
            {AboutExercisesSBWActivity.class, "c6", "shoulder_stretch", "cool_down_shoulder_stretch", "anim_shoulder_stretch"},
            // the single-list screens read only the digit
            {AboutExercises7MinutesActivity.class, "e9", "bent_over_row", "seven_min_bent_over_row", "anim_bent_over"},
            {AboutExercisesPWUWActivity.class, "e5", "squat", "exercise_squat", "anim_squat"},
    };

    @Test
    public void tagPicksTitleDescriptionAndAnimationOfItsGroup() {
        for (Object[] c : CASES) {
            // The array holds Object, so the class needs an unchecked cast to the Activity type
            // that buildActivity takes.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) c[0];
            String tag = (String) c[1];
            // The tag goes under "title", the same key that learn_more_about_exercises uses in the
            // guides.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", tag);
            // setup() runs create, start and resume, so the views are filled before they are read.
            Activity about = Robolectric.buildActivity(screen, intent).setup().get();
            // Prefixes every failure message, so a broken row names its screen and tag instead of
            // only the mismatching text.
            String where = screen.getSimpleName() + " " + tag;

            assertEquals(where, string(about, (String) c[2]),
                    ((Toolbar) about.findViewById(R.id.toolbar)).getTitle().toString());
            // The expected text is the resource string passed through Html.fromHtml and flattened
            // to plain text, so markup in the string is compared as the TextView shows it, not as
            // raw tags.
            assertEquals(where, Html.fromHtml(string(about, (String) c[3])).toString(),
                    ((TextView) about.findViewById(R.id.description)).getText().toString());
            // getIdentifier gives 0 for a name with no drawable, so a misspelled animation name
            // makes the row fail rather than pass.
            int anim = about.getResources().getIdentifier((String) c[4], "drawable", about.getPackageName());
            // The Robolectric shadow records which resource id the background drawable was loaded
            // from, and that id identifies the animation.
            assertEquals(where, anim,
                    shadowOf(about.findViewById(R.id.exercise_image).getBackground()).getCreatedFromResId());
        }
    }

    private static String string(Activity activity, String name) {
        // Resolves a string by its resource name, so CASES can hold plain names. An unknown name
        // yields id 0, and getString then throws.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }
}
