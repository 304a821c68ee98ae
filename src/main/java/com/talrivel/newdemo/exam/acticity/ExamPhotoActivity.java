/*
 * Full-screen viewer for a single exam image. initView reads the image address from the launching
 * intent's Constant.EXAM_PHOTOS extra, initData has Glide load it into the zoomable PhotoView, and
 * the back button closes the screen.
 */
package com.talrivel.newdemo.exam.acticity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.util.Constant;

public class ExamPhotoActivity extends BaseActivity {

    @Override
    protected View injectTarget() {
        return findViewById(R.id.photo_pager);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        imgUrl = getIntent().getStringExtra(Constant.EXAM_PHOTOS);
        Log.i("wtf", "imgUrls:"+imgUrl);
    }

    @Override
    protected void initData() {
        // This uses imgUrl as set in initView, so initView must run before this call for the image
        // to load.
        Glide.with(this).load(imgUrl).into(photoPager);
    }
    @BindView(R.id.photo_pager)
    PhotoView photoPager;
    @BindView(R.id.photo_back)
    ImageView back;
    private String imgUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_photo;
    }

 /**
  * Bound to photo_back through the generated binding; finishing returns to the previous screen.
  */
 @OnClick(R.id.photo_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object o) {

    }

    @Override
    public void showDataError(String massage) {

    }
}
