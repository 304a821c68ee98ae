package com.talrivel.newdemo.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view a presenter reports to and the requests it started, so they can be disposed
 * together when the screen closes.
 */
public class BasePresenter<V> implements BasePresenterI {
    /**
     * The view and context stay set after unsubcrible; only the requests are dropped.
     */
    protected V mView;
    protected Context mContext;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void attachView(V view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * Each added request is disposed together with the others when the screen closes.
     */
    protected void addSubscription(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void unsubcrible() {
        // clear() disposes everything added so far but keeps the container usable, so later
        // requests can still be added.
        compositeDisposable.clear();
    }
}
