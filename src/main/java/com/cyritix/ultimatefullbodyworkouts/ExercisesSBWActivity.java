/*
 * Runs a guided full-body session on one screen by stepping a 1-based exercise counter through 19
 * exercises: five warm-up moves, six workout moves done in rounds, then eight cool-down stretches.
 * The counter indexes the parallel name and info-key arrays, and showCurrentExercise turns it into
 * the header, looping animation and repetition text. The next and back buttons pick a handler from
 * the phase the counter is in. In the workout phase, next opens a rest panel whose countdown calls
 * completeSet, which moves on the round or, after the last round, the exercise. Notification
 * panels mark the end of the warm-up and the workout, and settings read from WorkoutDatabase
 * control the sounds, keeping the screen on, and whether there are two or three rounds.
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

public class ExercisesSBWActivity extends AppCompatActivity {
        /**
         * Opened in onCreate and read once for the sound, screen-on and training-mode settings,
         * which are then kept in the string fields below.
         */
        private WorkoutDatabase mWorkoutDatabase;
        /**
         * The rest countdown that is running now, replaced on each start; it stays null until the
         * first rest panel opens, which is why onDestroy checks it.
         */
        private CountdownTimer timer;
        ProgressBar circularProgress;
        /**
         * Number of ticks counted in the current rest, from 0 up to 200, the maximum set on the
         * progress bar in onCreate.
         */
        int progress_status = 0;
        /**
         * Milliseconds left at the last tick, used as the duration when the timer is resumed; it
         * holds 10 until a tick overwrites it.
         */
        int timeLeftMilliSec = 10;
        /**
         * Seconds shown on the countdown, reset to 10 on each start and lowered once every 20
         * ticks.
         */
        int counter = 10;
        /**
         * Only supplies the first text of the repetitions title, before showCurrentExercise
         * replaces it.
         */
        String repetitions = "10";
        /**
         * Current round of the exercise, 1-based, kept between 1 and the count in roundsPerExercise.
         */
        int currentRound = 1;
        private ImageView backButton;

        /**
         * 1-based position in allExerciseNames_strings and exerciseInfos: 1-5 warm-up, 6-11
         * workout, 12-19 cool-down. Each navigation method changes it, and showCurrentExercise
         * reads it to redraw the screen.
         */
        int mExerciseCounter = 1;
        /**
         * Three panels; showPanel, showNotification and the two advance methods each leave exactly
         * one of them visible.
         */
        private RelativeLayout exercise;
        private RelativeLayout pause;
        private RelativeLayout notifications;
        private Toolbar toolbar;
        private TextView typeProgress;
        private TextView typeTitle;
        private ImageView exerciseImage;
        private TextView countdown;
        private TextView set;
        private MediaPlayer bipSound;
        private MediaPlayer threeBip;
        /**
         * "t" gives three rounds per workout exercise and any other value gives two; the round
         * branches compare against it directly.
         */
        private String trainingMode;
        /**
         * Both sound fields hold the stored setting, where "t" means on.
         */
        private String soundSetting;
        private String screenOn;
        private TextView repetitionsTitle;
        private TextView repetitionsText;
        private TextView repsLeftTv;
        /**
         * Label on the rest panel that names the coming round; it is hidden when the rest leads
         * into a new exercise.
         */
        private TextView round2Text;
        /**
         * Round total as text, "2" or "3", appended after the slash in the set label.
         */
        private String roundsPerExercise;




        //************************   Warm up exercise names   **************************************/
        private String[] warmUpExerciseNames_strings = {"butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout", "mountain_climbers"};
        //************************   Workout exercise names   **************************************/
        private String[] workoutNames_strings = {"sbw_title_squat_curl", "sbw_title_deadlift_wide_row", "sbw_title_wood_chop"
                ,"sbw_title_thrusters" ,"sbw_title_sumo_squat", "russian_twist"};
        //************************   Cool down exercise names   **************************************/
        private String[] coolDownExerciseNames_strings = {"calf_stretch", "quad_stretch",  "standing_forward_bend",
                "hamstring_stretch", "inner_thigh_stretch","shoulder_stretch","biceps_stretch","chest_stretch"};
        //************************   All exercise names   **************************************/
        private String[] allExerciseNames_strings = {"butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout", "mountain_climbers",
                "sbw_title_squat_curl", "sbw_title_deadlift_wide_row", "sbw_title_wood_chop"
                ,"sbw_title_thrusters" ,"sbw_title_sumo_squat", "russian_twist",
                "calf_stretch", "quad_stretch",  "standing_forward_bend",
                "hamstring_stretch", "inner_thigh_stretch","shoulder_stretch","biceps_stretch","chest_stretch"};

        //************************   All exercise info keys   **************************************/
        private String[] exerciseInfos = {"w1", "w2", "w3", "w4", "w5",
                "e1", "e2", "e3", "e4", "e5", "e6",
                "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8" };


    /**
     * Builds the screen for the first warm-up exercise and wires the buttons. The set label starts
     * at 1/1 because warm-up moves are done once.
     */
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_exercises);

            // Setup toolbar
            toolbar = findViewById(R.id.toolbar);
            // Resolves the string resource whose name equals the array entry; getIdentifier
            // returns 0 when no such resource exists, and getString then throws.
            int firstExerciseNameId = getResources().getIdentifier(warmUpExerciseNames_strings[0], "string", getPackageName());
                toolbar.setTitle(getString(firstExerciseNameId));

            setSupportActionBar(toolbar);
            // Load Ad from AdBannerLoader and pass this (Activity context)
            new AdBannerLoader().loadAds(this);
            // Log FireBase event
            FirebaseEventLogger eventLogger = new FirebaseEventLogger();
            String place = "Exercise SBW";
            eventLogger.logCategoryEvent(this, place);


            typeProgress = findViewById(R.id.exercise_type_number);
            // Shows 1/5, the place within the warm-up phase rather than within the whole session.
            typeProgress.setText(String.valueOf(mExerciseCounter) + "/" + String.valueOf(warmUpExerciseNames_strings.length));
            typeTitle = findViewById(R.id.exercise_type_title);
            exercise = findViewById(R.id.exercise);
            pause = findViewById(R.id.pause);
            notifications = findViewById(R.id.notifications);
            repetitionsTitle = findViewById(R.id.repetitions_title);
            repetitionsTitle.setText(repetitions);
            repetitionsText = findViewById(R.id.repetitions);
            set = findViewById(R.id.set);
            // The warm-up has no rounds, so the total here is 1, not roundsPerExercise.
            set.setText(String.valueOf(currentRound) + "/1");
            repsLeftTv = findViewById(R.id.ll_reps_tv_text);
            round2Text = findViewById(R.id.round2);
            // Stays hidden until showUpNext writes a round label into it.
            round2Text.setVisibility(View.GONE);
            round2Text.setText("");

            exerciseImage = findViewById(R.id.exercise_image);
            // Must run after the header, image and repetition views are found, because it writes
            // to all of them; it does not touch backButton, which is found later.
            showCurrentExercise();

            exerciseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ExercisesSBWActivity.this, AboutExercisesSBWActivity.class);
                    // The info key uses the same 1-based counter as the names, so exerciseInfos
                    // must keep the order of allExerciseNames_strings; for example, counter 6
                    // opens e1, the first workout move.
                    i.putExtra("title", exerciseInfos[mExerciseCounter - 1]);
                    startActivity(i);
                }
            });
            ImageView infoImage1 = (ImageView)  findViewById(R.id.info_button);
            infoImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ExercisesSBWActivity.this, AboutExercisesSBWActivity.class);
                    i.putExtra("title", exerciseInfos[mExerciseCounter - 1]);
                    startActivity(i);
                }
            });

            bipSound = MediaPlayer.create(this, R.raw.bip);
            threeBip = MediaPlayer.create(this, R.raw.threebip);
            mWorkoutDatabase  = new WorkoutDatabase(this);
            soundSetting = mWorkoutDatabase.getSound();
            screenOn = mWorkoutDatabase.getScreenOn();
            trainingMode = mWorkoutDatabase.getTrainingMode(5);
            // Only "t" adds the keep-screen-on flag, and the flag applies to this activity's
            // window.
            if (screenOn.equals("t")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // Computed once here; the set labels print it, while the round branches test
            // trainingMode itself.
            roundsPerExercise = trainingMode.equals("t") ? "3" : "2";

            ImageView next = findViewById(R.id.next);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playBip();
                    // 5 + 6 = 11, the counter of the last workout move.
                    int allExercises = warmUpExerciseNames_strings.length + workoutNames_strings.length;

                        // Counters 1 to 5 are the warm-up: no rest panel and no rounds.
                        if ((warmUpExerciseNames_strings.length +1) > mExerciseCounter){
                            ExercisesSBWActivity.this.nextWarmUpExercise();
                        }
                        else if ((allExercises ) <= mExerciseCounter){
                            if ((allExercises + 1) > mExerciseCounter && currentRound == 1) {
                                showUpNext();
                            } else if ((allExercises + 1) > mExerciseCounter && currentRound == 2 && trainingMode.equals("t")){
                                showUpNext();
                            } else if ((allExercises + 1) > mExerciseCounter || (allExercises + coolDownExerciseNames_strings.length) > mExerciseCounter){
                                finishWorkoutPhase();
                            } else {
                                Intent intent = new Intent(ExercisesSBWActivity.this, EndOfWorkoutActivity.class);
                                startActivity(intent);
                            }
                        }
                    else {
                        // Counters 6 to 10: each press opens the rest panel, and completeSet,
                        // called from the timer, then moves on the round or the exercise.
                        showUpNext();
                    }
                    // Runs after every move, so the back button appears from counter 2 on.
                    updateBackButton();
                }
            });

            backButton = findViewById(R.id.back);
            updateBackButton();
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playBip();
                    int allExercises = warmUpExerciseNames_strings.length + workoutNames_strings.length;
                    // Counters 1-5 step back within the warm-up, 6-11 go through previousSet, and
                    // 12 and above through previousExercise; at counter 1 updateBackButton keeps
                    // this button hidden.
                    if ((warmUpExerciseNames_strings.length + 1) > mExerciseCounter){
                        ExercisesSBWActivity.this.previousWarmUpExercise();
                    } else if (allExercises + 1 > mExerciseCounter){
                        previousSet();
                    } else {
                        previousExercise();
                    }
                    updateBackButton();
                }
            });

            Button skipButton = findViewById(R.id.skip);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playBip();
                    // Ends the current round at once, the same path the timer takes after its 200
                    // ticks.
                    completeSet();
                }
            });

            circularProgress = (ProgressBar) findViewById(R.id.circularProgressbar);
            // 200 matches the tick limit in controlTimer, so each tick fills one step of the bar;
            // secondary progress at the maximum draws the full track behind it.
            circularProgress.setProgress(0);
            circularProgress.setSecondaryProgress(200);
            circularProgress.setMax(200);
            countdown = (TextView) findViewById(R.id.countdown);
            Toast.makeText(this,getString(R.string.press_next_when_done), Toast.LENGTH_LONG).show();



        }
    /**
     * Set by the first back press and cleared 4 seconds later; only a second press inside that
     * window leaves the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        String exercise_pressAgain = getString(R.string.press_back_exercises);
        Toast.makeText(this, exercise_pressAgain, Toast.LENGTH_SHORT).show();

        // The no-argument Handler posts to the looper of the calling thread, here the main thread,
        // so the flag is reset on the thread that reads it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running rest on a screen that is left, and frees both players.
        if (timer != null)
            timer.cancel();
        bipSound.release();
        threeBip.release();
    }

    /**
     * Used from the cool-down, counter 12 and up. Going back to 11, the last workout move,
     * restarts its rounds at 1 and restores the round total in the label, e.g. 1/2; other
     * stretches keep the label as it is.
     */
    private void previousExercise() {
        mExerciseCounter--;
        int allExercises = (warmUpExerciseNames_strings.length + workoutNames_strings.length);
        if((mExerciseCounter-allExercises) == 0){
            currentRound=1;
            set.setText(String.valueOf(currentRound)+ "/" + roundsPerExercise);
        }
        showCurrentExercise();
    }
    /**
     * Warm-up moves have no rounds, so only the counter changes.
     */
    private void previousWarmUpExercise() {
        mExerciseCounter--;
        showCurrentExercise();
    }

    /**
     * Moves back one whole exercise in the workout phase and restarts rounds at 1. From counter 6
     * it lands on 5, the last warm-up move, whose label reads 1/1; otherwise the label shows the
     * round total, e.g. 1/3 in three-round mode.
     */
    private void previousSet() {
        mExerciseCounter--;
        currentRound=1;
        int numberOfWarmUpExercises = warmUpExerciseNames_strings.length;
        if((mExerciseCounter - numberOfWarmUpExercises) == 0){
            set.setText(String.valueOf(currentRound)+ "/1");
        } else{
            set.setText(String.valueOf(currentRound)+ "/" + roundsPerExercise);
        }
        showCurrentExercise();
    }

    /**
     * "p" shows the rest panel and starts a fresh countdown; any other value shows the exercise
     * panel and cancels the countdown through controlTimer's pause branch.
     */
    private void showPanel(String panel) {
        String timerAction;
        if (panel.equals("p")) {
            exercise.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
            notifications.setVisibility(View.GONE);
            timerAction = "start";
        } else {
            exercise.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            notifications.setVisibility(View.GONE);
            timerAction = "pause";
        }
        controlTimer(timerAction);
    }

    /**
     * Redraws the header, animation and repetition text for mExerciseCounter. The header ranges
     * are fixed at 5 and 11, the warm-up length and the warm-up-plus-workout length, so they must
     * change along with the arrays.
     */
    public void showCurrentExercise() {

        // Past the end of the names it falls back to the app_name resource, and no header branch
        // below runs for such a counter, so the previous header stays on screen.
        String exerciseName = allExerciseNames_strings.length >= mExerciseCounter ? allExerciseNames_strings[mExerciseCounter-1] : "app_name";

        //Show exercise number and title
        if (mExerciseCounter>0 && mExerciseCounter<=5) {
            updateHeader(mExerciseCounter, warmUpExerciseNames_strings.length, exerciseName, getString(R.string.toolbar_warm_up));
        } else if (mExerciseCounter<=11) {
            // Example: counter 8 gives 8 - 5 = 3, shown as 3/6 under the workout type.
            updateHeader(mExerciseCounter - warmUpExerciseNames_strings.length , workoutNames_strings.length, exerciseName, getString(R.string.toolbar_workout));
        } else  if (mExerciseCounter<= allExerciseNames_strings.length) {
            // Example: counter 12 gives 12 - 5 - 6 = 1, shown as 1/8.
            updateHeader(mExerciseCounter - warmUpExerciseNames_strings.length - workoutNames_strings.length, coolDownExerciseNames_strings.length, exerciseName, getString(R.string.toolbar_cool_down));
        }

        // Each branch sets the animation drawable and the count; the first argument is the number
        // shown, and the second is the side note, where an empty string clears the note and its
        // background.
        if (mExerciseCounter==1){
            exerciseImage.setBackgroundResource(R.drawable.anim_butt_kicks);
            setRepsInfo("40",getString(R.string.exercise_reps_text_20_on_each_side));
        }
        else if (mExerciseCounter == 2){
            exerciseImage.setBackgroundResource(R.drawable.anim_jumping_jacks);
            setRepsInfo("20","");
        }
        else if (mExerciseCounter == 3){
            exerciseImage.setBackgroundResource(R.drawable.anim_forward_leg_swings);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_on_each_side));
        }
        else if (mExerciseCounter == 4){
            exerciseImage.setBackgroundResource(R.drawable.anim_walkout);
            setRepsInfo("5","");
        }
        else if (mExerciseCounter == 5){
            exerciseImage.setBackgroundResource(R.drawable.anim_mountain_climbers);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_on_each_side));
        }
        else if (mExerciseCounter == 6){
            exerciseImage.setBackgroundResource(R.drawable.anim_sbw_01);
            setRepsInfo("10","");
        }
        else if(mExerciseCounter == 7){
            exerciseImage.setBackgroundResource(R.drawable.anim_sbw_02);
            setRepsInfo("8","");
        }
        else if(mExerciseCounter == 8){
            exerciseImage.setBackgroundResource(R.drawable.anim_sbw_03);
            setRepsInfo("16",getString(R.string.exercise_reps_text_8_on_each_side));
        }
        else if(mExerciseCounter == 9){
            exerciseImage.setBackgroundResource(R.drawable.anim_sbw_04);
            setRepsInfo("10","");
        }
        else if(mExerciseCounter == 10){
            exerciseImage.setBackgroundResource(R.drawable.anim_sbw_05);
            setRepsInfo("8","");
        }
        else if(mExerciseCounter == 11){
            exerciseImage.setBackgroundResource(R.drawable.anim_russian_twist);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_on_each_side));
            // repetitionsText changes only at 11 and 12, so stepping back from 12 to 11 restores
            // the repetitions unit and entering the cool-down switches it to seconds.
            repetitionsText.setText(getString(R.string.repetitions));
        }
        else if(mExerciseCounter == 12){
            exerciseImage.setBackgroundResource(R.drawable.anim_calf_stretch);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_seconds_on_each_side));
            repetitionsText.setText(getString(R.string.seconds));
        }
        else if(mExerciseCounter == 13){
            exerciseImage.setBackgroundResource(R.drawable.anim_quad_stretch);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        }
        else if(mExerciseCounter == 14){
            exerciseImage.setBackgroundResource(R.drawable.anim_standing_forward_bend);
            setRepsInfo("10",getString(R.string.exercise_reps_text_10_seconds));
        }
        else if(mExerciseCounter == 15){
            exerciseImage.setBackgroundResource(R.drawable.anim_hamstring_stretch);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        }
        else if(mExerciseCounter == 16){
            exerciseImage.setBackgroundResource(R.drawable.anim_inner_thigh_stretch);
            setRepsInfo("10",getString(R.string.exercise_reps_text_10_seconds));
        }
        else if(mExerciseCounter == 17){
            exerciseImage.setBackgroundResource(R.drawable.anim_shoulder_stretch);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        }
        else if(mExerciseCounter == 18){
            exerciseImage.setBackgroundResource(R.drawable.anim_biceps_stretch);
            setRepsInfo("10",getString(R.string.exercise_reps_text_10_seconds));
        }
        else if(mExerciseCounter == 19){
            exerciseImage.setBackgroundResource(R.drawable.anim_chest_stretch);
            setRepsInfo("20",getString(R.string.exercise_reps_text_10_seconds_on_each_side));
        }
        // The cast relies on every anim_ drawable set above being an AnimationDrawable; start
        // begins its frame loop.
        AnimationDrawable progressAnimation = (AnimationDrawable) exerciseImage.getBackground();
        progressAnimation.start();
    }

    /**
     * toolbarTitle is a string resource name looked up at run time, currentExercise the 1-based
     * place within the phase, and totalExercises the phase length.
     */
    private void updateHeader(int currentExercise, int totalExercises, String toolbarTitle, String toolbarType) {
        int title = getResources().getIdentifier(toolbarTitle, "string", ExercisesSBWActivity.this.getPackageName());
        typeProgress.setText(String.valueOf(currentExercise) + "/" + String.valueOf(totalExercises));
        typeTitle.setText(toolbarType);
        toolbar.setTitle(getString(title));
    }

    /**
     * At counter 11 it shows the workout-complete panel with type "c", whose button later runs
     * advanceAfterWorkout; at any other counter it only steps to the next exercise.
     */
    private void finishWorkoutPhase() {
        int numberOfExercises = workoutNames_strings.length + warmUpExerciseNames_strings.length;
        if (numberOfExercises!=mExerciseCounter){
            mExerciseCounter++;
            showCurrentExercise();
        }
        else {
            showNotification("c", getString(R.string.your_workout_is_complete), getString(R.string.your_workout_is_complete2));
            toolbar.setTitle(getString(R.string.pause));
        }

    }


    /**
     * text2 is compared with equals, so callers pass an empty string rather than null to clear the
     * note.
     */
    public void setRepsInfo(String text1, String text2){
        repetitionsTitle.setText(text1);
        if(text2.equals("")){
            repsLeftTv.setText("");
            repsLeftTv.setBackgroundResource(R.color.background);
        }else {
            repsLeftTv.setText(text2);
            repsLeftTv.setBackgroundResource(R.color.horizontalLine);
        }
    }

    /**
     * Fills the panel's two lines from the arguments; the panel stays up until its button is
     * pressed, and type decides what that button does.
     */
    private void showNotification(String type, String text1, String text2) {
            exercise.setVisibility(View.GONE);
            pause.setVisibility(View.GONE);
            notifications.setVisibility(View.VISIBLE);

        TextView text_1 = findViewById(R.id.notification_text);
            text_1.setText(text1);
        TextView text_2 = findViewById(R.id.notification_text2);
        text_2.setText(text2);
            Button finish = findViewById(R.id.button_notification);
            // This replaces any earlier listener, so the button acts on the type of the latest
            // call. "w" continues after the warm-up; anything else continues after the workout.
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("w")) {
                        advanceAfterWarmUp();
                    } else {
                        advanceAfterWorkout();
                    }
                }
            });

    }
    /**
     * Moves from counter 5 to 6, the first workout move, and switches the set label to the round
     * total, showing currentRound before the slash.
     */
    private void advanceAfterWarmUp() {
        /*go to the first exercise of the exercises*/
        set.setText(String.valueOf(currentRound)+ "/" + roundsPerExercise);
        mExerciseCounter++;
        exercise.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
        notifications.setVisibility(View.GONE);
        showCurrentExercise();
    }
    /**
     * Steps through counters 1 to 5. Pressing next on 5 shows the warm-up-complete panel instead,
     * and the counter moves only when that panel's button is pressed.
     */
    private void nextWarmUpExercise() {
        updateBackButton();
        int numberOfExercises = warmUpExerciseNames_strings.length;
        if (numberOfExercises > mExerciseCounter) {
            mExerciseCounter++;
            showCurrentExercise();
        } else {
            showNotification("w", getString(R.string.warm_up_is_complete_text_1),
                    getString(R.string.warm_up_is_complete_text_2));
            toolbar.setTitle(getString(R.string.pause));
        }
    }


    /**
     * Moves from 11 to 12, the first stretch, and sets the label to 1/1 without changing
     * currentRound, since each stretch is done once.
     */
    private void advanceAfterWorkout() {
        set.setText(String.valueOf(1)+ "/1");
        mExerciseCounter++;
        exercise.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
        notifications.setVisibility(View.GONE);
        showCurrentExercise();
    }



