/*
 * Binds a two-level course directory into one list: chapter rows and the program rows nested under
 * them, each of which shows a name, study progress, an audition badge, material-type tags and a
 * live-status label. Row clicks go to the OnDirClickListener, which must be registered through
 * setOnDirClickListener before any row is clicked. Chapter rows with sub-catalogs expand or
 * collapse in place instead. The download and exam buttons post events on the default EventBus,
 * and every event carries the isAudio flag fixed by whichever constructor was used. checkId picks
 * the one highlighted row.
 */
package com.talrivel.newdemo.v2.coursedetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.CheckDownloadEvent;
import com.talrivel.newdemo.entity.CheckExamEvent;
import com.talrivel.newdemo.entity.CourseDetailEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情目录适配器
 */
public class CourseDetailDirectoryV2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type for chapter rows. It is paired with the chapter layout in both constructors, and
     * convert uses it to cast the item to CatalogListBean.
     */
    public static final int TYPE_CHAPTER = 0; //章节

    /**
     * View type for program rows. Convert casts these items to SubCatalogListBean, so an item
     * reporting this type must be of that class.
     */
    public static final int TYPE_PROGRAM = 1; //节目

    /**
     * -1 highlights nothing, as long as no item has that id. The value is compared against both
     * chapter and program ids, so a chapter and a program that share an id are both highlighted.
     */
    private int checkId = -1; //记录当前选中的id

    public int getCheckId() {
        return checkId;
    }

    /**
     * This only stores the id. Rows already on screen keep their old title color until the caller
     * notifies the adapter and they are bound again.
     */
    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    int catalogId;
    int materialId;
    String questionIds;
    /**
     * Set to true only by the single-argument constructor and left false by the two-argument one.
     * It is copied into every CheckExamEvent and CheckDownloadEvent this adapter posts.
     */
    private boolean isAudio;

    public CourseDetailDirectoryV2Adapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_CHAPTER, R.layout.item_course_detail_directory_chapter_v2);
        addItemType(TYPE_PROGRAM, R.layout.item_course_detail_directory_program_v2);
        isAudio = true;
    }

    /**
     * Registers the same two layouts but leaves isAudio false, so events from this adapter report
     * a non-audio source. The Context argument is not read here.
     */
    public CourseDetailDirectoryV2Adapter(List<MultiItemEntity> data, Context mContext) {
        super(data);
        addItemType(TYPE_CHAPTER, R.layout.item_course_detail_directory_chapter_v2);
        addItemType(TYPE_PROGRAM, R.layout.item_course_detail_directory_program_v2);
    }

    /**
     * Runs on every bind, including when a recycled view is reused. Each branch therefore sets
     * visibility, color and click listeners in both the if and else cases, so nothing carries over
     * from the row the view showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_CHAPTER:
                //章节
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean chapterItem = (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean) item;

                // A non-empty progress value p gives the text " · 学习至p", and an empty or null
                // value gives " · 未学习". The label is shown only when materialTypeKey is non-empty.
                helper.setText(R.id.course_detail_directory_chapterName, chapterItem.getCatalogName());
                //添加学习进度，将学习进度设置为无 or 学习至进度
                if (!TextUtils.isEmpty(chapterItem.getProgress())) {
                    helper.setText(R.id.studyTo, " · " + "学习至" + chapterItem.getProgress());
                } else {
                    helper.setText(R.id.studyTo, " · " + "未学习");
                }
                //控制标题文字的颜色
                if (chapterItem.getId() == checkId) {
                    helper.setTextColor(R.id.course_detail_directory_chapterName, mContext.getResources().getColor(R.color.col_3e83e5));
                } else {
                    helper.setTextColor(R.id.course_detail_directory_chapterName, mContext.getResources().getColor(R.color.col_2b333b));
                }
                //试听标签
                int audition = chapterItem.getAudition();//1 非 2 试
                //type
                String materialTypeKey = chapterItem.getMaterialTypeKey();
                //evaluationKey
                String questionIds = chapterItem.getQuestionIds();
                // In BaseViewHolder, setGone(id, true) makes the view visible and false makes it
                // GONE. An audition value of 2 shows the badge, and any other value hides it.
                if (audition == 2) {
                    helper.setGone(R.id.course_detail_directory_free_audition_img, true);
                } else {
                    helper.setGone(R.id.course_detail_directory_free_audition_img, false);
                }
                // The check button shows whenever the datum list is non-empty. The click then reads
                // element 0.
                if (chapterItem.getDatumList() != null && !chapterItem.getDatumList().isEmpty()) {
                    helper.setGone(R.id.course_detail_directory_chapter_check, true);
                    helper.getView(R.id.course_detail_directory_chapter_check).setOnClickListener(v -> {
                        checkDownLoadEvent(chapterItem.getDatumList().get(0).getName(), chapterItem.getDatumList().get(0).getUrl());
                    });
                } else {
                    helper.setGone(R.id.course_detail_directory_chapter_check, false);
                }
                // This local questionIds hides the field of the same name. The click reads
                // getQuestionIds again at click time and posts an exam event with isEvaluation and
                // isRead both false.
                if (!TextUtils.isEmpty(questionIds)) {
                    helper.setGone(R.id.course_detail_directory_chapter_edit, true);
                    helper.getView(R.id.course_detail_directory_chapter_edit).setOnClickListener(v -> {
                        checkExamEvent(chapterItem.getId(), chapterItem.getMaterialId(), chapterItem.getQuestionIds(), false, false);
                    });
                } else {
                    helper.setGone(R.id.course_detail_directory_chapter_edit, false);
                }
                // Worked cases: "VIDEO" shows both the audio and video tags, "AUDIO" shows only
                // the audio tag, and an unrecognised key hides all four tags but still shows the
                // progress label. A null or empty key hides the tags and the label together.
                if (!TextUtils.isEmpty(materialTypeKey)) {
                    switch (materialTypeKey) {
                        case "VIDEO":
                            helper.setGone(R.id.itemChapterAudioTag, true);
                            helper.setGone(R.id.itemChapterVideoTag, true);
                            helper.setGone(R.id.itemChapterArticleTag, false);
                            helper.setGone(R.id.itemChapterLiveTag, false);
                            break;
                        case "AUDIO":
                            helper.setGone(R.id.itemChapterAudioTag, true);
                            helper.setGone(R.id.itemChapterVideoTag, false);
                            helper.setGone(R.id.itemChapterArticleTag, false);
                            helper.setGone(R.id.itemChapterLiveTag, false);
                            break;
                        case "ARTICLE":
                            helper.setGone(R.id.itemChapterAudioTag, false);
                            helper.setGone(R.id.itemChapterVideoTag, false);
                            helper.setGone(R.id.itemChapterArticleTag, true);
                            helper.setGone(R.id.itemChapterLiveTag, false);
                            break;
                        case "LIVE":
                            helper.setGone(R.id.itemChapterAudioTag, false);
                            helper.setGone(R.id.itemChapterVideoTag, false);
                            helper.setGone(R.id.itemChapterArticleTag, false);
                            helper.setGone(R.id.itemChapterLiveTag, true);
                            break;
                        default:
                            helper.setGone(R.id.itemChapterAudioTag, false);
                            helper.setGone(R.id.itemChapterVideoTag, false);
                            helper.setGone(R.id.itemChapterArticleTag, false);
                            helper.setGone(R.id.itemChapterLiveTag, false);
                            break;
                    }
                    helper.setGone(R.id.studyTo, true);
                } else {
                    helper.setGone(R.id.studyTo, false);
                    helper.setGone(R.id.itemChapterAudioTag, false);
                    helper.setGone(R.id.itemChapterVideoTag, false);
                    helper.setGone(R.id.itemChapterArticleTag, false);
                    helper.setGone(R.id.itemChapterLiveTag, false);
                }
                // The arrow icon follows the item's expanded flag as it stands at bind time, so it
                // changes only after expand or collapse rebinds the row.
                if (chapterItem.isExpanded()) {
                    helper.setImageResource(R.id.course_detail_directory_folded, R.drawable.ic_chapter_open);
                } else {
                    helper.setImageResource(R.id.course_detail_directory_folded, R.drawable.ic_chapter_close);
                }

                // setVisible uses INVISIBLE, so a chapter with no sub-catalogs keeps the arrow's
                // space and the row text stays aligned with the other rows.
                if (chapterItem.getSubCatalogList() == null || chapterItem.getSubCatalogList().isEmpty()) {
                    helper.setVisible(R.id.course_detail_directory_folded, false);
                } else {
                    helper.setVisible(R.id.course_detail_directory_folded, true);
                }

                // Teacher data defaults to false and 0 when the chapter has no material. nodeType
                // 2 opens the chapter as content, nodeType 1 toggles its children, and any other
                // nodeType makes the click do nothing.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int nodeType = chapterItem.getNodeType();
                        boolean isTeacherQuestion = false;
                        int teacherId = 0;
                        if (chapterItem.getMaterial() != null) {
                            isTeacherQuestion = chapterItem.getMaterial().isTeacherQuestion();
                            teacherId = chapterItem.getMaterial().getTeacherId();
                        }
                        if (nodeType == 2) {
                            //节目跳转到播放页
                            listener.onDirClick(true, chapterItem.getCatalogIndex(), -1, chapterItem.getId(), chapterItem.getCatalogName(), chapterItem.getMaterialTypeKey(), chapterItem.getQuestionIds(), isTeacherQuestion, teacherId, chapterItem.getMaterialId());
                        } else if (nodeType == 1) {
                            //章节，展开二级目录
                            Log.i("zqi", getParentPosition(chapterItem) + "章节位置");
                            // The position is read at click time rather than bind time. Earlier
                            // expands and collapses insert and remove rows above this one, so a
                            // position captured at bind time could point at the wrong chapter.
                            final int pos = helper.getAdapterPosition();
                            if (chapterItem.isExpanded()) {
                                // expand and collapse come from the base adapter. They insert or
                                // remove this chapter's sub-items directly after pos and update
                                // its expanded state, which the arrow above reflects on the next
                                // bind.
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    }
                });
                // Live states map as follows: 1 gives a red "正在直播" label, 2 gives "未开始", 3 gives
                // "看回放" when replay is 1 and "已结束" otherwise, and 4 gives "提前进入". Any other value
                // hides the label. Placing default first does not change which case matches.
                TextView programLiveStatusTv = helper.getView(R.id.chapterLiveStatusTv);
                int livePlayState = chapterItem.getLivePlayState();
                switch (livePlayState) {
                    default:
                        programLiveStatusTv.setVisibility(View.GONE);
                        break;
                    case 1:
                        programLiveStatusTv.setVisibility(View.VISIBLE);
                        programLiveStatusTv.setBackgroundResource(R.drawable.solid_fillet_red);
                        programLiveStatusTv.setText("正在直播");
                        programLiveStatusTv.setTextColor(mContext.getResources().getColor(R.color.white));
                        break;
                    case 2:
                        programLiveStatusTv.setVisibility(View.VISIBLE);
                        programLiveStatusTv.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                        programLiveStatusTv.setText("未开始");
                        programLiveStatusTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                        break;
                    case 3:
                        if (chapterItem.getReplay() == 1) {
                            programLiveStatusTv.setVisibility(View.VISIBLE);
                            programLiveStatusTv.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                            programLiveStatusTv.setText("看回放");
                            programLiveStatusTv.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                        } else {
                            programLiveStatusTv.setVisibility(View.VISIBLE);
                            programLiveStatusTv.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                            programLiveStatusTv.setText("已结束");
                            programLiveStatusTv.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                        }
                        break;
                    case 4:
                        programLiveStatusTv.setVisibility(View.VISIBLE);
                        programLiveStatusTv.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                        programLiveStatusTv.setText("提前进入");
                        programLiveStatusTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                        break;
                }
                break;
            // Mirrors the chapter branch, with these differences: the program row has no fold
            // arrow, its download button keeps its layout space when hidden, and a click always
            // reaches the listener and never expands anything.
            case TYPE_PROGRAM:
                //节目
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean programItem = (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean) item;
                helper.setText(R.id.course_detail_directory_programName, programItem.getCatalogName());
                //添加学习进度，将学习进度设置为无 or 学习至进度
                if (!TextUtils.isEmpty(programItem.getProgress())) {
                    helper.setText(R.id.studyTo, " · " + "学习至" + programItem.getProgress());
                } else {
                    helper.setText(R.id.studyTo, " · " + "未学习");
                }
                //控制标题文字的颜色
                if (programItem.getId() == checkId) {
                    helper.setTextColor(R.id.course_detail_directory_programName, mContext.getResources().getColor(R.color.col_3e83e5));
                } else {
                    helper.setTextColor(R.id.course_detail_directory_programName, mContext.getResources().getColor(R.color.col_2b333b));
                }
                //试听标签
                int audition2 = programItem.getAudition();//1 非 2 试
                //type
                String materialTypeKey2 = programItem.getMaterialTypeKey();
                //evaluationKey
                String evaluationKey2 = programItem.getQuestionIds();
                // Same rule as for chapters: an audition value of 2 shows the free-audition badge,
                // and any other value hides it.
                if (audition2 == 2) {
                    helper.setGone(R.id.course_detail_directory_program_free_audition_img, true);
                } else {
                    helper.setGone(R.id.course_detail_directory_program_free_audition_img, false);
                }
                // Unlike the chapter row, this button uses setVisible, so a hidden button still
                // takes up layout space. Element 0 is read on click, so the button shows only for
                // a non-empty list.
                if (programItem.getDatumList() != null && !programItem.getDatumList().isEmpty()) {
                    helper.setVisible(R.id.course_detail_directory_program_check, true);
                    helper.getView(R.id.course_detail_directory_program_check).setOnClickListener(v -> {
                        checkDownLoadEvent(programItem.getDatumList().get(0).getName(), programItem.getDatumList().get(0).getUrl());
                    });
                } else {
                    helper.setVisible(R.id.course_detail_directory_program_check, false);
                }
                if (!TextUtils.isEmpty(evaluationKey2)) {
                    helper.setGone(R.id.course_detail_directory_program_edit, true);
                    helper.getView(R.id.course_detail_directory_program_edit).setOnClickListener(v -> {
                        checkExamEvent(programItem.getId(), programItem.getMaterialId(), programItem.getQuestionIds(), false, false);
                    });
                } else {
                    helper.setGone(R.id.course_detail_directory_program_edit, false);
                }
                // Follows the chapter row's tag rules: "VIDEO" shows both the audio and video
                // tags, an unknown key hides every tag, and an empty key also hides the progress
                // label.
                if (!TextUtils.isEmpty(materialTypeKey2)) {
                    switch (materialTypeKey2) {
                        case "VIDEO":
                            helper.setGone(R.id.itemProgramAudioTag, true);
                            helper.setGone(R.id.itemProgramVideoTag, true);
                            helper.setGone(R.id.itemProgramArticleTag, false);
                            helper.setGone(R.id.itemProgramLiveTag, false);
                            break;
                        case "AUDIO":
                            helper.setGone(R.id.itemProgramAudioTag, true);
                            helper.setGone(R.id.itemProgramVideoTag, false);
                            helper.setGone(R.id.itemProgramArticleTag, false);
                            helper.setGone(R.id.itemProgramLiveTag, false);
                            break;
                        case "ARTICLE":
                            helper.setGone(R.id.itemProgramAudioTag, false);
                            helper.setGone(R.id.itemProgramVideoTag, false);
                            helper.setGone(R.id.itemProgramArticleTag, true);
                            helper.setGone(R.id.itemProgramLiveTag, false);
                            break;
                        case "LIVE":
                            helper.setGone(R.id.itemProgramAudioTag, false);
                            helper.setGone(R.id.itemProgramVideoTag, false);
                            helper.setGone(R.id.itemProgramArticleTag, false);
                            helper.setGone(R.id.itemProgramLiveTag, true);
                            break;
                        default:
                            helper.setGone(R.id.itemProgramAudioTag, false);
                            helper.setGone(R.id.itemProgramVideoTag, false);
                            helper.setGone(R.id.itemProgramArticleTag, false);
                            helper.setGone(R.id.itemProgramLiveTag, false);
                            break;
                    }
                    helper.setGone(R.id.studyTo, true);
                } else {
                    helper.setGone(R.id.studyTo, false);
                    helper.setGone(R.id.itemProgramAudioTag, false);
                    helper.setGone(R.id.itemProgramVideoTag, false);
                    helper.setGone(R.id.itemProgramArticleTag, false);
                    helper.setGone(R.id.itemProgramLiveTag, false);
                }
                // Runs regardless of nodeType. Teacher data again falls back to false and 0 when
                // the program has no material.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isTeacherQuestion = false;
                        int teacherId = 0;
                        if (programItem.getMaterial() != null) {
                            isTeacherQuestion = programItem.getMaterial().isTeacherQuestion();
                            teacherId = programItem.getMaterial().getTeacherId();
                        }
                        // Passes false for isDocument, the parent chapter's index as parentId and
                        // the program's own catalogIndex as pos.
                        listener.onDirClick(false, programItem.getParentCatalogIndex(), programItem.getCatalogIndex(), programItem.getId(), programItem.getCatalogName(), programItem.getMaterialTypeKey(), programItem.getQuestionIds(), isTeacherQuestion, teacherId, programItem.getMaterialId());
                        Log.i("zqi", getParentPosition(programItem) + "节节位置");
                    }
                });
                // Uses the same live-state mapping as the chapter row, with replay deciding
                // between "看回放" and "已结束" when the state is 3.
                TextView chapterLiveStatusTv = helper.getView(R.id.programLiveStatusTv);
                int livePlayState2 = programItem.getLivePlayState();
                switch (livePlayState2) {
                    default:
                        chapterLiveStatusTv.setVisibility(View.GONE);
                        break;
                    case 1:
                        chapterLiveStatusTv.setVisibility(View.VISIBLE);
                        chapterLiveStatusTv.setBackgroundResource(R.drawable.solid_fillet_red);
                        chapterLiveStatusTv.setText("正在直播");
                        chapterLiveStatusTv.setTextColor(mContext.getResources().getColor(R.color.white));
                        break;
                    case 2:
                        chapterLiveStatusTv.setVisibility(View.VISIBLE);
                        chapterLiveStatusTv.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                        chapterLiveStatusTv.setText("未开始");
                        chapterLiveStatusTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                        break;
                    case 3:
                        if (programItem.getReplay() == 1) {
                            chapterLiveStatusTv.setVisibility(View.VISIBLE);
                            chapterLiveStatusTv.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                            chapterLiveStatusTv.setText("看回放");
                            chapterLiveStatusTv.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                        } else {
                            chapterLiveStatusTv.setVisibility(View.VISIBLE);
                            chapterLiveStatusTv.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                            chapterLiveStatusTv.setText("已结束");
                            chapterLiveStatusTv.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                        }
                        break;
                    case 4:
                        chapterLiveStatusTv.setVisibility(View.VISIBLE);
                        chapterLiveStatusTv.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                        chapterLiveStatusTv.setText("提前进入");
                        chapterLiveStatusTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                        break;
                }
                break;
        }
    }


    /**
     * Null until setOnDirClickListener is called. Both row click handlers call it without a null
     * check.
     */
    private OnDirClickListener listener;

    public void setOnDirClickListener(OnDirClickListener listener) {
        this.listener = listener;
    }

    /**
     * Chapter clicks pass (true, catalogIndex, -1, ...), and program clicks pass (false,
     * parentCatalogIndex, catalogIndex, ...). The last eight arguments come from the clicked item,
     * with teacher data falling back to false and 0.
     */
    public interface OnDirClickListener {
        /**
         * @param text     节目名
         * @param parentId 节目的父类Id
         * @param id       节目id
         */
        void onDirClick(boolean isDocument, int parentId, int pos, int id, String text, String materialType, String questionIds, boolean isTeacherQuestion, int teacherId, int matetialId);
    }



    /**
     * Adds this adapter's isAudio and a trailing false to the caller's values. The event is posted
     * to the default EventBus, so any subscriber registered for CheckExamEvent receives it. The
     * adapter gets no result back.
     */
    private void checkExamEvent(int catalogId, int materialId, String questionIds, boolean isEvaluation, boolean isRead) {
        CheckExamEvent event = new CheckExamEvent(catalogId, materialId, questionIds, isEvaluation, isRead, isAudio, false);
        EventBus.getDefault().post(event);
    }

    /**
     * The event constructor takes the URL before the title, which is the reverse of this method's
     * parameter order.
     */
    private void checkDownLoadEvent(String title, String downUrl) {
        CheckDownloadEvent event = new CheckDownloadEvent(downUrl, title, isAudio);
        EventBus.getDefault().post(event);
    }

}
