/*
 * A TextSwitcher whose two TextView children come from makeView and which steps through a private
 * copy of a string list. startAutoScroll posts the next runnable on a main-looper Handler; each
 * run advances currentId modulo the list size, switches the text with the configured animations
 * and reposts itself after stillTime, until stopAutoScroll removes it. Style fields feed both new
 * children in makeView and existing ones in setText(float, int, int). A tap on either child
 * reports currentId, the index of the item being shown.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直滚动的单行文字：每隔一段时间换下一条，点击时报告当前条的位置
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Bound to the main looper, so the runnable and its setText calls run on the UI thread
     * whichever thread starts scrolling.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * Index into textList of the shown item; setTextList resets it to 0 and the runnable wraps it,
     * keeping it inside the list.
     */
    private int currentId;
    /**
     * In sp, as style passes it with COMPLEX_UNIT_SP.
     */
    private float textSize = 14;
    private int padding;
    private int textColor = 0xFF333333;
    /**
     * Milliseconds each item stays before the next one slides in.
     */
    private long stillTime = 3000;
    private OnItemClickListener itemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the text stays, but the runnable still reposts below, so the
            // loop keeps going until stopAutoScroll. Example with three items: currentId 2 becomes
            // (2 + 1) % 3 = 0, wrapping back to the first.
            if (textList.size() > 1) {
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            // stillTime is read on every run, so setTextStillTime takes effect at the next repost
            // without a restart.
            handler.postDelayed(this, stillTime);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewSwitcher.setFactory calls makeView to build the two children the switcher alternates
        // between.
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        style(t);
        // Each child reports currentId rather than its own text, so either child gives the index
        // of the current item.
        t.setOnClickListener(v -> {
            if (itemClickListener != null && !textList.isEmpty()) {
                itemClickListener.onItemClick(currentId);
            }
        });
        return t;
    }

    private void style(TextView t) {
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
    }

    /** 字号（sp）、内边距、文字颜色 */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // Restyles the children the factory already built; children made later get the new values
        // through makeView.
        for (int i = 0; i < getChildCount(); i++) {
            style((TextView) getChildAt(i));
        }
    }

    public void setTextList(ArrayList<String> titles) {
        // Copied, so later changes to the caller's list don't reach the scroller.
        textList = new ArrayList<>(titles);
        currentId = 0;
        // setCurrentText swaps the text without the in/out animations; an empty list shows "".
        setCurrentText(textList.isEmpty() ? "" : textList.get(0));
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setAnimTime(long animDuration) {
        // These constructor values are absolute pixels: the new text slides up from 100 px below,
        // and the old one leaves to 100 px above.
        TranslateAnimation in = new TranslateAnimation(0, 0, 100, 0);
        in.setDuration(animDuration);
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -100);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startAutoScroll() {
        // Removing first keeps at most one pending copy of the runnable, so calling start twice
        // does not double the switching rate.
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
