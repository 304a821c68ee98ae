/*
 * Runs a global search screen: a keyword from the search field, or a tapped history record, is
 * sent with the stored user id to the presenter's globalSearch, and searchResults then fills four
 * result lists (courses, teachers, exam papers, articles), each with a count label and its own
 * click routing. Search history is kept both by the presenter (loadRecord, addRecord,
 * removeRecord, removeAll) and by recordAdapter, and every change is applied to both so they stay
 * in step. initData attaches this activity to mPresenter before any list is set up, because
 * initRecordList already asks the presenter for stored history. The last keyword stays in
 * searchContent so the search can be rerun after login returns or after a free exam registration
 * succeeds.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.ccsskt.example.recycle.RecycleViewDivider;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.SearchResultsCourseAdapter;
import com.talrivel.newdemo.adapter.SearchResultsExamAdapter;
import com.talrivel.newdemo.adapter.SearchResultsNewsAdapter;
import com.talrivel.newdemo.adapter.SearchResultsRecordAdapter;
import com.talrivel.newdemo.adapter.SearchResultsTeacherAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.SearchResultsContract;
import com.talrivel.newdemo.course96k.download.entity.SearchRecord;
import com.talrivel.newdemo.entity.ExperListEntity;
import com.talrivel.newdemo.entity.SearchResultsEntity;
import com.talrivel.newdemo.exam.acticity.ExamBeginAcitivity;
import com.talrivel.newdemo.exam.entity.CreateCustomExamEntity;
import com.talrivel.newdemo.presenter.SearchResultsPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.newdemo.widget.UsualDialog;

/**
 * @Description <搜索页>
 */
public class SearchResultsActivity  extends BaseActivity<SearchResultsPresenter, SearchResultsEntity> implements SearchResultsContract.View{

    @BindView(R.id.searchResultsEdit)
    EditText searchResultsEdit;
    /**
     * Holds the history records as chips, filled from the presenter in initRecordList.
     */
    @BindView(R.id.recordListView)
    RecyclerView recordListView;
    @BindView(R.id.courseListView)
    RecyclerView courseListView;
    /**
     * Section wrapper for course results; searchResults sets it and the other three sections
     * visible on every result.
     */
    @BindView(R.id.searchCourseContent)
    LinearLayout searchCourseContent;
    @BindView(R.id.courseResultsNum)
    TextView courseResultsNum;

    @BindView(R.id.teacherResultsNum)
    TextView teacherResultsNum;
    @BindView(R.id.teacherListView)
    RecyclerView teacherListView;
    @BindView(R.id.searchTeacherContent)
    LinearLayout searchTeacherContent;
    @BindView(R.id.examResultsNum)
    TextView examResultsNum;
    @BindView(R.id.examListView)
    RecyclerView examListView;
    @BindView(R.id.searchExamContent)
    LinearLayout searchExamContent;
    @BindView(R.id.newsResultsNum)
    TextView newsResultsNum;
    @BindView(R.id.newsListView)
    RecyclerView newsListView;
    @BindView(R.id.searchNewsContent)
    LinearLayout searchNewsContent;

    /**
     * Mirrors the presenter's stored history; new records are appended, so index 0 is always the
     * oldest one kept.
     */
    private SearchResultsRecordAdapter recordAdapter;
    private SearchResultsCourseAdapter courseAdapter;
    private SearchResultsTeacherAdapter teacherAdapter;
    private SearchResultsExamAdapter examAdapter;
    private SearchResultsNewsAdapter newsAdapter;

    /**
     * Last keyword searched, set by the search action or a history tap. freeSuccess and
     * onActivityResult reuse it to rerun the same search.
     */
    private String searchContent;

    /**
     * Request code for the login screen opened from the exam list; onActivityResult matches it to
     * rerun the search.
     */
    private int LOGIN_BACK = 0x01;

    /**
     * Builds a new presenter on each call.
     */
    @Override
    public SearchResultsPresenter getPresenter() {
        return new SearchResultsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_results;
    }

    /**
     * Left empty; the lists and their adapters are set up in initData instead.
     */
    @Override
    public void setAdapter() {

    }

