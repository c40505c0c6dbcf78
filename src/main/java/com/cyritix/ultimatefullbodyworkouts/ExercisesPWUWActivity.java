/*
 * Runs an eight-exercise routine on one screen, showing one exercise at a time with its looping
 * animation, rep count, optional per-side note and a counter such as "3/8". The 1-based
 * exerciseIndex is the shared state that every handler reads or moves. Next opens a rest screen
 * naming the upcoming exercise and starts a tick-counted countdown. When that count reaches 200,
 * or skip is pressed, nextExercise advances the index, brings back the exercise view and stops the
 * timer through showLayoutFor. Back steps down one exercise with no rest, and next on the eighth
 * exercise opens the end-of-workout screen instead.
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

public class ExercisesPWUWActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView exerciseTitleView, exerciseCounterView, setView, repsTitleView,
            repsNoteView, round2View, countdownView;
    private CountdownTimer timer;
    private RelativeLayout exerciseLayout, pauseLayout, notificationsLayout;
    private ImageView exerciseImage, backButton;
    private MediaPlayer beepPlayer, threeBeepPlayer;
    private String soundEnabled, keepScreenOn;
    private WorkoutDatabase workoutSettings;
    /**
     * 1-based position in exerciseTitles and exerciseKeys, so array reads use exerciseIndex - 1
     * for the current exercise and exerciseIndex for the next one.
     */
    private int exerciseIndex = 1;
    private String[] exerciseTitles = {"pwuw_title_cat_and_camel", "jumping_jacks",
            "pwuw_title_tabletop_balance", "pwuw_title_side_lying_leg_lift", "squat",
            "pwuw_title_fingertip_abs", "pwuw_title_pushup_and_leg_raise", "pwuw_title_floor_wipers"};
    private String[] exerciseKeys = {"e1", "e2", "e3", "e4", "e5", "e6", "e7", "e8"};
    /**
     * remainingMillis is read only by the "resume" branch of controlTimer. tickCount and
     * secondsLeft are reset by "start" and drive the progress ring and the number on screen.
     */
    int tickCount = 0, remainingMillis = 10, secondsLeft = 10;
    String repsText = "10";
    int setNumber = 1;
    ProgressBar progressBar;

    private TextView repsView;

    private boolean backPressedOnce = false;

    /**
     * Advancing to "e" makes showLayoutFor call controlTimer("pause"), which cancels the running
     * rest. So this method also ends a rest that is skipped or that the tick count finishes.
     */
    private void nextExercise() {
        exerciseIndex += 1;
        showLayoutFor("e");
        setView.setText(String.valueOf(setNumber) + "/" + "1");
        loadExercise();
        updateBackButton();
    }

    /**
     * Does not change the visible layout or the timer, only the shown exercise and the back
     * button.
     */
    private void previousExercise() {
        exerciseIndex -= 1;
        loadExercise();
        updateBackButton();
    }

    /**
     * "p" shows the rest screen and starts a fresh countdown. Any other value shows the exercise
     * screen and cancels the timer. The notifications layout is hidden in both cases.
     */
    private void showLayoutFor(String layoutName) {
        String timerAction = "pause";
        if (layoutName.equals("p")) {
            exerciseLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.VISIBLE);
            notificationsLayout.setVisibility(View.GONE);
            timerAction = "start";
        } else {
            exerciseLayout.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.GONE);
            notificationsLayout.setVisibility(View.GONE);
        }
        controlTimer(timerAction);
    }

    /**
     * Because exerciseIndex is 1-based, exerciseTitles[exerciseIndex] is the following exercise.
     * At index 3 it reads element 3, the fourth title. Callers keep the index below 8 so the read
     * stays in bounds.
     */
    private void showUpNextScreen() {
        int titleResId = getResources().getIdentifier(exerciseTitles[exerciseIndex], "string",
                getPackageName());
        String exerciseTitle = getString(titleResId);
        ((TextView) findViewById(R.id.up_next_exercise)).setText(exerciseTitle);
        toolbar.setTitle(getString(R.string.pause));
        showLayoutFor("p");
    }

    /**
     * The rest ends by tick count rather than by the timer's total time. secondsLeft falls by one
     * every 20 ticks, so the display goes 10, 9 … 1 up to tick 180, and tick 200 calls
     * nextExercise. That is before the 20000 ms total given by "start" runs out.
     */
    private void startCountdown(int timeInMillis) {
        timer = new CountdownTimer(timeInMillis, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = (int) millisUntilFinished;
                tickCount += 1;
                progressBar.setProgress(tickCount);

                // Tick 20 shows 9, tick 40 shows 8, and so on down to 1 at tick 180.
                if (tickCount % 20 == 0) {
                    secondsLeft -= 1;
                    countdownView.setText(String.valueOf(secondsLeft));
                }

                // secondsLeft stays at 1 for 20 ticks (180 to 199), so playThreeBeep is called on
                // each of them.
                if (secondsLeft == 1) {
                    playThreeBeep();
                }
                // nextExercise already cancels the timer through showLayoutFor, so this cancel
                // repeats it. tickCount stays at 200 or more until the next "start" resets it.
                if (tickCount >= 200) {
                    nextExercise();
                    timer.cancel();
                }
            }

            @Override
            public void onFinish() {
                nextExercise();
            }
        }.start();
    }

    /**
     * titleKey names a string resource that is looked up at run time. The exercise name goes to
     * the toolbar, and labelText goes to the title view.
     */
    private void setHeader(int exerciseNumber, int max, String titleKey, String labelText) {
        int titleResId = this.getResources().getIdentifier(titleKey, "string", this.getPackageName());
        String exerciseTitle = this.getString(titleResId);
        // exerciseNumber is the 1-based position, shown for example as "3/8".
        exerciseCounterView.setText(String.valueOf(exerciseNumber) + "/" + String.valueOf(max));
        exerciseTitleView.setText(labelText);
        toolbar.setTitle(exerciseTitle);
    }

    /**
     * An empty note clears the text and paints the note area with the plain background colour. Any
     * other note gets the horizontal-line colour behind it.
     */
    public void setRepsText(String repsValue, String notesValue) {
        repsTitleView.setText(repsValue);
        if (notesValue.equals("")) {
            repsNoteView.setText("");
            repsNoteView.setBackgroundResource(R.color.background);
        } else {
            repsNoteView.setText(notesValue);
            repsNoteView.setBackgroundResource(R.color.horizontalLine);
        }
    }

    /**
     * Sound plays only when the stored setting is exactly "t". playThreeBeep below follows the
     * same rule.
     */
    public void playBeep() {
        if (soundEnabled.equals("t")) {
            beepPlayer.start();
        }
    }

    public void playThreeBeep() {
        if (soundEnabled.equals("t")) {
            threeBeepPlayer.start();
        }
    }

    /**
     * Index 1 has no earlier exercise, so the button is hidden there.
     */
    public void updateBackButton() {
        if (exerciseIndex > 1) {
            // Show the button after the first exercise
            backButton.setVisibility(View.VISIBLE);
        } else {
            // Hide the button on the first exercise
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the header, rep count, note and animation for exerciseIndex. The local repsText hides
     * the field of the same name, which only seeds the reps view in onCreate.
     */
    public void loadExercise() {
        String titleName = "app_name";
        // "app_name" is used as the title key when the index is past the end of the list, for
        // example 9 with eight titles.
        if (exerciseTitles.length >= exerciseIndex) {
            titleName = exerciseTitles[exerciseIndex - 1];
        }
        // For indexes 1 to 8 the header is updated. An index of 9 uses the "app_name" title.
        // Outside 1 to 9 the header stays as it was.
        if (exerciseIndex > 0 && exerciseIndex <= 9) {
            setHeader(exerciseIndex, exerciseTitles.length, titleName,
                    getString(R.string.toolbar_workout));
        }
        String repsText = "10";
        String repsNotesText;
        if (exerciseIndex == 1) {
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_01);
            repsText = "8";
            repsNotesText = "";
            setRepsText(repsText, repsNotesText);
        } else if (exerciseIndex == 2) {
            repsText = "30";
            repsNotesText = "";
            exerciseImage.setBackgroundResource(R.drawable.anim_jumping_jacks);
            setRepsText(repsText, repsNotesText);
        } else if (exerciseIndex == 3) {
            repsText = "16";
            repsNotesText = getString(R.string.exercise_reps_text_8_on_each_side);
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_03);
            setRepsText(repsText, repsNotesText);
        } else if (exerciseIndex == 4) {
            repsText = "30";
            repsNotesText = getString(R.string.exercise_reps_text_15_on_each_side);
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_04);
            setRepsText(repsText, repsNotesText);
        } else if (exerciseIndex == 5) {
            repsText = "20";
            repsNotesText = "";
            exerciseImage.setBackgroundResource(R.drawable.anim_squat);
            setRepsText(repsText, repsNotesText);
        } else if (exerciseIndex == 6) {
            repsText = "20";
            repsNotesText = getString(R.string.exercise_reps_text_10_on_each_side);
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_06);
            setRepsText(repsText, repsNotesText);
        } else if (exerciseIndex == 7) {
            repsText = "10";
            repsNotesText = getString(R.string.exercise_reps_text_5_on_each_side);
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_07);
            setRepsText(repsText, repsNotesText);
        } else if (exerciseIndex == 8) {
            repsText = "12";
            repsNotesText = getString(R.string.exercise_reps_text_6_on_each_side);
            exerciseImage.setBackgroundResource(R.drawable.anim_pwuw_08);
            setRepsText(repsText, repsNotesText);
        }
        ((AnimationDrawable) exerciseImage.getBackground()).start();
    }

    /**
     * Accepts "start", "resume" and "pause". Any other string also just cancels. Cancelling is
     * skipped while no timer has been created yet.
     */
    public void controlTimer(String action) {
        int timeInMillis;

        if (action.equals("start")) {
            // "start" resets tickCount and secondsLeft. "resume" does not, so a resumed countdown
            // continues the same 200-tick count.
            timeInMillis = 20000;
            tickCount = 0;
            secondsLeft = 10;
            countdownView.setText(String.valueOf(10));
            startCountdown(timeInMillis);
        } else if (action.equals("resume")) {
            // Continues from the last remainingMillis seen in onTick, with tickCount and
            // secondsLeft left as they were.
            timeInMillis = remainingMillis;
            startCountdown(timeInMillis);
        } else if (action.equals("pause")) {
            // Pause
            if (timer != null) {
                timer.cancel();
            }
        } else {
            // Cancel
            if (timer != null) {
                timer.cancel();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Leaving needs two presses. The first sets the flag and shows a hint, and a second press
        // while the flag is set exits.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, getString(R.string.press_back_exercises), Toast.LENGTH_SHORT).show();

        // The flag is cleared after 4000 ms, so two presses further apart only show the hint
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000 * 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running rest on a screen that is left, and frees both players.
        if (timer != null)
            timer.cancel();
        // Both players are created in onCreate and are not used after release.
        beepPlayer.release();
        threeBeepPlayer.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets the first exercise name before loadExercise runs. loadExercise later sets the same
        // title again through setHeader.
        int titleResId = getResources().getIdentifier(exerciseTitles[0], "string", getPackageName());
        String firstExerciseTitle = getString(titleResId);
        toolbar.setTitle(firstExerciseTitle);

        setSupportActionBar(toolbar);

        new AdBannerLoader().loadAds(this);

        new FirebaseEventLogger().logCategoryEvent(this, "Exercise PWUW");

        exerciseCounterView = (TextView) findViewById(R.id.exercise_type_number);
        exerciseCounterView.setText(String.valueOf(exerciseIndex) + "/" + String.valueOf(exerciseTitles.length));
        exerciseTitleView = (TextView) findViewById(R.id.exercise_type_title);
        exerciseLayout = (RelativeLayout) findViewById(R.id.exercise);
        pauseLayout = (RelativeLayout) findViewById(R.id.pause);
        notificationsLayout = (RelativeLayout) findViewById(R.id.notifications);
        repsTitleView = (TextView) findViewById(R.id.repetitions_title);
        repsTitleView.setText(repsText);
        repsView = (TextView) findViewById(R.id.repetitions);

        setView = (TextView) findViewById(R.id.set);
        // setNumber is never changed in this class, so the set line always reads "1/1".
        setView.setText(String.valueOf(setNumber) + "/" + "1");

        repsNoteView = (TextView) findViewById(R.id.ll_reps_tv_text);
        round2View = (TextView) findViewById(R.id.round2);
        round2View.setText("");

        exerciseImage = (ImageView) findViewById(R.id.exercise_image);
        loadExercise();
        exerciseImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent detailIntent = new Intent(ExercisesPWUWActivity.this, AboutExercisesPWUWActivity.class);
                // Passes "e1" to "e8", matched to the current 1-based index, so the detail screen
                // shows the exercise on screen.
                detailIntent.putExtra("title", exerciseKeys[exerciseIndex - 1]);
                startActivity(detailIntent);
            }
        });

        ImageView infoButton = (ImageView) findViewById(R.id.info_button);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(ExercisesPWUWActivity.this, AboutExercisesPWUWActivity.class);
                detailIntent.putExtra("title", exerciseKeys[exerciseIndex - 1]);
                startActivity(detailIntent);
            }
        });

        beepPlayer = MediaPlayer.create(ExercisesPWUWActivity.this, R.raw.bip);
        threeBeepPlayer = MediaPlayer.create(this, R.raw.threebip);
        // Both settings are compared with "t". The keep-screen-on flag is added once here and is
        // never cleared in this class.
        workoutSettings = new WorkoutDatabase(this);
        soundEnabled = workoutSettings.getSound();
        keepScreenOn = workoutSettings.getScreenOn();
        if (keepScreenOn.equals("t")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        ImageView nextButton = (ImageView) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playBeep();
                // From exercises 1 to 7 this opens the rest screen before the next one. On
                // exercise 8 there is no next title to show, so the workout ends instead.
                if (exerciseIndex < 8) {
                    showUpNextScreen();
                } else {
                    Intent endOfWorkoutIntent = new Intent(ExercisesPWUWActivity.this, EndOfWorkoutActivity.class);
                    startActivity(endOfWorkoutIntent);
                }
            }
        });

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playBeep();
                // This repeats the check in updateBackButton, so a press while the index is 1 does
                // nothing beyond the beep.
                if (exerciseIndex > 1) {
                    previousExercise();
                }
            }
        });

        Button skipButton = (Button) findViewById(R.id.skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playBeep();
                // Moves straight to the next exercise with no bounds check of its own.
                nextExercise();
            }
        });
        //****** Progress Bar
        progressBar = (ProgressBar) findViewById(R.id.circularProgressbar);
        progressBar.setProgress(0);   // Main Progress
        // Max and secondary progress both equal the 200-tick end point of the countdown. The ring
        // therefore fills from 0 to full over one rest.
        progressBar.setSecondaryProgress(200); // Secondary Progress
        progressBar.setMax(200); // Maximum Progress

        countdownView = (TextView) findViewById(R.id.countdown);
        Toast.makeText(this, getString(R.string.press_next_when_done), Toast.LENGTH_LONG).show();

        // Hides the back button on the first exercise at start.
        updateBackButton(); // show or hide the back button

    }
}
