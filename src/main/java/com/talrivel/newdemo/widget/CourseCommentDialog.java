/*
 * Shows course comments in a paged list inside a dialog. The first page arrives under the
 * "commentData" argument. Scrolling to the end raises currentPage and posts a LoadMoreEvent on
 * EventBus, and LoadMoreEvents delivered on the main thread append rows and set the adapter's
 * load-more state. The dialog stays registered with EventBus from initComponent until onDestroy.
 */
package com.talrivel.newdemo.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseDialogFragment;
import com.talrivel.newdemo.entity.LoadMoreEvent;
import com.talrivel.newdemo.v2.coursedetail.adapter.CourseFeedBackAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCommentDialog extends BaseDialogFragment {


    @BindView(R.id.courseCommentDialogListView)
    RecyclerView courseCommentDialogListView;

    private CourseFeedBackAdapter adapter;

    /**
     * Page of the last requested batch; it starts at 1 because the first page comes in with the
     * arguments.
     */
    private int currentPage = 1;

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_comment;
    }

    @Override
    protected void initComponent(View rootView, Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        courseCommentDialogListView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        adapter = new CourseFeedBackAdapter();

        courseCommentDialogListView.setAdapter(adapter);

        List data = (List) getArguments().getSerializable("commentData");

        adapter.setNewData(data);

        //加载更多
        adapter.setOnLoadMoreListener(() -> {

            currentPage += 1;

            // This dialog also subscribes to LoadMoreEvent, so its own post reaches
            // onLoadMoreEvent too. There it is acted on only if isAddData is true.
            LoadMoreEvent loadMoreEvent = new LoadMoreEvent(false);
            loadMoreEvent.setCurrentPage(currentPage);

            EventBus.getDefault().post(loadMoreEvent);

        }, courseCommentDialogListView);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreEvent(LoadMoreEvent event) {

        if (event.isAddData()) {

            if (event.isSuccess()) {

                if (event.getData() != null) {
                    //添加数据
                    adapter.addData(event.getData());
                }

                if (event.isLoadMore()) {
                    //加载更多完成
                    adapter.loadMoreComplete();
                } else {
                    //没有更多
                    adapter.loadMoreEnd();
                }
            } else {
                //加载失败
                currentPage -= 1;
                adapter.loadMoreFail();
            }
        }

    }

    @OnClick(R.id.courseCommentDialogClose)
    public void onViewClicked() {

        cancel();

    }

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }
}
