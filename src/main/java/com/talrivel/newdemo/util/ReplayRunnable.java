/*
 * Holds a JsCallBack and thirteen strings captured at construction. When run, it hands all
 * thirteen, in constructor order, to the callback's _lambda$replay$8$JsCallBack method, so that
 * call happens on whatever thread or queue executes this Runnable.
 */
package com.talrivel.newdemo.util;

public final class ReplayRunnable implements Runnable {
    private final JsCallBack back;

    private final String text1;
    private final String text2;
    private final String text3;
    private final String text4;
    private final String text5;
    private final String text6;
    private final String text7;
    private final String text8;
    private final String text9;
    private final String text10;
    private final String text11;
    private final String text12;
    private final String text13;

    /**
     * Stores each argument as given, with no checks; a null back fails with a NullPointerException
     * only when run is called.
     */
    public ReplayRunnable(JsCallBack back, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, String text10, String text11, String text12, String text13){
        this.back=back;
        this.text1=text1;
        this.text2=text2;
        this.text3=text3;
        this.text4=text4;
        this.text5=text5;
        this.text6=text6;
        this.text7=text7;
        this.text8=text8;
        this.text9=text9;
        this.text10=text10;
        this.text11=text11;
        this.text12=text12;
        this.text13=text13;
    }

    @Override
    public final void run() {
        this.back._lambda$replay$8$JsCallBack(text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13);
    }
}
