/*
 * Fills the hooks that ExerciseGuideActivity.onCreate calls with BCW values: the pager adapter,
 * the description screen that rows open, and the logged event name. The toolbar, tabs and pager
 * wiring stay the base guide's.
 */
package com.cyritix.ultimatefullbodyworkouts;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The guide of the BCW workout: the pages of ExerciseGuideActivity with its own exercises.
 */
public class ExerciseGuideBCWActivity extends ExerciseGuideActivity {

    @Override
    protected PagerAdapter createPagerAdapter() {
        return new ExerciseGuideBCWPagerAdapter(getSupportFragmentManager(), getApplicationContext());
    }

    @Override
    protected Class<?> aboutExercisesActivity() {
        return AboutExercisesBCWActivity.class;
    }

    @Override
    protected String categoryEvent() {
        return "Exercise Guide BCW";
    }

    /**
     * Changes only the middle page's layout and the workout screen that the floating button opens
     * on each page this fragment builds.
     */
    public static class BcwWorkoutPageFragment extends ExerciseGuideActivity.WorkoutPageFragment {

        public static BcwWorkoutPageFragment newInstance(int index) {
            return withPage(new BcwWorkoutPageFragment(), index);
        }

        @Override
        protected int workoutLayout() {
            return R.layout.workout_bcw;
        }

        @Override
        protected Class<?> exercisesActivity() {
            return ExercisesBCWActivity.class;
        }
    }
}
