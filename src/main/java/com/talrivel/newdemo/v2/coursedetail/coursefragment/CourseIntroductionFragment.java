/*
 * Builds the course introduction screen as a list of embedded fragments. It reads the course id,
 * class id, course type, order number and two flags from its arguments, then hands a list of
 * fragment descriptions to a MultiTypeAdapter backed by the child fragment manager. The details
 * fragment always comes first. The feedback and interactive fragments are appended only when the
 * comment or interactive flag is set, in that order. Every entry gets the same id and type values,
 * so changing what the children receive means editing all three blocks.
 */
package com.talrivel.newdemo.v2.coursedetail.coursefragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.multitype.ItemBinderFactory;
import com.shizhefei.view.multitype.MultiTypeAdapter;
import com.shizhefei.view.multitype.MultiTypeView;
import com.shizhefei.view.multitype.provider.FragmentData;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class CourseIntroductionFragment extends Fragment {

    /**
     * Assigned only in onViewCreated, so it is null until the view exists.
     */
    public MultiTypeView courseDetailListView;

    private String classId, courseType, orderNo;

    private int courseId;

    private boolean comment, interactive;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_introduction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        courseDetailListView = (MultiTypeView) view.findViewById(R.id.courseDetailListView);

        Bundle bundle = getArguments();

        // Without arguments the fields keep Java defaults: courseId is 0, the strings are null and
        // both flags are false, so only the details entry is built.
        if (bundle != null) {
            courseId = bundle.getInt(Constant.COURSEID, 0);
            classId = bundle.getString(Constant.CLASS_ID_KEY, "");
            courseType = bundle.getString(Constant.COURSE_TYPE_KEY, "");
            orderNo = bundle.getString(Constant.ORDER_NUM_KEY, "");
            comment = bundle.getBoolean("comment", false);
            interactive = bundle.getBoolean("interactive", false);
        }

        List<FragmentData> fragmentDataList = new ArrayList<>();

        FragmentData dataDetail = new FragmentData(CourseDetailV2Fragment.class, "details");
        dataDetail.putInt(Constant.COURSEID, courseId);
        dataDetail.putString(Constant.CLASS_ID_KEY, classId);
        dataDetail.putString(Constant.COURSE_TYPE_KEY, courseType);
        // The order number is added only when it is non-empty. When it is empty or absent, the
        // child sees no ORDER_NUM_KEY entry at all rather than an empty string.
        if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
            dataDetail.putString(Constant.ORDER_NUM_KEY, orderNo);
        }

        fragmentDataList.add(dataDetail);
        if (comment) { //添加评论界面
            FragmentData dataComment = new FragmentData(CourseDetailFeedbackV2Fragment.class, "feedback");
            dataComment.putInt(Constant.COURSEID, courseId);
            dataComment.putString(Constant.CLASS_ID_KEY, classId);
            dataComment.putString(Constant.COURSE_TYPE_KEY, courseType);
            if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
                dataComment.putString(Constant.ORDER_NUM_KEY, orderNo);
            }

            fragmentDataList.add(dataComment);
        }

        if (interactive) { //添加直播的互动界面
            FragmentData dataInteractive = new FragmentData(LiveInteractiveV2Fragment.class, "interactive");
            dataInteractive.putInt(Constant.COURSEID, courseId);
            dataInteractive.putString(Constant.CLASS_ID_KEY, classId);
            dataInteractive.putString(Constant.COURSE_TYPE_KEY, courseType);
            if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
                dataInteractive.putString(Constant.ORDER_NUM_KEY, orderNo);
            }

            fragmentDataList.add(dataInteractive);
        }

        // The child fragment manager is used so that the embedded fragments are nested under this
        // fragment rather than placed directly in the activity.
        MultiTypeAdapter adapter = new MultiTypeAdapter<>(fragmentDataList, new ItemBinderFactory(getChildFragmentManager()));

        courseDetailListView.setAdapter(adapter);


    }
}
