/*
 * Drives a guided full-body workout screen through 19 numbered steps: five warm-up exercises, six
 * workout exercises done in sets, and eight cool-down stretches. The shared counters currentStep
 * (1-based step) and setNumber (current set) decide what updateExerciseView draws: the toolbar
 * title, phase progress, animation and reps text. The next, back and skip buttons move these
 * counters. Between sets of a workout exercise, showUpNextExercise shows a pause layout with a
 * 10-second countdown, and advanceSet runs when it ends. After the last warm-up and the last
 * workout exercise, a notification layout waits for its button before the next phase starts.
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

public class ExercisesFSWActivity extends AppCompatActivity{
    private Toolbar toolbar;
    private TextView exerciseTypeNumber, exerciseTypeTitle;
    private RelativeLayout exerciseLayout, pauseLayout, notificationsLayout;
    private TextView setText, repetitionsTitle, repetitions, repsText, roundText;
    private ImageView exerciseImage, backButton;
    /**
     * Ranges over 1..19: steps 1-5 are warm-up, 6-11 workout and 12-19 cool-down. Array lookups
     * subtract 1 from it.
     */
    private int currentStep = 1;


    private TextView countdownText;
    private CountdownTimer timer;

    /**
     * Only the lengths of the three phase arrays set the phase boundaries, except
     * warmUpExercises[0], which gives the first toolbar title.
     */
    private String[] warmUpExercises = {"butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout", "mountain_climbers"};
    private String[] workoutExercises = {"fsw_title_kick_through", "fsw_title_touch_and_hop", "fsw_title_runners_lunge_to_single_leg_down_dog", "fsw_title_speed_skaters", "fsw_title_back_extensions", "fsw_title_bow_and_arrow"};
    private String[] coolDownExercises = {"calf_stretch", "quad_stretch", "standing_forward_bend", "hamstring_stretch", "inner_thigh_stretch", "shoulder_stretch", "biceps_stretch", "chest_stretch"};

    /**
     * Must be the three phase arrays joined in order, so that index currentStep-1 names the current
     * step. Each entry is looked up as a string resource name.
     */
    private String[] allExerciseNames = {"butt_kicks", "jumping_jacks", "forward_leg_swings", "walkout", "mountain_climbers", "fsw_title_kick_through", "fsw_title_touch_and_hop", "fsw_title_runners_lunge_to_single_leg_down_dog", "fsw_title_speed_skaters", "fsw_title_back_extensions", "fsw_title_bow_and_arrow", "calf_stretch", "quad_stretch", "standing_forward_bend", "hamstring_stretch", "inner_thigh_stretch", "shoulder_stretch", "biceps_stretch", "chest_stretch"};
    /**
     * Runs parallel to allExerciseNames, with one key per step and the same 19 entries.
     * infoTitles[currentStep-1] is sent as the "title" extra to the exercise info screen.
     */
    private String[] infoTitles = {"w1", "w2", "w3", "w4", "w5", "e1", "e2", "e3", "e4", "e5", "e6", "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8"};

    /**
     * Holds the time left on the countdown at the latest tick, for controlCountdown("resume").
     */
    int milliLeft = 10;
    ProgressBar circularProgressBar;
    private MediaPlayer beepPlayer, threeBeepPlayer;
    private String soundSetting, screenOnSetting;
    private WorkoutDatabase workoutDatabase;

    /**
     * Counts the ticks since the current rest began. It drives the circular progress bar, whose
     * maximum is set to 200 in onCreate.
     */
    int tickCount = 0;

    /**
     * Used only as the first reps text in onCreate; updateExerciseView overwrites it right away.
     */
    String repetitionCount = "10";
    /**
     * Holds the whole seconds shown on the countdown, reset to 10 at the start of each rest.
     */
    int seconds = 10;
    /**
     * Tracks the current set of a workout exercise. It is 1 or 2 in two-set mode and up to 3 when
     * threeSetMode is "t".
     */
    int setNumber = 1;

    private boolean backPressedOnce = false;  //needed for the back button

    // for the 3 set mode
    private String threeSetMode = "";
    /**
     * Holds the denominator text for the set counter, "2" or "3", chosen in onCreate from
     * threeSetMode.
     */
    private String setsPerRound = "";


    @Override
    public void onBackPressed() {
        // If the back button is pressed twice in quick sucession then leave the exercises
        // If not pressed twice in a row, then it will give a message and do nothing
        if(backPressedOnce) {
            super.onBackPressed();
            return;
        }
        // If pressed once, change state of the boolean and give the user a message
        this.backPressedOnce = true;
        Toast.makeText(this, getString(R.string.press_back_exercises), Toast.LENGTH_SHORT).show();
        // wait 4 seconds before resetting to false
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 4000);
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

    public void updateBackButton(){
        // The back button is hidden on the first step, so the step never drops below 1 and
        // currentStep-1 stays a valid index.
        if (currentStep <=1 ) backButton.setVisibility(View.GONE);
        else backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        toolbar = findViewById(R.id.toolbar);
        // getIdentifier looks up a string resource by the name in the array, so every entry in
        // allExerciseNames must match a string resource name.
        int id = getResources().getIdentifier(warmUpExercises[0], "string", getPackageName());
        toolbar.setTitle(getString(id));

        setSupportActionBar(toolbar);

        // load ads
        AdBannerLoader adBannerLoader = new AdBannerLoader();
        adBannerLoader.loadAds(this);

        FirebaseEventLogger firebaseEventLogger = new FirebaseEventLogger();
        firebaseEventLogger.logCategoryEvent(this, "Exercise FSW");

        exerciseTypeNumber = findViewById(R.id.exercise_type_number);
        // Starts at "1/5": step 1 of the five warm-up exercises.
        exerciseTypeNumber.setText(String.valueOf(currentStep) + "/" + String.valueOf(warmUpExercises.length));
        exerciseTypeTitle = findViewById(R.id.exercise_type_title);

        exerciseLayout = findViewById(R.id.exercise);
        pauseLayout = findViewById(R.id.pause);
        notificationsLayout = findViewById(R.id.notifications);

        repetitionsTitle = findViewById(R.id.repetitions_title);
        repetitionsTitle.setText(repetitionCount);
        repetitions = findViewById(R.id.repetitions);
        setText = findViewById(R.id.set);
        // Warm-up exercises have a single set, so the counter starts at "1/1".
        setText.setText(String.valueOf(setNumber) + "/1");

        repsText =  findViewById(R.id.ll_reps_tv_text);

        roundText = findViewById(R.id.round2);
        roundText.setVisibility(View.GONE);
        roundText.setText("");

        exerciseImage = findViewById(R.id.exercise_image);
        // Draws step 1 before the settings and sound players are loaded; updateExerciseView uses
        // neither.
        updateExerciseView();

        // make the pictures open the about exercise class
        exerciseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the activity
                Intent myIntent = new Intent(ExercisesFSWActivity.this, AboutExercisesFSWActivity.class);
                // The index relies on currentStep staying within 1..19.
                myIntent.putExtra("title", infoTitles[currentStep-1]);
                ExercisesFSWActivity.this.startActivity(myIntent);
            }
        });

        // make the about exercise image the about exercise class
        ImageView infoButton = (ImageView) findViewById(R.id.info_button);
        // Opens the same info screen as tapping the exercise image.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the activity
                Intent myIntent = new Intent(ExercisesFSWActivity.this, AboutExercisesFSWActivity.class);
                myIntent.putExtra("title", infoTitles[currentStep-1]);
                ExercisesFSWActivity.this.startActivity(myIntent);
            }
        });

        // prepare the two sound players
        beepPlayer = MediaPlayer.create(this, R.raw.bip);
        threeBeepPlayer = MediaPlayer.create(this, R.raw.threebip);

        workoutDatabase = new WorkoutDatabase(this);
        soundSetting = workoutDatabase.getSound();
        screenOnSetting = workoutDatabase.getScreenOn();
        // A value of "t" from training mode 9 turns on three sets per workout exercise; any other
        // value means two.
        threeSetMode = workoutDatabase.getTrainingMode(9);

        // Keeps the display on only when the stored screen setting is "t".
        if (screenOnSetting.equals("t")) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // depending on if training mode is 2-set or 3-set different values
        if (!threeSetMode.equals("t")) setsPerRound = "2";
        else setsPerRound = "3";


        ImageView next = (ImageView) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playBeep();
                // lastWorkoutStep is the last workout step: 5 warm-up + 6 workout = 11. Steps 1-5
                // are warm-up, 6-11 workout and 12-19 cool-down.
                int lastWorkoutStep = warmUpExercises.length + workoutExercises.length;

                //warmup
                if (warmUpExercises.length + 1 > currentStep){
                    // advance the curent step in the exercises
                    advanceOrFinishWarmUp();

                    // last workout exercise and cool down
                } else if(lastWorkoutStep <= currentStep){

                    //first_time
                    int firstCoolDownStep = lastWorkoutStep +1;
                    // firstCoolDownStep is 12, so these first two branches only match step 11, the last
                    // workout exercise, where the pause between sets still applies.
                    if (firstCoolDownStep > currentStep && setNumber == 1){
                        showUpNextExercise();

                        // second_set
                    } else if (firstCoolDownStep > currentStep && setNumber == 2 && threeSetMode.equals("t")) {
                        showUpNextExercise();

                        // last set done or cool down
                    } else if (firstCoolDownStep > currentStep || lastWorkoutStep + coolDownExercises.length > currentStep){

                        // Reached at step 11 once its last set is done, or at steps 12-18. At step
                        // 11, advanceOrFinishWorkout shows the completion notice; otherwise it
                        // moves ahead one step. For example, step 18 is below 11 + 8 = 19 and goes
                        // to 19.
                        advanceOrFinishWorkout();

                        // finish_workout
                    } else {
                        // Only step 19, the last stretch, gets here; the end screen opens without
                        // changing currentStep.
                        Intent myIntent = new Intent(ExercisesFSWActivity.this, EndOfWorkoutActivity.class);
                        ExercisesFSWActivity.this.startActivity(myIntent);
                    }
                    // Up next exercise
                } else {
                    // Covers steps 6-10, where every press of next starts a rest between sets. The
                    // counters move forward only when advanceSet runs after the rest.
                    showUpNextExercise();
                }

                // Runs after the step may have changed, so the back button is hidden again only if
                // the step is 1.
                updateBackButton();

            }
        });

        backButton = (ImageView) findViewById(R.id.back);
        updateBackButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playBeep();
                // Chooses the phase by the step before it is decremented. For example, back at
                // step 6 goes to stepBackToPreviousRound, which lands on step 5 with the set shown
                // as "1/1".
                int lastWorkoutStep = warmUpExercises.length + workoutExercises.length;
                //warmup
                if (warmUpExercises.length + 1 > currentStep) {
                    // step back in the warm up
                    stepBackInWarmUp();

                    // workout
                } else if (lastWorkoutStep +1 > currentStep) {
                    stepBackToPreviousRound();
                    // cool down
                } else {
                    stepBackInCoolDown();
                }

                updateBackButton();
            }
        });


        // Skip ends the current rest early by running advanceSet, the same method the countdown
        // calls when it runs out.
        Button skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playBeep();
                advanceSet();
            }
        });



        //progressbar
        circularProgressBar = findViewById(R.id.circularProgressbar);
        // A maximum of 200 matches the 200-tick limit in startCountdown, so the bar fills once per
        // rest.
        circularProgressBar.setProgress(0);
        circularProgressBar.setSecondaryProgress(200); // Secondary Progress
        circularProgressBar.setMax(200); // Maximum Progress

        // timer
        countdownText = findViewById(R.id.countdown);

        // Toast that tells the user to press next when done with the exercise
        Toast.makeText(this, getString(R.string.press_next_when_done), Toast.LENGTH_LONG).show();

    }

    /**
     * Both sound methods play only when the stored sound setting is "t".
     */
    public void playBeep()
    {
        if (soundSetting.equals("t")) beepPlayer.start();
    }

    public void playThreeBeep()
    {
        if (soundSetting.equals("t")) threeBeepPlayer.start();
    }

    /**
     * Builds the current step's display from currentStep alone: toolbar title and phase progress,
     * then the animation, reps count and per-side note. It finally starts the frame animation.
     * Every step change above calls it after updating the counters.
     */
    public void updateExerciseView()
    {

        String title = "app_name";

        // fill in the toolbar


        // set the title of the toolbar
        if (allExerciseNames.length >= currentStep) {
            // Maps the step to its string resource name, which updateToolbar resolves to the
            // title.
            title = allExerciseNames[currentStep - 1];


            // add the type of exercise to the toolbar and progress
            if (currentStep > 0 && currentStep <= 5) {
                updateToolbar(currentStep, warmUpExercises.length, title, getString(R.string.toolbar_warm_up));

            } else if (currentStep <= 11) {
                // The position within the phase is the step minus the five warm-up steps. For
                // example, step 8 shows "3/6".
                updateToolbar(currentStep - warmUpExercises.length, workoutExercises.length, title, getString(R.string.toolbar_workout));

            } else if (currentStep <= allExerciseNames.length) {
                // For example, step 14 shows 14 - 5 - 6 = 3 of 8 cool-down stretches.
                updateToolbar(currentStep - warmUpExercises.length - workoutExercises.length, coolDownExercises.length, title, getString(R.string.toolbar_cool_down));
            }
        }
        // set the repetitions/timing number and the exerciseimage
        String misc = "";
        // The first argument to setRepsInfo is the total count. misc stays empty unless the
        // exercise is done on each side or timed.
        if (currentStep == 1)
        {
            exerciseImage.setBackgroundResource(R.drawable.anim_butt_kicks);
            misc = getString(R.string.exercise_reps_text_20_on_each_side);
            setRepsInfo("40", misc);
        }else if(currentStep == 2)
        {
            exerciseImage.setBackgroundResource(R.drawable.anim_jumping_jacks);
            setRepsInfo("20", misc);
        }else if(currentStep == 3)
        {
            exerciseImage.setBackgroundResource(R.drawable.anim_forward_leg_swings);
            misc = getString(R.string.exercise_reps_text_10_on_each_side);
            setRepsInfo("20", misc);
        }else if(currentStep == 4)
        {
            exerciseImage.setBackgroundResource(R.drawable.anim_walkout);
            setRepsInfo("5", misc);
        }else if(currentStep == 5)
        {
            exerciseImage.setBackgroundResource(R.drawable.anim_mountain_climbers);
            misc = getString(R.string.exercise_reps_text_10_on_each_side);
            setRepsInfo("20", misc);
        }else if(currentStep == 6){
            exerciseImage.setBackgroundResource(R.drawable.anim_fsw_01);
            misc = getString(R.string.exercise_reps_text_10_on_each_side);
            setRepsInfo("20", misc);
        }else if(currentStep == 7){
            exerciseImage.setBackgroundResource(R.drawable.anim_fsw_02);
            misc = getString(R.string.exercise_reps_text_8_on_each_side);
            setRepsInfo("16", misc);
        }else if(currentStep == 8){
            exerciseImage.setBackgroundResource(R.drawable.anim_fsw_03);
            misc = getString(R.string.exercise_reps_text_4_on_each_side);
            setRepsInfo("8", misc);
        }else if(currentStep == 9){
            exerciseImage.setBackgroundResource(R.drawable.anim_fsw_04);
            misc = getString(R.string.exercise_reps_text_10_on_each_side);
            setRepsInfo("20", misc);
        }else if(currentStep == 10){
            exerciseImage.setBackgroundResource(R.drawable.anim_fsw_05);
            setRepsInfo("12", misc);
        }else if(currentStep == 11){
            exerciseImage.setBackgroundResource(R.drawable.anim_fsw_06);
            misc = getString(R.string.exercise_reps_text_10_on_each_side);
            setRepsInfo("20", misc);
            // The unit label is written only at steps 11 and 12, the border between counted and
            // timed exercises. Since the step changes by one at a time, the label stays right in
            // both directions: forward to 12 sets seconds, and back to 11 sets repetitions.
            repetitions.setText(getString(R.string.repetitions));
        }else if(currentStep == 12){
            exerciseImage.setBackgroundResource(R.drawable.anim_calf_stretch);
            misc = (getString(R.string.exercise_reps_text_10_seconds_on_each_side));
            setRepsInfo("20", misc);
            repetitions.setText(getString(R.string.seconds));
        }else if(currentStep == 13){
            exerciseImage.setBackgroundResource(R.drawable.anim_quad_stretch);
            misc = (getString(R.string.exercise_reps_text_10_seconds_on_each_side));
            setRepsInfo("20", misc);
        }else if(currentStep == 14){
            exerciseImage.setBackgroundResource(R.drawable.anim_standing_forward_bend);
            misc = (getString(R.string.exercise_reps_text_10_seconds));
            setRepsInfo("10", misc);
        }else if(currentStep == 15){
            exerciseImage.setBackgroundResource(R.drawable.anim_hamstring_stretch);
            misc = (getString(R.string.exercise_reps_text_10_seconds_on_each_side));
            setRepsInfo("20", misc);
        }else if(currentStep == 16){
            exerciseImage.setBackgroundResource(R.drawable.anim_inner_thigh_stretch);
            misc = (getString(R.string.exercise_reps_text_10_seconds));
            setRepsInfo("10", misc);
        }else if(currentStep == 17){
            exerciseImage.setBackgroundResource(R.drawable.anim_shoulder_stretch);
            misc = (getString(R.string.exercise_reps_text_10_seconds_on_each_side));
            setRepsInfo("20", misc);
        }else if(currentStep == 18){
            exerciseImage.setBackgroundResource(R.drawable.anim_biceps_stretch);
            misc = (getString(R.string.exercise_reps_text_10_seconds));
            setRepsInfo("10", misc);
        }else if(currentStep == 19){
            exerciseImage.setBackgroundResource(R.drawable.anim_chest_stretch);
            misc = (getString(R.string.exercise_reps_text_10_seconds_on_each_side));
            setRepsInfo("20", misc);
        }

        // Start the animation
        AnimationDrawable frameAnimation = (AnimationDrawable) exerciseImage.getBackground();
        frameAnimation.start();

    }

    /**
     * Resolves title as a string resource name, then shows "position/length" and the phase label
     * next to the toolbar.
     */
    private void updateToolbar(int position, int length, String title, String exerciseType)
    {
        int id = getResources().getIdentifier(title, "string", getPackageName());
        String toolbarTitle = getString(id);

        exerciseTypeNumber.setText(String.valueOf(position) + "/" + String.valueOf(length));
        exerciseTypeTitle.setText(exerciseType);
        toolbar.setTitle(toolbarTitle);
    }

    /**
     * An empty info string clears the note text and switches its background to the background
     * color. Any other text gets the horizontalLine color.
     */
    public void setRepsInfo(String title, String info)
    {

        repetitionsTitle.setText(title);

        if (info.equals(""))
        {
            repsText.setText("");
            repsText.setBackgroundResource(R.color.background);
        }else{
            repsText.setText(info);
            repsText.setBackgroundResource(R.color.horizontalLine);
        }
    }

    /**
     * For example, back from step 12 lands on 11, the last workout exercise. That step starts
     * again at set 1 of setsPerRound, since the cool-down had shown "1/1".
     */
    private void stepBackInCoolDown(){

        currentStep--;
        // when stepping back to the last workout exercise, start again at the first set
        if (currentStep - (warmUpExercises.length + workoutExercises.length) == 0){
            setNumber = 1;
            setText.setText(String.valueOf(setNumber) + "/" + setsPerRound);
        }

        updateExerciseView();

    }

    private void stepBackInWarmUp(){
        currentStep--;
        updateExerciseView();
    }

    /**
     * For example, back from step 6 lands on 5, a warm-up step, and shows "1/1". Back from step 9
     * lands on 8 and shows "1/2" in two-set mode.
     */
    private void stepBackToPreviousRound(){

        currentStep--;
        // start again at the first set; the warm up exercises have only one set
        setNumber = 1;
        if (currentStep - warmUpExercises.length == 0){
            setText.setText(String.valueOf(setNumber) + "/1");
        }
        else {
            setText.setText(String.valueOf(setNumber) + "/" + setsPerRound);
        }


        updateExerciseView();
    }

    /**
     * Ends a rest: showLayoutFor("e") brings back the exercise layout and cancels the countdown,
     * then the set counter advances. In two-set mode, set 1 goes to set 2 of the same step, and
     * set 2 goes to set 1 of the next step. The else-if chain makes sure only one branch runs,
     * since each branch changes setNumber.
     */
    private void advanceSet(){

        showLayoutFor("e");

        // if its the first set, this will set it to the next set
        if (setNumber == 1){
            setNumber++;
            setText.setText(String.valueOf(setNumber) + "/" + setsPerRound);

            // if second set click and its not the training mode that has 3 sets, will go to the next exercise at the first set
        } else if (setNumber == 2 && !threeSetMode.equals("t")){
            setNumber = 1;
            setText.setText(String.valueOf(setNumber) + "/" + setsPerRound);
            currentStep++;

            // if 3 sets training mode and third set, will go to the next exercise at the first set
        } else if (setNumber == 3){
            setNumber = 1;
            setText.setText(String.valueOf(setNumber) + "/" + setsPerRound);
            currentStep++;

            // if the second set is clicked and the training mode is the 3 set mode, it will fo here
        } else if (setNumber == 2 && threeSetMode.equals("t")){
            setNumber = 3;
            setText.setText(String.valueOf(setNumber) + "/" + setsPerRound);
        }

        updateExerciseView();
    }

    /**
     * Runs from the warm-up notice button, moving from step 5 to step 6. The counter shows
     * setNumber over setsPerRound, because workout exercises have several sets.
     */
    private void nextMultiSetRound(){
        setText.setText(String.valueOf(setNumber) + "/" + setsPerRound);
        currentStep++;

        exerciseLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        notificationsLayout.setVisibility(View.GONE);

        updateExerciseView();
    }

    /**
     * Runs from the workout-complete notice button, moving from step 11 to step 12. It shows "1/1"
     * because stretches have one set.
     */
    private void nextSingleSetRound(){
        setText.setText("1/1");
        currentStep++;

        exerciseLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        notificationsLayout.setVisibility(View.GONE);

        updateExerciseView();
    }

    /**
     * At step 11, the notice is shown without advancing; the step moves on only when its button
     * calls nextSingleSetRound.
     */
    private void advanceOrFinishWorkout(){
        int workoutComplete = warmUpExercises.length + workoutExercises.length;

        if (workoutComplete == currentStep){

            showNotification("c", getString(R.string.your_workout_is_complete), getString(R.string.your_workout_is_complete2));
            toolbar.setTitle(getString(R.string.pause));

        } else {
            currentStep++;
            updateExerciseView();
        }
    }

    /**
     * As with the workout, step 5 only shows the notice. The move to step 6 waits for the notice
     * button.
     */
    private void advanceOrFinishWarmUp(){
        // update the back button
        updateBackButton();
        if (warmUpExercises.length > currentStep){
            currentStep++;
            updateExerciseView();
        } else {
            showNotification("w", getString(R.string.warm_up_is_complete_text_1), getString(R.string.warm_up_is_complete_text_2));
            toolbar.setTitle(getString(R.string.pause));
        }
    }

    /**
     * Hides the other two layouts and fills in the notice texts. type "w" makes the button call
     * nextMultiSetRound; anything else calls nextSingleSetRound. Each call sets a new listener,
     * which replaces the one from the previous notice.
     */
    private void showNotification(final String type, String text, String text2) {
        exerciseLayout.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.GONE);
        notificationsLayout.setVisibility(View.VISIBLE);

        TextView textView = (TextView)findViewById(R.id.notification_text);
        textView.setText(text);

        textView = (TextView)findViewById(R.id.notification_text2);
        textView.setText(text2);

        Button button = (Button) findViewById(R.id.button_notification);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("w")) nextMultiSetRound();
                else nextSingleSetRound();
            }
        });
    }

    /**
     * Fills in the pause screen, then starts the rest countdown through showLayoutFor("p"). When
     * another set of the same exercise follows, the current name is shown with a round label;
     * after the final set, the next step's name is shown. For example, in two-set mode at step 7,
     * set 1 shows step 7's name and "round 2", and set 2 shows allExerciseNames[7], the name for
     * step 8.
     */
    private void showUpNextExercise(){

        // after the first set, show the same exercise again for round 2
        if(setNumber == 1)
        {
            // currentStep is 1-based, so allExerciseNames[currentStep-1] is the current exercise and
            // allExerciseNames[currentStep] is the next one.
            TextView textView = (TextView)findViewById(R.id.up_next_exercise);
            textView.setText(getString(getResources().getIdentifier(allExerciseNames[currentStep-1], "string", getPackageName())));
            roundText.setText(getString(R.string.round2));
            roundText.setVisibility(View.VISIBLE);
        }
        else if (setNumber == 2 && !threeSetMode.equals("t")){
            TextView textView = (TextView)findViewById(R.id.up_next_exercise);
            textView.setText(getString(getResources().getIdentifier(allExerciseNames[currentStep], "string", getPackageName())));
            roundText.setText("");
            roundText.setVisibility(View.GONE);

            // if three set and third set
        } else if (setNumber == 3){
            TextView textView = (TextView)findViewById(R.id.up_next_exercise);
            textView.setText(getString(getResources().getIdentifier(allExerciseNames[currentStep], "string", getPackageName())));
            roundText.setText("");
            roundText.setVisibility(View.GONE);

            // if the second set is clicked and the training mode is the 3 set mode, it will fo here
        } else if (setNumber == 2 && threeSetMode.equals("t")){

            TextView textView = (TextView)findViewById(R.id.up_next_exercise);
            textView.setText(getString(getResources().getIdentifier(allExerciseNames[currentStep - 1], "string", getPackageName())));
            roundText.setText(getString(R.string.round3));
            roundText.setVisibility(View.VISIBLE);
        }
        toolbar.setTitle(getString(R.string.pause));
        showLayoutFor("p");
    }

    /**
     * "p" shows the pause layout and starts a fresh countdown. Any other value shows the exercise
     * layout and cancels the countdown.
     */
    private void showLayoutFor(final String layout){
        String countdownState;

        // if pause
        if (layout.equals("p")) {
            exerciseLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.VISIBLE);
            notificationsLayout.setVisibility(View.GONE);
            countdownState = "start";

            // exercise
        } else {
            exerciseLayout.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.GONE);
            notificationsLayout.setVisibility(View.GONE);
            countdownState = "pause";
        }
        controlCountdown(countdownState);
    }

    /**
     * "start" resets the tick and second counters and runs a new 20000 ms timer. "pause", or any
     * value other than "resume", cancels the timer. Only "resume" restarts from milliLeft.
     */
    public void controlCountdown(String cState)
    {
        if (cState.equals("start"))
        {

            tickCount = 0;
            seconds = 10;
            countdownText.setText(String.valueOf(seconds));
            startCountdown(20000);

        } else if (cState.equals("pause") || !cState.equals("resume"))
        {
            timer.cancel();
        } else {
            startCountdown(milliLeft);
        }
    }
    private void startCountdown(int millis)
    {
        // Replaces the timer field, so later cancel calls act on this newest timer.
        timer = new CountdownTimer(millis, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saves the remaining time on each tick for a later resume.
                milliLeft = (int)millisUntilFinished;
                // Adds one to the bar per tick, so 200 ticks fill it.
                circularProgressBar.setProgress(++tickCount);
                if (tickCount%20 == 0) // every 20 ticks of 50 ms is one second
                {
                    --seconds;
                    countdownText.setText(String.valueOf(seconds));
                }
                // play threebip a second before countdown ends
                if (seconds == 1) playThreeBeep();
                // After 200 ticks, seconds has dropped from 10 to 0, so the rest ends there and
                // not at the full 20000 ms. advanceSet already cancels the timer through
                // showLayoutFor("e"), and the next line cancels it again.
                if (tickCount >= 200)
                {
                    advanceSet();
                    timer.cancel();
                }

            }

            @Override
            public void onFinish() {
                // Ends the rest in the same way if the timer reaches its full length before the
                // 200-tick limit.
                advanceSet();
            }
        }.start();
    }





}
