/* Stand-in for flexbox-layout's FlexboxLayoutManager for the support RecyclerView (not served for the support
   library): only the members this project calls. Lays items out left to right, wrapping to a new line when a line
   is full (flex direction ROW, justify content FLEX_START, the only ones this project asks for), and scrolls
   vertically. */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(int flexDirection) {
        // Any direction but ROW throws in this stub, while flexbox-layout accepts every
        // FlexDirection value and lays it out.
        if (flexDirection != FlexDirection.ROW) throw new IllegalArgumentException("only FlexDirection.ROW is laid out");
    }

    public void setJustifyContent(int justifyContent) {
        // Any value but FLEX_START throws in this stub, while flexbox-layout accepts every
        // JustifyContent value.
        if (justifyContent != JustifyContent.FLEX_START) throw new IllegalArgumentException("only JustifyContent.FLEX_START is laid out");
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin, x + w - lp.rightMargin, y + h - lp.bottomMargin);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = Math.max(-scrollOffset, Math.min(dy, contentHeight - getHeight() - scrollOffset));
        if (consumed == 0) return 0;
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
