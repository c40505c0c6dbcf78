/*
 * Drives the Exercises*Activity screens through Robolectric by clicking next, skip, back and the
 * notice button and by advancing the main looper's clock. It then reads the n/m counters from
 * exercise_type_number and set. Settings are written to WorkoutDatabase before each screen is
 * built, and media players are tracked through ShadowMediaPlayer to see which sound played.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The workout screens (Exercises*Activity): steps, sets, rests, back, info, sound, screen on. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ExercisesTest {

    /** Players in the order the screen creates them: bip, then threebip. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Opened on the same application context the screens use, so modes and settings written here
     * are the ones a screen built afterwards reads.
     */
    private WorkoutDatabase db;

    @Before
    public void setUp() {
        // Long enough that a started beep is still playing when the test looks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        db = new WorkoutDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void workoutStepsThroughRestsToEndOfWorkout() {
        Activity a = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
        // Keep-screen-on is on by default and appears in the window flags once the screen opens.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        finishWarmUp(a);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // The first rest runs out on its own countdown.
        click(a, R.id.next);
        idle(1000);
        // One second into the rest the countdown shows 9 seconds left, and the second player is
        // still silent.
        assertEquals("9", text(a, R.id.countdown));
        assertFalse(players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
        idle(10000);   // 200 ticks of 50 ms; here they land a little later than every 50 ms
        // When the rest runs out by itself, the second player plays and the exercise view returns
        // on set 2 of 2.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertTrue(a.findViewById(R.id.exercise).isShown());
        assertEquals("2/2", text(a, R.id.set));

        // 6 exercises of 2 sets have 11 rests between them. One is done, and the other 10 end on
        // exercise 6, set 2.
        for (int i = 0; i < 10; i++) rest(a);     // the other sets of exercises 1..6
        click(a, R.id.next);                       // workout complete notice
        click(a, R.id.button_notification);
        for (int i = 0; i < 7; i++) click(a, R.id.next);
        // The 8 cool-down exercises have no rests, so 7 clicks move from 1/8 to 8/8.
        assertEquals("8/8", text(a, R.id.exercise_type_number));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.next);
        assertEquals(EndOfWorkoutActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hardModeOfTheWorkoutsCardRunsThreeSets() {
        // Card 1's mode "t" gives the workout of ExercisesActivity 3 sets per exercise.
        db.setTrainingMode(1, "t");
        Activity a = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
        finishWarmUp(a);
        assertEquals("1/3", text(a, R.id.set));
        rest(a);
        assertEquals("2/3", text(a, R.id.set));
        // The rest before set 3 names the same exercise and shows the round3 label.
        click(a, R.id.next);
        assertEquals(a.getString(R.string.squat), text(a, R.id.up_next_exercise));
        assertEquals(a.getString(R.string.round3), text(a, R.id.round2));
        click(a, R.id.skip);
        assertEquals("3/3", text(a, R.id.set));
        rest(a);
        assertEquals("1/3", text(a, R.id.set));
        assertEquals("2/6", text(a, R.id.exercise_type_number));

        // Each set-based workout reads the mode stored for its own card.
        db.setTrainingMode(1, "f");
        // Each screen is paired with the card number whose mode it reads. Card 1 is reset first,
        // and each card is reset after its check, so only the card under test is in hard mode.
        Object[][] cards = {{ExercisesHIITActivity.class, 4}, {ExercisesSBWActivity.class, 5},
                {ExercisesBCWActivity.class, 6}, {ExercisesMBWActivity.class, 7}, {ExercisesFSWActivity.class, 9}};
        for (Object[] card : cards) {
            db.setTrainingMode((Integer) card[1], "t");
            Activity w = Robolectric.buildActivity((Class<? extends Activity>) card[0]).setup().get();
            finishWarmUp(w);
            assertEquals(card[0].toString(), "1/3", text(w, R.id.set));
            db.setTrainingMode((Integer) card[1], "f");
        }
    }

    @Test
    public void restsRepeatTheExerciseUntilItsLastSetAndTheLastExerciseEndsWithoutRest() {
        Activity a = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
        // Warm-up exercises have no rests, so next moves straight to 2/5.
        click(a, R.id.next);
        assertEquals("2/5", text(a, R.id.exercise_type_number));
        for (int i = 0; i < 4; i++) click(a, R.id.next);
        assertEquals(a.getString(R.string.warm_up_is_complete_text_1), text(a, R.id.notification_text));
        click(a, R.id.button_notification);
        assertEquals("1/2", text(a, R.id.set));
        assertEquals(a.getString(R.string.toolbar_workout), text(a, R.id.exercise_type_title));

        click(a, R.id.next);
        assertEquals(a.getString(R.string.squat), text(a, R.id.up_next_exercise));
        // Between sets, the rest names the same exercise and labels the coming round.
        assertEquals(a.getString(R.string.round2), text(a, R.id.round2));
        click(a, R.id.skip);
        assertEquals("2/2", text(a, R.id.set));
        click(a, R.id.next);
        assertEquals(a.getString(R.string.deadlift), text(a, R.id.up_next_exercise));
        // After an exercise's last set, the rest names the next exercise and hides the round
        // label.
        assertEquals(View.GONE, a.findViewById(R.id.round2).getVisibility());
        click(a, R.id.skip);
        assertEquals("1/2", text(a, R.id.set));
        assertEquals("2/6", text(a, R.id.exercise_type_number));

        // From exercise 2, set 1, each of the 9 rests moves one set, from (2,1) to (6,2).
        for (int i = 0; i < 9; i++) rest(a);
        assertEquals("6/6 2/2", text(a, R.id.exercise_type_number) + " " + text(a, R.id.set));
        // The last set ends without a rest and goes straight to the workout-complete notice.
        click(a, R.id.next);
        assertEquals(a.getString(R.string.your_workout_is_complete), text(a, R.id.notification_text));
        click(a, R.id.button_notification);
        assertEquals("1/1", text(a, R.id.set));
        assertEquals(a.getString(R.string.toolbar_cool_down), text(a, R.id.exercise_type_title));

        // In hard mode the last exercise rests before its third set, then ends.
        db.setTrainingMode(1, "t");
        a = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
        finishWarmUp(a);
        // Hard mode has 18 sets; 16 rests from set index 0 reach index 16, which is exercise 6,
        // set 2.
        for (int i = 0; i < 16; i++) rest(a);
        assertEquals("6/6 2/3", text(a, R.id.exercise_type_number) + " " + text(a, R.id.set));
        click(a, R.id.next);
        assertEquals(a.getString(R.string.round3), text(a, R.id.round2));
        click(a, R.id.skip);
        click(a, R.id.next);
        assertTrue(a.findViewById(R.id.notifications).isShown());
    }

    @Test
    public void backStepsBackAndRestartsTheSets() {
        Activity a = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
        // Back is hidden on the first warm-up exercise, where nothing comes before it.
        assertEquals(View.GONE, a.findViewById(R.id.back).getVisibility());
        click(a, R.id.next);
        click(a, R.id.back);
        assertEquals("1/5", text(a, R.id.exercise_type_number));
        assertEquals(View.GONE, a.findViewById(R.id.back).getVisibility());

        finishWarmUp(a);
        rest(a);
        rest(a);
        rest(a);
        // Three rests from (1,1) pass (1,2) and (2,1) to reach exercise 2, set 2.
        assertEquals("2/6 2/2", text(a, R.id.exercise_type_number) + " " + text(a, R.id.set));
        // Back leaves exercise 2 for exercise 1 and starts its sets over at set 1, rather than
        // returning to the previous set.
        click(a, R.id.back);
        assertEquals("1/6 1/2", text(a, R.id.exercise_type_number) + " " + text(a, R.id.set));
        // Back from the first workout exercise lands on the last warm-up exercise, under the
        // warm-up title.
        click(a, R.id.back);
        assertEquals("5/5 1/1", text(a, R.id.exercise_type_number) + " " + text(a, R.id.set));
        assertEquals(a.getString(R.string.toolbar_warm_up), text(a, R.id.exercise_type_title));

        click(a, R.id.next);
        click(a, R.id.button_notification);
        // 11 rests after the notice reach exercise 6, set 2. Next then shows the completion
        // notice, and its button enters the cool-down.
        for (int i = 0; i < 11; i++) rest(a);
        click(a, R.id.next);
        click(a, R.id.button_notification);
        click(a, R.id.next);
        click(a, R.id.back);
        assertEquals("1/8", text(a, R.id.exercise_type_number));
        // Back from the first cool-down exercise returns to the last workout exercise at set 1,
        // showing the repetitions label.
        click(a, R.id.back);
        assertEquals("6/6 1/2", text(a, R.id.exercise_type_number) + " " + text(a, R.id.set));
        assertEquals(a.getString(R.string.repetitions), text(a, R.id.repetitions));
    }

    @Test
    public void sevenMinuteAndPwuwRestBeforeEachNextExerciseAndEndAfterTheLast() {
        Activity a = Robolectric.buildActivity(Exercises7MinutesActivity.class).setup().get();
        // The 7-minute workout has no warm-up: it opens on exercise 1 of 9 with a single set.
        assertEquals("1/9 1/1", text(a, R.id.exercise_type_number) + " " + text(a, R.id.set));
        click(a, R.id.next);
        // Its rest names the next exercise, since each exercise has only one set.
        assertEquals(a.getString(R.string.lateral_pillar_bridge_l), text(a, R.id.up_next_exercise));
        // 11 seconds lets the rest's countdown run out, which brings exercise 2 on screen.
        idle(11000);
        assertEquals("2/9", text(a, R.id.exercise_type_number));
        assertTrue(a.findViewById(R.id.exercise).isShown());
        rest(a);
        click(a, R.id.back);
        assertEquals("2/9", text(a, R.id.exercise_type_number));
        for (int i = 0; i < 7; i++) rest(a);
        assertEquals("9/9", text(a, R.id.exercise_type_number));
        click(a, R.id.next);
        // Next on the last exercise ends with no rest: the pause button is no longer shown, and
        // EndOfWorkoutActivity starts.
        assertFalse(a.findViewById(R.id.pause).isShown());
        assertEquals(EndOfWorkoutActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a = Robolectric.buildActivity(ExercisesPWUWActivity.class).setup().get();
        // PWUW has 8 exercises, so 7 rests reach the last one, whose name becomes the toolbar
        // title.
        for (int i = 0; i < 7; i++) rest(a);
        assertEquals(a.getString(R.string.pwuw_title_floor_wipers), ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
        click(a, R.id.next);
        assertEquals(EndOfWorkoutActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoButtonAndImageOpenTheWorkoutsAboutScreenOnTheCurrentExercise() {
        Activity a = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
        click(a, R.id.exercise_image);
        assertAbout(a, AboutExercisesActivity.class, "w1");
        finishWarmUp(a);
        rest(a);
        rest(a);
        click(a, R.id.info_button);
        // Two rests after the warm-up put the screen on exercise 2, so the tag is e2.
        assertAbout(a, AboutExercisesActivity.class, "e2");

        Class<?>[][] screens = {{Exercises7MinutesActivity.class, AboutExercises7MinutesActivity.class},
                {ExercisesPWUWActivity.class, AboutExercisesPWUWActivity.class},
                {ExercisesHIITActivity.class, AboutExercisesHIITActivity.class},
                {ExercisesSBWActivity.class, AboutExercisesSBWActivity.class},
                {ExercisesBCWActivity.class, AboutExercisesBCWActivity.class},
                {ExercisesMBWActivity.class, AboutExercisesMBWActivity.class},
                {ExercisesFSWActivity.class, AboutExercisesFSWActivity.class}};
        for (Class<?>[] s : screens) {
            Activity w = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
            click(w, R.id.info_button);
            // The single-list screens have no warm-up and open on e1; the others open on warm-up
            // exercise w1.
            assertAbout(w, s[1], s[0] == Exercises7MinutesActivity.class || s[0] == ExercisesPWUWActivity.class ? "e1" : "w1");
        }
    }

    @Test
    public void soundAndScreenOnSettingsOffKeepTheScreenQuietAndLetItSleep() {
        db.setSound("f");
        db.setScreenOn("f");
        Activity a = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
        click(a, R.id.next);
        // With sound off, the first player is prepared but not started after a click.
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(0).getState());
        // With screen-on off, the keep-screen-on flag is absent from the window.
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private static void assertAbout(Activity from, Class<?> about, String tag) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(about.getName(), intent.getComponent().getClassName());
        assertEquals(tag, intent.getStringExtra("title"));
    }

    /** Steps through the five warm-up exercises and past the warm-up notice. */
    private static void finishWarmUp(Activity a) {
        for (int i = 0; i < 5; i++) click(a, R.id.next);
        click(a, R.id.button_notification);
    }

    /** Ends a set with next and skips its rest. */
    private static void rest(Activity a) {
        click(a, R.id.next);
        click(a, R.id.skip);
    }

    private static void click(Activity a, int id) {
        View view = a.findViewById(id);
        // performClick also works on hidden views, so this check makes a test fail when it clicks
        // a control the user could not see.
        assertTrue("not shown: " + a.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Advances the looper's clock by the given time and runs every message due in it, which
        // drives the countdown timers.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
