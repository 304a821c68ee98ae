/*
 * Lets the user pick videos from one course of a directory to download. The directory comes from
 * the intent, and the course is chosen by COURSE_DIR_INDEX. The course's catalog is flattened into
 * a list of {name, material id} pairs. Taps toggle list positions in selected, and convert reads
 * that set to draw each checkbox. The start button passes every selected material to DownloadModel
 * and then closes the screen.
 */
package com.talrivel.newdemo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.model.DownloadModel;
import com.talrivel.newdemo.util.Constant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择课程目录中的视频下载：列出所选课程（COURSE_DIR_INDEX）的视频章节，勾选后开始下载
 */
public class DownloadSelectActivity extends BaseActivity {
    /**
     * Holds adapter positions, not material ids. The positions index into videos, which does not
     * change after initData.
     */
    private final Set<Integer> selected = new HashSet<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_select;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initData() {
        CourseDetailEntity.DirectoryEntity directory = (CourseDetailEntity.DirectoryEntity) getIntent().getSerializableExtra(Constant.COURSE_DIR_DATA);
        int courseIndex = getIntent().getIntExtra(Constant.COURSE_DIR_INDEX, 0);
        ((TextView) findViewById(R.id.toolbar_public_title)).setText(R.string.media_download_select);
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());

        // Assumes the intent carries the directory and that courseIndex is inside its entity list.
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = directory.getEntity().get(courseIndex).getCourse();
        List<String[]> videos = new ArrayList<>();
        // Walks two levels only: top-level entries and their direct sub-entries, keeping each one
        // whose type key is VIDEO. Example: a VIDEO entry with material 12, plus a non-video entry
        // holding a VIDEO sub-entry with material 15, gives [[name, "12"], [subName, "15"]].
        for (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalog : course.getCatalogList()) {
            if (Constant.VIDEO.equals(catalog.getMaterialTypeKey())) {
                videos.add(new String[]{catalog.getCatalogName(), String.valueOf(catalog.getMaterialId())});
            }
            if (catalog.getSubCatalogList() != null) {
                for (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean sub : catalog.getSubCatalogList()) {
                    if (Constant.VIDEO.equals(sub.getMaterialTypeKey())) {
                        videos.add(new String[]{sub.getCatalogName(), String.valueOf(sub.getMaterialId())});
                    }
                }
            }
        }

        RecyclerView list = findViewById(R.id.download_select_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<String[], BaseViewHolder> adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_download_select, videos) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                CheckBox check = helper.getView(R.id.item_download_select_check);
                check.setText(item[0]);
                check.setChecked(selected.contains(helper.getAdapterPosition()));
            }
        };
        adapter.setEmptyView(R.layout.download_empty_layout, list);
        adapter.setOnItemClickListener((a, view, position) -> {
            // remove returns false when the position was not selected, so one tap adds the
            // position and the next tap removes it.
            if (!selected.remove(position)) {
                selected.add(position);
            }
            // Redraws only this row, so convert re-reads selected and updates its checkbox.
            a.notifyItemChanged(position);
        });
        list.setAdapter(adapter);

        findViewById(R.id.download_select_start).setOnClickListener(v -> {
            // With nothing selected, the screen stays open.
            if (selected.isEmpty()) {
                showShortToast(getString(R.string.media_download_select_none));
                return;
            }
            // HashSet order is unspecified, so downloads start in no particular order. Each call
            // uses the course id as a string and videos[position][1] as the material id.
            for (int position : selected) {
                DownloadModel.download(String.valueOf(course.getId()), course.getCourseName(), courseIndex, videos.get(position)[1]);
            }
            showShortToast(getString(R.string.media_download_started));
            finish();
        });
    }
}
