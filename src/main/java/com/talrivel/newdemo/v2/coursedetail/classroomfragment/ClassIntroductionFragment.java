/*
 * Shows a course introduction as a vertical list of embedded fragment pages, each built from this
 * fragment's own arguments. onViewCreated always adds the details page, and adds the feedback page
 * only when the "comment" flag is true; both pages get the same copied arguments through page. The
 * pages are hosted by a MultiTypeAdapter on the child fragment manager, so they are tied to this
 * fragment's lifecycle.
 */
package com.talrivel.newdemo.v2.coursedetail.classroomfragment;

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
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.v2.coursedetail.coursefragment.CourseDetailFeedbackV2Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 小班课详情页：课程介绍，以及（"comment" 时）评论
 */
public class ClassIntroductionFragment extends Fragment {

    public MultiTypeView courseDetailListView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_introduction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        courseDetailListView = view.findViewById(R.id.courseDetailListView);
        // Missing arguments become an empty Bundle, so every lookup below falls back to its
        // default.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        List<FragmentData> items = new ArrayList<>();
        items.add(page(ClassroomLiveDetailV2Fragment.class, "details", bundle));
        if (bundle.getBoolean("comment", false)) {
            items.add(page(CourseDetailFeedbackV2Fragment.class, "feedback", bundle));
        }
        courseDetailListView.setAdapter(new MultiTypeAdapter(items, new ItemBinderFactory(getChildFragmentManager())));
    }

    /**
     * Copies only course id, catalog id, "from", "isLive" and "liveDetail"; any other argument is
     * not passed on. Absent values become 0, "", false or null.
     */
    private static FragmentData page(Class<? extends Fragment> page, String tag, Bundle bundle) {
        FragmentData data = new FragmentData(page, tag);
        data.putInt(Constant.COURSEID, bundle.getInt(Constant.COURSEID, 0));
        data.putInt(Constant.CATALOG_ID, bundle.getInt(Constant.CATALOG_ID, 0));
        data.putString("from", bundle.getString("from", ""));
        data.putBoolean("isLive", bundle.getBoolean("isLive", false));
        data.putSerializable("liveDetail", bundle.getSerializable("liveDetail"));
        return data;
    }
}
