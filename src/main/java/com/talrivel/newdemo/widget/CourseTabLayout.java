/*
 * Strip of up to four tabs inflated from one layout, each an item with an icon and a title. The
 * selected tab shows its icon and a main_color title, while the rest hide their icons and use
 * col_555555; selectedTab does this by resetting all four and then highlighting one. A click moves
 * a linked ViewPager, reselects and notifies OnTabClickListener. A page change in the pager
 * reselects through pageChangeListener, which keeps the two in step.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.newdemo.R;

public class CourseTabLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Icons mark the selected tab; after each selectedTab call at most one is visible.
     */
    private ImageView tab1ItemIcon;

    private ImageView tab2ItemIcon;

    private ImageView tab3ItemIcon;

    private ImageView tab4ItemIcon;

    private TextView tab1ItemTitle;

    private TextView tab2ItemTitle;

    private TextView tab3ItemTitle;

    private TextView tab4ItemTitle;

    private LinearLayout tab1Item;

    private LinearLayout tab2Item;

    private LinearLayout tab3Item;

    private LinearLayout tab4Item;

    /**
     * Optional link set by setupWithViewPager; when it is null, clicks only change the highlight
     * and notify the listener.
     */
    private ViewPager viewPager;

    /**
     * Optional; clicks still switch tabs when it is null.
     */
    private OnTabClickListener onTabClickListener;

    public CourseTabLayout(Context context) {
        super(context);

        init();
    }

    public CourseTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CourseTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {

        // Inflated with attachToRoot false and then added with addView, so the whole layout
        // becomes a single child of this LinearLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.course_tab_layout, this, false);

        tab1ItemIcon = rootView.findViewById(R.id.tab1ItemIcon);
        tab2ItemIcon = rootView.findViewById(R.id.tab2ItemIcon);
        tab3ItemIcon = rootView.findViewById(R.id.tab3ItemIcon);
        tab4ItemIcon = rootView.findViewById(R.id.tab4ItemIcon);

        tab1ItemTitle = rootView.findViewById(R.id.tab1ItemTitle);
        tab2ItemTitle = rootView.findViewById(R.id.tab2ItemTitle);
        tab3ItemTitle = rootView.findViewById(R.id.tab3ItemTitle);
        tab4ItemTitle = rootView.findViewById(R.id.tab4ItemTitle);

        tab1Item = rootView.findViewById(R.id.tab1Item);
        tab2Item = rootView.findViewById(R.id.tab2Item);
        tab3Item = rootView.findViewById(R.id.tab3Item);
        tab4Item = rootView.findViewById(R.id.tab4Item);

        addView(rootView);

        // Must come after the lookups above, since addClick uses the item fields they set.
        addClick();

    }

    private void addClick() {

        tab1Item.setOnClickListener(this);

        tab2Item.setOnClickListener(this);

        tab3Item.setOnClickListener(this);

        tab4Item.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tab1Item:

                if (viewPager != null) {
                    // Moving the pager may also fire onPageSelected, so selectedTab can run twice
                    // for one click; both calls pick the same tab.
                    viewPager.setCurrentItem(0);
                }

                selectedTab(0);

                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(0);
                }

                break;
            case R.id.tab2Item:

                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }

                selectedTab(1);

                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(1);
                }

                break;
            case R.id.tab3Item:

                if (viewPager != null) {
                    viewPager.setCurrentItem(2);
                }

                selectedTab(2);

                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(2);
                }

                break;
            case R.id.tab4Item:

                if (viewPager != null) {
                    viewPager.setCurrentItem(3);
                }

                selectedTab(3);

                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(3);
                }

                break;
        }
    }

    /**
     * Selects the first tab, then makes the first n items visible and sets their titles, where n
     * is the number of titles; e.g. ("Intro", "Comments") shows tabs 1 and 2. Items beyond n keep
     * the visibility they had, and a count of 0 or more than 4 sets no titles at all.
     */
    public void setTabTitle(String... titles) {
        selectedTab(0);
        switch (titles.length) {
            case 1:

                tab1Item.setVisibility(VISIBLE);

                tab1ItemTitle.setText(titles[0]);

                break;
            case 2:

                tab1Item.setVisibility(VISIBLE);
                tab2Item.setVisibility(VISIBLE);

                tab1ItemTitle.setText(titles[0]);
                tab2ItemTitle.setText(titles[1]);

                break;
            case 3:

                tab1Item.setVisibility(VISIBLE);
                tab2Item.setVisibility(VISIBLE);
                tab3Item.setVisibility(VISIBLE);

                tab1ItemTitle.setText(titles[0]);
                tab2ItemTitle.setText(titles[1]);
                tab3ItemTitle.setText(titles[2]);

                break;
            case 4:

                tab1Item.setVisibility(VISIBLE);
                tab2Item.setVisibility(VISIBLE);
                tab3Item.setVisibility(VISIBLE);
                tab4Item.setVisibility(VISIBLE);

                tab1ItemTitle.setText(titles[0]);
                tab2ItemTitle.setText(titles[1]);
                tab3ItemTitle.setText(titles[2]);
                tab4ItemTitle.setText(titles[3]);

                break;
        }
    }

    /**
     * Changes the highlight only; it neither moves a linked ViewPager nor notifies the listener.
     */
    public void setCurrentTab(int position) {
        selectedTab(position);
    }

    /**
     * Follows pager swipes so the highlight matches the page shown; only onPageSelected does any
     * work.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            selectedTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Each call adds the listener to the given pager, and only the last pager passed is kept for
     * removal on detach.
     */
    public void setupWithViewPager(ViewPager viewPager) {

        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the pager from calling back into this view after it leaves the window.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * A pos outside 0 to 3 leaves every tab in the reset state, with no icon shown.
     */
    private void selectedTab(int pos) {

        resetTab();

        switch (pos) {
            case 0:

                tab1ItemIcon.setVisibility(VISIBLE);

                tab1ItemTitle.setTextColor(getResources().getColor(R.color.main_color));

                break;
            case 1:

                tab2ItemIcon.setVisibility(VISIBLE);

                tab2ItemTitle.setTextColor(getResources().getColor(R.color.main_color));

                break;
            case 2:

                tab3ItemIcon.setVisibility(VISIBLE);

                tab3ItemTitle.setTextColor(getResources().getColor(R.color.main_color));

                break;
            case 3:

                tab4ItemIcon.setVisibility(VISIBLE);

                tab4ItemTitle.setTextColor(getResources().getColor(R.color.main_color));

                break;
        }

    }

    /**
     * Hides all four icons and sets all four titles to col_555555, so only the tab chosen next
     * stands out.
     */
    private void resetTab() {

        tab1ItemIcon.setVisibility(GONE);

        tab2ItemIcon.setVisibility(GONE);

        tab3ItemIcon.setVisibility(GONE);

        tab4ItemIcon.setVisibility(GONE);

        tab1ItemTitle.setTextColor(getResources().getColor(R.color.col_555555));

        tab2ItemTitle.setTextColor(getResources().getColor(R.color.col_555555));

        tab3ItemTitle.setTextColor(getResources().getColor(R.color.col_555555));

        tab4ItemTitle.setTextColor(getResources().getColor(R.color.col_555555));
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Receives the 0-based index of a clicked tab; swipes in a linked pager do not call it.
     */
    public interface OnTabClickListener {
        void onTabClick(int pos);
    }
}
