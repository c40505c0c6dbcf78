/*
 * Runs a guided workout of nine timed exercises, moving between an exercise panel and a rest panel
 * with a countdown. The next button opens the rest panel, which starts a 10 second countdown; when
 * it runs out, nextExercise advances currentExercise and switches back to the exercise panel,
 * which cancels the timer. showExercise reads the shared 1-based currentExercise to pick the
 * header, animation and repetition text. Sound and keep-screen-on choices are read once in
 * onCreate from WorkoutDatabase, and both media players are released in onDestroy.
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

public class Exercises7MinutesActivity extends AppCompatActivity {

    private TextView exerciseNumberText;
    private TextView exerciseTitleText;
    private TextView repetitionsTitle;
    private TextView repetitionsText;
    private TextView setIndicator;
    private TextView roundText;
    private TextView repsDetailText;
    private TextView countdownText;
    private RelativeLayout exerciseLayout;
    private RelativeLayout pauseLayout;
    private RelativeLayout notificationsLayout;
    private ImageView exerciseImage;
    private ImageView backButton;
    private Toolbar toolbar;
    private MediaPlayer bipPlayer;
    private MediaPlayer threeBipPlayer;
    private WorkoutDatabase settings;
    private String soundSetting;
    private String keepScreenOnSetting;
    private CountdownTimer workoutTimer;
    /**
     * 1-based position in the workout; exerciseNames and exerciseIds are indexed with
     * currentExercise-1 for the current exercise.
     */
    private int currentExercise = 1;
    /**
     * Names of string resources, looked up by name at runtime, in workout order; they line up
     * index for index with exerciseIds.
     */
    private String[] exerciseNames = new String[]{"reverse_lunge", "lateral_pillar_bridge_l", "push_up_to_row_to_burpee", "lateral_pillar_bridge_r", "single_leg_l", "single_leg_r", "plank_with_arm_lift", "lateral_lunge", "bent_over_row"};
    private String[] exerciseIds = new String[]{"e1", "e2", "e3", "e4", "e5", "e6", "e7", "e8", "e9"};
    ProgressBar circularProgressBar;
    /**
     * Progress ticks since the last "start"; it also drives the circular progress bar, whose
     * maximum is set to 200.
     */
    int elapsedTicks = 0;
    int remainingMillis = 10; //milliseconds left, used to resume after a pause
    int secondsLeft = 10; //numbers displayed
    String initialRepsText = "10"; //number of repetitions displayed
    int setNumber = 1;
    private boolean exitPending = false;

    /**
     * Only moves forward: there is no upper bound check here, so the callers decide when to stop.
     */
    private void nextExercise() {
        currentExercise++;
        showPanel("e");
        setIndicator.setText(String.valueOf(setNumber) + "/1"); //just one set
        showExercise();
        updateBackButton();
    }

    private void previousExercise() {
        currentExercise--;
        showExercise();
        updateBackButton();
    }

    /**
     * Showing the rest panel starts a fresh countdown, and showing the exercise panel cancels it.
     * Any running rest timer therefore stops whenever the exercise panel is shown.
     */
    private void showPanel(String panel) { // "p" - pause, anything else - exercises
        if (panel.equals("p")) {
            exerciseLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.VISIBLE);
            notificationsLayout.setVisibility(View.GONE);
            controlTimer("start");
        } else {
            exerciseLayout.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.GONE);
            notificationsLayout.setVisibility(View.GONE);
            controlTimer("pause");
        }
    }


    /**
     * Because currentExercise is 1-based, exerciseNames[currentExercise] is the next exercise. For
     * example, while on exercise 3 it shows index 3, "lateral_pillar_bridge_r", which is exercise
     * 4.
     */
    private void showUpNext() { //in pause
        TextView upNextExercise = (TextView)findViewById(R.id.up_next_exercise);
        int exerciseResourceId = getResources().getIdentifier(exerciseNames[currentExercise], "string", this.getPackageName()); //Get the identifier by the string-Name
        String exerciseName = getString(exerciseResourceId);
        upNextExercise.setText(exerciseName);
        toolbar.setTitle(getString(R.string.pause));
        showPanel("p");
    }

    private void startTimer(int time) {
        // Each tick stores the time still left so that a "resume" can restart from it. It then
        // advances the progress and countdown. The rest period ends by tick count rather than by
        // the timer's own end: with 20000 ms passed in, tick 200 comes at 10 seconds.
        workoutTimer = new CountdownTimer(time, 50) {
    @Override
    public void onTick(long millisUntilFinished) {
        remainingMillis = (int) millisUntilFinished;
        elapsedTicks += 1;
        circularProgressBar.setProgress(elapsedTicks);
        if (elapsedTicks % 20 == 0) { //20 ticks of 50 ms make one second
            secondsLeft--;
            countdownText.setText(String.valueOf(secondsLeft));
        }
        // secondsLeft is 1 from tick 180 until tick 199, so playThreeBip is called on each tick of
        // the last displayed second.
        if (secondsLeft == 1) {
            playThreeBip();
        }
        if (elapsedTicks >= 200) { //200 for 10 sec, 400 for 20 sec
            nextExercise();
            workoutTimer.cancel();
        }
    }
    @Override
    public void onFinish() {
        nextExercise();
    }
    }.start();
    }

    /**
     * exerciseName is a string resource name, resolved by name; the toolbar shows that exercise
     * title, while exerciseTitleText gets the workout type text.
     */
    private void updateHeader(int exerciseNumber, int exercisesAmount, String exerciseName, String workoutTypeText) {
        int exerciseResourceId = getResources().getIdentifier(exerciseName, "string", this.getPackageName()); //Get the identifier by the string-Name
        String exerciseTitle = getString(exerciseResourceId);
        exerciseNumberText.setText(String.valueOf(exerciseNumber) + "/" + String.valueOf(exercisesAmount));
        exerciseTitleText.setText(workoutTypeText);
        toolbar.setTitle(exerciseTitle);
    }

    /**
     * An empty detail text clears the field and paints it with the plain background colour. Any
     * other text gets the line colour behind it.
     */
    public void setRepsText(String number, String text) {
        repetitionsTitle.setText(number);
        if (text.equals("")) {
            repsDetailText.setText(""); //repetitionsDetail
            repsDetailText.setBackgroundResource(R.color.background);
        } else {
            repsDetailText.setText(text);
            repsDetailText.setBackgroundResource(R.color.horizontalLine);
        }
    }

    /**
     * Sound plays only when the stored setting is exactly "t"; any other stored value keeps the
     * app silent.
     */
    public void playBip() {
        if (soundSetting.equals("t")) {
            bipPlayer.start();
        }
    }

    public void playThreeBip() {
        if (soundSetting.equals("t")) {
            threeBipPlayer.start();
        }
    }

    /**
     * Hidden on the first exercise, so previousExercise can never take currentExercise below 1
     * through the back button.
     */
    public void updateBackButton () {
        if (currentExercise <= 1) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the whole exercise panel from currentExercise. Outside the range 1 to 9 the header
     * stays as it was, and the image keeps its last animation.
     */
    public void showExercise() {

        int totalExercises = exerciseNames.length;
        String exerciseName = "app_name";

        // For a position past the end of the array, exerciseName falls back to "app_name" instead
        // of indexing out of bounds.
        if (exerciseNames.length >= currentExercise) {
            exerciseName = exerciseNames[currentExercise-1];
        }

        if (currentExercise > 0 && currentExercise <= 9) {
            updateHeader(currentExercise, totalExercises, exerciseName, getString(R.string.toolbar_workout));
        }

        // Cases 6 to 9 do not set repetitionsText, so that label keeps whatever the previously
        // shown exercise left there.
        switch (currentExercise) {
            case 1: exerciseImage.setBackgroundResource(R.drawable.anim_reverse_lunge);
                setRepsText("12", getString(R.string.exercise_reps_text_6_on_each_side));
                repetitionsText.setText(getString(R.string.repetitions));
                break;
            case 2: exerciseImage.setBackgroundResource(R.drawable.anim_lateral_pillar_bridge_left);
                setRepsText("30", getString(R.string.exercise_reps_text_30_seconds));
                repetitionsText.setText(getString(R.string.seconds));
                break;
            case 3: exerciseImage.setBackgroundResource(R.drawable.anim_push_up_to_row);
                setRepsText("4", "");
                repetitionsText.setText(getString(R.string.repetitions));
                break;
            case 4: exerciseImage.setBackgroundResource(R.drawable.anim_lateral_pillar_bridge_right);
                setRepsText("30", getString(R.string.exercise_reps_text_30_seconds));
                repetitionsText.setText(getString(R.string.seconds));
                break;
            case 5: exerciseImage.setBackgroundResource(R.drawable.anim_dead_lift_left);
                setRepsText("10", "");
                repetitionsText.setText(getString(R.string.repetitions));
                break;
            case 6: exerciseImage.setBackgroundResource(R.drawable.anim_dead_lift_right);
                setRepsText("10", "");
                break;
            case 7: exerciseImage.setBackgroundResource(R.drawable.anim_plank_with_arm_lift);
                setRepsText("20", getString(R.string.exercise_reps_text_10_on_each_side));
                break;
            case 8: exerciseImage.setBackgroundResource(R.drawable.anim_lateral_lunge);
                setRepsText("12", getString(R.string.exercise_reps_text_6_on_each_side));
                break;
            case 9: exerciseImage.setBackgroundResource(R.drawable.anim_bent_over);
                setRepsText("30", getString(R.string.exercise_reps_text_15_on_each_side));
                break;
            default: break;
        }

        ((AnimationDrawable) exerciseImage.getBackground()).start();
    }

    /**
     * "start" resets the counters and begins a fresh 20000 ms timer. "resume" restarts from
     * remainingMillis. Every other action, "pause" included, cancels the running timer and returns
     * without starting a new one.
     */
    public void controlTimer(String action) { //start, pause, resume
        int timeLeft = 0;
        if (action.equals("start")) {
            elapsedTicks = 0; //counter for circular progressbar ticks
            secondsLeft = 10;
            countdownText.setText(String.valueOf(10));
            timeLeft = 20000; //time left to the next exercise
        } else if(action.equals("pause") || !action.equals("resume")) {
            workoutTimer.cancel();
            return;
        } else {
            timeLeft = remainingMillis;
        }

        startTimer(timeLeft);
    }


    @Override
    public void onBackPressed() {
        // The first back press only arms exitPending and shows a hint; a second press within 4000
        // ms leaves the activity, after which the Handler clears the flag.
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, getString(R.string.press_back_exercises), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 4000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running rest on a screen that is left, and frees both players.
        if (workoutTimer != null)
            workoutTimer.cancel();
        bipPlayer.release();
        threeBipPlayer.release();
    }



    /**
     * Sets up the views, the listeners and the stored settings. The first showExercise runs before
     * the players and soundSetting exist, which works because showExercise plays no sound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercises);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar starts with the first exercise's title before the action bar is set, and
        // showExercise later replaces it via updateHeader.
        int exerciseResourceId = getResources().getIdentifier(exerciseNames[0], "string", this.getPackageName()); //Get the identifier by the string-Name
        String exerciseName = getString(exerciseResourceId);
        toolbar.setTitle(exerciseName);
        setSupportActionBar(toolbar);

        new AdBannerLoader().loadAds(this);

        new FirebaseEventLogger().logCategoryEvent(this, "Exercise 7 Minutes Activity");

        exerciseNumberText = (TextView) findViewById(R.id.exercise_type_number);
        exerciseNumberText.setText(String.valueOf(currentExercise) + "/" + String.valueOf(this.exerciseNames.length));
        exerciseTitleText = (TextView) findViewById(R.id.exercise_type_title);
        exerciseLayout = (RelativeLayout) findViewById(R.id.exercise);
        pauseLayout = (RelativeLayout) findViewById(R.id.pause);
        notificationsLayout = (RelativeLayout) findViewById(R.id.notifications);
        repetitionsTitle = (TextView) findViewById(R.id.repetitions_title);
        repetitionsTitle.setText(initialRepsText);
        repetitionsText = (TextView) findViewById(R.id.repetitions);
        setIndicator = (TextView) findViewById(R.id.set);
        setIndicator.setText(String.valueOf(setNumber) + "/1");
        repsDetailText = (TextView) findViewById(R.id.ll_reps_tv_text);
        roundText = (TextView) findViewById(R.id.round2);
        roundText.setText("");
        exerciseImage = (ImageView) findViewById(R.id.exercise_image);
        showExercise();

        exerciseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Exercises7MinutesActivity.this, AboutExercises7MinutesActivity.class);
                // exerciseIds turns the 1-based position into the id sent to the detail screen; on
                // exercise 3 it sends "e3".
                intent.putExtra("title", exerciseIds[currentExercise-1]);
                Exercises7MinutesActivity.this.startActivity(intent);
            }

        });

        ((ImageView) findViewById(R.id.info_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Exercises7MinutesActivity.this, AboutExercises7MinutesActivity.class);
                intent.putExtra("title", exerciseIds[currentExercise-1]);
                Exercises7MinutesActivity.this.startActivity(intent);
            }

        });

        bipPlayer = MediaPlayer.create(this, R.raw.bip);
        threeBipPlayer = MediaPlayer.create(this, R.raw.threebip);
        settings = new WorkoutDatabase(this);
        // Both settings must be read before any button can call playBip, because playBip compares
        // soundSetting directly.
        soundSetting = settings.getSound();
        keepScreenOnSetting = settings.getScreenOn();

        if (keepScreenOnSetting.equals("t")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        ((ImageView) findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playBip();
                // On exercises 1 to 8 this opens the rest panel and its countdown; on exercise 9
                // it opens the end-of-workout screen.
                if (currentExercise < 9) {
                    showUpNext();
                } else {
                    Intent intent = new Intent(Exercises7MinutesActivity.this, EndOfWorkoutActivity.class);
                    Exercises7MinutesActivity.this.startActivity(intent);
                }

            }
        });

        backButton = (ImageView) findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playBip();
                if (currentExercise > 1) {
                    previousExercise();
                }
            }
        });

        ((Button) findViewById(R.id.skip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playBip();
                // Skip advances at once without the rest panel, showing the exercise panel, which
                // also cancels any running countdown.
                nextExercise();

            }
        });


        circularProgressBar = (ProgressBar)findViewById(R.id.circularProgressbar);
        circularProgressBar.setProgress(0);
        // The maximum of 200 matches the 200 ticks after which startTimer moves on, so a full bar
        // means the rest period is over.
        circularProgressBar.setSecondaryProgress(200);
        circularProgressBar.setMax(200);
        countdownText = (TextView) findViewById(R.id.countdown);
        Toast.makeText(this, getString(R.string.press_next_when_done), Toast.LENGTH_LONG).show();

        // Hides the back button on the first exercise, since currentExercise starts at 1.
        updateBackButton ();

    }

}
