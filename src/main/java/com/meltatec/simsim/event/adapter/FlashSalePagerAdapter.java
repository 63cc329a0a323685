package com.meltatec.simsim.event.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meltatec.simsim.event.fragment.FlashSaleFragment;

import java.util.List;

/**
 * Serves a fragment list supplied through setFragments.
 */
public class FlashSalePagerAdapter extends FragmentPagerAdapter {

    private List<FlashSaleFragment> fragments;

    public FlashSalePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Reads the list without a null check, so setFragments must run before getItem or getCount is
     * called.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFragments(List<FlashSaleFragment> fragments) {
        this.fragments = fragments;
    }
}
