/*
 * Runs a guided workout screen through three sections held in parallel arrays: five warm-up moves,
 * six workout moves done in two or three sets, and eight cool-down stretches. A single 1-based
 * exerciseIndex into the combined exercises array, plus setNumber within a workout move, is the
 * shared state. The next, back and skip buttons change that state, and showCurrentExercise draws
 * it into the toolbar, the reps card and the animated image. Between workout sets the next button
 * shows a pause card with a countdown, which calls advanceSet when it ends. The first two sections
 * each end on a notification card whose button enters the next section, and after the last stretch
 * the next button opens EndOfWorkoutActivity.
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

public class ExercisesActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView typeNumberText;
    private TextView typeTitleText;
    private RelativeLayout exerciseLayout;
    private RelativeLayout pauseLayout;
    private RelativeLayout notificationLayout;
    private TextView repsTitleText;
    private TextView setCounterText;
    private TextView repsText;
    private TextView repsDescriptionText;
    private ImageView exerciseImage;
    private ImageView backButton;
    private MediaPlayer beepPlayer;
    private MediaPlayer threeBeepPlayer;
    private TextView roundText;
    private CountdownTimer timer;
    private TextView countdownText;
    private WorkoutDatabase workoutDatabase;
    /**
     * Settings read from WorkoutDatabase in onCreate. The value "t" means the option is on, and
     * any other value means off.
     */
    private String soundSetting;
    private String screenOnSetting;
    /**
     * "t" selects three sets per workout move and any other value selects two. Several branches
     * below test this string again instead of reading roundsSetting.
     */
    private String trainingModeSetting = "";

    /**
     * The buttons keep this between 1 and 19. Subtracting 1 gives the position of the current
     * exercise in exercises and aboutInfo.
     */
    private int exerciseIndex = 1;
    /**
     * The current set of the current workout move: 1 to 2, or 1 to 3 in training mode. It goes
     * back to 1 whenever the move changes.
     */
    int setNumber = 1;
    /**
     * True for four seconds after a first back press. A second press in that window leaves the
     * screen.
     */
    private boolean exitPending = false;

    private String[] warmUpExercises = {"butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout",
                                        "mountain_climbers"};
    private String[] workoutExercises = {"squat", "deadlift", "alternating_lunge", "push_up",
                                         "renegade_row", "russian_twist"};
    private String[] coolDownExercises = {"calf_stretch", "quad_stretch", "standing_forward_bend",
                                          "hamstring_stretch", "inner_thigh_stretch", "shoulder_stretch",
                                          "biceps_stretch", "chest_stretch"};
    /**
     * This must be warmUpExercises, workoutExercises and coolDownExercises joined in that order,
     * because the code indexes it with offsets built from the section lengths. Each entry is also
     * the name of a string resource.
     */
    private String[] exercises = {"butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout",
                                  "mountain_climbers", "squat", "deadlift", "alternating_lunge", "push_up",
                                  "renegade_row", "russian_twist", "calf_stretch", "quad_stretch",
                                  "standing_forward_bend", "hamstring_stretch", "inner_thigh_stretch",
                                  "shoulder_stretch", "biceps_stretch", "chest_stretch"};
    /**
     * Lines up with exercises position by position. The entry for the current exercise is sent to
     * AboutExercisesActivity as the "title" extra.
     */
    private String[] aboutInfo = {"w1", "w2", "w3", "w4", "w5", "e1", "e2", "e3", "e4", "e5", "e6",
                                  "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8"};

    /**
     * Denominator shown in the workout set counter, such as "2/3".
     */
    private String roundsSetting = "";

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, getString(R.string.press_back_exercises), Toast.LENGTH_SHORT).show();
            // The Handler posts on the main thread's looper and clears the flag after 4000 ms, so
            // a later press shows the toast again instead of exiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 4 * 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running rest on a screen that is left, and frees both players.
        if (timer != null)
            timer.cancel();
        beepPlayer.release();
        threeBeepPlayer.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);

        toolbar = findViewById(R.id.toolbar);
        // setting the toolbar title
        int stringId = getResources().getIdentifier(warmUpExercises[0], "string", getPackageName());
        toolbar.setTitle(getString(stringId));
        setSupportActionBar(toolbar);

        new AdBannerLoader().loadAds(this);
        new FirebaseEventLogger().logCategoryEvent(this, "Exercise Activity");

        // setting the beginning
        typeNumberText = findViewById(R.id.exercise_type_number);
        typeNumberText.setText(String.valueOf(exerciseIndex) + "/" + String.valueOf(warmUpExercises.length));
        typeTitleText = findViewById(R.id.exercise_type_title);

        exerciseLayout = findViewById(R.id.exercise);
        pauseLayout = findViewById(R.id.pause);
        notificationLayout = findViewById(R.id.notifications);

        // exercise card
        repsTitleText = findViewById(R.id.repetitions_title);
        // repsDefault is a field initialised at construction, so it already holds "10" here.
        // showCurrentExercise then overwrites it with the first exercise's "40".
        repsTitleText.setText(repsDefault);
        repsText = findViewById(R.id.repetitions);
        setCounterText = findViewById(R.id.set);
        // Warm-up moves have a single set, hence the "/1".
        setCounterText.setText(String.valueOf(setNumber) + "/1");
        repsDescriptionText = findViewById(R.id.ll_reps_tv_text);

        roundText = findViewById(R.id.round2);
        // The round label is shown only on pause cards, for round 2 or round 3.
        roundText.setVisibility(View.GONE);
        roundText.setText("");

        //exercise image
        exerciseImage = findViewById(R.id.exercise_image);
        showCurrentExercise();

        // exercise image button -> to AboutActivity
        exerciseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ExercisesActivity.this, AboutExercisesActivity.class);
                // Uses the same offset as exercises, so the about screen matches the exercise
                // currently shown.
                i.putExtra("title", aboutInfo[exerciseIndex - 1]);
                startActivity(i);
            }
        });

        // information button -> to AboutActivity
        ImageView InfoButton = findViewById(R.id.info_button);
        InfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ExercisesActivity.this, AboutExercisesActivity.class);
                i.putExtra("title", aboutInfo[exerciseIndex - 1]);
                startActivity(i);
            }
        });

        beepPlayer = MediaPlayer.create(this, R.raw.bip);
        threeBeepPlayer = MediaPlayer.create(this, R.raw.threebip);
        //check whether sounds is on

        workoutDatabase = (new WorkoutDatabase(this));
        soundSetting = workoutDatabase.getSound();
        screenOnSetting = workoutDatabase.getScreenOn();
        // The argument is passed as is to WorkoutDatabase.
        trainingModeSetting = workoutDatabase.getTrainingMode(1);

        if (screenOnSetting.equals("t")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (trainingModeSetting.equals("t")) {
            roundsSetting = "3";
        } else {
            roundsSetting = "2";
        }
        // go to the next exercise
        ImageView nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check which image or text to show
                playBeep();
                int lastWorkoutIndex = warmUpExercises.length + workoutExercises.length;
                int firstCoolDownIndex = lastWorkoutIndex + 1;
                int lastCoolDownIndex = warmUpExercises.length + workoutExercises.length + coolDownExercises.length;

                // Routing for the next button, by 1-based exerciseIndex: 1..5 are warm-up, 6..10
                // pause for a timed rest between sets, 11 is the last workout exercise, 12..19 are
                // cool-down. With the current arrays lastWorkoutIndex is 11, firstCoolDownIndex is 12
                // and lastCoolDownIndex is 19.
                if (warmUpExercises.length + 1 > exerciseIndex) {
                    advanceWarmUpStep();
                } else if (lastWorkoutIndex <= exerciseIndex) {
                    // At index 11, set 1 always gets a rest, and set 2 gets one as well in
                    // training mode. The last set falls through to advanceWorkoutStep, which shows
                    // the workout-complete card instead of a rest.
                    if (firstCoolDownIndex > exerciseIndex && setNumber == 1) {
                        showUpNext();
                    } else if (firstCoolDownIndex > exerciseIndex && setNumber == 2 && trainingModeSetting.equals("t")) {
                        showUpNext();
                    } else if (firstCoolDownIndex > exerciseIndex || lastCoolDownIndex > exerciseIndex) {
                        advanceWorkoutStep();
                    } else {
                        // Reached only at index 19, the last stretch. exerciseIndex is left
                        // unchanged.
                        Intent i = new Intent(ExercisesActivity.this, EndOfWorkoutActivity.class);
                        startActivity(i);
                    }
                } else {
                    // Indexes 6 to 10: every press starts a rest. advanceSet, run when the
                    // countdown ends, decides between the next set and the next move.
                    showUpNext();
                }
                updateBackButton();
            }
        });

        //go back to a previous exercise
        backButton = findViewById(R.id.back);
        updateBackButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playBeep();
                int lastWorkoutIndex = warmUpExercises.length + workoutExercises.length;
                int firstCoolDownIndex = lastWorkoutIndex + 1;

                // Indexes 1 to 5 step back within warm-up; the button is hidden at 1, so the index
                // cannot reach 0. Indexes 6 to 11 use rewindExercise, and 12 to 19 use
                // stepBackWorkout.
                if (warmUpExercises.length + 1 > exerciseIndex) {
                    stepBackWarmUp();
                } else if (firstCoolDownIndex > exerciseIndex) {
                    rewindExercise();
                } else {
                    stepBackWorkout();
                }
                updateBackButton();
            }
        });

        //skip to next set
        Button skipButton = findViewById(R.id.skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playBeep();
                // Ends a rest early through the same advanceSet that the countdown calls when it
                // runs out.
                advanceSet();
            }
        });

        // countdown progress bar
        progressBar = findViewById(R.id.circularProgressbar);
        progressBar.setProgress(0);   // Main Progress
        progressBar.setSecondaryProgress(200); // Secondary Progress
        // The maximum of 200 equals the tick count at which startCountdown stops, and the progress
        // rises by one per tick.
        progressBar.setMax(100 * 2); // Maximum Progress

        countdownText = findViewById(R.id.countdown);

        Toast.makeText(this, getString(R.string.press_next_when_done), Toast.LENGTH_LONG).show();
    }

    /**
     * Runs from the workout-complete card's button and moves index 11 to 12. setNumber keeps its
     * last workout value, which the cool-down routing never reads.
     */
    private void startCoolDown() {
        setCounterText.setText("1/1");
        exerciseIndex++;
        exerciseLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
        showCurrentExercise();
    }

    /**
     * Runs from the warm-up-complete card's button and moves index 5 to 6. setNumber is 1 here,
     * because rewindExercise resets it whenever the user goes back into warm-up.
     */
    private void startWorkout() {
        setCounterText.setText(String.valueOf(setNumber) + "/" + roundsSetting);
        exerciseIndex++;
        exerciseLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
        showCurrentExercise();
    }

    /**
     * Example: in normal mode, index 7 on set 2 becomes index 8 on set 1 with "1/2". In training
     * mode, set 2 goes to "3/3" first, and only set 3 moves the index.
     */
    private void advanceSet() {
        // Shows the exercise card and cancels the countdown, so a skip also stops the running
        // timer.
        showPhase("e");
        if (setNumber == 1) {
            setNumber++;
            setCounterText.setText(String.valueOf(setNumber) + "/" + roundsSetting);
        } else if (setNumber == 2 && !trainingModeSetting.equals("t")) {
            setNumber = 1;
            setCounterText.setText(String.valueOf(setNumber) + "/" + roundsSetting);
            exerciseIndex++;
        } else if (setNumber == 2 && trainingModeSetting.equals("t")) {
            setNumber++;
            setCounterText.setText(String.valueOf(setNumber) + "/" + roundsSetting);
        } else if (setNumber == 3) {
            setNumber = 1;
            setCounterText.setText(String.valueOf(setNumber) + "/" + roundsSetting);
            exerciseIndex++;
        }
        showCurrentExercise();
    }

    /**
     * At index 11 this shows the cool-down entry card with type "c" and leaves the index for
     * startCoolDown to move. From 12 to 18 it steps to the next stretch.
     */
    private void advanceWorkoutStep() {
        if (warmUpExercises.length + workoutExercises.length == exerciseIndex) {
            showNotification("c", getString(R.string.your_workout_is_complete), getString(R.string.your_workout_is_complete2));
            toolbar.setTitle(getString(R.string.pause));
        } else {
            exerciseIndex++;
            showCurrentExercise();
        }
    }

    /**
     * Indexes 1 to 4 step forward. Index 5 shows the warm-up-complete card with type "w", whose
     * button calls startWorkout.
     */
    private void advanceWarmUpStep() {
        // The next-button handler refreshes the back button again after this step, once the index
        // has changed.
        updateBackButton();
        if (warmUpExercises.length > exerciseIndex) {
            exerciseIndex++;
            showCurrentExercise();
        } else {
            showNotification("w", getString(R.string.warm_up_is_complete_text_1), getString(R.string.warm_up_is_complete_text_2));
            toolbar.setTitle(getString(R.string.pause));

        }
    }

    /**
     * Used from indexes 12 to 19. Landing on 11 restarts that move at set 1, so going forward
     * again repeats its sets from the beginning.
     */
    private void stepBackWorkout() {
        int lastWorkoutIndex = warmUpExercises.length + workoutExercises.length;

        exerciseIndex--;
        if (exerciseIndex - lastWorkoutIndex == 0) {
            setNumber = 1;
            setCounterText.setText(String.valueOf(setNumber) + "/" + roundsSetting);
        }
        showCurrentExercise();
    }

    private void stepBackWarmUp() {
        exerciseIndex--;
        showCurrentExercise();
    }

    /**
     * Used from indexes 6 to 11: it steps back one move and restarts at set 1. Example: 6 to 5
     * gives "1/1" because 5 is a warm-up move, while 9 to 8 gives "1/2" or "1/3".
     */
    private void rewindExercise() {
        exerciseIndex--;
        setNumber = 1;
        if (exerciseIndex - warmUpExercises.length == 0) {
            setCounterText.setText(String.valueOf(setNumber) + "/1");
        } else {
            setCounterText.setText(String.valueOf(setNumber) + "/" + roundsSetting);
        }
        showCurrentExercise();
    }

    /**
     * "p" shows the pause card and starts a fresh countdown. Any other value shows the exercise
     * card and cancels the countdown.
     */
    private void showPhase(String phase) {
        String action = "";
        if (phase.equals("p")) {
            exerciseLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.VISIBLE);
            notificationLayout.setVisibility(View.GONE);
            action = "start";
        } else {
            exerciseLayout.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.GONE);
            notificationLayout.setVisibility(View.GONE);
            action = "pause";
        }
        // start or pause the countdown
        controlTimer(action);
    }

    private void showNotification(final String type, String text1, String text2) {
        exerciseLayout.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.notification_text)).setText(text1);
        ((TextView)findViewById(R.id.notification_text2)).setText(text2);

        Button notificationButton = findViewById(R.id.button_notification);

        // The listener is replaced on each call, so the type from the latest call decides which
        // section starts. "w" starts the workout and anything else starts the cool-down.
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("w")) {
                    startWorkout();
                } else {
                    startCoolDown();
                }
            }
        });

    }

    /**
     * Before the last set, the card names the same move (exercises[exerciseIndex - 1]) with a
     * round label. On the last set, exercises[exerciseIndex] is the next move, because the 1-based
     * index is one ahead. Example: index 6 on set 2 in normal mode shows "deadlift".
     */
    private void showUpNext() {
        // update text field for exercise to come
        if (setNumber == 1) {
            ((TextView) findViewById(R.id.up_next_exercise)).setText(getString(getResources().getIdentifier(exercises[exerciseIndex - 1], "string", getPackageName())));
            roundText.setText(getString(R.string.round2));
            roundText.setVisibility(View.VISIBLE);
        } else if ((setNumber == 2 && !trainingModeSetting.equals("t")) || setNumber == 3) {
            ((TextView) findViewById(R.id.up_next_exercise)).setText(getString(getResources().getIdentifier(exercises[exerciseIndex], "string", getPackageName())));
            roundText.setText("");
            roundText.setVisibility(View.GONE);
        } else if (setNumber == 2 && trainingModeSetting.equals("t")) {
            ((TextView) findViewById(R.id.up_next_exercise)).setText(getString(getResources().getIdentifier(exercises[exerciseIndex - 1], "string", getPackageName())));
            roundText.setText(getString(R.string.round3));
            roundText.setVisibility(View.VISIBLE);
        }

        // The title reads as paused while the rest runs, and showPhase then starts the countdown.
        toolbar.setTitle(getString(R.string.pause));
        showPhase("p");
    }

    public void showCurrentExercise() {
        int lastWorkoutIndex = warmUpExercises.length + workoutExercises.length;
        int firstCoolDownIndex = lastWorkoutIndex + 1;

        // The fallback name applies only past the end of exercises, where none of the header
        // branches below run.
        String exerciseName = "app_name";
        if (exercises.length >= exerciseIndex) {
            exerciseName = exercises[exerciseIndex - 1];
        }

        // update the toolbar
        if (exerciseIndex > 0 && exerciseIndex <= warmUpExercises.length) {
            setRepetitionInfo_header(exerciseIndex, warmUpExercises.length, exerciseName, getString(R.string.toolbar_warm_up));
        } else if (exerciseIndex < firstCoolDownIndex) {
            setRepetitionInfo_header(exerciseIndex - warmUpExercises.length, workoutExercises.length, exerciseName, getString(R.string.toolbar_workout));
        } else if (exerciseIndex <= exercises.length) {
            setRepetitionInfo_header(exerciseIndex - lastWorkoutIndex, coolDownExercises.length, exerciseName, getString(R.string.toolbar_cool_down));
        }

        // set repetition and exercise image
        if (exerciseIndex == 1) {
            exerciseImage.setBackgroundResource(R.drawable.anim_butt_kicks);
            setRepetitionInfo("40", getString(R.string.exercise_reps_text_20_on_each_side));
        } else if (exerciseIndex == 2) {
            exerciseImage.setBackgroundResource(R.drawable.anim_jumping_jacks);
            setRepetitionInfo("20", "");
        } else if (exerciseIndex == 3) {
            exerciseImage.setBackgroundResource(R.drawable.anim_forward_leg_swings);
            setRepetitionInfo("20", getString(R.string.exercise_reps_text_10_on_each_side));
        } else if (exerciseIndex == 4) {
            exerciseImage.setBackgroundResource(R.drawable.anim_walkout);
            setRepetitionInfo("5", "");
        } else if (exerciseIndex == 5) {
            exerciseImage.setBackgroundResource(R.drawable.anim_mountain_climbers);
            setRepetitionInfo("20", getString(R.string.exercise_reps_text_10_on_each_side));
        } else if (exerciseIndex == 6) {
            exerciseImage.setBackgroundResource(R.drawable.anim_squat);
            setRepetitionInfo("10", "");
        } else if (exerciseIndex == 7) {
            exerciseImage.setBackgroundResource(R.drawable.anim_deadlift);
            setRepetitionInfo("10", "");
        } else if (exerciseIndex == 8) {
            exerciseImage.setBackgroundResource(R.drawable.anim_alternating_lunge);
            setRepetitionInfo("10", getString(R.string.exercise_reps_text_5_on_each_side));
        } else if (exerciseIndex == 9) {
            exerciseImage.setBackgroundResource(R.drawable.anim_push_ups);
            setRepetitionInfo("10", "");
        } else if (exerciseIndex == 10) {
            exerciseImage.setBackgroundResource(R.drawable.anim_renegade_row);
            setRepetitionInfo("10", getString(R.string.exercise_reps_text_5_on_each_side));
        } else if (exerciseIndex == 11) {
            exerciseImage.setBackgroundResource(R.drawable.anim_russian_twist);
            setRepetitionInfo("20", getString(R.string.exercise_reps_text_10_on_each_side));
            // Only indexes 11 and 12 change the unit label. Every move between workout and
            // cool-down lands on one of them, and the other indexes keep the label left by the
            // move before.
            repsText.setText(getString(R.string.repetitions));
        } else if (exerciseIndex == 12) {
            exerciseImage.setBackgroundResource(R.drawable.anim_calf_stretch);
            setRepetitionInfo("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
            repsText.setText(getString(R.string.seconds));
        } else if (exerciseIndex == 13) {
            exerciseImage.setBackgroundResource(R.drawable.anim_quad_stretch);
            setRepetitionInfo("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        } else if (exerciseIndex == 14) {
            exerciseImage.setBackgroundResource(R.drawable.anim_standing_forward_bend);
            setRepetitionInfo("10", getString(R.string.exercise_reps_text_10_seconds));
        } else if (exerciseIndex == 15) {
            exerciseImage.setBackgroundResource(R.drawable.anim_hamstring_stretch);
            setRepetitionInfo("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        } else if (exerciseIndex == 16) {
            exerciseImage.setBackgroundResource(R.drawable.anim_inner_thigh_stretch);
            setRepetitionInfo("10", getString(R.string.exercise_reps_text_10_seconds));
        } else if (exerciseIndex == 17) {
            exerciseImage.setBackgroundResource(R.drawable.anim_shoulder_stretch);
            setRepetitionInfo("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        } else if (exerciseIndex == 18) {
            exerciseImage.setBackgroundResource(R.drawable.anim_biceps_stretch);
            setRepetitionInfo("10", getString(R.string.exercise_reps_text_10_seconds));
        } else if (exerciseIndex == 19) {
            exerciseImage.setBackgroundResource(R.drawable.anim_chest_stretch);
            setRepetitionInfo("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        }
        //get animation started
        ((AnimationDrawable)exerciseImage.getBackground()).start();
    }

    ProgressBar progressBar;
    /**
     * The time left at the last tick, kept so a "resume" can restart the countdown from there.
     */
    int remainingMillis = 10;
    /**
     * Ticks since the last "start". This drives both the progress bar and the seconds shown.
     */
    int tickCount = 0;
    /**
     * The number shown in the countdown, from 10 down.
     */
    int countdownSeconds = 10;
    String repsDefault = "10";

    private void startCountdown(int duration){

        // Each tick adds one to the progress bar, and every 20th tick lowers the shown seconds.
        // 200 ticks make ten decrements, from 10 to 0, and at that point the set advances.
        // onFinish covers the case where the duration runs out before 200 ticks.
        timer = new CountdownTimer(duration, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = (int) millisUntilFinished;
                progressBar.setProgress(++tickCount);
                if (tickCount % 20 == 0) {
                    countdownSeconds--;
                    countdownText.setText(String.valueOf(countdownSeconds));
                }
                // While the count shows 1, ticks 180 to 199, playThreeBeeps is called on each
                // tick.
                if (countdownSeconds == 1) {
                    playThreeBeeps();
                }
                if (tickCount >= 200) {
                    advanceSet();
                    // Cancelled after advanceSet, which has already cancelled through showPhase,
                    // so no further tick reaches advanceSet again.
                    timer.cancel();
                }
            }
            @Override
            public void onFinish() {
                advanceSet();
            }
        }.start();
    }

    // shows the position within the section, the section title and the exercise name in the toolbar
    private void setRepetitionInfo_header(int number, int total, String exerciseName, String sectionTitle) {
        // exerciseName must match a string resource name, as each entry of exercises does.
        String title = getString(getResources().getIdentifier(exerciseName, "string", getPackageName()));
        typeNumberText.setText(String.valueOf(number) + "/" + String.valueOf(total));
        typeTitleText.setText(sectionTitle);
        toolbar.setTitle(title);
    }

    /**
     * An empty description clears the strip and gives it the background colour. Any other text
     * uses the horizontalLine colour.
     */
    public void setRepetitionInfo(String reps, String repsDescription) {
        repsTitleText.setText(reps);
        if (repsDescription.equals("")) {
            repsDescriptionText.setText("");
            repsDescriptionText.setBackgroundResource(R.color.background);
        } else {
            repsDescriptionText.setText(repsDescription);
            repsDescriptionText.setBackgroundResource(R.color.horizontalLine);
        }
    }

    /**
     * Sounds play only when the stored sound setting is "t". The same holds for playThreeBeeps.
     */
    public void playBeep() {
        if (soundSetting.equals("t")) {
            beepPlayer.start();
        }
    }

    public void playThreeBeeps() {
        if (soundSetting.equals("t")) {
            threeBeepPlayer.start();
        }
    }

    /**
     * "start" resets the ticks and the shown seconds, then runs 20000 ms. "pause" and any unknown
     * value cancel the timer. "resume" restarts from remainingMillis without resetting tickCount,
     * so the progress continues where it stopped.
     */
    public void controlTimer(String action) {
        if (action.equals("start")) {
            tickCount = 0;
            countdownSeconds = 10;
            countdownText.setText(String.valueOf(countdownSeconds));
            startCountdown(20000);
        } else if (action.equals("pause")) {
            timer.cancel();
        } else if (action.equals("resume")) {
            startCountdown(remainingMillis);
        } else {
            timer.cancel();
        }
    }

    /**
     * Hidden at index 1, since nothing comes before the first warm-up move.
     */
    public void updateBackButton() {
        if (exerciseIndex > 1) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }
}
