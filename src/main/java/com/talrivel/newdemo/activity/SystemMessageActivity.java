/*
 * Shows the user's system messages in a paged list with pull-to-refresh, and lets the user either
 * open a message or, in edit mode, tick several messages and delete them. The presenter loads
 * pages and reports back through setSystemMessageList or getSystemMessageError. The refresh,
 * load-more and reload paths all share currentPage, which decides whether a result replaces the
 * list or extends it. Outside edit mode, a tap asks the presenter to confirm the message and then
 * routes by the message's type to another screen; messageConfirmed updates that row later. In edit
 * mode, taps only toggle each row's checked flag, which the delete button reads.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.SystemMessageAdapter;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.SystemMessageContract;
import com.talrivel.newdemo.entity.SystemMessageEntity;
import com.talrivel.newdemo.exam.acticity.ExamMyHistoryActivity;
import com.talrivel.newdemo.presenter.SystemMessagePresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PageUtil;
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.newdemo.widget.UsualDialog;

import java.util.List;

public class SystemMessageActivity extends BaseActivity<SystemMessagePresenter, SystemMessageEntity> implements SystemMessageContract.View {

    @BindView(R.id.systemMessageBack)
    ImageView systemMessageBack;
    @BindView(R.id.systemMessageEdit)
    TextView systemMessageEdit;
    @BindView(R.id.systemMessageListView)
    RecyclerView systemMessageListView;
    @BindView(R.id.systemMessageRefresh)
    SwipeRefreshLayout systemMessageRefresh;
    @BindView(R.id.systemMessageDelete)
    TextView systemMessageDelete;
    private SystemMessageAdapter messageAdapter;
    //当前是否在编辑状态
    private boolean editMode;
    /**
     * Page number of the latest request. Page 1 makes the next result replace the list; any higher
     * page appends to it.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public SystemMessagePresenter getPresenter() {
        return new SystemMessagePresenter();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.systemMessageContent);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // Rows are laid out vertically. Change animations are switched off so that
        // notifyItemChanged after a tick or a confirmation redraws the row in place instead of
        // cross-fading it. The cast relies on the list's item animator being a SimpleItemAnimator.
        systemMessageListView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) systemMessageListView.getItemAnimator()).setSupportsChangeAnimations(false);
        messageAdapter = new SystemMessageAdapter();
        systemMessageListView.setAdapter(messageAdapter);
        systemMessageRefresh.setColorSchemeResources(R.color.main_color);
        // Pull-to-refresh restarts at page 1, so setSystemMessageList replaces the data instead of
        // appending it.
        systemMessageRefresh.setOnRefreshListener(() -> {
            currentPage = 1;
            mPresenter.getSystemMessageList(localUserId, currentPage);
        });
        // Each load-more request asks for the page after the last one. For example, page 3 is
        // requested once pages 1 and 2 are shown.
        messageAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            mPresenter.getSystemMessageList(localUserId, currentPage);
        }, systemMessageListView);
        // The first load shows the loading view and requests currentPage, which is still 1 at this
        // point.
        showLoadingView();
        mPresenter.getSystemMessageList(localUserId, currentPage);
        // In edit mode a tap flips the row's checked flag and redraws only that row. Otherwise it
        // asks the presenter to confirm the message, passing the position so messageConfirmed can
        // find the row, and opens the target screen at once without waiting for that reply.
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            SystemMessageEntity.EntityBean.ListBean listBean = (SystemMessageEntity.EntityBean.ListBean) adapter.getItem(position);
            if (listBean != null) {
                if (editMode) {
                    if (listBean.isChecked()) {
                        listBean.setChecked(false);
                    } else {
                        listBean.setChecked(true);
                    }
                    messageAdapter.notifyItemChanged(position);
                } else {
                    mPresenter.confirmMessage(localUserId, listBean.getId(), position);
                    openDetail(listBean.getAfficheType(), listBean.getLink(), listBean.getCourseId(), listBean.getCourseType());
                }
            }
        });
        // Clicks on a row's child views follow exactly the same rules as clicks on the row itself.
        messageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SystemMessageEntity.EntityBean.ListBean listBean = (SystemMessageEntity.EntityBean.ListBean) adapter.getItem(position);
            if (listBean != null) {
                if (editMode) {
                    if (listBean.isChecked()) {
                        listBean.setChecked(false);
                    } else {
                        listBean.setChecked(true);
                    }
                    messageAdapter.notifyItemChanged(position);
                } else {
                    mPresenter.confirmMessage(localUserId, listBean.getId(), position);
                    openDetail(listBean.getAfficheType(), listBean.getLink(), listBean.getCourseId(), listBean.getCourseType());
                }
            }
        });
    }

    @Override
    protected void reloadActivity() {
        // Retrying from the error state starts over at page 1, so the result replaces whatever was
        // shown before.
        showLoadingView();
        currentPage = 1;
        mPresenter.getSystemMessageList(localUserId, currentPage);
    }

    /**
     * Receives one page from the presenter. On page 1 the list is replaced, as after a refresh or
     * reload; on later pages it is appended. When hasMore is true, load-more stays enabled; when
     * it is false, the end is marked so the adapter stops asking for further pages.
     */
    @Override
    public void setSystemMessageList(List<SystemMessageEntity.EntityBean.ListBean> list, boolean hasMore) {
        systemMessageRefresh.setRefreshing(false);
        // The empty view is rebuilt on every result, and the placeholder text is then written into
        // the newly set view.
        messageAdapter.setEmptyView(R.layout.download_empty_layout, systemMessageListView);
        TextView emptyTv = (TextView) messageAdapter.getEmptyView().findViewById(R.id.emptyTv);
        emptyTv.setText("暂无消息");
        if (currentPage == 1) {
            messageAdapter.setNewData(list);
        } else {
            messageAdapter.addData(list);
        }
        if (hasMore) {
            messageAdapter.loadMoreComplete();
        } else {
            messageAdapter.loadMoreEnd();
        }
    }

    /**
     * Stops the refresh spinner and shows the error text as a toast. The rows already shown are
     * left as they were.
     */
    @Override
    public void getSystemMessageError(String error) {
        systemMessageRefresh.setRefreshing(false);
        // Undoes the load-more increment made before the failed request; a failed page-1 request
        // leaves currentPage at 1.
        currentPage = PageUtil.failPage(messageAdapter, currentPage);
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called after a confirmation succeeds. The position is the index that was passed to
     * confirmMessage at click time, so the row updated is whichever one sits at that index when
     * the reply arrives. Status 2 is written locally and only that row is redrawn.
     */
    @Override
    public void messageConfirmed(int position) {
        messageAdapter.getData().get(position).setStatus(2);
        messageAdapter.refreshNotifyItemChanged(position);
    }

    @OnClick({R.id.systemMessageBack, R.id.systemMessageEdit, R.id.systemMessageDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.systemMessageBack:
                finish();
                break;
            case R.id.systemMessageEdit:
                // The mode is chosen from the button's current label, not from editMode. The label
                // shown outside edit mode must therefore be exactly this literal for a tap to
                // enter edit mode.
                if (systemMessageEdit.getText().toString().equals("编辑")) {
                    editMode = true;
                    messageAdapter.setEditMode(true);
                    systemMessageEdit.setText("完成");
                    systemMessageDelete.setVisibility(View.VISIBLE);
                } else {
                    // Leaving edit mode clears every checked flag, so ticks do not carry over into
                    // the next edit session.
                    editMode = false;
                    messageAdapter.setEditMode(false);
                    clearEdit();
                    systemMessageEdit.setText("编辑");
                    systemMessageDelete.setVisibility(View.GONE);
                }
                break;
            case R.id.systemMessageDelete:
                // Deletion needs at least one ticked message. If none is ticked, a toast is shown
                // and no dialog opens.
                boolean isChecked = false;
                for (SystemMessageEntity.EntityBean.ListBean listBean : messageAdapter.getData()) {
                    if (listBean.isChecked()) {
                        isChecked = true;
                        break;
                    }
                }
                if (!isChecked) {
                    Toast.makeText(context, "请选中需要删除的消息", Toast.LENGTH_SHORT).show();
                    return;
                }
                UsualDialog usualDialog = new UsualDialog();
                usualDialog.setMessage("确认要删除选中的消息吗？");
                usualDialog.setOnNegativeClickListener("取消", null);
                usualDialog.setNegativeColor(R.color.main_color);
                // On confirm, the ticked rows are removed from the adapter, and their ids are sent
                // to the presenter in a single call as one comma-separated string.
                usualDialog.setOnPositiveClickListener("确认", () -> {
                    StringBuilder messageIds = new StringBuilder();
                    // The loop walks from the end so that removing index i does not shift rows it
                    // has yet to visit. Example: with rows 0 to 4 and rows 1 and 3 ticked, it
                    // removes row 3 and then row 1, and the string holds row 3's id, a comma, then
                    // row 1's id, which is reverse list order.
                    for (int i = messageAdapter.getData().size() - 1; i >= 0; i--) {
                        SystemMessageEntity.EntityBean.ListBean item = messageAdapter.getData().get(i);
                        if (item.isChecked()) {
                            // The builder is empty only before the first id is added, so commas
                            // fall between ids and never in front of them.
                            if (TextUtils.isEmpty(messageIds)) {
                                messageIds.append(messageAdapter.getData().get(i).getId());
                            } else {
                                messageIds.append(",");
                                messageIds.append(messageAdapter.getData().get(i).getId());
                            }
                            messageAdapter.remove(i);
                        }
                    }
                    // With a single ticked row, the string holds one id and no comma.
                    mPresenter.deleteMessage(messageIds.toString());
                });
                usualDialog.show(getSupportFragmentManager(), "UsualDialog");
                break;
        }
    }

    /**
     * 清空编辑状态
     */
    private void clearEdit() {
        // Flags are reset on the adapter's own data objects; no notify call is made here.
        for (SystemMessageEntity.EntityBean.ListBean listBean : messageAdapter.getData()) {
            listBean.setChecked(false);
        }
    }

    /**
     * Routes a message to a screen by its numeric type. Type 1 opens course detail by course type,
     * 2 the coupon screen, 3 the promotion center when DemoApplication.promoteOpen is set, and 4
     * or 10, 7 and 8 each open the H5 page with its own tag and path. Types 5 and 6 open exam
     * history, 9 my questions, 11 orders, and 16 opens link in an external browser. Any other type
     * does nothing.
     */
    private void openDetail(int afficheType, String link, int courseId, String courseType) {
        switch (afficheType) {
            case 1:
                openCourseDetail(courseId, courseType);
                break;
            case 2:
                startActivity(CouponActivity.class);
                break;
            case 3:
                if (DemoApplication.promoteOpen) {
                    Bundle activityBundle = new Bundle();
                    // The explanation text is read from the application-wide field at the moment
                    // of the tap.
                    activityBundle.putString("explain", DemoApplication.promoteExplain);
                    startActivity(PromotionCenterActivity.class, activityBundle);
                } else {
                    Toast.makeText(context, "推广中心已关闭", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
            case 10: {
                Bundle h5Bundle = new Bundle();
                // The H5 pages share one activity. The tag, together with a URL built by joining
                // H5URL and a page path, tells that activity which page to show.
                h5Bundle.putInt("tag", 1);
                h5Bundle.putString("url", Address.H5URL + Address.ACCOUNT_URL);
                startActivity(H5Activity.class, h5Bundle);
            }
            break;
            case 5:
            case 6:
                startActivity(ExamMyHistoryActivity.class);
                break;
            case 7: {
                Bundle h5Bundle = new Bundle();
                h5Bundle.putInt("tag", 5);
                h5Bundle.putString("url", Address.H5URL + Address.LIVE_SCHEDULE_URL);
                startActivity(H5Activity.class, h5Bundle);
            }
            break;
            case 8: {
                Bundle h5Bundle = new Bundle();
                h5Bundle.putInt("tag", 6);
                h5Bundle.putString("url", Address.H5URL + Address.MY_WORK_URL);
                startActivity(H5Activity.class, h5Bundle);
            }
            break;
            case 9:
                startActivity(MyQuestionActivity.class);
                break;
            case 11:
                startActivity(MyOrderActivity.class);
                break;
            case 16:
                openSystemBrowser(link);
                break;
        }
    }

    /**
     * 使用系统默认浏览器打开
     *
     * @param link
     */
    private void openSystemBrowser(String link) {
        // The link string goes to Uri.parse unchanged, and any app registered for this view action
        // on that URI may handle it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(link));
        startActivity(intent);

    }

    /**
     * 根据课程类型跳转课程详情
     *
     * @param courseId
     * @param type
     */
    private void openCourseDetail(int courseId, String type) {
        // Both extras are sent whichever screen opens.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.COURSE_TYPE_KEY, type);
        // A null type would make this String switch throw NullPointerException. Any type other
        // than SMALL or LIVE falls through to the general course detail screen.
        switch (type) {
            case "SMALL":
                startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                break;
            case "LIVE":
                startActivity(LiveDetailNewV2Act.class, bundle);
                break;
            default:
                startActivity(CourseDetailV2Activity.class, bundle);
        }
    }
}
