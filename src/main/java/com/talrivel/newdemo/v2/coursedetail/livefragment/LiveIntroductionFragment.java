/*
 * Shows a course introduction as a MultiTypeView whose items are child fragments. onCreateView
 * only inflates the layout. onViewCreated reads the arguments, builds a list of FragmentData
 * entries and gives it to a MultiTypeAdapter backed by the child fragment manager. The details
 * entry is always added; the feedback and interactive entries follow only when their flags are
 * set, in that order.
 */
package com.talrivel.newdemo.v2.coursedetail.livefragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.multitype.ItemBinderFactory;
import com.shizhefei.view.multitype.MultiTypeAdapter;
import com.shizhefei.view.multitype.MultiTypeView;
import com.shizhefei.view.multitype.provider.FragmentData;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.v2.coursedetail.coursefragment.CourseDetailFeedbackV2Fragment;
import com.talrivel.newdemo.v2.coursedetail.coursefragment.LiveInteractiveV2Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */

public class LiveIntroductionFragment extends Fragment {

    /**
     * Filled from the arguments in onViewCreated and copied into each child entry.
     */
    private int courseId;
    private int catalogId;
    private boolean comment;
    private String from;
    private boolean isLive;
    private boolean interactive;
    /**
     * Course detail object passed through to every child under the same "liveDetail" key.
     */
    private LiveCourseDetailEntity datas;
    public MultiTypeView courseDetailListView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_course_introduction, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        courseDetailListView = view.findViewById(R.id.courseDetailListView);
        Bundle bundle = getArguments();
        // Without arguments, the numeric and boolean fields keep 0 and false, and from stays null
        // instead of taking the getString default.
        if (null != bundle) {
            courseId = bundle.getInt(Constant.COURSEID,0);
            catalogId = bundle.getInt(Constant.CATALOG_ID,0);
            from = bundle.getString("from","");
            isLive = bundle.getBoolean("isLive",false);
            comment = bundle.getBoolean("comment",false);
            interactive = bundle.getBoolean("interactive",false);
            // getSerializable returns null when the key is absent, and the cast passes that null
            // through.
            datas = (LiveCourseDetailEntity) bundle.getSerializable("liveDetail");
        }

        List<FragmentData> items = new ArrayList<>();
        FragmentData details = new FragmentData(LiveDetailNewDescV2Frg.class, "details");
        // Children get the same keys that were read above, but not the comment or interactive
        // flags.
        details.putInt(Constant.COURSEID,courseId);
        details.putInt(Constant.CATALOG_ID,catalogId);
        details.putString("from",from);
        details.putBoolean("isLive",isLive);
        details.putSerializable("liveDetail",datas);
        items.add(details);
        // When both flags are true the list holds three entries: details, feedback, then
        // interactive.
        if (comment) {
            FragmentData feedback = new FragmentData(CourseDetailFeedbackV2Fragment.class, "feedback");
            feedback.putInt(Constant.COURSEID,courseId);
            feedback.putInt(Constant.CATALOG_ID,catalogId);
           feedback.putString("from",from);
            feedback.putBoolean("isLive",isLive);
            feedback.putSerializable("liveDetail",datas);
            items.add(feedback);
        }
        if (interactive){
            FragmentData interactives = new FragmentData(LiveInteractiveV2Fragment.class, "interactive");
            interactives.putInt(Constant.COURSEID,courseId);
            interactives.putInt(Constant.CATALOG_ID,catalogId);
            interactives.putString("from",from);
            interactives.putBoolean("isLive",isLive);
            interactives.putSerializable("liveDetail",datas);
            items.add(interactives);
        }
        // The child fragment manager nests the embedded fragments under this fragment's lifecycle.
        ItemBinderFactory binderFactory = new ItemBinderFactory(getChildFragmentManager());
        MultiTypeAdapter adapter = new MultiTypeAdapter(items, binderFactory);
        courseDetailListView.setAdapter(adapter);
    }
}
