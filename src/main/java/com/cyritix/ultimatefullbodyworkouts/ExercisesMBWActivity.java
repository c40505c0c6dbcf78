/*
 * Runs one guided workout screen: five warm-up moves, six workout moves done in two or three sets,
 * then eight cool-down stretches. A single 1-based step counter indexes the parallel name and
 * info-key arrays. The Next, Back and Skip buttons change that counter and a set counter, and
 * showExercise redraws the header, animation and repetition text for the step that results.
 * Between workout sets, a rest panel names what comes next and runs a ten-second countdown whose
 * end calls advanceSet. Notification panels mark the end of the warm-up and workout stages. Sound,
 * keep-screen-on and three-set settings are read once from WorkoutDatabase in onCreate.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * All progress lives in mutable fields, so the views stay consistent only while currentStep and
 * set change through the button handlers and the countdown below.
 */
public class ExercisesMBWActivity extends AppCompatActivity {

    private TextView countdownView;
    /**
     * Its max is set to 200 in onCreate, one unit per 50 ms countdown tick.
     */
    ProgressBar progressBar;
    /**
     * Assigned only in startCountdown; controlTimer and onDestroy cancel it.
     */
    private CountdownTimer countDownTimer;
    private Toolbar toolbar;
    private TextView typeNumberView;
    private TextView typeTitleView;
    private TextView repetitionsTitleView;
    private TextView repetitionsView;
    private RelativeLayout notificationsLayout;
    private RelativeLayout exerciseLayout;
    private RelativeLayout pauseLayout;
    private TextView repsTextView;
    private ImageView exerciseImage;
    /**
     * 1-based position in allExerciseNames and infoKeys: steps 1–5 are warm-up, 6–11 workout and
     * 12–19 cool-down, so the array index is currentStep - 1.
     */
    private int currentStep = 1;
    private TextView setView;
    private TextView round2View;
    private MediaPlayer startSound;
    private MediaPlayer threeBipSound;
    /**
     * Setting strings from the database; only the value "t" enables the feature.
     */
    private String soundSetting;
    private String screenOnSetting;
    private WorkoutDatabase workoutDatabase;
    private ImageView backButton;

    /**
     * String resource names. The button handlers take the stage boundaries from these array
     * lengths, while showExercise hard-codes the same boundaries as 5 and 11.
     */
    private String[] warmUpExercises = {
            "butt_kicks",
            "jumping_jacks",
            "forward_leg_swings",
            "walkout",
            "mountain_climbers"
    };

    private String[] workoutExercises = {
            "mbw_title_lunge_and_punch",
            "mbw_title_dumbbell_pushup",
            "mbw_title_high_knees",
            "mbw_title_bent_over_row",
            "mbw_title_the_heisman",
            "mbw_title_bicep_curls"
    };

    private String[] coolDownExercises = {
            "calf_stretch",
            "quad_stretch",
            "standing_forward_bend",
            "hamstring_stretch",
            "inner_thigh_stretch",
            "shoulder_stretch",
            "biceps_stretch",
            "chest_stretch",
    };

    /**
     * The three stage arrays joined in order; this order must match the step numbers in
     * showExercise and the keys in infoKeys.
     */
    private String[] allExerciseNames = {
            "butt_kicks",
            "jumping_jacks",
            "forward_leg_swings",
            "walkout",
            "mountain_climbers",
            "mbw_title_lunge_and_punch",
            "mbw_title_dumbbell_pushup",
            "mbw_title_high_knees",
            "mbw_title_bent_over_row",
            "mbw_title_the_heisman",
            "mbw_title_bicep_curls",
            "calf_stretch",
            "quad_stretch",
            "standing_forward_bend",
            "hamstring_stretch",
            "inner_thigh_stretch",
            "shoulder_stretch",
            "biceps_stretch",
            "chest_stretch",
    };

    /**
     * Info-screen keys parallel to allExerciseNames, so step 7 (index 6) sends "e2".
     */
    private String[] infoKeys = {
            "w1",
            "w2",
            "w3",
            "w4",
            "w5",
            "e1",
            "e2",
            "e3",
            "e4",
            "e5",
            "e6",
            "c1",
            "c2",
            "c3",
            "c4",
            "c5",
            "c6",
            "c7",
            "c8",
    };

