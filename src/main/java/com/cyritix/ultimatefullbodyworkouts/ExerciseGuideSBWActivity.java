/*
 * Fills the hooks that ExerciseGuideActivity.onCreate calls with SBW values: the pager adapter,
 * the description screen that rows open, and the logged event name. The toolbar, tabs and pager
 * wiring stay the base guide's.
 */
package com.cyritix.ultimatefullbodyworkouts;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The guide of the SBW workout: the pages of ExerciseGuideActivity with its own exercises.
 */
public class ExerciseGuideSBWActivity extends ExerciseGuideActivity {

    @Override
    protected PagerAdapter createPagerAdapter() {
        return new ExerciseGuideSBWPagerAdapter(getSupportFragmentManager(), getApplicationContext());
    }

    @Override
    protected Class<?> aboutExercisesActivity() {
        return AboutExercisesSBWActivity.class;
    }

    @Override
    protected String categoryEvent() {
        return "Exercise Guide SBW";
    }

    /**
     * Has the same simple name as the base fragment, so unqualified in this file it means this
     * subclass. Only the middle page's layout and the button's workout screen change.
     */
    public static class WorkoutPageFragment extends ExerciseGuideActivity.WorkoutPageFragment {

        public static WorkoutPageFragment newInstance(int index) {
            return withPage(new WorkoutPageFragment(), index);
        }

        @Override
        protected int workoutLayout() {
            return R.layout.workout_sbw;
        }

        @Override
        protected Class<?> exercisesActivity() {
            return ExercisesSBWActivity.class;
        }
    }
}
