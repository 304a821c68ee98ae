/*
 * Renders the directory of a course or course package and routes its clicks and bottom-bar
 * actions. Data arrives as sticky EventBus events: DirectoryMessage 21 supplies the directory and
 * CourseDetailToOtherMessage 120 supplies share and order data. Either may come before or after
 * the views exist. courseIndex selects one course of the package; showCourse rebuilds the chapter
 * list for it, and both the package-bar highlight and the outgoing events read it. Lesson clicks
 * go out as events, and Message 1103 from the player moves the highlight back here.
 */
package com.talrivel.newdemo.v2.coursedetail.coursefragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.CourseExamActivity;
import com.talrivel.newdemo.activity.DownloadSelectActivity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.base.BasePresenterI;
import com.talrivel.newdemo.entity.CheckExamEvent;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.CourseMessage;
import com.talrivel.newdemo.entity.CourseShareEvent;
import com.talrivel.newdemo.entity.DirectoryMessage;
import com.talrivel.newdemo.entity.OpenCommentEvent;
import com.talrivel.newdemo.entity.OpenDownloadEvent;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.adapter.CourseDetailDirectoryV2Adapter;
import com.talrivel.newdemo.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程目录页：套餐的课程（横排）和所选课程的章节、小节。点小节交给课程详情页播放（CourseMessage 24），
 * 正在播放的小节高亮（Message 1103）；底栏的评价、下载、分享和目录里的测验也在这里接。
 */
public class CourseDetailDirectoryV2Fragment extends BaseFragment<BasePresenterI, CourseDetailEntity> {

    @BindView(R.id.course_detail_directory_recyclerView)
    RecyclerView courseDetailDirectoryRecyclerView;
    @BindView(R.id.courseDetailPackageListView)
    RecyclerView courseDetailPackageListView;

    private CourseDetailDirectoryV2Adapter directoryAdapter;
    private PackageAdapter packageAdapter;
    /**
     * Null until the sticky directory event arrives; the handlers that read it return early while
     * it is null.
     */
    private DirectoryMessage directoryMessage;
    private CourseDetailToOtherMessage shareMessage;
    /**
     * Index of the selected course in the package; 0 until the user picks another or the player
     * reports one.
     */
    private int courseIndex;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_directory_v2;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        courseDetailDirectoryRecyclerView.setNestedScrollingEnabled(false);
        courseDetailDirectoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        directoryAdapter = new CourseDetailDirectoryV2Adapter(new ArrayList<>(), getActivity());
        directoryAdapter.setOnDirClickListener((isDocument, parentId, pos, id, text, materialType, questionIds, isTeacherQuestion, teacherId, materialId) -> {
            // A lesson click posts two events: a CourseMessage carrying its directory position and
            // question ids, and a plain Message with the same id and course index.
            CourseMessage courseMessage = new CourseMessage();
            courseMessage.flag = 24;
            courseMessage.id = id;
            courseMessage.courseName = text;
            courseMessage.courseIndex = courseIndex;
            courseMessage.parentIndex = parentId;
            courseMessage.subIndex = pos;
            courseMessage.isCatalog = isDocument;
            courseMessage.qusIds = questionIds;
            EventBus.getDefault().post(courseMessage);
            Message message = new Message();
            message.what = 24;
            message.obj = id;
            message.arg1 = courseIndex;
            // arg2 packs the teacher: 0 means no teacher question, otherwise teacherId + 1.
            // Teacher id 0 therefore arrives as 1 and stays distinct from none.
            message.arg2 = isTeacherQuestion ? teacherId + 1 : 0;
            EventBus.getDefault().post(message);
        });
        courseDetailDirectoryRecyclerView.setAdapter(directoryAdapter);

        courseDetailPackageListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        packageAdapter = new PackageAdapter();
        packageAdapter.setOnItemClickListener((adapter, view, position) -> showCourse(position));
        courseDetailPackageListView.setAdapter(packageAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Covers the case where the sticky directory arrived before the views were built.
        if (directoryMessage != null) showDirectory();
    }

    @Override
    protected void doRetry() {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage message) {
        if (message.what == 21 && message.directoryEntity != null) {
            directoryMessage = message;
            // If the views are not built yet, initData shows the directory later.
            if (directoryAdapter != null) showDirectory();
        }
    }

    private List<CourseDetailEntity.DirectoryEntity.EntityBean> courses() {
        return directoryMessage.directoryEntity.getEntity();
    }

    private void showDirectory() {
        List<CourseDetailEntity.DirectoryEntity.EntityBean> courses = courses();
        // The package bar appears only for more than one course.
        courseDetailPackageListView.setVisibility(courses.size() > 1 ? View.VISIBLE : View.GONE);
        packageAdapter.setNewData(courses);
        // Clamps a stale index to the new list, e.g. index 2 with 2 courses becomes 1; an empty
        // list gives -1, which showCourse ignores.
        showCourse(Math.min(courseIndex, courses.size() - 1));
    }

