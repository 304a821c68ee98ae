/*
 * Course-list container that stacks a kind tab and a sort tab over a swipe-to-refresh list, with
 * one shared menu layer. That layer shows either the kind entries or the fixed sort entries, and
 * showingSort records which. The tabs toggle the layer. A click on a non-header entry closes the
 * layer, writes the entry's name into the matching tab and reports the choice to the listener.
 * Callers reach the list and refresh view through their getters and supply kind entries with
 * setFilterData.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.ClassRoomKindEntity;
import com.talrivel.newdemo.entity.ClassRoomKindSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程列表加筛选栏：“分类”和“排序”两个下拉菜单盖在可下拉刷新的列表上，选中一项后收起菜单并回调
 */
public class LiveListFilterDropMenu extends LinearLayout {

    public interface OnFilterListener {
        void onKindFilter(String id);

        void onSortFilter(int order);
    }

    /**
     * Fixed sort entries; their ids must parse as integers, because a sort pick is sent through
     * Integer.parseInt.
     */
    private final List<ClassRoomKindSection> sortData = Arrays.asList(
            new ClassRoomKindSection(new ClassRoomKindEntity.EntityBean("0", "综合排序")),
            new ClassRoomKindSection(new ClassRoomKindEntity.EntityBean("1", "最新开课")),
            new ClassRoomKindSection(new ClassRoomKindEntity.EntityBean("2", "最多人学")));
    /**
     * Starts empty, so opening the kind menu before setFilterData shows an empty list.
     */
    private List<ClassRoomKindSection> kindData = new ArrayList<>();
    private final TextView kindTab;
    private final TextView sortTab;
    private final SwipeRefreshLayout refreshView;
    private final RecyclerView listView;
    private final View menuLayer;
    private final MenuAdapter menuAdapter = new MenuAdapter();
    private OnFilterListener onFilterListener;
    private boolean showingSort;

    public LiveListFilterDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.live_list_filter_menu, this);
        kindTab = findViewById(R.id.filter_kind_tab);
        sortTab = findViewById(R.id.filter_sort_tab);
        refreshView = findViewById(R.id.filter_refresh);
        listView = findViewById(R.id.filter_list);
        menuLayer = findViewById(R.id.filter_menu_layer);
        RecyclerView menuList = findViewById(R.id.filter_menu_list);
        menuList.setLayoutManager(new LinearLayoutManager(context));
        menuList.setAdapter(menuAdapter);
        kindTab.setOnClickListener(v -> openMenu(false));
        sortTab.setOnClickListener(v -> openMenu(true));
        menuLayer.setOnClickListener(v -> closeMenu());
        // Header rows are section titles and cannot be picked. The menu closes before the listener
        // check, so a pick with no listener still closes it but leaves the tab text unchanged.
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            ClassRoomKindSection section = menuAdapter.getItem(position);
            if (section == null || section.isHeader) return;
            closeMenu();
            if (onFilterListener == null) return;
            if (showingSort) {
                sortTab.setText(section.t.getSubjectName());
                // For example, choosing 最新开课 sets the sort tab's text to it and reports order 1.
                onFilterListener.onSortFilter(Integer.parseInt(section.t.getId()));
            } else {
                kindTab.setText(section.t.getSubjectName());
                onFilterListener.onKindFilter(section.t.getId());
            }
        });
    }

    public RecyclerView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getRefreshView() {
        return refreshView;
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public void setFilterData(List<ClassRoomKindSection> data) {
        kindData = data;
        // Refreshes the open menu only when it is showing kinds; otherwise the new list is used
        // the next time the kind menu opens.
        if (isVisibility() && !showingSort) {
            menuAdapter.setNewData(kindData);
        }
    }

    /**
     * 菜单是否展开
     */
    public boolean isVisibility() {
        return menuLayer.getVisibility() == VISIBLE;
    }

    public void closeMenu() {
        menuLayer.setVisibility(GONE);
    }

    /**
     * 点已展开的那个菜单则收起
     */
    private void openMenu(boolean sort) {
        // Tapping the tab of the menu that is already open closes it, while tapping the other tab
        // swaps the contents without closing.
        if (isVisibility() && showingSort == sort) {
            closeMenu();
            return;
        }
        showingSort = sort;
        menuAdapter.setNewData(sort ? sortData : kindData);
        menuLayer.setVisibility(VISIBLE);
    }

    private static class MenuAdapter extends BaseQuickAdapter<ClassRoomKindSection, BaseViewHolder> {

        MenuAdapter() {
            super(R.layout.item_filter_menu);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassRoomKindSection item) {
            TextView text = helper.getView(R.id.filter_menu_text);
            // Entries are indented with four spaces beneath bold headers.
            text.setText(item.isHeader ? item.header : "    " + item.t.getSubjectName());
            text.setTypeface(item.isHeader ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
