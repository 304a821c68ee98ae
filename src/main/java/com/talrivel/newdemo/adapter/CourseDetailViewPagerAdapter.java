/*
 * Backs a tabbed pager with one fragment per page. The page count comes from the fragment list,
 * and each title is read from the title list at the same index.
 */
package com.talrivel.newdemo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 详情页各标签页：一页一个 Fragment，标题取自同序号的标题
 */
public class CourseDetailViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public CourseDetailViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
    public CharSequence getPageTitle(int position) {
        // The title list needs at least as many entries as there are fragments, or reading the
        // title of a later page throws.
        return titles.get(position);
    }
}