/**
 * Called by the skip button and the timer. It returns to the exercise panel and moves the round
 * from 1 to 2, or from 2 to 3 in three-round mode; after the last round it resets to 1 and
 * advances the counter. Example: two-round mode at counter 7, round 2 gives counter 8, round 1,
 * label 1/2.
 */
private void completeSet() {
        showPanel("e");
        if (currentRound == 1) {
            currentRound++;
            set.setText(String.valueOf(currentRound)+ "/" + roundsPerExercise);
        } else if ((currentRound==2 && !trainingMode.equals("t")) || currentRound == 3) {
            currentRound = 1;
            set.setText(String.valueOf(currentRound)+ "/" + roundsPerExercise);
            mExerciseCounter++;
        } else if (currentRound == 2  && trainingMode.equals("t")){
            currentRound++;
            set.setText(String.valueOf(currentRound)+ "/" + roundsPerExercise);
        }
    showCurrentExercise();
}


/**
 * Fills the rest panel with what comes next, then starts the rest. Before the last round it
 * repeats the current exercise, at index counter - 1, with a round label; after the last round it
 * names the following exercise at index counter.
 */
private void showUpNext(){
    int exerciseNameId;
    if (currentRound==1){
        TextView upNext = findViewById(R.id.up_next_exercise);
        exerciseNameId=(getResources().getIdentifier(allExerciseNames_strings[mExerciseCounter -1], "string", ExercisesSBWActivity.this.getPackageName()));
        upNext.setText(getString(exerciseNameId));
        round2Text.setText(getString(R.string.round2));
        round2Text.setVisibility(View.VISIBLE);
    } else if ((currentRound==2 && !trainingMode.equals("t"))|| currentRound == 3){
        TextView upNext = findViewById(R.id.up_next_exercise);
        // The array is 0-based, so index counter is the next exercise; at counter 6 it is entry 6,
        // the second workout move.
        exerciseNameId=(getResources().getIdentifier(allExerciseNames_strings[mExerciseCounter], "string", ExercisesSBWActivity.this.getPackageName()));
        upNext.setText(getString(exerciseNameId));
        round2Text.setText("");
        round2Text.setVisibility(View.GONE);
    } else if (currentRound == 2  && trainingMode.equals("t")){
        TextView upNext = findViewById(R.id.up_next_exercise);
        exerciseNameId=(getResources().getIdentifier(allExerciseNames_strings[mExerciseCounter-1], "string", ExercisesSBWActivity.this.getPackageName()));
        upNext.setText(getString(exerciseNameId));
        round2Text.setText(getString(R.string.round3));
        round2Text.setVisibility(View.VISIBLE);
    }
    toolbar.setTitle(getString(R.string.pause));
    showPanel("p");
}



    /**
     * "start" resets ticks and seconds and runs for 20000 ms. "resume" continues from
     * timeLeftMilliSec, and "pause" or any other action cancels the timer in the field, so it
     * relies on an earlier start.
     */
    public void controlTimer(String action) {
        int time;
        if (action.equals("start")) {
            progress_status = 0;
            counter = 10;
            countdown.setText(String.valueOf(counter));
            time = 20000;
        } else if (action.equals("pause") || !action.equals("resume")) {
            timer.cancel();
            return;
        } else {
            time = timeLeftMilliSec;
        }
        // Ticks every 50 ms; 200 ticks fill the progress bar and finish the set
        timer = new CountdownTimer(time, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Kept so that a resume can restart with the time that is left.
                timeLeftMilliSec = (int) millisUntilFinished;
                progress_status++;
                circularProgress.setProgress(progress_status);
                // Every 20 ticks, one second at 50 ms, the shown number drops by one, so it reads
                // 10 down to 0 across the 200 ticks.
                if (progress_status%20==0) {
                    counter--;
                    countdown.setText((String.valueOf(counter)));
                }
                // Called on each tick while the number reads 1, that is, through the whole last
                // second, not just once.
                if (counter==1){playThreeBip();}
                // At 200 ticks completeSet ends the rest; its showPanel call already cancels this
                // timer through the pause branch before the cancel here.
                if (progress_status>=200) {
                    completeSet();
                    timer.cancel();

                }
            }
            @Override
            public void onFinish() {
                // Reached only when the time runs out before 200 ticks are counted, for example on
                // a resume with little time left, since progress_status is not reset then.
                completeSet();
            }
        }.start();
    }

    /**
     * Both sounds play only when the stored sound setting is exactly "t".
     */
    public void playBip(){
        String on = "t";
        if (soundSetting.equals(on)) {
            bipSound.start();
        }
    }
    public void playThreeBip(){
        String on = "t";
        if (soundSetting.equals(on)) {
            threeBip.start();
        }
    }

    /**
     * Hidden on the first exercise, where there is nothing to go back to, and shown on every later
     * one.
     */
    public void updateBackButton(){
        if (mExerciseCounter<= 1){
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }
}
