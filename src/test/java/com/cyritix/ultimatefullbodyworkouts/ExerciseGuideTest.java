/*
 * Drives the guides as a user would: the Intent started by each click is taken from the
 * Robolectric shadow and used to build the next screen. It checks the menu-to-guide,
 * guide-to-description and guide-to-workout steps, and the ad area of a guide with native ads.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The exercise guides, opened from the menu, lead to an exercise's description and to the workout. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseGuideTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next screen
     * started after the previous check.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pagerGuideFromMenuShowsTabsDescriptionAndStartsWorkout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 480 by 4000 px. Without a layout pass it
        // creates no view holders, and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.exercise_guide).performClick();
        Intent guideIntent = next(main);
        assertEquals(ExerciseGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        ExerciseGuideActivity guide = Robolectric.buildActivity(ExerciseGuideActivity.class, guideIntent).setup().get();
        TabLayout tabs = guide.findViewById(R.id.tab_layout);
        // setupWithViewPager builds one tab per pager page, titled from the adapter, here with the
        // warm-up, exercise and cool-down strings.
        assertEquals(3, tabs.getTabCount());
        assertEquals(guide.getString(R.string.warm_up_routine), tabs.getTabAt(0).getText().toString());
        assertEquals(guide.getString(R.string.exercise_routine), tabs.getTabAt(1).getText().toString());
        assertEquals(guide.getString(R.string.cool_down_routine), tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(1).select();
        // Idling the main looper runs any pending work from the tab selection before the pager's
        // current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) guide.findViewById(R.id.pager)).getCurrentItem());

        View page = null;
        // The pager keeps more than one page's fragment alive, so the workout page is found by the
        // row tag e2 it holds rather than by index.
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewWithTag("e2") != null) page = f.getView();
        }
        assertNotNull(page);
        // The row's click runs learn_more_about_exercises through its android:onClick.
        page.findViewWithTag("e2").performClick();
        Intent aboutIntent = next(guide);
        assertEquals(AboutExercisesActivity.class.getName(), aboutIntent.getComponent().getClassName());
        assertEquals("e2", aboutIntent.getStringExtra("title"));

        AboutExercisesActivity about = Robolectric.buildActivity(AboutExercisesActivity.class, aboutIntent).setup().get();
        // In AboutExercisesActivity the tag e2 resolves to the deadlift title and description.
        assertEquals(about.getString(R.string.deadlift), ((Toolbar) about.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Html.fromHtml(about.getString(R.string.exercise_deadlift)).toString(),
                ((TextView) about.findViewById(R.id.description)).getText().toString());

        // The button on the same workout page opens this guide's workout screen.
        page.findViewById(R.id.fab).performClick();
        assertEquals(ExercisesActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void singlePageGuideRowOpensItsDescriptionAndFabStartsWorkout() {
        // The single-page guide needs no intent extras and has one list with one button, found
        // directly by id.
        ExerciseGuide7MinutesActivity guide = Robolectric.buildActivity(ExerciseGuide7MinutesActivity.class).setup().get();
        guide.findViewById(R.id.scroll).findViewWithTag("e9").performClick();
        Intent aboutIntent = next(guide);
        assertEquals(AboutExercises7MinutesActivity.class.getName(), aboutIntent.getComponent().getClassName());
        assertEquals("e9", aboutIntent.getStringExtra("title"));

        guide.findViewById(R.id.fab).performClick();
        assertEquals(Exercises7MinutesActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void nativeAdGuideStartsWithItsAdAreaHiddenWhenNoAdFills() {
        ExerciseGuideFSWActivity guide = Robolectric.buildActivity(ExerciseGuideFSWActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the stand-in answers each request with no fill
        int pages = 0;
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f.getView() == null) continue;
            pages++;
            // Each page that has a view must have hidden its ad container once the queued ad
            // requests have been handled.
            assertEquals(View.GONE, f.getView().findViewById(R.id.rl_ads).getVisibility());
        }
        assertEquals(2, pages); // the shown page and the one kept beside it
    }
}
