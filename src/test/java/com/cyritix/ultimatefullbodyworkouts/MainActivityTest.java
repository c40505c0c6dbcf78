/*
 * Robolectric tests for the main menu screen. Each test gets a MainActivity built fresh in setUp.
 * Menu rows are reached through a helper that forces a RecyclerView layout pass. Outcomes are read
 * from the queue of started intents, the latest dialog, toasts and WorkoutDatabase. Stored unlock
 * progress outlives an activity, so the unlock test writes counts through a second WorkoutDatabase
 * and then rebuilds the activity. Only then do the rows bind with the new counts.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu: its rows, training mode, unlocking, app bar, more-apps pager and back press. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reassigned in threeWorkoutsUnlockACardAndOpenItsGuide after storage changes, so nextStarted
     * then reads the rebuilt activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Set before the activity is built, so its adapter starts from page 0 and not from a page
        // left by an earlier test.
        MenuAdapter.currentPage = 0; // static page index, kept between tests in one sandbox
        // setup() drives create, start and resume, so the views and toolbar exist before any test
        // touches them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * scrollToPosition only requests a scroll. The explicit measure and layout run the pass that
     * binds the row, so findViewHolderForAdapterPosition does not return null for rows not yet
     * laid out.
     */
    private static MenuAdapter.ViewHolder row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        list.measure(list.getWidth(), list.getHeight());
        list.layout(0, 0, list.getWidth(), list.getHeight());
        return (MenuAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Robolectric queues started intents and each call removes the oldest one, returning null when
     * none is left. Tests therefore read the intents one click at a time.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only the most recent dialog is read, so after several unlock dialogs only the last one's
     * text is checked.
     */
    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.exercise_to_unlock_text)).getText().toString();
    }

    @Test
    public void menuListsTenRowsWithFirstThreeUnlocked() {
        // Indexed by adapter position. The 0 entries at positions 0 and 3 are never read, because
        // those rows have no title.
        int[] titles = {0, R.string.six_basic_moves, R.string.advanced_7min_workout, 0,
                R.string.fat_burning_bodyweight, R.string.sbw_title, R.string.bcw_title, R.string.mbw_title,
                R.string.pwuw_title, R.string.fsw_title};
        int[] minutes = {0, R.string.aprox_min, R.string.aprox_min2, 0, R.string.hiit_aprox_min,
                R.string.sbw_aprox_min, R.string.bcw_aprox_min, R.string.mbw_aprox_min,
                R.string.pwuw_aprox_min, R.string.fsw_aprox_min};
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Ten rows: a hidden row 0, the pager row 3 and eight workout cards.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, row(activity, 0).containerLayout.getVisibility());
        assertNotNull(row(activity, 3).pager);
        assertNull(row(activity, 3).title);
        // A fresh install has positions 1 and 2 unlocked and positions 4 to 9 locked.
        for (int i : new int[] {1, 2, 4, 5, 6, 7, 8, 9}) {
            MenuAdapter.ViewHolder holder = row(activity, i);
            assertEquals(activity.getString(titles[i]), holder.title.getText().toString());
            assertEquals(activity.getString(minutes[i]), holder.minutes.getText().toString());
            boolean unlocked = i <= 2;
            // Unlock flags are stored as the strings "t" and "f", not as booleans.
            assertEquals(unlocked ? "t" : "f", activity.store.getWorkoutUnlock(i));
            assertEquals(unlocked ? View.GONE : View.VISIBLE, holder.lockImage.getVisibility());
            assertEquals(unlocked ? View.GONE : View.VISIBLE, holder.unlockLayout.getVisibility());
            assertEquals(unlocked ? View.VISIBLE : View.GONE, holder.buttonsLayout.getVisibility());
            if (!unlocked) {
                // The "(3)" is the number of workouts still needed, the same value
                // getExercisesToUnlock returns on a fresh store.
                assertEquals(activity.getString(R.string.unlock_with_exercising) + " (3)",
                        holder.unlockExerciseButton.getText().toString());
            }
        }
    }

    @Test
    public void trainingModeSwitchStoresModeAndShowsMinutes() {
        // Row 1 starts in normal mode, so the first click switches it to hard.
        MenuAdapter.ViewHolder holder = row(activity, 1);
        holder.switchMode.performClick();
        assertEquals("t", activity.store.getTrainingMode(1));
        assertEquals(activity.getString(R.string.aprox_min_hard), holder.minutes.getText().toString());
        assertEquals(activity.getString(R.string.training_mode_hard), holder.switchModeText.getText().toString());
        // A second click returns to normal mode, which shows that the switch toggles the stored
        // flag, the minutes text and the label together.
        holder.switchMode.performClick();
        assertEquals("f", activity.store.getTrainingMode(1));
        assertEquals(activity.getString(R.string.aprox_min), holder.minutes.getText().toString());
        assertEquals(activity.getString(R.string.training_mode_normal), holder.switchModeText.getText().toString());
    }

    @Test
    public void threeWorkoutsUnlockACardAndOpenItsGuide() {
        // A locked card with three workouts still needed opens the explanation dialog instead of
        // unlocking.
        row(activity, 5).unlockExerciseButton.performClick();
        assertEquals(activity.getString(R.string.unlock_with_exercising_3), dialogText());

        // A second WorkoutDatabase on the same context writes the storage that the rebuilt
        // activity's store reads.
        WorkoutDatabase store = new WorkoutDatabase(activity);
        for (int i = 0; i < 3; i++) {
            store.incrementCompletedWorkoutCount();
        }
        // The old activity's rows keep their old button text, so only a rebuilt activity binds
        // with the new count.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuAdapter.ViewHolder holder = row(activity, 5);
        // With no workouts left to do, the button offers the unlock itself.
        assertEquals(activity.getString(R.string.unlock), holder.unlockExerciseButton.getText().toString());
        holder.unlockExerciseButton.performClick();
        // Only the clicked card unlocks. The completed count drops back to 0, so the next card
        // again needs three workouts.
        assertEquals("t", store.getWorkoutUnlock(5));
        assertEquals("f", store.getWorkoutUnlock(6));
        assertEquals(0, store.getCompletedWorkoutCount());
        // Unlocking position 5 goes straight on to that workout's guide screen.
        assertEquals(ExerciseGuideSBWActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void exercisesToUnlockCountsDownFromThree() {
        assertEquals(3, activity.getExercisesToUnlock());
        // The remaining count stops at 0: after the third increment it is 0, and the fourth
        // increment leaves it at 0.
        for (int left : new int[] {2, 1, 0, 0}) {
            activity.store.incrementCompletedWorkoutCount();
            assertEquals(left, activity.getExercisesToUnlock());
        }
    }

    @Test
    public void unlockDialogTextFollowsTheCount() {
        activity.showUnlockDialog(3);
        assertEquals(activity.getString(R.string.unlock_with_exercising_3), dialogText());
        activity.showUnlockDialog(2);
        assertEquals(activity.getString(R.string.unlock_with_exercising_2), dialogText());
        activity.showUnlockDialog(1);
        assertEquals(activity.getString(R.string.unlock_with_exercising_1), dialogText());
        // A count of 0 reuses the one-left text.
        activity.showUnlockDialog(0);
        assertEquals(activity.getString(R.string.unlock_with_exercising_1), dialogText());
    }

    @Test
    public void appBarItemsStartTheirScreensAndLinks() {
        ShadowActivity shadow = shadowOf(activity);
        // Runs pending main-looper tasks before the toolbar menu is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.invite_friends));

        // Each menu click starts one intent, read in order by nextStarted.
        shadow.clickMenuItem(R.id.calendar);
        assertEquals(CalendarActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadow.clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadow.clickMenuItem(R.id.more_info);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The invitation intent carries its text and links as named extras, the two links parsed
        // as Uri.
        shadow.clickMenuItem(R.id.invite_friends);
        Intent invite = nextStarted();
        assertEquals(activity.getString(R.string.invitation_title), invite.getStringExtra("title"));
        assertEquals(activity.getString(R.string.invitation_message), invite.getStringExtra("message"));
        assertEquals(Uri.parse(activity.getString(R.string.invitation_deep_link)), invite.getParcelableExtra("deep_link"));
        assertEquals(Uri.parse(activity.getString(R.string.invitation_custom_image)), invite.getParcelableExtra("custom_image"));
        assertEquals(activity.getString(R.string.invitation_cta), invite.getStringExtra("call_to_action_text"));

        // Sharing wraps an ACTION_SEND intent in a chooser, so the send intent is read from
        // EXTRA_INTENT.
        shadow.clickMenuItem(R.id.share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        shadow.clickMenuItem(R.id.rate_review);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Without activity checking, Robolectric records the market: intent even though nothing
        // could handle it.
        assertEquals("market://details?id=com.example.workoutapp", rate.getDataString());
        shadow.clickMenuItem(R.id.all_our_apps);
        assertEquals("market://developer?id=Example+Studio", nextStarted().getDataString());

        // No store app: market: links fail to resolve and the web pages open instead.
        String[] web = {"https://play.google.com/store/apps/details?id=com.example.workoutapp",
                "https://play.google.com/store/apps/developer?id=Example+Studio"};
        // Resolvers are registered only for the two web addresses, so market: intents stay
        // unresolvable.
        for (String url : web) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        // With checking on, starting an unresolvable intent fails. The test then expects the
        // activity to start the matching web address instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadow.clickMenuItem(R.id.rate_review);
        assertEquals(web[0], nextStarted().getDataString());
        shadow.clickMenuItem(R.id.all_our_apps);
        assertEquals(web[1], nextStarted().getDataString());
    }

    /**
     * Resource id of the drawable a dot's background was created from, so on and off dots can be
     * told apart.
     */
    private int dotRes(ImageView dot) {
        return shadowOf(dot.getBackground()).getCreatedFromResId();
    }

    @Test
    public void morePagerDotsFollowThePageAndPagesOpenStoreLinks() {
        MenuAdapter.ViewHolder holder = row(activity, 3);
        ImageView[] dots = {holder.pageIcon1, holder.pageIcon2, holder.pageIcon3, holder.pageIcon4};
        // Pages 2, 3 and then back to 0. Each time only the current page's dot uses circle_on and
        // the other three use circle.
        for (int page : new int[] {2, 3, 0}) {
            holder.pager.setCurrentItem(page);
            // Lets the pager's page-change work finish before the dots are read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                assertEquals(i == page ? R.drawable.circle_on : R.drawable.circle, dotRes(dots[i]));
            }
        }

        holder.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment manager holds more pager pages than the visible one, so the page is picked
        // by its "arg_page" argument before its view is clicked.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("arg_page") == 2) {
                fragment.getView().performClick();
            }
        }
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Page 2 opens the store entry for the lower-body app.
        assertEquals("market://details?id=com.cyritix.ultimatelowerbodyworkouts", store.getDataString());
    }

    @Test
    public void backTwiceWithinFourSecondsGoesHome() {
        // The first press only shows a toast: it starts nothing and does not finish the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_main), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());

        // Three seconds later is still inside the window, so the second press starts the home
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // Four more seconds after the last press, the window has closed and the next press starts
        // over with the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Cleared so the assertion sees a newly shown toast and not the one from the first press.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_main), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
