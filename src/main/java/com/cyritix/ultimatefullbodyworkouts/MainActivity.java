/*
 * Runs the app's main menu screen: onCreate applies a saved language, sets up the toolbar, the
 * interstitial ad and its preference flags, schedules an alarm, then fills a RecyclerView through
 * MenuAdapter and populateMenu. Navigation goes through openScreen, which either starts the
 * requested activity at once or first shows a loaded interstitial, keeping the target in
 * lastScreen so the ad listener can start it when the ad closes. The ad flags ALLOW_ADS_VERSION_2
 * and ALLOW_EXIT live in SharedPreferences and are cleared after each ad shown. Workout unlocking
 * and training modes are read from and written to WorkoutDatabase.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    private MenuAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Opened in onCreate; every database-backed method here needs it there first, including
     * getExercisesToUnlock, unlockGuide and saveTrainingMode.
     */
    WorkoutDatabase store;
    /**
     * Static, so it survives activity recreation but not a new process: the ad flags are reset to
     * their defaults once for each process, not on each onCreate.
     */
    private static boolean defaultsInitialized = false;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private boolean backPressedOnce = false;
    /**
     * Screen key waiting for the interstitial to close; onAdClosed maps it to an activity, and the
     * value "exit" makes onRestart send the user to the home screen.
     */
    private String lastScreen = "exercise";
    Intent pendingIntent = null;
    /**
     * populateMenu fills this list after it has been passed to MenuAdapter in onCreate, then
     * notifies the adapter.
     */
    private List<MenuItem2> menuItems = new ArrayList<>();
    /**
     * Private preferences file named "EU_COOKIE", holding the ad flags, VERSION_CODE and the
     * EU_COOKIE acceptance value; assigned in onCreate before any dialog or ad logic reads it.
     */
    private SharedPreferences preferences;

    public MainActivity() {
    }

    /**
     * Builds an ad request with a set of registered test devices and starts loading into
     * interstitialAd; callers check isLoaded first, so no second load is started while one is
     * already loaded.
     */
    private void requestAd() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice("64638F6C929C0BDAFD59A487BF639525")
                .addTestDevice("BCE698A936D4D1CF20E69ADC98754AB8")
                .addTestDevice("1B610D53D4AC8FF53B55E6986E9E89AA")
                .addTestDevice("BE7D1095399112A3EDC5285263EC6D20")
                .addTestDevice("A09F963C7B7D16B8B9ACEED6FC3E57A1")
                .addTestDevice("F4C436791FCEEFBD98AA3A7571805124")
                .addTestDevice("ED795D7386ABA8251B0E02BD501BEFAE")
                .addTestDevice("61367C9064E629D4AD258532D2DFE297")
                .addTestDevice("5D8D1E183A1015F9975FE11230EDE5C1")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public void showUnlockDialog(int exercisesLeft){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise_to_unlock);
        Button ok = (Button) dialog.findViewById(R.id.button_ok);
        TextView text = (TextView) dialog.findViewById(R.id.exercise_to_unlock_text);

        String exercisesText;
        // Only 3 and 2 get their own text; every other count, including 0, 1 or a value above 3,
        // falls through to the single-exercise message.
        if (exercisesLeft == 3) {
            exercisesText = getString(R.string.unlock_with_exercising_3);
        }
        else if (exercisesLeft == 2) {
            exercisesText = getString(R.string.unlock_with_exercising_2);
        }
        else {
            exercisesText = getString(R.string.unlock_with_exercising_1);
        }
        text.setText(exercisesText);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown at most from onCreate; tapping OK stores EU_COOKIE as "ok" in the same preferences
     * file before dismissing.
     */
    public void showNewFeaturesDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_new_features);
        Button ok = (Button) dialog.findViewById(R.id.button_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //set pref
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("EU_COOKIE","ok");
                // commit writes synchronously, so the value is on disk before the dialog closes.
                editor.commit();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Three completed workouts earn one unlock: with a count of 1 this returns 2, with 3 or more
     * it returns 0, so the result never goes below zero.
     */
    public int getExercisesToUnlock() {
        if (store.getCompletedWorkoutCount() - 3 >= 0) {
            return 0;
        }
        else {
            return 3 - store.getCompletedWorkoutCount();
        }
    }

    public String getWorkoutUnlock(int exercise) {
        return store.getWorkoutUnlock(exercise);
    }

    public String getTrainingMode(int exercise) {
        return store.getTrainingMode(exercise);
    }

    /**
     * Each add appends, so the order here sets each entry's list position; calling this twice
     * would duplicate every entry.
     */
    public void populateMenu() {
        menuItems.add(new MenuItem2(
                "",
                "",
                "",
                "", R.drawable.ic_grade_black_36dp));

        menuItems.add(new MenuItem2(
                getString(R.string.six_basic_moves),
                getString(R.string.aprox_min),
                getString(R.string.aprox_min_hard),
                getString(R.string.menu_1_text), R.drawable.menu_img1));

        menuItems.add(new MenuItem2(
                getString(R.string.advanced_7min_workout),
                getString(R.string.aprox_min2),
                getString(R.string.aprox_min2),
                getString(R.string.menu_2_text), R.drawable.menu_img3));

        // This entry has empty title and time fields and carries only the ad description text and
        // image.
        menuItems.add(new MenuItem2(
                "",
                "",
                "",
                getString(R.string.ad_description), R.drawable.feature_abs));

        menuItems.add(new MenuItem2(
                getString(R.string.fat_burning_bodyweight),
                getString(R.string.hiit_aprox_min),
                getString(R.string.hiit_aprox_min_hard),
                getString(R.string.fat_burning_bodyweight_text), R.drawable.menu_img4));

        menuItems.add(new MenuItem2(
                getString(R.string.sbw_title),
                getString(R.string.sbw_aprox_min),
                getString(R.string.sbw_aprox_min_hard),
                getString(R.string.sbw_main_menu_description), R.drawable.menu_img5));

        menuItems.add(new MenuItem2(
                getString(R.string.bcw_title),
                getString(R.string.bcw_aprox_min),
                getString(R.string.bcw_aprox_min_hard),
                getString(R.string.bcw_main_menu_description), R.drawable.menu_img6));

        menuItems.add(new MenuItem2(
                getString(R.string.mbw_title),
                getString(R.string.mbw_aprox_min),
                getString(R.string.mbw_aprox_min_hard),
                getString(R.string.mbw_main_menu_description), R.drawable.menu_img7));

        menuItems.add(new MenuItem2(
                getString(R.string.pwuw_title),
                getString(R.string.pwuw_aprox_min),
                getString(R.string.pwuw_aprox_min),
                getString(R.string.pwuw_main_menu_description), R.drawable.menu_img8));

        menuItems.add(new MenuItem2(
                getString(R.string.fsw_title),
                getString(R.string.fsw_aprox_min),
                getString(R.string.fsw_aprox_min_hard),
                getString(R.string.fsw_main_menu_description), R.drawable.menu_img9));

        adapter.notifyDataSetChanged();
    }

    public void saveTrainingMode(int position, String value) {
        store.setTrainingMode(position, value);
    }

    /**
     * Ads follow two independent one-shot flags: ALLOW_ADS_VERSION_2 for normal screens and
     * ALLOW_EXIT for leaving. Each flag is cleared the moment its ad is shown, so at most one of
     * each appears until onCreate resets them in a new process.
     */
    public void openScreen(String screen) {
        //show ad
        if ((interstitialAd.isLoaded()) && (preferences.getBoolean("ALLOW_ADS_VERSION_2", false)) && !(screen.equals("exit"))) {
            interstitialAd.show();
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ALLOW_ADS_VERSION_2", false);
            editor.commit();
            // The navigation is deferred: onAdClosed reads this key and starts the matching
            // activity after the ad is dismissed.
            lastScreen = screen;
        }
        else if ((interstitialAd.isLoaded()) && (preferences.getBoolean("ALLOW_EXIT", false)) && (screen.equals("exit"))) {
            interstitialAd.show();
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ALLOW_EXIT", false);
            editor.commit();
            lastScreen = screen;
        }
        else {
            Intent intent = screen.equals("exercise_guide") ?
                    new Intent(this, ExerciseGuideActivity.class) : screen.equals("exercise") ?
                    new Intent(this, ExercisesActivity.class) : screen.equals("exercise_7_minutes_guide") ?
                    new Intent(this, ExerciseGuide7MinutesActivity.class) : screen.equals("exercise_7_minutes") ?
                    new Intent(this, Exercises7MinutesActivity.class) : screen.equals("exercise_guide_hiit") ?
                    new Intent(this, ExerciseGuideHIITActivity.class) : screen.equals("exercise_hiit") ?
                    new Intent(this, ExercisesHIITActivity.class) : screen.equals("exercise_guide_sbw") ?
                    new Intent(this, ExerciseGuideSBWActivity.class) : screen.equals("exercise_sbw") ?
                    new Intent(this, ExercisesSBWActivity.class) : screen.equals("exercise_guide_bcw") ?
                    new Intent(this, ExerciseGuideBCWActivity.class) : screen.equals("exercise_bcw") ?
                    new Intent(this, ExercisesBCWActivity.class) : screen.equals("exercise_guide_mbw") ?
                    new Intent(this, ExerciseGuideMBWActivity.class) : screen.equals("exercise_mbw") ?
                    new Intent(this, ExercisesMBWActivity.class) : screen.equals("exercise_guide_pwuw") ?
                    new Intent(this, ExerciseGuidePWUWActivity.class) : screen.equals("exercise_pwuw") ?
                    new Intent(this, ExercisesPWUWActivity.class) : screen.equals("exercise_guide_fsw") ?
                            new Intent(this, ExerciseGuideFSWActivity.class) :
                            new Intent(this, ExercisesFSWActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the dialog for however many completed workouts are still needed, for example 2 after
     * one completed workout.
     */
    public void promptUnlock() {
        showUnlockDialog(getExercisesToUnlock());
    }

    /**
     * workCode 4 to 8 map to the HIIT, SBW, BCW, MBW and PWUW guides; any other code opens the FSW
     * guide. The unlock also consumes one completed workout from the count used by
     * getExercisesToUnlock.
     */
    public void unlockGuide(int workCode) {

        Intent intent = workCode == 4 ?
                new Intent(this, ExerciseGuideHIITActivity.class) : workCode == 5 ?
                new Intent(this, ExerciseGuideSBWActivity.class) : workCode == 6 ?
                new Intent(this, ExerciseGuideBCWActivity.class) : workCode == 7 ?
                new Intent(this, ExerciseGuideMBWActivity.class) : workCode == 8 ?
                new Intent(this, ExerciseGuidePWUWActivity.class) :
                new Intent(this, ExerciseGuideFSWActivity.class);

        //update database
        store.unlockWorkout(workCode);
        // Done before starting the guide so the spent workout is already deducted when this screen
        // is shown again.
        store.decrementCompletedWorkoutCount();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // A second back press within four seconds of the first leaves the app. It either shows the
        // exit ad, which leads to ExitActivity on close, or sends the user straight to the
        // launcher.
        if ( backPressedOnce ) {
            if (preferences.getBoolean("ALLOW_EXIT", false) && interstitialAd.isLoaded())
            {
                // The same two conditions are checked again inside openScreen, so this call takes
                // its exit-ad branch.
                openScreen("exit");
            }
            else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        else {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_main), Toast.LENGTH_SHORT).show();
            // The Handler is created on the main thread, so the reset runs there 4000 ms later and
            // reopens the window for a single press.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    backPressedOnce = false; }
            }, 4000);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        store = new WorkoutDatabase(this);
        // An empty saved language means no choice was stored, and the device locale is kept.
        String language = store.getLanguage();

        //track activity for analytics
        FirebaseEventLogger eventLogger = new FirebaseEventLogger();
        eventLogger.logCategoryEvent(this, "Main Activity");

        //apply the saved language if it differs from the default one
        String localeLanguage = Locale.getDefault().getLanguage();
        // This is done before getString and setContentView, so the title and layout resources
        // already resolve in the chosen language.
        if (!language.equals(localeLanguage) && !language.equals("")) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        String activityTitle = getString(R.string.title_activity_main);
        setContentView(R.layout.content_main_recycler);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(activityTitle);
        setSupportActionBar(toolbar);

        // Must be assigned before the ad listener, the defaults block and the dialogs, all of
        // which read or write these preferences.
        preferences = getSharedPreferences("EU_COOKIE",MODE_PRIVATE);

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id_interstitial));

        // Closing the ad is the only place a deferred screen is opened. Keys match openScreen,
        // except that "exercise_fsw" is named here and any other key, including "exit", opens
        // ExitActivity.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // open the screen that was requested before the ad was shown
                Intent intent = lastScreen.equals("exercise_guide") ?
                        new Intent(MainActivity.this, ExerciseGuideActivity.class) : lastScreen.equals("exercise") ?
                        new Intent(MainActivity.this, ExercisesActivity.class) : lastScreen.equals("exercise_7_minutes_guide") ?
                        new Intent(MainActivity.this, ExerciseGuide7MinutesActivity.class) : lastScreen.equals("exercise_7_minutes") ?
                        new Intent(MainActivity.this, Exercises7MinutesActivity.class) : lastScreen.equals("exercise_guide_hiit") ?
                        new Intent(MainActivity.this, ExerciseGuideHIITActivity.class) : lastScreen.equals("exercise_hiit") ?
                        new Intent(MainActivity.this, ExercisesHIITActivity.class) : lastScreen.equals("exercise_guide_sbw") ?
                        new Intent(MainActivity.this, ExerciseGuideSBWActivity.class) : lastScreen.equals("exercise_sbw") ?
                        new Intent(MainActivity.this, ExercisesSBWActivity.class) : lastScreen.equals("exercise_guide_bcw") ?
                        new Intent(MainActivity.this, ExerciseGuideBCWActivity.class) : lastScreen.equals("exercise_bcw") ?
                        new Intent(MainActivity.this, ExercisesBCWActivity.class) : lastScreen.equals("exercise_guide_mbw") ?
                        new Intent(MainActivity.this, ExerciseGuideMBWActivity.class) : lastScreen.equals("exercise_mbw") ?
                        new Intent(MainActivity.this, ExercisesMBWActivity.class) : lastScreen.equals("exercise_guide_pwuw") ?
                        new Intent(MainActivity.this, ExerciseGuidePWUWActivity.class) : lastScreen.equals("exercise_pwuw") ?
                        new Intent(MainActivity.this, ExercisesPWUWActivity.class) : lastScreen.equals("exercise_guide_fsw") ?
                                new Intent(MainActivity.this, ExerciseGuideFSWActivity.class) : lastScreen.equals("exercise_fsw") ?
                                new Intent(MainActivity.this, ExercisesFSWActivity.class) :
                                        new Intent(MainActivity.this, ExitActivity.class);
                startActivity(intent);
            }
        });

        //set the ad defaults once per process
        if (!defaultsInitialized) {
            final SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean("ALLOW_ADS_EXERCISE", false);
            editor.putBoolean("ALLOW_ADS_GUIDE", false);
            editor.putBoolean("ALLOW_ADS_VERSION_2", true);
            editor.putBoolean("ALLOW_EXIT", true);
            editor.commit();

            defaultsInitialized = true;
        }

        //request ad?
        if (((preferences.getBoolean("ALLOW_ADS_VERSION_2", false)) ||
                (preferences.getBoolean("ALLOW_EXIT", false))) && !interstitialAd.isLoaded()) {
            requestAd();
        }

        if (-1 > preferences.getInt("VERSION_CODE", 0)) {
            if (preferences.getInt("VERSION_CODE", 0) != 0) {
                //display new features dialog
                showNewFeaturesDialog();
            }

            final SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("VERSION_CODE", -1);
            editor.commit();
        }

        // Runs on every onCreate, including recreation after a rotation or language change.
        AlarmScheduler scheduler = new AlarmScheduler(this);
        scheduler.scheduleAlarm();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        adapter = new MenuAdapter(this, menuItems);

        // Configure the RecyclerViews layout manager.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        // Must come after the adapter is assigned, because populateMenu calls adapter.notifyDataSetChanged().
        populateMenu();
    }

    /**
     * Play services availability decides the menu: a result of 0, meaning success, inflates the
     * menu with the invite item, and any other result inflates the one without it.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        int availability = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        int menuId = availability == 0 ?
                R.menu.appbar : R.menu.appbar_no_invite;

        getMenuInflater().inflate(menuId, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each known item starts its screen or intent; the method then always returns the superclass
     * result, whatever was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (R.id.calendar == item.getItemId()) {
            Intent intent = new Intent(this, CalendarActivity.class);
            startActivity(intent);
        }
        else if (R.id.settings == item.getItemId()) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        else if (R.id.more_info == item.getItemId()) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }
        else if (R.id.invite_friends == item.getItemId()) {
            // The invite flow is started for a result with request code 0.
            Intent intent = new com.google.android.gms.appinvite.AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                    .setMessage(getString(R.string.invitation_message))
                    .setDeepLink(Uri.parse(getString(R.string.invitation_deep_link)))
                    .setCustomImage(Uri.parse(getString(R.string.invitation_custom_image)))
                    .setCallToActionText(getString(R.string.invitation_cta))
                    .build();
            startActivityForResult(intent, 0);
        }
        else if (R.id.share == item.getItemId()) {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
            Intent intent = Intent.createChooser(share, getString(R.string.share_app));
            startActivity(intent);
        }
        else if (R.id.rate_review == item.getItemId()) {
            // Tries the store app's market scheme first; if no app can handle it,
            // ActivityNotFoundException triggers the same page in a browser.
            try {
                Intent rIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.workoutapp"));
                startActivity(rIntent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.workoutapp"));
                startActivity(intent);
            }
        }
        else if (R.id.all_our_apps == item.getItemId()) {
            // Same fallback pattern as the rating item, for the developer's page.
            try {
                Intent rIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://developer?id=Example+Studio"));
                startActivity(rIntent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(intent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the user returns to this screen after it was stopped, for example after a
     * workout screen or an ad closes.
     */
    public void onRestart() {
        // After the exit ad, ExitActivity returns here; resetting the key stops the next restart
        // from exiting again, and the user is sent to the launcher.
        if (lastScreen.equals("exit")) {
            lastScreen = "exercise";
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        //request ad?
        if (((preferences.getBoolean("ALLOW_ADS_VERSION_2", false)) ||
                (preferences.getBoolean("ALLOW_EXIT", false))) && !interstitialAd.isLoaded()) {
            requestAd();
        }

        super.onRestart();
    }
}
