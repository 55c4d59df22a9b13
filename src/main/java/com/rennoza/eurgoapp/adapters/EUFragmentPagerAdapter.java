/*
 * Feeds a ViewPager from a fixed list of fragments, where position indexes the list and the count
 * is its size. FragmentPagerAdapter keeps fragments it has added in the FragmentManager, so
 * getItem is called only for pages not yet added.
 */
package com.rennoza.eurgoapp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class EUFragmentPagerAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments;

    public EUFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