    /**
     * Hands the base class the searchResultsContent view rather than the whole window.
     */
    @Override
    protected View injectTarget() {
        return findViewById(R.id.searchResultsContent);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        mPresenter.attachView(this,this);
        // The listener is registered before recordAdapter is created, which is fine because the
        // lambda reads recordAdapter only when the user presses search, after initData has
        // finished.
        searchResultsEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled; any other action goes straight to the
            // final return false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Input is trimmed first, so text of only spaces counts as empty and shows a
                // prompt instead of searching.
                if (TextUtils.isEmpty(v.getText().toString().trim())) {
                    Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                } else {
                    searchContent = v.getText().toString().trim();
                    // The search is sent before the history bookkeeping, so a keyword already in
                    // history is still searched even though the loop below returns early. A user
                    // who is not logged in is sent as Constant.USERDEFAULTID.
                    mPresenter.globalSearch(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID),searchContent);
                    hideKeyboard(v);
                    // Exact text match against existing records; on a match the method returns
                    // without adding, so history holds no duplicates.
                    for (SearchRecord record : recordAdapter.getData()) {
                        if (TextUtils.equals(record.getContent(),searchContent)) {
                            return false;
                        }
                    }
                    // The record is written to the presenter's storage and appended to the
                    // adapter, keeping both lists in the same order.
                    mPresenter.addRecord(searchContent);
                    SearchRecord record = new SearchRecord();
                    record.setContent(searchContent);
                    recordAdapter.addData(record);
                    // Caps history at ten. Example: records a to j are stored, the user searches
                    // k, size becomes 11, so a (index 0) is removed from both the presenter and
                    // the adapter, leaving b to k.
                    if (recordAdapter.getData().size() > 10) {
                        mPresenter.removeRecord(recordAdapter.getData().get(0).getContent());
                        recordAdapter.remove(0);
                    }
                }
            }
            // Returning false leaves the editor action unconsumed.
            return false;
        });

        // Adapters are built here and passed to the init methods, which attach them to their
        // RecyclerViews and click handlers.
        recordAdapter = new SearchResultsRecordAdapter();
        courseAdapter = new SearchResultsCourseAdapter();
        teacherAdapter = new SearchResultsTeacherAdapter();
        examAdapter = new SearchResultsExamAdapter();
        newsAdapter = new SearchResultsNewsAdapter();

        initRecordList(recordListView,recordAdapter);
        initCourseList(courseListView,courseAdapter);
        initTeacherList(teacherListView,teacherAdapter);
        initExamList(examListView,examAdapter);
        initNewsList(newsListView,newsAdapter);
    }

    /**
     * Left empty; search results arrive through searchResults.
     */
    @Override
    public void showDataSuccess(SearchResultsEntity searchResultsEntity) {

    }

    /**
     * Shows all four sections even when a list is empty; in that case the empty_search_view set in
     * each init method appears. Each label shows the list size, for example three courses give
     * "共3条结果". setNewData replaces the previous search's items.
     */
    @Override
    public void searchResults(SearchResultsEntity searchResultsEntity) {
        searchCourseContent.setVisibility(View.VISIBLE);
        searchTeacherContent.setVisibility(View.VISIBLE);
        searchExamContent.setVisibility(View.VISIBLE);
        searchNewsContent.setVisibility(View.VISIBLE);

        courseResultsNum.setText("共" + searchResultsEntity.getEntity().getCourseList().size() + "条结果");
        teacherResultsNum.setText("共" + searchResultsEntity.getEntity().getTeacherList().size() + "条结果");
        examResultsNum.setText("共" + searchResultsEntity.getEntity().getExamPaperList().size() + "条结果");
        newsResultsNum.setText("共" + searchResultsEntity.getEntity().getArticleList().size() + "条结果");

        courseAdapter.setNewData(searchResultsEntity.getEntity().getCourseList());
        teacherAdapter.setNewData(searchResultsEntity.getEntity().getTeacherList());
        examAdapter.setNewData(searchResultsEntity.getEntity().getExamPaperList());
        newsAdapter.setNewData(searchResultsEntity.getEntity().getArticleList());
    }

    @Override
    public void applyResult() {

    }

    /**
     * Reached after getExamData from the exam list; opens the exam screen with the returned
     * entity.
     */
    @Override
    public void startExam(CreateCustomExamEntity createCustomExamEntity) {
        ExamBeginAcitivity.start(SearchResultsActivity.this,createCustomExamEntity.getEntity());
    }

    /**
     * Reruns the last search so each exam's buy status, and therefore its click path, reflects the
     * new registration.
     */
    @Override
    public void freeSuccess() {
        Toast.makeText(context,"报名成功",Toast.LENGTH_SHORT).show();
        mPresenter.globalSearch(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID),searchContent);
    }

    /**
     * Any error string is shown as a short toast.
     */
    @Override
    public void showDataError(String error) {
        Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
    }

    /**
     * The back view closes the screen; the clear view asks for confirmation before wiping history.
     */
    @OnClick({R.id.searchResultsBack, R.id.recordRemove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchResultsBack:
                finish();
                break;
            case R.id.recordRemove:
                UsualDialog usualDialog = new UsualDialog();
                usualDialog.setMessage("确定要清空搜索记录吗？");
                usualDialog.setOnNegativeClickListener("取消",null);
                usualDialog.setNegativeColor(R.color.main_color);
                // Only the positive button clears; the negative button has no action and just
                // closes the dialog.
                usualDialog.setOnPositiveClickListener("确定",() -> {
                    mPresenter.removeAll();
                    // Removes from the last index down so removal never shifts the indices still
                    // to visit; counting upward would skip every other record.
                    for (int index = recordAdapter.getData().size() - 1; index >= 0; index--) {
                        recordAdapter.remove(index);
                    }
                });
                usualDialog.show(getSupportFragmentManager(),"recordDialog");
                break;
        }
    }

    /**
     * Reruns the search only when the login screen returns RESULT_OK, now under the logged-in user
     * id; the tapped exam is not opened automatically.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_BACK && resultCode == RESULT_OK) {
            mPresenter.globalSearch(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID),searchContent);
        }
    }

    /**
     * Lays records out as left-aligned chips that wrap into rows. Nested scrolling is off so the
     * lists scroll with the page. The stored history is loaded here, which needs the presenter
     * already attached.
     */
    private void initRecordList(RecyclerView recycleView, SearchResultsRecordAdapter adapter) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(adapter);
        adapter.setNewData(mPresenter.loadRecord());

        // A child-view click inside a record deletes just that record from storage and from the
        // adapter.
        adapter.setOnItemChildClickListener((quickAdapter, view, index) -> {
            SearchRecord searchRecord = (SearchRecord) quickAdapter.getItem(index);
            if (searchRecord != null) {
                mPresenter.removeRecord(searchRecord.getContent());
                quickAdapter.remove(index);
            }
        });

        // A record tap reruns its search and updates searchContent, but does not change the edit
        // text or reorder history.
        adapter.setOnItemClickListener((quickAdapter, view, index) -> {
            SearchRecord searchRecord = (SearchRecord) quickAdapter.getItem(index);
            if (searchRecord != null) {
                hideKeyboard(view);
                searchContent = searchRecord.getContent();
                mPresenter.globalSearch(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID),searchRecord.getContent());
            }
        });
    }

    /**
     * Course taps route by course type key: "LIVE" opens LiveDetailNewV2Act, "SMALL" opens
     * ClassroomLiveDetailV2Activity, and any other key opens CourseDetailV2Activity. Each gets the
     * same bundle of id, type key, large mobile image URL and name.
     */
    private void initCourseList(RecyclerView recycleView, SearchResultsCourseAdapter adapter) {
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view,recycleView);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener((quickAdapter, view, index) -> {
            SearchResultsEntity.EntityBean.CourseListBean courseListBean = (SearchResultsEntity.EntityBean.CourseListBean) quickAdapter.getItem(index);
            if (courseListBean != null) {
                Bundle courseData = new Bundle();
                courseData.putInt(Constant.COURSEID,courseListBean.getId());
                courseData.putString(Constant.COURSE_TYPE_KEY,courseListBean.getCourseTypeKey());
                courseData.putString(Constant.COURSE_IMG_KEY, courseListBean.getImageMap().getMobileUrlMap().getLarge());
                courseData.putString(Constant.COURSE_NAME, courseListBean.getCourseName());

                switch (courseListBean.getCourseTypeKey()) {
                    case "LIVE":
                        startActivity(LiveDetailNewV2Act.class,courseData);
                        break;
                    case "SMALL":
                        startActivity(ClassroomLiveDetailV2Activity.class,courseData);
                        break;
                    default:
                        startActivity(CourseDetailV2Activity.class,courseData);
                        break;
                }
            }
        });
    }

    /**
     * A teacher tap rebuilds the search item as an ExperListEntity list bean, copying the large
     * image, name, description, user and question counts and question fee, and passes it
     * serialized under "teacherBean" along with the teacher id and question flag.
     */
    private void initTeacherList(RecyclerView recycleView, SearchResultsTeacherAdapter adapter) {
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view,recycleView);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener((quickAdapter, view, index) -> {
            SearchResultsEntity.EntityBean.TeacherListBean teacherBean = (SearchResultsEntity.EntityBean.TeacherListBean) quickAdapter.getItem(index);
            if (teacherBean != null) {
                // 组装讲师详情页所需的数据
                ExperListEntity.EntityBean.ListBean experBean = new ExperListEntity.EntityBean.ListBean();
                ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean mobileUrlMap = new ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean();
                mobileUrlMap.setLarge(teacherBean.getImageMap().getMobileUrlMap().getLarge());
                ExperListEntity.EntityBean.ListBean.ImageMapBean imageMap = new ExperListEntity.EntityBean.ListBean.ImageMapBean();
                imageMap.setMobileUrlMap(mobileUrlMap);
                experBean.setImageMap(imageMap);
                experBean.setTeacherName(teacherBean.getTeacherName());
                experBean.setDepict(teacherBean.getDepict());
                experBean.setUserNum(teacherBean.getUserNum());
                experBean.setQuestionNum(teacherBean.getQuestionNum());
                experBean.setQuestionFee(teacherBean.getQuestionFee());

                Bundle teacherData = new Bundle();
                teacherData.putSerializable("teacherBean",experBean);
                teacherData.putInt(Constant.TEACHERID_KEY,teacherBean.getId());
                teacherData.putInt(Constant.IS_QUESTION,teacherBean.getIsQuestion());
                startActivity(ExpertDetailActivity.class,teacherData);
            }
        });
    }

    /**
     * Exam taps first check login: a stored id equal to USERDEFAULTID opens login for result with
     * LOGIN_BACK instead of the exam.
     */
    private void initExamList(RecyclerView recycleView, SearchResultsExamAdapter adapter) {
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view,recycleView);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener((quickAdapter, view, index) -> {
            if (PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID) == Constant.USERDEFAULTID) {
                startActivityForResult(LoginActivity.class,LOGIN_BACK);
            } else {
                SearchResultsEntity.EntityBean.ExamPaperListBean examListBean = (SearchResultsEntity.EntityBean.ExamPaperListBean) quickAdapter.getItem(index);
                if (examListBean != null) {
                    // For items with sale 1, a bought exam loads its data (then startExam);
                    // otherwise the dialog offers either free registration when isFreeBuyBut is
                    // true, or an order page for this exam.
                    if (examListBean.getSale() == 1) {
                        if (examListBean.getExamBuyStatus().isBuy()) {
                            mPresenter.getExamData(String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID)), String.valueOf(examListBean.getId()));
                        } else {
                            UsualDialog usualDialog = new UsualDialog();
                            usualDialog.setMessage("还未报名，进入考试需要先报名");
                            usualDialog.setPositiveColor(R.color.main_color);
                            usualDialog.setOnPositiveClickListener("现在报名", () -> {
                                if (examListBean.getExamBuyStatus().isFreeBuyBut()) {
                                    freeRegistration(examListBean.getExamBuyStatus().getPayType(), examListBean.getId(), examListBean.getExamBuyStatus().getRecordId());
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(Constant.EXAM_TRUE_ID, examListBean.getId());
                                    bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_EXAM);
                                    startActivity(SubmitOrderActivity.class, bundle);
                                }
                            });
                            usualDialog.setOnNegativeClickListener("稍后",null);
                            usualDialog.show(getSupportFragmentManager(),"registrationDialog");
                        }
                    } else {
                        // For any other sale value, a bought exam loads its data, and an unbought
                        // one can only be registered for free from the dialog.
                        if (examListBean.getExamBuyStatus().isBuy()) {
                            mPresenter.getExamData(String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID)), String.valueOf(examListBean.getId()));
                        } else {
                            UsualDialog usualDialog = new UsualDialog();
                            usualDialog.setMessage("还未报名，进入考试需要先报名");
                            usualDialog.setPositiveColor(R.color.main_color);
                            usualDialog.setOnPositiveClickListener("现在报名", () -> freeRegistration(examListBean.getExamBuyStatus().getPayType(), examListBean.getId(), examListBean.getExamBuyStatus().getRecordId()));
                            usualDialog.setOnNegativeClickListener("稍后",null);
                            usualDialog.show(getSupportFragmentManager(),"registrationDialog");
                        }
                    }
                }
            }
        });
    }

    /**
     * Article taps open InformationDetailsActivity with the article id in the "articleId" extra.
     */
    private void initNewsList(RecyclerView recycleView, SearchResultsNewsAdapter adapter) {
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view,recycleView);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener((quickAdapter, view, index) -> {
            SearchResultsEntity.EntityBean.ArticleListBean articleListBean = (SearchResultsEntity.EntityBean.ArticleListBean) quickAdapter.getItem(index);
            if (articleListBean != null) {
                Intent intent = new Intent();
                intent.putExtra("articleId", articleListBean.getId());
                intent.setClass(this, InformationDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a free order built from the stored user id, record id and pay type. The item string
     * joins exam id, Constant.ORDER_EXAM and 1 with dashes, so exam 42 gives "42-" + ORDER_EXAM +
     * "-1"; the last argument is the fixed source "APP".
     */
    private void freeRegistration(String payType, int examId, int recordId) {
        mPresenter.createFreeOrder(String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID)), String.valueOf(recordId),payType, examId + "-" + Constant.ORDER_EXAM + "-" + 1,"APP");
    }
}
