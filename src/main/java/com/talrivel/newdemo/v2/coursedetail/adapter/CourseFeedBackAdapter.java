/*
 * Binds each feedback entry to one row: a circular avatar from the user's avatar URL, the user's
 * nickname, the creation time, the comment text and a star rating. When the user object is
 * missing, the row shows the default avatar and the label "注册用户". Time and comment strings are
 * shown as received.
 */
package com.talrivel.newdemo.v2.coursedetail.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.util.GlideUtil;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CourseFeedBackAdapter extends BaseQuickAdapter<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean,BaseViewHolder> {
    public CourseFeedBackAdapter() {
        super(R.layout.item_course_feedback);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailEntity.FeedBackEntity.EntityBean.ListBean itemBean) {
        ImageView imageView = helper.getView(R.id.itemCourseFeedbackImage);
        // The default avatar is set explicitly in the else branch so that a recycled row never
        // keeps another user's picture.
        if (itemBean.getUser()!=null&&!TextUtils.isEmpty(itemBean.getUser().getAvatar())){
            GlideUtil.loadCircleHeadImage(mContext, itemBean.getUser().getAvatar(),imageView);
        }else {
            helper.setImageResource(R.id.itemCourseFeedbackImage,R.drawable.me_default_avatar);
        }
        if (itemBean.getUser()==null){
            helper.setText(R.id.itemCourseFeedbackName,"注册用户");
        }else {
            helper.setText(R.id.itemCourseFeedbackName,itemBean.getUser().getNickname()  );
        }
        helper.setText(R.id.itemCourseFeedbackTime,itemBean.getCreateTime() );
        helper.setText(R.id.itemCourseFeedbackContent,itemBean.getComment()  );

        MaterialRatingBar materialRatingBar = helper.getView(R.id.itemCourseFeedbackTimeRatingBar);
        // The multiple value is cast to float and drives the stars directly, with no rounding or
        // clamping here.
        materialRatingBar.setRating((float) itemBean.getMultiple());
    }
}
