/*
 * Gives a view pager three routine pages whose tab titles come from the string resources named in
 * routineNames and whose fragments are built from the position alone.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ExerciseGuideHIITPagerAdapter extends FragmentStatePagerAdapter {
	private String[] routineNames = { "warm_up_routine", "exercise_routine",
			"cool_down_routine" };
	private Context context;

	public ExerciseGuideHIITPagerAdapter(androidx.fragment.app.FragmentManager fm,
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
		int strid = this.context.getResources().getIdentifier(
				this.routineNames[position], "string",
				this.context.getPackageName());
		return this.context.getString(strid);
	}

	@Override
	public Fragment getItem(int position) {
		// Called when the pager must create a page, and the position, 0 to 2, is the fragment's
		// only input.
		return ExerciseGuideHIITActivity.WorkoutPageFragment
				.newInstance(position);
	}

}
