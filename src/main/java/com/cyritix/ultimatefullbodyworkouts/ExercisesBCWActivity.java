/*
 * Runs a guided session as one sequence of 19 exercises indexed by step: five warm-up moves, six
 * main exercises done in two or three sets, then eight stretches. The Next, Back and Skip buttons,
 * the notice panel's button and the rest timer drive the session through the shared fields step
 * and currentSet. Each then calls showCurrentExercise, which redraws the header, animation and
 * reps from step alone. Between sets of a main exercise, showUpNext switches to a pause panel
 * whose timer ends by calling completeSet, which advances the set or the step. A notice panel
 * between sections waits for its button before step moves on.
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

public class ExercisesBCWActivity extends AppCompatActivity {

    // --- Data Structures ---
    private String[] warmUpExercises;
    /**
     * The three section arrays must stay aligned with allExerciseNames and exerciseCodes, because
     * the code indexes those by step and hard-codes the section borders in showCurrentExercise.
     */
    private String[] workoutExercises;
    private String[] coolDownExercises;
    /**
     * Warm-up, workout and cool-down names joined in that order, so index step - 1 is the current
     * exercise; each entry is also a string resource name resolved with getIdentifier.
     */
    private String[] allExerciseNames;
    /**
     * Parallel to allExerciseNames: the code at step - 1, such as "e2" for step 7, is sent as the
     * "title" extra to the details screen.
     */
    private String[] exerciseCodes;

    // --- UI Elements ---
    private TextView exerciseNumber;
    private TextView exerciseTitle;
    private TextView repsTitle;
    private TextView repsValue;
    private TextView setCounter;
    private TextView repsHint;
    private TextView roundLabel;
    private TextView countdownText;
    private RelativeLayout exerciseLayout;
    private RelativeLayout pauseLayout;
    private RelativeLayout notificationLayout;
    private Toolbar toolbar;
    private ImageView backButton;
    private ImageView exerciseImage;
    /**
     * Holds the tick count of the current rest, from 0 up to the max of 200 set in onCreate.
     */
    ProgressBar circularProgress;

    // --- State Management ---
    private int step = 1;
    /**
     * Remaining milliseconds from the last tick; controlTimer("resume") restarts the timer from
     * this value.
     */
    int timeLeftMillis = 10;
    /**
     * Set by a first back press and cleared again 4000 ms later by the runnable posted in
     * onBackPressed.
     */
    private boolean backPressedOnce = false;

    // --- Media & Logic ---
    private CountdownTimer countDownTimer;
    private MediaPlayer startSound;
    private MediaPlayer threeBipSound;
    private WorkoutDatabase workoutDatabase;
    /**
     * Ticks counted in the current rest; it feeds circularProgress and, on every 20th tick, lowers
     * secondsLeft.
     */
    int timerCount = 0;
    /**
     * Seconds shown in countdownText, reset to 10 by controlTimer("start").
     */
    int secondsLeft = 10;
    /**
     * Only the initial reps text; showCurrentExercise replaces it through setRepsInfo while
     * onCreate runs.
     */
    String exerciseRepetitions = "10";

    /**
     * Both settings are read from WorkoutDatabase in onCreate, and only the value "t" turns sound
     * or keep-screen-on on.
     */
    private String soundSetting;
    private String keepScreenOn;

    // --- Set Mode Variables ---
    int currentSet = 1;
    private String amountSets = "";         // Stores "2" or "3"
    /**
     * Training mode read for key 6, where "t" selects three sets per main exercise and any other
     * value two. onCreate derives amountSets from it, "3" exactly when setMode is "t", so the
     * setMode checks in completeSet and the amountSets check in the Next handler agree.
     */
    private String setMode = "";

    /**
     * A back press leaves the screen only if it comes within 4000 ms of an earlier one; the first
     * press sets backPressedOnce and shows a hint toast.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        } else {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_exercises), Toast.LENGTH_SHORT).show();
            // Handler() binds to the looper of the calling thread, which is the UI thread here, so
            // the reset runs there after 4 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 4000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running rest on a screen that is left, and frees both players.
        if (countDownTimer != null)
            countDownTimer.cancel();
        startSound.release();
        threeBipSound.release();
    }

    /**
     * Builds the fixed exercise tables, binds the views and their listeners, reads the sound,
     * screen and set settings, and starts at step 1 in the warm-up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);

        // 1. Init Data
        warmUpExercises = new String[]{"butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout", "mountain_climbers"};
        workoutExercises = new String[]{"bcw_title_cross_jacks", "bcw_title_side_to_side_jump_squats", "bcw_title_stutter_steps", "bcw_title_table_saw", "bcw_title_burpees", "bcw_title_toe_tap_hops"};
        coolDownExercises = new String[]{"calf_stretch", "quad_stretch", "standing_forward_bend", "hamstring_stretch", "inner_thigh_stretch", "shoulder_stretch", "biceps_stretch", "chest_stretch"};
        allExerciseNames = new String[]{"butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout", "mountain_climbers", "bcw_title_cross_jacks", "bcw_title_side_to_side_jump_squats", "bcw_title_stutter_steps", "bcw_title_table_saw", "bcw_title_burpees", "bcw_title_toe_tap_hops", "calf_stretch", "quad_stretch", "standing_forward_bend", "hamstring_stretch", "inner_thigh_stretch", "shoulder_stretch", "biceps_stretch", "chest_stretch"};
        exerciseCodes = new String[]{"w1", "w2", "w3", "w4", "w5", "e1", "e2", "e3", "e4", "e5", "e6", "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8"};

        // 2. Init Toolbar
        toolbar = findViewById(R.id.toolbar);
        // Resolves the first warm-up name as a string resource; a name with no resource gives
        // identifier 0, and getString then throws.
        int toolbarTitle = getResources().getIdentifier(warmUpExercises[0], "string", getPackageName());
        toolbar.setTitle(getString(toolbarTitle));
        setSupportActionBar(toolbar);

        new AdBannerLoader().loadAds(ExercisesBCWActivity.this);
        new FirebaseEventLogger().logCategoryEvent(ExercisesBCWActivity.this,"Exercise BCW");

        // 3. Init UI
        exerciseNumber = findViewById(R.id.exercise_type_number);
        // Shows "1/5" for the first of the five warm-up exercises.
        exerciseNumber.setText(step + "/" + warmUpExercises.length);
        exerciseTitle = findViewById(R.id.exercise_type_title);
        exerciseLayout = findViewById(R.id.exercise);
        pauseLayout = findViewById(R.id.pause);
        notificationLayout = findViewById(R.id.notifications);

        repsTitle = findViewById(R.id.repetitions_title);
        // showCurrentExercise overwrites this text a few lines below.
        repsTitle.setText(exerciseRepetitions);
        repsValue = findViewById(R.id.repetitions);
        setCounter = findViewById(R.id.set);
        // Warm-up exercises have a single set, so the counter reads "1/1" until startWorkout sets
        // it from amountSets.
        setCounter.setText("" + currentSet + "/1");
        repsHint = findViewById(R.id.ll_reps_tv_text);

        roundLabel = findViewById(R.id.round2);
        // The round label only appears on the pause panel before a repeated set.
        roundLabel.setVisibility(View.GONE);
        roundLabel.setText("");

        exerciseImage = findViewById(R.id.exercise_image);
        // Draws step 1 before the players and settings are created; showCurrentExercise plays no
        // sound and reads no setting, so this order works.
        showCurrentExercise();

        // Opens the details screen for the exercise at the current step, for example step 12 sends
        // "c1".
        exerciseImage.setOnClickListener(v -> {
            Intent exerciseDetails = new Intent(ExercisesBCWActivity.this, AboutExercisesBCWActivity.class);
            exerciseDetails.putExtra("title", exerciseCodes[step - 1]);
            startActivity(exerciseDetails);
        });

        ImageView infoButton = findViewById(R.id.info_button);
        infoButton.setOnClickListener(v -> {
            Intent exerciseDetails = new Intent(ExercisesBCWActivity.this, AboutExercisesBCWActivity.class);
            exerciseDetails.putExtra("title", exerciseCodes[step - 1]);
            startActivity(exerciseDetails);
        });

        // 4. Init Sounds & Settings
        startSound = MediaPlayer.create(ExercisesBCWActivity.this, R.raw.bip);
        threeBipSound = MediaPlayer.create(ExercisesBCWActivity.this, R.raw.threebip);
        workoutDatabase = new WorkoutDatabase(this);
        soundSetting = workoutDatabase.getSound();
        keepScreenOn = workoutDatabase.getScreenOn();
        setMode = workoutDatabase.getTrainingMode(6);

        // equals is called on the stored value, so getScreenOn has to return a non-null string
        // here.
        if (keepScreenOn.equals("t")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Assign set count string
        amountSets = (setMode.equals("t")) ? "3" : "2";

        // --- Next Button Logic ---
        ImageView nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStartSound();
                // With 5 warm-up and 6 workout names, combinedTotal is 11, the step of the last
                // main exercise.
                int combinedTotal = warmUpExercises.length + workoutExercises.length;

                // Step 5 also goes to advanceWarmUp, which shows the warm-up notice instead of
                // stepping. From step 11 on, step 11 gets a pause round while currentSet is
                // 1, or while it is 2 with three sets. After that, steps 11 to 18 go through
                // advanceExercise (11 + 8 = 19), and step 19 opens the summary. Steps 6 to 10
                // always open the pause panel, where the timer or Skip advances the set.
                if (warmUpExercises.length + 1 > step) {
                    // Warm up phase
                    advanceWarmUp();
                } else if (combinedTotal <= step) {
                    // Last workout exercise or cool down
                    int nextStep = combinedTotal + 1;

                    // Set 1 -> Set 2 vs Set 2 -> Set 3
                    if (nextStep > step && currentSet == 1) {
                        // At step 11 on set 1, the pause panel offers round 2 of the same
                        // exercise.
                        showUpNext();
                    } else if (nextStep > step && currentSet == 2 && amountSets.equals("3")) {
                        // If 3 sets, go from 2 to 3
                        showUpNext();
                    } else if (nextStep > step || (combinedTotal + coolDownExercises.length > step)) {
                        // Move to next exercise
                        advanceExercise();
                    } else {
                        // Reached end of all exercises -> Go to summary
                        startActivity(new Intent(ExercisesBCWActivity.this, EndOfWorkoutActivity.class));
                    }
                } else {
                    // In main exercises
                    showUpNext();
                }
                // Runs after every branch, so the Back arrow appears as soon as step passes 1.
                updateBackButton();
            }
        });

        // --- Back Button Logic ---
        backButton = findViewById(R.id.back);
        // Hidden at first, since step starts at 1.
        updateBackButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStartSound();
                int combinedTotal = warmUpExercises.length + workoutExercises.length;

                // Back picks its helper from the step before moving: steps 1 to 5 stay in the
                // warm-up, 6 to 11 use stepBackAcrossSections, which also covers going from step 6
                // to step 5, and 12 to 19 use stepBackInCoolDown.
                if (warmUpExercises.length + 1 > step) {
                    // Warm Up
                    stepBackInWarmUp();
                } else if (combinedTotal + 1 > step) {
                    // In main exercises
                    stepBackAcrossSections();
                } else {
                    // In cool down
                    stepBackInCoolDown();
                }
                updateBackButton();
            }
        });

        // --- Skip Button ---
        Button skipButton = findViewById(R.id.skip);
        // Skip ends the rest at once through completeSet, the same call the timer makes when the
        // rest runs out.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStartSound();
                completeSet();
            }
        });

        // Init Timer View
        circularProgress = findViewById(R.id.circularProgressbar);
        // The max of 200 matches the 200-tick limit in startTimer, so the bar is full exactly when
        // the rest ends.
        circularProgress.setProgress(0);
        circularProgress.setSecondaryProgress(200);
        circularProgress.setMax(200);
        countdownText = findViewById(R.id.countdown);

        // Startup Message
        Toast.makeText(this, getString(R.string.press_next_when_done), Toast.LENGTH_LONG).show();
    }

    // --- NAVIGATION LOGIC ---

    private void startCoolDown() {
        // Reached from the cool-down notice button at step 11. Stretches have a single set, so the
        // counter shows "1/1" and step moves to 12, while currentSet is left as it was.
        setCounter.setText("1/1");
        step++;
        exerciseLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
        showCurrentExercise();
    }

    private void startWorkout() {
        // Reached from the warm-up notice button at step 5. It moves to step 6 and shows set 1 of
        // the first main exercise, for example "1/2" in two-set mode.
        setCounter.setText(String.valueOf(currentSet) + "/" + amountSets);
        step++;
        exerciseLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
        showCurrentExercise();
    }

    /**
     * Ends a rest: showPanel("e") brings back the exercise view and cancels the timer, then the
     * set counter moves on. Only the last set, 2 of 2 or 3 of 3, resets currentSet to 1 and
     * advances step to the next exercise. In three-set mode, for example, set 2 becomes set 3 with
     * step unchanged.
     */
    private void completeSet() {
        showPanel("e");

        if (currentSet == 1) {
            // Finished Set 1 -> Go to Set 2
            currentSet = 2;
            setCounter.setText("" + currentSet + "/" + amountSets);
        }
        else if (currentSet == 2 && !setMode.equals("t")) {
            // Finished Set 2 (and we only wanted 2 sets) -> Go to Next Exercise
            currentSet = 1;
            setCounter.setText(String.valueOf(currentSet) + "/" + amountSets);
            step++;
        }
        else if (currentSet == 2 && setMode.equals("t")) {
            // Finished Set 2 (and we want 3) -> Go to Set 3
            currentSet = 3;
            setCounter.setText("" + currentSet + "/" + amountSets);
        }
        else if (currentSet == 3) {
            // Finished Set 3 -> Go to Next Exercise
            currentSet = 1;
            setCounter.setText(String.valueOf(currentSet) + "/" + amountSets);
            step++;
        }

        // Redraws from the possibly new step; showPanel has already made the exercise layout
        // visible.
        showCurrentExercise();
    }

    /**
     * At step 11 it stops on the cool-down notice instead of stepping, and startCoolDown from that
     * notice's button does the increment. At any other step it moves forward by one, which the
     * Next handler uses for the stretches from 12 to 18.
     */
    private void advanceExercise() {
        if ((warmUpExercises.length + workoutExercises.length) == step) {
            showNotification("c", getString(R.string.your_workout_is_complete), getString(R.string.your_workout_is_complete2));
            toolbar.setTitle(getString(R.string.pause));
        } else {
            step = step + 1;
            showCurrentExercise();
        }
    }

    /**
     * Called with step 1 to 5. Steps 1 to 4 move forward, while step 5 shows the warm-up notice,
     * whose button calls startWorkout. The updateBackButton call here sees the old step, and the
     * Next handler calls it again afterwards.
     */
    private void advanceWarmUp() {
        updateBackButton();
        if (warmUpExercises.length > step) {
            step = step + 1;
            showCurrentExercise();
        } else {
            showNotification("w", getString(R.string.warm_up_is_complete_text_1), getString(R.string.warm_up_is_complete_text_2));
            toolbar.setTitle(getString(R.string.pause));
        }
    }

    private void stepBackInCoolDown() {
        step = step - 1;
        // Coming back from step 12 onto step 11, currentSet can still hold the set the
        // workout ended on, since nothing on the cool-down path resets it. It restarts at set 1.
        if (step - (warmUpExercises.length + workoutExercises.length) == 0) {
            currentSet = 1;
            setCounter.setText("" + currentSet + "/" + amountSets);
        }
        showCurrentExercise();
    }

    /**
     * Expects step of at least 2; at step 1 the Back arrow is hidden by updateBackButton.
     */
    private void stepBackInWarmUp() {
        step = step - 1;
        showCurrentExercise();
    }

    /**
     * Going back always restarts the target exercise at set 1. For example, from step 6 it lands
     * on step 5, the last warm-up move, with "1/1"; from step 9 it lands on step 8 with "1/2" or
     * "1/3".
     */
    private void stepBackAcrossSections() {
        step = step - 1;
        currentSet = 1;
        if (step - warmUpExercises.length == 0) {
            setCounter.setText(String.valueOf(currentSet) + "/" + 1);
        } else {
            setCounter.setText(String.valueOf(currentSet) + "/" + amountSets);
        }
        showCurrentExercise();
    }

    /**
     * "p" shows the pause panel and starts a fresh 10-second rest. Any other value shows the
     * exercise view and pauses the timer; completeSet passes "e".
     */
    private void showPanel(String type) {
        String status;
        if (type.equals("p")) {
            exerciseLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.VISIBLE);
            notificationLayout.setVisibility(View.GONE);
            status = "start";
        } else {
            exerciseLayout.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.GONE);
            notificationLayout.setVisibility(View.GONE);
            status = "pause";
        }
        controlTimer(status);
    }

    /**
     * Shows the notice between sections with two lines of text; step is not changed until its
     * button is pressed.
     */
    private void showNotification(String workoutType, String line1, String line2) {
        exerciseLayout.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.VISIBLE);

        TextView notificationText = findViewById(R.id.notification_text);
        notificationText.setText(line1);
        TextView notificationText2 = findViewById(R.id.notification_text2);
        notificationText2.setText(line2);

        Button buttonNotification = findViewById(R.id.button_notification);
        // Setting a listener replaces the previous one, so the button follows the latest
        // workoutType: "w" starts the workout and any other value starts the cool-down.
        buttonNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workoutType.equals("w")) {
                    startWorkout();
                } else {
                    startCoolDown();
                }
            }
        });
    }

    /**
     * Fills the up-next line of the pause panel before the rest starts. When another set of the
     * same exercise follows, it names allExerciseNames[step - 1] and shows a round label. After
     * the last set it names allExerciseNames[step], the next exercise; for example, step 6 on set
     * 2 of 2 names entry 6, the exercise of step 7.
     */
    private void showUpNext() {
        if (currentSet == 1) {
            TextView upNextExercise = findViewById(R.id.up_next_exercise);
            upNextExercise.setText(getString(getResources().getIdentifier(allExerciseNames[step - 1], "string", getPackageName())));
            roundLabel.setText(getString(R.string.round2));
            roundLabel.setVisibility(View.VISIBLE);
        }
        else if (currentSet == 2 && setMode.equals("t")) {
            // If 3 sets enabled, show Round 3 prompt
            TextView upNextExercise = findViewById(R.id.up_next_exercise);
            upNextExercise.setText(getString(getResources().getIdentifier(allExerciseNames[step - 1], "string", getPackageName())));
            roundLabel.setText(getString(R.string.round3));
            roundLabel.setVisibility(View.VISIBLE);
        }
        else if (currentSet == 2 || currentSet == 3) {
            // Normal Exercise Change
            TextView upNextExercise = findViewById(R.id.up_next_exercise);
            upNextExercise.setText(getString(getResources().getIdentifier(allExerciseNames[step], "string", getPackageName())));
            roundLabel.setText("");
            roundLabel.setVisibility(View.GONE);
        }

        // The toolbar reads pause until showCurrentExercise resets the title after the rest.
        toolbar.setTitle(getString(R.string.pause));
        showPanel("p");
    }

    // --- TIMER LOGIC ---
    private void startTimer(int timeLeft) {
        // Creates a new timer for each rest, with 50 as the tick interval. If ticks arrive every
        // 50 ms, 20 ticks make one second, and the 200-tick check in onTick ends the rest after
        // about 10 s, before the 20000 ms that controlTimer passes. onFinish calls completeSet as
        // well if the timer runs out first.
        countDownTimer = new CountdownTimer(timeLeft, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stored so that controlTimer("resume") can restart the timer from this point.
                timeLeftMillis = (int) millisUntilFinished;
                timerCount++;
                circularProgress.setProgress(timerCount);

                // Every 20th tick lowers the displayed seconds, so ticks 20 through 200 take it
                // from 10 down to 0.
                if (timerCount % 20 == 0) {
                    secondsLeft--;
                    countdownText.setText(String.valueOf(secondsLeft));
                }

                // secondsLeft reaches 1 at tick 180, and the countdown sound is requested while
                // the display shows 1.
                if (secondsLeft == 1) {
                    playCountdownSound();
                }
                // At 200 ticks the rest is over, and completeSet advances the set or the step.
                if (timerCount >= 200) {
                    completeSet();
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                completeSet();
            }
        }.start();
    }

    // --- HELPER METHODS ---

    private void updateHeader(int idx, int total, String titleName, String type) {
        // titleName is a string resource name from allExerciseNames, or "app_name" past the end.
        // idx and total form the counter, for example "3/8".
        String title = getString(getResources().getIdentifier(titleName, "string", getPackageName()));
        exerciseNumber.setText(String.valueOf(idx) + "/" + String.valueOf(total));
        exerciseTitle.setText(type);
        toolbar.setTitle(title);
    }

    /**
     * An empty extra clears the hint and gives it the background color. Any other text is shown on
     * the horizontalLine color.
     */
    public void setRepsInfo(String reps, String extra) {
        repsTitle.setText(reps);
        if (extra.equals("")) {
            repsHint.setText("");
            repsHint.setBackgroundResource(R.color.background);
        } else {
            repsHint.setText(extra);
            repsHint.setBackgroundResource(R.color.horizontalLine);
        }
    }

    /**
     * Sounds play only when the stored setting is "t".
     */
    public void playStartSound() {
        if (soundSetting.equals("t")) {
            startSound.start();
        }
    }

    public void playCountdownSound() {
        if (soundSetting.equals("t")) {
            threeBipSound.start();
        }
    }

    public void updateBackButton() {
        // Back is hidden on the first exercise, where stepping back would leave step at 0.
        if (step <= 1) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    // --- EXERCISE LOGIC (showCurrentExercise) ---
    public void showCurrentExercise() {
        // Redraws the exercise view from step alone: header and counter, animation and reps text.
        // Past step 19 the name falls back to "app_name", and no header, image or reps are set.
        String exerciseName;

        exerciseName = "app_name";
        if (allExerciseNames.length >= step) {
            exerciseName = allExerciseNames[step-1];
        }

        // Header ranges: steps 1 to 5 show warm-up as step/5, 6 to 11 show workout as (step -
        // 5)/6, and 12 to 19 show cool-down as (step - 11)/8. For example, step 14 shows "3/8".
        if (step>0 && step<6) {
            updateHeader(step,warmUpExercises.length,exerciseName,getString(R.string.toolbar_warm_up));
        } else if (step < 12) {
            updateHeader(step - warmUpExercises.length,workoutExercises.length,exerciseName,getString(R.string.toolbar_workout));
        } else if (step <= allExerciseNames.length) {
            updateHeader(step - warmUpExercises.length - workoutExercises.length, coolDownExercises.length, exerciseName,getString(R.string.toolbar_cool_down));
        }
        if (step==1) {
            exerciseImage.setBackgroundResource(R.drawable.anim_butt_kicks);
            setRepsInfo("40",getString(R.string.exercise_reps_text_20_on_each_side));
        } else if (step==2) {
            exerciseImage.setBackgroundResource(R.drawable.anim_jumping_jacks);
            setRepsInfo("20","");
        } else if (step==3) {
            exerciseImage.setBackgroundResource(R.drawable.anim_forward_leg_swings);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_on_each_side));
        } else if (step==4) {
            exerciseImage.setBackgroundResource(R.drawable.anim_walkout);
            setRepsInfo("5","");
        } else if (step==5) {
            exerciseImage.setBackgroundResource(R.drawable.anim_mountain_climbers);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_on_each_side));
        } else if (step==6) {
            exerciseImage.setBackgroundResource(R.drawable.anim_bcw_01);
            setRepsInfo("30",getString(R.string.exercise_reps_text_15_on_each_side));
        } else if (step==7) {
            exerciseImage.setBackgroundResource(R.drawable.anim_bcw_02);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_on_each_side));
        } else if (step==8) {
            exerciseImage.setBackgroundResource(R.drawable.anim_bcw_03);
            setRepsInfo("40",getString(R.string.exercise_reps_text_20_on_each_side));
        } else if (step==9) {
            exerciseImage.setBackgroundResource(R.drawable.anim_bcw_04);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_on_each_side));
        } else if (step==10) {
            exerciseImage.setBackgroundResource(R.drawable.anim_bcw_05);
            setRepsInfo("10","");
        } else if (step==11) {
            exerciseImage.setBackgroundResource(R.drawable.anim_bcw_06);
            setRepsInfo("50",getString(R.string.exercise_reps_text_25_on_each_side));
            // repsValue is only set at steps 11 and 12, the two sides of the border between
            // workout and cool-down. Crossing that border in either direction switches the unit
            // label, and every other step keeps the label last set.
            repsValue.setText(getString(R.string.repetitions));
        } else if (step==12) {
            exerciseImage.setBackgroundResource(R.drawable.anim_calf_stretch);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_seconds_on_each_side));
            repsValue.setText(getString(R.string.seconds));
        } else if (step==13) {
            exerciseImage.setBackgroundResource(R.drawable.anim_quad_stretch);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        } else if (step==14) {
            exerciseImage.setBackgroundResource(R.drawable.anim_standing_forward_bend);
            setRepsInfo("10",getString(R.string.exercise_reps_text_10_seconds));
        } else if (step==15) {
            exerciseImage.setBackgroundResource(R.drawable.anim_hamstring_stretch);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        } else if (step==16) {
            exerciseImage.setBackgroundResource(R.drawable.anim_inner_thigh_stretch);
            setRepsInfo("10",getString(R.string.exercise_reps_text_10_seconds));
        } else if (step==17) {
            exerciseImage.setBackgroundResource(R.drawable.anim_shoulder_stretch);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        } else if (step==18) {
            exerciseImage.setBackgroundResource(R.drawable.anim_biceps_stretch);
            setRepsInfo("10",getString(R.string.exercise_reps_text_10_seconds));
        } else if (step==19) {
            exerciseImage.setBackgroundResource(R.drawable.anim_chest_stretch);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        }

        // The cast needs every chosen background to be an AnimationDrawable; starting it plays the
        // exercise animation.
        AnimationDrawable exerciseAnimation = (AnimationDrawable) exerciseImage.getBackground();
        exerciseAnimation.start();
    }

    /**
     * "start" resets the tick count and the shown seconds to 10 and runs a 20000 ms timer. "pause"
     * and any unknown action cancel the running timer. "resume" restarts from timeLeftMillis and
     * keeps timerCount and secondsLeft, so the bar and the display go on from where they stopped.
     */
    public void controlTimer(String action) {
        int millisInFuture;
        if (action.equals("start")) {
            timerCount = 0;
            secondsLeft = 10;
            countdownText.setText("" + secondsLeft);
            millisInFuture = 20000;
        } else if (action.equals("pause")) {
            countDownTimer.cancel();
            return;
        } else if (action.equals("resume")) {
            millisInFuture = timeLeftMillis;
        } else {
            countDownTimer.cancel();
            return;
        }
        startTimer(millisInFuture);
    }
}