    //timer settings
    int time = 0;
    /**
     * Milliseconds left on the countdown, refreshed on each tick; controlTimer("resume") restarts
     * from this value.
     */
    int milliSec = 10;
    /**
     * Seconds shown in the countdown view; reset to 10 when a rest starts and lowered once per 20
     * ticks.
     */
    int secRemaining = 10;
    /**
     * Only the first text of the repetitions view; showExercise overwrites it through setRepsInfo.
     */
    String repetitions = "10";
    /**
     * Current set of a workout exercise, counting from 1 up to the set count in maxSets.
     */
    int set = 1;
    /**
     * True for 4 seconds after a first system Back press, so a second press inside that window
     * leaves the screen.
     */
    private boolean mBackPressed;
    /**
     * Training mode 7 flag from the database; "t" adds a third set to each workout exercise.
     */
    private String threeSets = "";
    /**
     * Set count as text, used as the denominator of the "n/max" set label: "3" in three-set mode,
     * else "2".
     */
    private String maxSets = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);

        toolbar = findViewById(R.id.toolbar);
        // getIdentifier turns the resource name into an id, so the toolbar title matches step 1
        // before showExercise runs.
        int nameRes = getResources().getIdentifier(warmUpExercises[0], "string", getPackageName());
        String exerciseTitleText = getString(nameRes);
        toolbar.setTitle(exerciseTitleText);
        setSupportActionBar(toolbar);

        new AdBannerLoader().loadAds(this);
        new FirebaseEventLogger().logCategoryEvent(this, "Exercise MBW");

        typeNumberView = findViewById(R.id.exercise_type_number);
        // Shows "1/5" for the first warm-up step.
        typeNumberView.setText(currentStep +"/"+ warmUpExercises.length);

        typeTitleView = findViewById(R.id.exercise_type_title);

        exerciseLayout = findViewById(R.id.exercise);
        pauseLayout = findViewById(R.id.pause);
        notificationsLayout = findViewById(R.id.notifications);

        repetitionsTitleView = findViewById(R.id.repetitions_title);
        repetitionsTitleView.setText(repetitions);

        repetitionsView = findViewById(R.id.repetitions);

        setView = findViewById(R.id.set);
        // Warm-up moves have a single set, hence the fixed "/1".
        setView.setText(set+"/"+"1");

        repsTextView = findViewById(R.id.ll_reps_tv_text);

        // The round label stays hidden until a rest panel announces another round.
        round2View = findViewById(R.id.round2);
        round2View.setVisibility(View.GONE);
        round2View.setText("");

        exerciseImage = findViewById(R.id.exercise_image);

        // Writes to exerciseImage and the header views, so it must come after they are found
        // above.
        showExercise();

        // Both the image and the info button open the info screen with the key for the current
        // step; for example, step 12 sends "c1".
        exerciseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(ExercisesMBWActivity.this, AboutExercisesMBWActivity.class);
                intent.putExtra("title",infoKeys[currentStep-1]);
                startActivity(intent);
            }
        });

        ImageView infoImageView = findViewById(R.id.info_button);
        infoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(ExercisesMBWActivity.this, AboutExercisesMBWActivity.class);
                intent.putExtra("title",infoKeys[currentStep-1]);
                startActivity(intent);
            }
        });

        // Both players are released in onDestroy.
        startSound = MediaPlayer.create(ExercisesMBWActivity.this, R.raw.bip);

        threeBipSound = MediaPlayer.create(ExercisesMBWActivity.this, R.raw.threebip);

        workoutDatabase = new WorkoutDatabase(ExercisesMBWActivity.this);
        soundSetting = workoutDatabase.getSound();

        screenOnSetting = workoutDatabase.getScreenOn();

        // Read before any button can be pressed, because the Next handler, advanceSet and
        // showUpNext compare it on every call.
        threeSets = workoutDatabase.getTrainingMode(7);

        if (screenOnSetting.equals("t")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // maxSets is fixed here for the life of the screen.
        if (threeSets.equals("t")){
            maxSets = "3";

        } else {
            maxSets = "2";
        }

        ImageView nextButton = findViewById(R.id.next);
        // Routes by stage, with exercisesComplete = 5 + 6 = 11. Steps 1–5 go to advanceWarmUp and
        // steps 6–10 open a rest through showUpNext. Step 11 onward is split below.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStartSound();

                int exercisesComplete = warmUpExercises.length + workoutExercises.length;

                if ((warmUpExercises.length + 1) > currentStep) {
                    advanceWarmUp();
                } else if (exercisesComplete <= currentStep) {

                    // At step 11 the last workout move still rests before another set: after set 1
                    // in both modes, and after set 2 only in three-set mode.
                    if (((exercisesComplete + 1) > currentStep) && (set == 1)) {
                        showUpNext();

                    } else if (((exercisesComplete + 1) > currentStep) && (set == 2) && (threeSets.equals("t"))) {
                        showUpNext();

                    } else if (((exercisesComplete + 1) > currentStep) ||
                            ((exercisesComplete + coolDownExercises.length) > currentStep)) {
                        advanceOrFinish();

                    } else {
                        // Step 19, the last stretch, ends the session.
                        startActivity(new Intent(ExercisesMBWActivity.this, EndOfWorkoutActivity.class));
                    }
                } else {
                    showUpNext();
                }

                updateBackButton();
            }
        });

        backButton = findViewById(R.id.back);
        updateBackButton();
        // Steps 2–5 step back plainly; steps 6–11 return to the previous move at set 1; from step
        // 12 on, goBackOneStep resets the set only when it lands on step 11.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStartSound();

                int exercisesComplete = warmUpExercises.length + workoutExercises.length;

                if ((warmUpExercises.length + 1) > currentStep) {
                    decrementStep();
                } else if ((exercisesComplete + 1) > currentStep) {
                    goBackToPreviousExercise();
                } else {
                    goBackOneStep();
                }
                updateBackButton();
            }
        });

        Button skipButton = findViewById(R.id.skip);
        // Jumps straight to advanceSet, the same call the countdown makes when a rest ends, with
        // no rest panel shown.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStartSound();
                advanceSet();
            }
        });

        progressBar = findViewById(R.id.circularProgressbar);
        progressBar.setProgress(0);
        // The secondary progress is held at the full 200 while the primary progress counts ticks.
        progressBar.setSecondaryProgress(200);
        progressBar.setMax(200);

        countdownView = findViewById(R.id.countdown);

        Toast.makeText(this, getString(R.string.press_next_when_done), Toast.LENGTH_LONG).show();
    }

    /**
     * Draws the stage header first, then sets the animation and repetition text chosen per step,
     * and finally starts the frame animation.
     */
    public void showExercise() {
        String name;
        // Past the last step the title falls back to the app_name resource, and none of the header
        // or image branches match.
        if (allExerciseNames.length >= currentStep) {
            name = allExerciseNames[currentStep - 1];
        } else {
            name = "app_name";
        }
        // The stage sizes 5 and 6 are hard-coded here. Step 8 gives position 8 - 5 = 3 and shows
        // "3/6" under the workout label.
        if (currentStep > 0 && currentStep <= 5) {
            updateHeader(currentStep, warmUpExercises.length, name, getString(R.string.toolbar_warm_up));
        } else if (currentStep <= 11) {
            updateHeader(currentStep - warmUpExercises.length, workoutExercises.length, name, getString(R.string.toolbar_workout));
        } else if (currentStep > 11 && currentStep <= allExerciseNames.length) {
            // Cool-down positions subtract both earlier stages, so step 14 shows 14 - 5 - 6 = 3,
            // that is "3/8".
            updateHeader(currentStep - warmUpExercises.length - workoutExercises.length, coolDownExercises.length, name, getString(R.string.toolbar_cool_down));
        }

        if (currentStep == 1) {
            exerciseImage.setBackgroundResource(R.drawable.anim_butt_kicks);
            setRepsInfo("40", getString(R.string.exercise_reps_text_20_on_each_side));
        } else if (currentStep == 2) {
            exerciseImage.setBackgroundResource(R.drawable.anim_jumping_jacks);
            setRepsInfo("20", "");
        } else if (currentStep == 3) {
            exerciseImage.setBackgroundResource(R.drawable.anim_forward_leg_swings);
            setRepsInfo("20", getString(R.string.exercise_reps_text_10_on_each_side));
        }else if (currentStep == 4) {
            exerciseImage.setBackgroundResource(R.drawable.anim_walkout);
            setRepsInfo("5", "");
        } else if (currentStep == 5){
            exerciseImage.setBackgroundResource(R.drawable.anim_mountain_climbers);
            setRepsInfo("20", getString(R.string.exercise_reps_text_10_on_each_side));
        } else if (currentStep == 6){
            exerciseImage.setBackgroundResource(R.drawable.anim_mbw_01);
            setRepsInfo("16", getString(R.string.exercise_reps_text_8_on_each_side));
        } else if (currentStep == 7){
            exerciseImage.setBackgroundResource(R.drawable.anim_mbw_02);
            setRepsInfo("8", getString(R.string.exercise_reps_text_4_on_each_side));
        } else if (currentStep == 8) {
            exerciseImage.setBackgroundResource(R.drawable.anim_mbw_03);
            setRepsInfo("40", getString(R.string.exercise_reps_text_20_on_each_side));
        } else if (currentStep == 9) {
            exerciseImage.setBackgroundResource(R.drawable.anim_mbw_04);
            setRepsInfo("10", "");
        } else if (currentStep == 10) {
            exerciseImage.setBackgroundResource(R.drawable.anim_mbw_05);
            setRepsInfo("40", getString(R.string.exercise_reps_text_20_on_each_side));
        } else if (currentStep == 11) {
            exerciseImage.setBackgroundResource(R.drawable.anim_mbw_06);
            setRepsInfo("10", "");
            // Only steps 11 and 12 set the units label. Other steps keep the last label, so
            // stepping back from 12 to 11 restores "repetitions".
            repetitionsView.setText(getString(R.string.repetitions));
        } else if (currentStep == 12) {
            exerciseImage.setBackgroundResource(R.drawable.anim_calf_stretch);
            setRepsInfo("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
            repetitionsView.setText(getString(R.string.seconds));
        } else if (currentStep == 13) {
            exerciseImage.setBackgroundResource(R.drawable.anim_quad_stretch);
            setRepsInfo("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        } else if (currentStep == 14) {
            exerciseImage.setBackgroundResource(R.drawable.anim_standing_forward_bend);
            setRepsInfo("10", getString(R.string.exercise_reps_text_10_seconds));
        } else if (currentStep == 15) {
            exerciseImage.setBackgroundResource(R.drawable.anim_hamstring_stretch);
            setRepsInfo("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        } else if (currentStep == 16) {
            exerciseImage.setBackgroundResource(R.drawable.anim_inner_thigh_stretch);
            setRepsInfo("10", getString(R.string.exercise_reps_text_10_seconds));
        } else if (currentStep == 17) {
            exerciseImage.setBackgroundResource(R.drawable.anim_shoulder_stretch);
            setRepsInfo("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        } else if (currentStep == 18) {
            exerciseImage.setBackgroundResource(R.drawable.anim_biceps_stretch);
            setRepsInfo("10", getString(R.string.exercise_reps_text_10_seconds));
        } else if (currentStep == 19) {
            exerciseImage.setBackgroundResource(R.drawable.anim_chest_stretch);
            setRepsInfo("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        }

        // The cast needs every background set above to be an AnimationDrawable; a step with no
        // matching branch keeps the previous background.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) exerciseImage.getBackground();
        frameAnimation.start();
    }

    private void updateHeader(int position, int categoryLength, String titleText, String typeText) {
        // titleText is a resource name resolved at run time, so it must match a string resource.
        String title = getString(getResources().getIdentifier(titleText, "string", getPackageName()));
        // Reads position/categoryLength, for example "2/8".
        typeNumberView.setText(String.valueOf(position) + "/" + String.valueOf(categoryLength));
        typeTitleView.setText(typeText);
        toolbar.setTitle(title);
    }

    public void setRepsInfo(String reps, String exerciseRepsText){
        repetitionsTitleView.setText(reps);

        // An empty side note clears the note text and switches to the background color; any other
        // note gets the horizontalLine color.
        if (exerciseRepsText.equals("")) {
            repsTextView.setText("");
            repsTextView.setBackgroundResource(R.color.background);

        } else {
            repsTextView.setText(exerciseRepsText);
            repsTextView.setBackgroundResource(R.color.horizontalLine);
        }
    }

    public void playStartSound(){
        // Plays only when the sound setting is "t".
        if (soundSetting.equals("t")) {
            startSound.start();
        }
    }

    public void playThreeBipSound(){
        // Called on every tick while the countdown shows 1, not just once.
        if (soundSetting.equals("t")) {
            threeBipSound.start();
        }
    }

    //advance
    private void advanceWarmUp() {
        // Handles steps 1–5. Steps 1–4 move to the next warm-up move. At step 5 the
        // warm-up-complete notice appears, and its button's nextSetAfterPause moves on to step 6.
        updateBackButton();

        if (warmUpExercises.length > currentStep) {
            currentStep++;
            showExercise();
        } else {
            String warmUpIsComplete1 = getString(R.string.warm_up_is_complete_text_1);
            String warmUpIsComplete2 = getString(R.string.warm_up_is_complete_text_2);
            showNotification("w", warmUpIsComplete1, warmUpIsComplete2);
            toolbar.setTitle(getString(R.string.pause));
        }
    }

    private void advanceOrFinish() {
        // Step 11 shows the workout-complete notice, whose button runs nextExerciseAfterPause into
        // step 12; any other step advances by one.
        if (warmUpExercises.length + workoutExercises.length == currentStep) {
            String yourWorkoutIsComplete1 = getString(R.string.your_workout_is_complete);
            String yourWorkoutIsComplete2 = getString(R.string.your_workout_is_complete2);
            showNotification("c", yourWorkoutIsComplete1, yourWorkoutIsComplete2);
            toolbar.setTitle(getString(R.string.pause));
        } else {
            currentStep++;
            showExercise();
        }
    }

    private void goBackOneStep() {
        currentStep--;
        // Used from cool-down steps; landing on step 11 gives 11 - 11 = 0, so the last workout
        // move restarts at "1/maxSets".
        if (currentStep - (warmUpExercises.length + workoutExercises.length) == 0) {
            set = 1;
            setView.setText(String.valueOf(set) + "/" + maxSets);
        }
        showExercise();
    }

    private void decrementStep() {
        // Warm-up back step with no set bookkeeping, because warm-up moves have a single set.
        currentStep--;
        showExercise();
    }

    private void goBackToPreviousExercise() {
        currentStep--;
        // Going back within the workout restarts the previous move at set 1.
        set = 1;


        // Landing on step 5, the last warm-up move, shows "1/1" instead of the workout set count.
        if (currentStep - warmUpExercises.length == 0) {
            setView.setText(String.valueOf(set) + "/" + "1");
        } else {
            setView.setText(String.valueOf(set) + "/" + maxSets);
        }
        showExercise();
    }

    private void advanceSet() {
        // showPanel("e") brings back the exercise view and cancels the countdown before set and
        // currentStep move on.
        showPanel("e");

        // Set 1 always moves to set 2 of the same step.
        if (set == 1) {
            set++;
            setView.setText(String.valueOf(set) + "/" + maxSets);

        } else if ((set == 2) && (!threeSets.equals("t")) || set == 3) {
            set = 1;
            setView.setText(String.valueOf(set) + "/" + maxSets);
            currentStep++;
        } else if ((set == 2) && (threeSets.equals("t"))) {
            set = 3;
            setView.setText(String.valueOf(set) + "/" + maxSets);
        }

        showExercise();
    }

    /**
     * Button action of the workout-complete notice: enters cool-down at the next step and swaps
     * the notification panel back to the exercise view.
     */
    private void nextExerciseAfterPause() {
        //reset the set view
        setView.setText(String.valueOf(1) + "/" + "1");
        currentStep ++;
        exerciseLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        notificationsLayout.setVisibility(View.GONE);
        showExercise();
    }

    /**
     * Button action of the warm-up-complete notice: moves to step 6 and shows the current set out
     * of maxSets.
     */
    private void nextSetAfterPause() {
        setView.setText(String.valueOf(set) + "/" + maxSets);
        currentStep ++;
        exerciseLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        notificationsLayout.setVisibility(View.GONE);
        showExercise();
    }

    /**
     * Only "p" shows the pause panel and starts a fresh countdown; any other value shows the
     * exercise panel and pauses the timer.
     */
    private void showPanel(String panel) {
        String timerAction;

        if (panel.equals("p")) {
            exerciseLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.VISIBLE);
            notificationsLayout.setVisibility(View.GONE);
            timerAction = "start";
        } else {
            exerciseLayout.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.GONE);
            notificationsLayout.setVisibility(View.GONE);
            timerAction = "pause";
        }

        controlTimer(timerAction);
    }

    /**
     * Fills the rest panel with what follows the current set, then starts the rest. While a set of
     * this exercise remains, it names the current exercise (index currentStep - 1) with a round
     * label; after the last set it names the next one (index currentStep). At step 6, set 1 names
     * step 6 with round2, and set 2 in two-set mode names step 7.
     */
    private void showUpNext() {
        if (set == 1) {
            String exercise = allExerciseNames[currentStep - 1];
            int exerciseID = getResources().getIdentifier(exercise, "string", getPackageName());
            String upNext = getString(exerciseID);

            TextView nextExercise = findViewById(R.id.up_next_exercise);
            nextExercise.setText(upNext);
            round2View.setText(getString(R.string.round2));
            round2View.setVisibility(View.VISIBLE);
        } else if ((set == 2) && (!threeSets.equals("t")) || set == 3) {
            String exercise = allExerciseNames[currentStep];
            int exerciseID = getResources().getIdentifier(exercise, "string", getPackageName());
            String upNext = getString(exerciseID);

            TextView nextExercise = findViewById(R.id.up_next_exercise);
            nextExercise.setText(upNext);

            round2View.setText("");
            round2View.setVisibility(View.GONE);

        } else if ((set == 2) && (threeSets.equals("t"))) {
            String exercise = allExerciseNames[currentStep - 1];
            int exerciseID = getResources().getIdentifier(exercise, "string", getPackageName());
            String upNext = getString(exerciseID);

            TextView nextExercise = findViewById(R.id.up_next_exercise);
            nextExercise.setText(upNext);
            round2View.setText(getString(R.string.round3));
            round2View.setVisibility(View.VISIBLE);
        }
        toolbar.setTitle(getString(R.string.pause));
        showPanel("p");
    }

    /**
     * Hides the other panels and attaches a new button listener on each call. Type "w" continues
     * with nextSetAfterPause and any other type with nextExerciseAfterPause; no countdown starts
     * here.
     */
    private void showNotification(String type, String text1, String text2) {
        exerciseLayout.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.GONE);
        notificationsLayout.setVisibility(View.VISIBLE);

        TextView notificationTextView = findViewById(R.id.notification_text);
        notificationTextView.setText(text1);

        TextView nextStepTextView = findViewById(R.id.notification_text2);
        nextStepTextView.setText(text2);

        Button nextButton = findViewById(R.id.button_notification);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("w")){
                    nextSetAfterPause();
                } else {
                    nextExerciseAfterPause();
                }
            }
        });
    }

    //timer
    public void controlTimer(String action) {
        // "start" resets the tick count and seconds to 10 and uses 20000 ms. "resume" continues
        // from the milliSec left at the last tick. "pause" and any other action cancel the current
        // timer.
        int timerTime;
        if (action.equals("start")) {
            time = 0;
            secRemaining = 10;
            countdownView.setText(String.valueOf(secRemaining));
            timerTime = 20000;
        } else {
            if (action.equals("pause")) {
                timerTime = 0;
            } else if (action.equals("resume")) {
                timerTime = milliSec;
            } else {
                timerTime = 0;
            }
        }

        // && binds tighter than ||, so the timer starts only for "start" or "resume".
        if ((!action.equals("pause") && (action.equals("start")) || action.equals("resume"))) {
            startCountdown(timerTime);
        } else {
            countDownTimer.cancel();
        }
    }

    private void startCountdown(int millisInFuture) {
        // Ticks every 50 ms. Twenty ticks make one displayed second, and the tick count, not the
        // 20000 ms length, ends the rest at 200 ticks, which is 10 s.
        countDownTimer = new CountdownTimer(millisInFuture, 50) {
            @Override
            public void onFinish() {
                advanceSet();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Saved so that a resume can continue from this point.
                milliSec = (int) millisUntilFinished;

                time ++;

                progressBar.setProgress(time);

                // After tick 20 the display drops from 10 to 9, and after tick 40 to 8.
                if (time % 20 == 0) {
                    secRemaining = secRemaining - 1;

                    countdownView.setText(String.valueOf(secRemaining));
                }
                // From tick 180 to tick 199 the display reads 1, and the three-beep sound is
                // started on each of those ticks.
                if (secRemaining == 1) {
                    playThreeBipSound();
                }

                //finish countdown
                if (time >= 200) {
                    // advanceSet already reaches countDownTimer.cancel() through showPanel("e"),
                    // so this second cancel acts on the same timer.
                    advanceSet();
                    countDownTimer.cancel();
                }
            }
        }.start();
    }

    public void updateBackButton(){
        // Hides Back on step 1, where there is no earlier step.
        if (currentStep <= 1) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        //back button press
        if (mBackPressed) {
            // Only a second press within the 4-second window leaves the screen; the first press
            // shows a toast and arms mBackPressed.
            super.onBackPressed();
            return;
        }

        mBackPressed = true;
        Toast.makeText(this, getString(R.string.press_back_exercises), Toast.LENGTH_SHORT).show();

        // Posts on the main thread's looper and disarms the flag after 4000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mBackPressed = false;
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running rest on a screen that is left, and frees both players.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Frees the two MediaPlayer objects created in onCreate.
        startSound.release();
        threeBipSound.release();
    }
}