    /** 列出第 index 门课的章节，带上它们在目录里的位置（播放时按位置找小节） */
    private void showCourse(int index) {
        if (index < 0) return;
        courseIndex = index;
        // Redraws the package bar so the highlight follows the new courseIndex.
        packageAdapter.notifyDataSetChanged();
        List<MultiItemEntity> rows = new ArrayList<>();
        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> chapters = courses().get(index).getCourse().getCatalogList();
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean chapter = chapters.get(i);
                // setIndex(i, k) stores chapter and sub-item positions, e.g. the second sub-item
                // of the first chapter gets (0, 1).
                chapter.setCatalogIndex(i);
                // Clearing the flag matters: the adapter's expand skips items already marked
                // expanded, so a chapter left expanded from an earlier showing would appear
                // without its sub-items after expandAll.
                chapter.setExpanded(false);
                if (chapter.getSubCatalogList() != null) {
                    for (int k = 0; k < chapter.getSubCatalogList().size(); k++) {
                        chapter.getSubCatalogList().get(k).setIndex(i, k);
                    }
                }
                rows.add(chapter);
            }
        }
        directoryAdapter.setNewData(rows);
        directoryAdapter.expandAll();
    }

    /** 正在播放的小节：obj 为课程详情页的目录位置 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void changeDirUIState(Message message) {
        if (message.what != 1103 || directoryMessage == null) return;
        // The map must hold DIR_LEVEL_1, DIR_LEVEL_2 and DIR_LEVEL_ISCATALOG, plus DIR_LEVEL_3 for
        // a sub-item; a missing key fails when unboxed.
        Map<String, Integer> place = (Map<String, Integer>) message.obj;
        int level1 = place.get(Constant.DIR_LEVEL_1);
        // Switching course first rebuilds the list, so the check id below is looked up in the
        // course being played.
        if (level1 != courseIndex) showCourse(level1);
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean chapter =
                courses().get(level1).getCourse().getCatalogList().get(place.get(Constant.DIR_LEVEL_2));
        // Example: level1 0, level2 2 and a non-catalog flag with level3 1 highlight the second
        // sub-item of the third chapter of the first course.
        if (place.get(Constant.DIR_LEVEL_ISCATALOG) == Constant.ISCATALOG_YES) {
            directoryAdapter.setCheckId(chapter.getId());
        } else {
            directoryAdapter.setCheckId(chapter.getSubCatalogList().get(place.get(Constant.DIR_LEVEL_3)).getId());
        }
        // A full refresh redraws both the old and the new highlighted rows.
        directoryAdapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage message) {
        // Kept for the download screen's order number and for the share dialog.
        if (message.what == 120) shareMessage = message;
    }

    /** 底栏「评价」 */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOpenComment(OpenCommentEvent event) {
        // Sticky events are removed at once, so the action runs one time and is not replayed when
        // the fragment subscribes again.
        EventBus.getDefault().removeStickyEvent(event);
        ((CourseDetailV2Activity) requireActivity()).feedback();
    }

    /** 底栏「下载」 */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOpenDownload(OpenDownloadEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (directoryMessage == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryMessage.directoryEntity);
        bundle.putInt(Constant.COURSE_DIR_INDEX, courseIndex);
        bundle.putInt(Constant.COURSEID, directoryMessage.courseId);
        // The order number is null when the share message has not arrived.
        bundle.putString(Constant.ORDER_NUM_KEY, shareMessage == null ? null : shareMessage.orderNo);
        startActivity(DownloadSelectActivity.class, bundle);
    }

    /** 标题栏「分享」 */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCourseShare(CourseShareEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // No dialog opens until the share message has arrived.
        if (shareMessage != null) {
            new BottomDialog(shareMessage.shareUrl, shareMessage.courseName, shareMessage.courseDes, shareMessage.courseImageUrl)
                    .show(requireActivity(), 0);
        }
    }

    /** 目录里的「测验」：所选课程该章节的随堂练习 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckExam(CheckExamEvent event) {
        // Audio exam events are ignored here, as are any that come before the directory is known.
        if (event.isAudio() || directoryMessage == null) return;
        // A user id equal to the default id means nobody is logged in, so the login screen opens
        // with bundleHere instead.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        Bundle bundle = new Bundle();
        // The exam belongs to the selected course of the package, not necessarily the first one.
        bundle.putInt(Constant.COURSEID, courses().get(courseIndex).getCourse().getId());
        bundle.putInt(Constant.CATALOG_ID, event.getCatalogId());
        startActivity(CourseExamActivity.class, bundle);
    }

    /** 套餐里的课程，选中的高亮 */
    private class PackageAdapter extends BaseQuickAdapter<CourseDetailEntity.DirectoryEntity.EntityBean, BaseViewHolder> {

        PackageAdapter() {
            super(R.layout.item_course_package);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseDetailEntity.DirectoryEntity.EntityBean item) {
            helper.setText(R.id.itemCoursePackageName, item.getCourse().getCourseName());
            // Colour is picked by adapter position, so courseIndex must match the position in the
            // list given to setNewData.
            helper.setTextColor(R.id.itemCoursePackageName, mContext.getResources().getColor(
                    helper.getAdapterPosition() == courseIndex ? R.color.col_3e83e5 : R.color.col_2b333b));
        }
    }
}
