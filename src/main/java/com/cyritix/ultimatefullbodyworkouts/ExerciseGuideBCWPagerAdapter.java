/*
 * Feeds a view pager three routine pages, titling each tab from a string resource named in
 * routineNames and building each page's fragment from its position alone.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ExerciseGuideBCWPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The array order sets the page order, and its length sets the page count.
     */
    private String[] routineNames = { "warm_up_routine", "exercise_routine",
            "cool_down_routine" };
    private Context context;

    public ExerciseGuideBCWPagerAdapter(androidx.fragment.app.FragmentManager fm,
                                        Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return routineNames.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Looks the name up as a string resource of the app package at run time, so position 1
        // yields the text stored under exercise_routine.
        int strid = this.context.getResources().getIdentifier(
                this.routineNames[position], "string",
                this.context.getPackageName());
        return this.context.getString(strid);
    }

    @Override
    public Fragment getItem(int position) {
        return ExerciseGuideBCWActivity.BcwWorkoutPageFragment
                .newInstance(position);
    }

}
