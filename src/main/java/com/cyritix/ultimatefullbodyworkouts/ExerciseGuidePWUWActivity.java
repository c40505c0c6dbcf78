package com.cyritix.ultimatefullbodyworkouts;

/**
 * The guide of the PWUW workout: one page listing its 8 exercises, shown as the 7-minute guide
 * shows its own.
 */
public class ExerciseGuidePWUWActivity extends ExerciseGuide7MinutesActivity {

    @Override
    protected int guideLayout() {
        return R.layout.activity_exercise_guide_pwuw;
    }

    @Override
    protected Class<?> aboutExercisesActivity() {
        return AboutExercisesPWUWActivity.class;
    }

    @Override
    protected Class<?> exercisesActivity() {
        return ExercisesPWUWActivity.class;
    }

    @Override
    protected String categoryEvent() {
        return "Exercise Guide PWUW";
    }
}
