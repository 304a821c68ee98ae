/*
 * Base class for classroom fragments. onCreateView inflates the layout from getLayoutId() without
 * attaching it to the container, then passes the view to initViews before returning it. Subclasses
 * look up their child views in initViews.
 */
package com.ixdetia.educationroom.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 课堂页面片段基类：加载 getLayoutId() 的布局并交给 initViews
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }
}
