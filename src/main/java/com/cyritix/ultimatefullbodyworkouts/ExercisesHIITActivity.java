/*
 * Walks the user through a fixed workout of 5 warm-up moves, 6 HIIT moves done in 2 or 3 sets with
 * a rest screen between sets, and 8 cool-down stretches. All screen state rests on two counters,
 * currentExerciseIndex and setNumber. The next, back and skip handlers and the rest timer change
 * them and then call refreshExerciseView, which redraws the toolbar, animation and repetitions
 * from the index alone. Three layouts take turns: the exercise panel, a pause panel that runs a
 * countdown and shows what comes next, and a notification panel that waits for a button press
 * between sections. Sound, keep-screen-on and the set count are read from WorkoutDatabase once, in
 * onCreate.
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

public class ExercisesHIITActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView exerciseNumberText;
    private TextView exerciseTitleText;
    private TextView repsDescriptionText;
    private TextView repetitionsTitle;
    private RelativeLayout exerciseLayout, pauseLayout, notificationLayout;
    private MediaPlayer startSound, endSound;
    ProgressBar progressBar;
    private WorkoutDatabase settings;
    private String soundOn, keepScreenOn;
    private TextView repetitionsText;
    private TextView setCounterText;
    private TextView roundText;
    private TextView countdownText;
    private ImageView exerciseImage;
    private CountdownTimer countDownTimer;
    String[] hiitExercises = {"hiit_jump_squats", "hiit_plank_jacks", "hiit_lunge_kicks",
            "hiit_flutter_kicks", "hiit_alternating_superman", "hiit_split_squat_jumps"};
    /**
     * 1-based position into allExerciseKeys and exerciseCodes, so lookups use
     * currentExerciseIndex - 1. The back button is hidden at 1, so the screen never takes it below
     * 1.
     */
    private int currentExerciseIndex = 1;
    private String[] warmUpExercises = {"butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout", "mountain_climbers"};
    private String[] hiitTitles = {"hiit_title_jump_squats", "hiit_title_plank_jacks", "hiit_title_lunge_kicks",
            "hiit_title_flutter_kicks", "hiit_title_alternating_superman", "hiit_title_split_squat_jumps"};
    private String[] coolDownExercises = {"calf_stretch", "quad_stretch", "standing_forward_bend", "hamstring_stretch", "inner_thigh_stretch",
            "shoulder_stretch", "biceps_stretch", "chest_stretch"};
    /**
     * This order must match the section bounds 5 and 11 hard-coded in refreshExerciseView and the
     * switch cases there. exerciseCodes is indexed in parallel.
     */
    private String[] allExerciseKeys = {"butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout", "mountain_climbers",
            "hiit_title_jump_squats", "hiit_title_plank_jacks", "hiit_title_lunge_kicks",
            "hiit_title_flutter_kicks", "hiit_title_alternating_superman", "hiit_title_split_squat_jumps", "calf_stretch", "quad_stretch", "standing_forward_bend", "hamstring_stretch", "inner_thigh_stretch",
            "shoulder_stretch", "biceps_stretch", "chest_stretch"};
    /**
     * Parallel to allExerciseKeys: w1–w5 for warm-up, e1–e6 for HIIT and c1–c8 for cool-down. The
     * selected code is passed as the "title" extra to AboutExercisesHIITActivity.
     */
    private String[] exerciseCodes = {"w1", "w2", "w3", "w4", "w5", "e1", "e2", "e3", "e4", "e5", "e6", "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8"};
    /**
     * Number of timer ticks since the last "start". It drives the progress bar, and the rest ends
     * when it reaches 200.
     */
    int tickCount = 0;
    /**
     * Last time left that the timer reported, kept so that controlCountdown("resume") can restart
     * from there.
     */
    int remainingMillis = 10;
    /**
     * Seconds shown on the countdown, reset to 10 on each "start".
     */
    int secondsLeft = 10;
    String repetitionsLabel = "10";
    /**
     * Current set of the current HIIT exercise: 1 to 2, or 1 to 3 when setsMode is "t".
     */
    int setNumber = 1;
    private boolean backPressedOnce = false;
    private ImageView backButton;

    /**
     * "t" means three sets per HIIT exercise, any other value means two.
     */
    private String setsMode = "";
    /**
     * Display text only, "2" or "3", shown after the slash in the set counter.
     */
    private String setsPerExercise = "";


    /**
     * Runs from the cool-down notification after the last HIIT exercise and moves the index from
     * 11 to 12. Stretches are single-set, so the counter reads "1/1". setNumber is left as it was,
     * because the next handler ignores it from index 12 on and going back to 11 resets it.
     */
    private void advanceToCoolDown() {
        setCounterText.setText("1/1");
        currentExerciseIndex++;
        exerciseLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
        refreshExerciseView();
    }

    /**
     * Runs from the warm-up notification and moves the index from 5 to 6, the first HIIT exercise.
     * The counter then shows, for example, "1/3" when setsMode is "t".
     */
    private void advanceAfterWarmUp() {
        setCounterText.setText(setNumber + "/" + setsPerExercise);
        currentExerciseIndex++;
        exerciseLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
        refreshExerciseView();
    }

    /**
     * Runs when the rest ends, either from the timer or from skip. showPanelState("e") brings back
     * the exercise panel and cancels the timer. Sets then step 1→2→1 with the index moving on, or
     * 1→2→3→1 in "t" mode.
     */
    private void advanceSetOrRound() {
        showPanelState("e");
        if (setNumber == 1) {
            setNumber = setNumber + 1;
            setCounterText.setText(setNumber + "/" + setsPerExercise);
        } else if (setNumber == 2 && !setsMode.equals("t") || setNumber == 3) {
            setNumber = 1;
            setCounterText.setText(setNumber + "/" + setsPerExercise);
            currentExerciseIndex++;
        } else if (setNumber == 2 && setsMode.equals("t")) {
            setNumber = 3;
            setCounterText.setText(setNumber + "/" + setsPerExercise);
        }
        refreshExerciseView();
    }

    /**
     * At index 11 (5 + 6), the last HIIT move, this shows the workout-complete notification
     * instead of advancing. From 12 to 18 it moves one stretch on.
     */
    private void nextExerciseOrFinish() {
        if (warmUpExercises.length + hiitTitles.length == currentExerciseIndex) {
            showNotification("c",
                    getString(R.string.your_workout_is_complete),
                    getString(R.string.your_workout_is_complete2));
            toolbar.setTitle(getString(R.string.pause));
        } else {
            currentExerciseIndex++;
            refreshExerciseView();
        }
    }

    /**
     * Handles indexes 1 to 5: 1 to 4 move one step on, and 5 shows the warm-up-complete
     * notification. The back button is refreshed here before the change, and the click handler
     * refreshes it again afterwards.
     */
    private void nextWarmUpExercise() {
        updateBackButtonVisibility();
        if (warmUpExercises.length > currentExerciseIndex) {
            currentExerciseIndex++;
            refreshExerciseView();
        } else {
            showNotification("w",
                    getString(R.string.warm_up_is_complete_text_1),
                    getString(R.string.warm_up_is_complete_text_2));
            toolbar.setTitle(getString(R.string.pause));
        }
    }

    /**
     * Used from index 12 on. Stepping from 12 back to 11 re-enters the last HIIT exercise at set
     * 1, so its counter is rewritten. Between stretches the counter keeps "1/1".
     */
    private void goBackWithinWorkout() {
        currentExerciseIndex = currentExerciseIndex - 1;
        if ((currentExerciseIndex - (warmUpExercises.length + hiitTitles.length)) == 0) {
            setNumber = 1;
            setCounterText.setText(setNumber + "/" + setsPerExercise);
        }
        refreshExerciseView();
    }

    /**
     * Used for indexes up to 5. Index 1 never gets here because the back button is hidden there.
     */
    private void goBackWarmUp() {
        currentExerciseIndex = currentExerciseIndex - 1;
        refreshExerciseView();
    }

    /**
     * Used for indexes 6 to 11 and always restarts at set 1. From 6 to 5 the warm-up counter shows
     * "1/1", and from 9 to 8 it shows "1/2" or "1/3".
     */
    private void goBackFromHiit() {
        currentExerciseIndex = currentExerciseIndex - 1;
        setNumber = 1;
        if (currentExerciseIndex - warmUpExercises.length == 0) {
            setCounterText.setText(setNumber + "/1");
        } else {
            setCounterText.setText(setNumber + "/" + setsPerExercise);
        }
        refreshExerciseView();
    }

    /**
     * "p" shows the pause panel and starts a fresh countdown. Any other value shows the exercise
     * panel and cancels the running timer. Exactly one of the three layouts is left visible.
     */
    private void showPanelState(String state) {
        String cmd;
        if (state.equals("p")) {
            exerciseLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.VISIBLE);
            notificationLayout.setVisibility(View.GONE);
            cmd = "start";
        } else {
            exerciseLayout.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.GONE);
            notificationLayout.setVisibility(View.GONE);
            cmd = "pause";
        }
        controlCountdown(cmd);
    }

    /**
     * Swaps in the notification panel. Its button gets a new listener on each call, which replaces
     * the previous one, so only the latest type acts: "w" goes on to HIIT, anything else goes on
     * to cool-down.
     */
    private void showNotification(final String type, String text1, String text2) {
        exerciseLayout.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.VISIBLE);
        TextView notificationText = findViewById(R.id.notification_text);
        notificationText.setText(text1);
        TextView notificationText2 = findViewById(R.id.notification_text2);
        notificationText2.setText(text2);

        Button next_button = findViewById(R.id.button_notification);
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("w")) {
                    advanceAfterWarmUp();
                } else {
                    advanceToCoolDown();
                }
            }
        });
    }

    /**
     * Runs before advanceSetOrRound changes setNumber, so it labels what follows this rest.
     * Because the index is 1-based, [index - 1] is the current move for another round and [index]
     * is the next move. For example, at index 7, set 2, not "t", it shows allExerciseKeys[7], the
     * lunge kicks title.
     */
    private void showUpNextExercise() {
        TextView upNextExercise = findViewById(R.id.up_next_exercise);

        if (setNumber == 1) {
            upNextExercise.setText(getString(getResources().getIdentifier(
                    allExerciseKeys[currentExerciseIndex - 1], "string", getPackageName())));
            roundText.setText(getString(R.string.round2));
            roundText.setVisibility(View.VISIBLE);
        } else if (setNumber == 2 && !setsMode.equals("t") || setNumber == 3) {
            upNextExercise.setText(getString(getResources().getIdentifier(
                    allExerciseKeys[currentExerciseIndex], "string", getPackageName())));
            roundText.setText("");
            roundText.setVisibility(View.GONE);
        } else if (setNumber == 2 && setsMode.equals("t")) {
            upNextExercise.setText(getString(getResources().getIdentifier(
                    allExerciseKeys[currentExerciseIndex - 1], "string", getPackageName())));
            roundText.setText(getString(R.string.round3));
            roundText.setVisibility(View.VISIBLE);
        }

        toolbar.setTitle(getString(R.string.pause));
        // Shows the pause panel and starts a 20000 ms countdown through controlCountdown("start").
        showPanelState("p");
    }

    /**
     * Starts a new timer with a 50 ms tick interval, which onTick and onFinish both act on.
     */
    private void startCountdown(int milliseconds) {
        countDownTimer = new CountdownTimer(milliseconds, 50L) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Stored so that a "resume" can carry on with the time that was left.
                remainingMillis = (int) millisUntilFinished;
                progressBar.setProgress(++tickCount);
                // Every 20th tick takes one off the display: 10 at the start, 9 at tick 20, and 0
                // at tick 200.
                if (tickCount % 20 == 0) {
                    secondsLeft--;
                    countdownText.setText(String.valueOf(secondsLeft));
                }
                // Requested on every tick while the display reads 1, that is from tick 180 to tick
                // 199.
                if (secondsLeft == 1) playEndSound();
                // 200 ticks at 50 ms add up to 10000 ms, half of the 20000 ms given by "start", so
                // this check normally ends the rest.
                if (tickCount >= 200) {
                    advanceSetOrRound();
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Covers the timer running out before 200 ticks have been counted.
                advanceSetOrRound();
            }
        }.start();
    }

    /**
     * keyName is looked up as a string resource name. getIdentifier gives 0 for an unknown name
     * and getString(0) throws, so every key must exist as a string.
     */
    private void updateToolbarProgress(int part, int total, String keyName, String subtitle) {
        String formattedTitle = getString(getResources().getIdentifier(keyName, "string", getPackageName()));
        exerciseNumberText.setText(String.valueOf(part) + "/" + String.valueOf(total));
        exerciseTitleText.setText(subtitle);
        toolbar.setTitle(formattedTitle);
    }

    /**
     * An empty text clears the description and gives it the plain background. Any other text gets
     * the horizontalLine colour.
     */
    public void setRepetitions(String number, String text) {
        repetitionsTitle.setText(number);
        if (text.equals("")) {
            repsDescriptionText.setText("");
            repsDescriptionText.setBackgroundResource(R.color.background);
        } else {
            repsDescriptionText.setText(text);
            repsDescriptionText.setBackgroundResource(R.color.horizontalLine);
        }
    }

    /**
     * Plays only when the saved sound setting is "t".
     */
    public void playStartSound(){
        if (soundOn.equals("t")) startSound.start();
    }

    public void playEndSound(){
        if (soundOn.equals("t")) endSound.start();
    }

    /**
     * Hidden at index 1, the first warm-up move, and shown everywhere else.
     */
    public void updateBackButtonVisibility() {
        if (currentExerciseIndex <= 1) backButton.setVisibility(View.GONE);
        else backButton.setVisibility(View.VISIBLE);
    }

    /**
     * The first press shows a hint and arms the flag for 4000 ms. A second press within that
     * window leaves the screen. The Handler is created on the main thread and posts to its looper.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_exercises), Toast.LENGTH_SHORT).show();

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
        endSound.release();
    }

    /**
     * The order matters: every view that refreshExerciseView writes is found before the call at
     * 335. backButton is found before updateBackButtonVisibility. The settings are read only
     * afterwards, because the first render does not need them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercises);



        toolbar = findViewById(R.id.toolbar);
        int stringId = getResources().getIdentifier(warmUpExercises[0], "string", getPackageName());
        toolbar.setTitle(getString(stringId));
        setSupportActionBar(toolbar);
        new AdBannerLoader().loadAds(this);
        new FirebaseEventLogger().logCategoryEvent(this, "Exercise HIIT");

        exerciseNumberText = findViewById(R.id.exercise_type_number);
        exerciseNumberText.setText(String.valueOf(currentExerciseIndex) + "/" + String.valueOf(warmUpExercises.length));
        exerciseTitleText = findViewById(R.id.exercise_type_title);
        exerciseLayout = findViewById(R.id.exercise);
        pauseLayout = findViewById(R.id.pause);
        notificationLayout = findViewById(R.id.notifications);
        repetitionsTitle = findViewById(R.id.repetitions_title);
        repetitionsTitle.setText(repetitionsLabel);
        repetitionsText = findViewById(R.id.repetitions);
        setCounterText = findViewById(R.id.set);
        // Warm-up moves are single-set, so this starts at "1/1".
        setCounterText.setText(String.valueOf(setNumber) + "/1");
        repsDescriptionText = findViewById(R.id.ll_reps_tv_text);
        roundText = findViewById(R.id.round2);
        roundText.setVisibility(View.GONE);
        roundText.setText("");
        exerciseImage = findViewById(R.id.exercise_image);
        refreshExerciseView();

        exerciseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentAbout = new Intent(ExercisesHIITActivity.this, AboutExercisesHIITActivity.class);
                // For example, index 7 sends "e2". The index must stay between 1 and 19 for this
                // lookup.
                intentAbout.putExtra("title", exerciseCodes[currentExerciseIndex - 1]);
                startActivity(intentAbout);
            }
        });

        ImageView infoButton = findViewById(R.id.info_button);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentAbout = new Intent(ExercisesHIITActivity.this, AboutExercisesHIITActivity.class);
                intentAbout.putExtra("title", exerciseCodes[currentExerciseIndex - 1]);
                startActivity(intentAbout);
            }
        });

        startSound = MediaPlayer.create(this, R.raw.bip);
        endSound = MediaPlayer.create(this, R.raw.threebip);
        settings = new WorkoutDatabase(this);
        soundOn = settings.getSound();
        keepScreenOn = settings.getScreenOn();
        setsMode = settings.getTrainingMode(4);
        if (keepScreenOn.equals("t")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Only the display text is set here. The set logic tests setsMode directly.
        if (setsMode.equals("t")) {
            setsPerExercise = "3";
        } else {
            setsPerExercise = "2";
        }

        ImageView next_button = findViewById(R.id.next);
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playStartSound();

                // Indexes 1 to 5 go to the warm-up step. Indexes 6 to 10 always open a rest
                // screen. Index 11 rests after each set but the last, whose press shows the
                // completion notification. Indexes 12 to 18 advance one stretch. 19 or more opens
                // the end screen.
                int totalMainWorkout = warmUpExercises.length + hiitTitles.length;

                if (warmUpExercises.length + 1 > currentExerciseIndex) {
                    nextWarmUpExercise();
                } else if (totalMainWorkout <= currentExerciseIndex) {
                    if (totalMainWorkout + 1 > currentExerciseIndex && setNumber == 1) {
                        showUpNextExercise();
                    } else if (totalMainWorkout + 1 > currentExerciseIndex && setNumber == 2 && setsMode.equals("t")) {
                        showUpNextExercise();
                    } else if (totalMainWorkout + 1 <= currentExerciseIndex && totalMainWorkout + coolDownExercises.length <= currentExerciseIndex) {
                        startActivity(new Intent(ExercisesHIITActivity.this, EndOfWorkoutActivity.class));
                    } else {
                        nextExerciseOrFinish();
                    }
                } else {
                    showUpNextExercise();
                }

                // Runs after every branch, so visibility matches the index as it now stands.
                updateBackButtonVisibility();
            }
        });
        backButton = findViewById(R.id.back);
        updateBackButtonVisibility();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playStartSound();
                // ≤ 5 stays in warm-up, 6 to 11 is HIIT, and 12 or more is cool-down. Each branch
                // goes down one index.
                int totalMainWorkout = warmUpExercises.length + hiitTitles.length;
                if (warmUpExercises.length + 1 > currentExerciseIndex) {
                    goBackWarmUp();
                } else if (totalMainWorkout + 1 > currentExerciseIndex) {
                    goBackFromHiit();
                } else {
                    goBackWithinWorkout();
                }
                updateBackButtonVisibility();
            }
        });
        Button skip_button = findViewById(R.id.skip);
        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playStartSound();
                // Ends a rest early with the same step as a finished countdown.
                advanceSetOrRound();
            }
        });

        progressBar = findViewById(R.id.circularProgressbar);
        progressBar.setProgress(0);
        // The maximum of 200 equals the tick count at which the rest ends, so the bar moves one
        // unit per tick. The secondary progress keeps the full track drawn.
        progressBar.setSecondaryProgress(200);
        progressBar.setMax(200);
        countdownText = findViewById(R.id.countdown);

        Toast.makeText(this, getString(R.string.press_next_when_done), Toast.LENGTH_LONG).show();
    }

    /**
     * Everything is derived from currentExerciseIndex. The bounds 5 and 11 are 5 warm-up moves
     * plus 6 HIIT moves, and the cases 1 to 19 follow the order of allExerciseKeys.
     */
    public void refreshExerciseView() {

        String title = "app_name";
        // Above 19 the title falls back to app_name, no section branch matches and the toolbar
        // keeps its old values.
        if (allExerciseKeys.length >= currentExerciseIndex) {
            title = allExerciseKeys[currentExerciseIndex - 1];
        }
        if (currentExerciseIndex > 0 && currentExerciseIndex <= 5) {
            updateToolbarProgress(currentExerciseIndex, warmUpExercises.length, title, getString(R.string.toolbar_warm_up));
        } else if (currentExerciseIndex <= 11) {
            // For example, index 8 gives 8 − 5 = 3, shown as "3/6".
            int posInHiit = currentExerciseIndex - warmUpExercises.length;
            updateToolbarProgress(posInHiit, hiitTitles.length, title, getString(R.string.toolbar_workout));
        } else if (currentExerciseIndex <= allExerciseKeys.length) {
            // For example, index 14 gives 14 − 5 − 6 = 3, shown as "3/8".
            int posInCool = currentExerciseIndex - warmUpExercises.length - hiitTitles.length;
            updateToolbarProgress(posInCool, coolDownExercises.length, title, getString(R.string.toolbar_cool_down));
        }
        switch (currentExerciseIndex) {
            case 1:
                exerciseImage.setBackgroundResource(R.drawable.anim_butt_kicks);
                setRepetitions("40", getString(R.string.exercise_reps_text_20_on_each_side));
                break;
            case 2:
                exerciseImage.setBackgroundResource(R.drawable.anim_jumping_jacks);
                setRepetitions("20", "");
                break;
            case 3:
                exerciseImage.setBackgroundResource(R.drawable.anim_forward_leg_swings);
                setRepetitions("20", getString(R.string.exercise_reps_text_10_on_each_side));
                break;
            case 4:
                exerciseImage.setBackgroundResource(R.drawable.anim_walkout);
                setRepetitions("5", "");
                break;
            case 5:
                exerciseImage.setBackgroundResource(R.drawable.anim_mountain_climbers);
                setRepetitions("20", getString(R.string.exercise_reps_text_10_on_each_side));
                break;
            case 6:
                exerciseImage.setBackgroundResource(R.drawable.anim_hiit_01);
                setRepetitions("10", "");
                break;
            case 7:
                exerciseImage.setBackgroundResource(R.drawable.anim_hiit_02);
                setRepetitions("10", "");
                break;
            case 8:
                exerciseImage.setBackgroundResource(R.drawable.anim_hiit_03);
                setRepetitions("10", getString(R.string.exercise_reps_text_5_on_each_side));
                break;
            case 9:
                exerciseImage.setBackgroundResource(R.drawable.anim_hiit_04);
                setRepetitions("40", getString(R.string.exercise_reps_text_20_on_each_side));
                break;
            case 10:
                exerciseImage.setBackgroundResource(R.drawable.anim_hiit_05);
                setRepetitions("20", getString(R.string.exercise_reps_text_10_on_each_side));
                break;
            case 11:
                exerciseImage.setBackgroundResource(R.drawable.anim_hiit_06);
                setRepetitions("20", getString(R.string.exercise_reps_text_10_on_each_side));
                // The unit label changes only at 11 and 12, so it keeps whatever the last visit to
                // either case set. Stretches after 12 still read seconds, and HIIT moves before 11
                // keep the earlier label.
                repetitionsText.setText(getString(R.string.repetitions));
                break;
            case 12:
                exerciseImage.setBackgroundResource(R.drawable.anim_calf_stretch);
                setRepetitions("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
                repetitionsText.setText(getString(R.string.seconds));
                break;
            case 13:
                exerciseImage.setBackgroundResource(R.drawable.anim_quad_stretch);
                setRepetitions("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
                break;
            case 14:
                exerciseImage.setBackgroundResource(R.drawable.anim_standing_forward_bend);
                setRepetitions("10", getString(R.string.exercise_reps_text_10_seconds));
                break;
            case 15:
                exerciseImage.setBackgroundResource(R.drawable.anim_hamstring_stretch);
                setRepetitions("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
                break;
            case 16:
                exerciseImage.setBackgroundResource(R.drawable.anim_inner_thigh_stretch);
                setRepetitions("10", getString(R.string.exercise_reps_text_10_seconds));
                break;
            case 17:
                exerciseImage.setBackgroundResource(R.drawable.anim_shoulder_stretch);
                setRepetitions("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
                break;
            case 18:
                exerciseImage.setBackgroundResource(R.drawable.anim_biceps_stretch);
                setRepetitions("10", getString(R.string.exercise_reps_text_10_seconds));
                break;
            case 19:
                exerciseImage.setBackgroundResource(R.drawable.anim_chest_stretch);
                setRepetitions("20", getString(R.string.exercise_reps_text_10_seconds_on_each_side));
                break;
            default:
                break;

        }
        // Each background set above must be an AnimationDrawable or the cast fails. An index
        // outside 1 to 19 keeps and restarts the previous animation.
        AnimationDrawable frameAnimation = (AnimationDrawable) exerciseImage.getBackground();
        frameAnimation.start();
    }

    /**
     * "start" resets the ticks and the display to 10 and runs 20000 ms. "resume" restarts from
     * remainingMillis without resetting tickCount or secondsLeft, so progress continues where it
     * stopped. "pause" and any other value cancel, which needs a timer from an earlier start.
     */
    public void controlCountdown(String cmd) {
        if (cmd.equals("start")) {
            tickCount = 0;
            secondsLeft = 10;
            countdownText.setText(String.valueOf(10));
            startCountdown(20000);
        } else if (cmd.equals("pause")) {
            countDownTimer.cancel();
        } else if (cmd.equals("resume")) {
            startCountdown(remainingMillis);
        } else {
            countDownTimer.cancel();
        }
    }
}
