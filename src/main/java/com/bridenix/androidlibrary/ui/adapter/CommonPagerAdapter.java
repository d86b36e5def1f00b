/*
 * Serves a fixed list of fragments to a ViewPager and also acts as the pager's page change
 * listener, so page selections can be passed to one OnPageSelectedListener. Selections are
 * forwarded only after setPageSelectedListener registers the adapter with the pager. Before that
 * call, the adapter only supplies the pages.
 */
package com.bridenix.androidlibrary.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.List;

import unnamed.DebugLog;

public class CommonPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private OnPageSelectedListener pageListener;
    /**
     * Kept by reference, not copied: getItem and getCount read it directly, so changes to the
     * caller's list show up here.
     */
    private List<Fragment> fragments;
    private int scrollPosition;

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        if (pageListener != null) {
            pageListener.onSelected(position);
            DebugLog.logDebug("onPageSelected----", "" + position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The body is empty and super is not called, so the base class does not detach a fragment when
     * the pager drops its page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    public void setPageSelectedListener(ViewPager viewPager, OnPageSelectedListener pageSelectedListener) {
        this.pageListener = pageSelectedListener;
        // A later call replaces the earlier registration on the pager rather than adding a second.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public interface OnPageSelectedListener {
        public void onSelected(int position);
    }

}
