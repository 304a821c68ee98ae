/*
 * Shows course information as HTML in a dialog. initComponent creates a WebView in code, adds it
 * under webRoot and loads the "courseInfo" argument after HtmlFormat reshapes it. onDestroy
 * detaches, clears and destroys that WebView.
 */
package com.talrivel.newdemo.widget;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseDialogFragment;
import com.talrivel.newdemo.util.DemoWebViewHelper;
import com.talrivel.newdemo.util.HtmlFormat;

public class CourseInfoDialog extends BaseDialogFragment {

    @BindView(R.id.webRoot)
    LinearLayout webRoot;
    private DemoSafeWebView webView;

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_info;
    }

    @Override
    protected void initComponent(View rootView, Bundle savedInstanceState) {

        Log.i("wtf", "courseInfo：" + getArguments().getString("courseInfo"));

        webView = new DemoSafeWebView(requireActivity());

        webRoot.addView(webView);

        DemoWebViewHelper.initWebView(requireActivity(), webView);

        // With a null base URL the page resolves against about:blank, so relative links in the
        // HTML have no real base. The content is read as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(getArguments().getString("courseInfo")), "text/html", "utf-8", null);

        rootView.findViewById(R.id.courseDialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webRoot != null) {
            // The view is taken out of its parent first, because a WebView should not be destroyed
            // while it is still attached.
            webRoot.removeView(webView);
        }

        if (webView != null) {
            webView.stopLoading();
            webView.clearMatches();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }

        // Dropped so the destroyed view cannot be reached from this dialog again.
        webView = null;

    }

    @Override
    protected int setAnimation() {
        return 2;
    }
}
