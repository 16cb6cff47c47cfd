/*
 * Supplies a fixed list of fragments to a ViewPager. FragmentPagerAdapter calls getItem only for a
 * page whose fragment it hasn't already created, and a null list gives zero pages.
 */
package com.mironex.supergenius.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.fragments = frags;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
