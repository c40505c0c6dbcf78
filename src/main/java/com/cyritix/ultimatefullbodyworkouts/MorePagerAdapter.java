/*
 * Supplies the four promo pages of the menu's pager, each a MoreAppsFragment created with its
 * position.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.content.Context;

import androidx.fragment.app.Fragment;

class MorePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public MorePagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // Fixed at four pages, matching the four indicator dots in MenuAdapter.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        return MenuAdapter.MoreAppsFragment.newInstance(position);
    }
}
