/*
 * Builds one ViewPager page per question, showing numbered text, an optional image, and option
 * buttons. In answer mode the buttons are live: each change is written back into the question with
 * setUserAnswer and passed to OnAnswerListener. In analysis mode the buttons are disabled and an
 * extra text shows the correct answer, the user's answer, the score and the explanation. Changing
 * the text size recreates every page. The static score helper formats numbers for this adapter and
 * for the exam list screens.
 */
package com.talrivel.newdemo.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.exam.acticity.ExamPhotoActivity;
import com.talrivel.newdemo.exam.entity.ExamQuestionEntity;
import com.talrivel.newdemo.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题翻页：每页一道题，题图点开大图。答题时选项可选（单选、判断取一个，多选按选项顺序拼接），
 * 解析时只读，另显示正确答案、你的答案、得分和解析。
 */
public class ExamQuestionPagerAdapter extends PagerAdapter {

    /**
     * Called after the question object already holds the new answer.
     */
    public interface OnAnswerListener {
        void onAnswer(ExamQuestionEntity.QuestionBean question, String userAnswer);
    }

    /**
     * Indexed by question type: 1 single choice, 2 multiple choice, 3 true/false; index 0 is
     * empty.
     */
    private static final String[] TYPE_NAMES = {"", "单选题", "多选题", "判断题"};
    private final Context context;
    private final List<ExamQuestionEntity.QuestionBean> questions;
    private final boolean analysis;
    private final OnAnswerListener onAnswerListener;
    private int textSize = 16;

    public ExamQuestionPagerAdapter(Context context, List<ExamQuestionEntity.QuestionBean> questions, boolean analysis,
                                    OnAnswerListener onAnswerListener) {
        this.context = context;
        this.questions = questions;
        this.analysis = analysis;
        this.onAnswerListener = onAnswerListener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /** 2.0 → "2"，1.5 → "1.5" */
    public static String score(double score) {
        // A value is printed without a decimal part only when it equals its own long truncation,
        // so 3.0 becomes "3" while 3.25 stays "3.25".
        return score == (long) score ? String.valueOf((long) score) : String.valueOf(score);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
        // is how setTextSize reaches pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_exam_question, container, false);
        ExamQuestionEntity.QuestionBean question = questions.get(position);
        // A null answer becomes "", so the contains checks below leave every option unchecked and
        // analysis mode shows "未作答".
        String answer = question.getUserAnswer() == null ? "" : question.getUserAnswer();
        TextView content = page.findViewById(R.id.exam_question_content);
        content.setTextSize(textSize);
        // The third of 20 single-choice questions starts with "3/20【单选题】".
        content.setText(String.format("%d/%d【%s】%s", position + 1, getCount(),
                TYPE_NAMES[question.getQstType()], question.getQstContent()));

        ImageView image = page.findViewById(R.id.exam_question_img);
        // The image is made visible and clickable only when the question has an image address;
        // tapping it opens ExamPhotoActivity with that address.
        if (!TextUtils.isEmpty(question.getQstImg())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(question.getQstImg()).into(image);
            image.setOnClickListener(v -> context.startActivity(new Intent(context, ExamPhotoActivity.class)
                    .putExtra(Constant.EXAM_PHOTOS, question.getQstImg())));
        }

        RadioGroup options = page.findViewById(R.id.exam_question_options);
        List<CompoundButton> buttons = new ArrayList<>();
        for (ExamQuestionEntity.OptionBean option : question.getOptions()) {
            // Type 2 gets check boxes so several options can be on; every other type gets radio
            // buttons inside the group.
            CompoundButton button = question.getQstType() == 2 ? new CheckBox(context) : new RadioButton(context);
            button.setText(option.getOptOrder() + ". " + option.getOptContent());
            button.setTextSize(textSize);
            // The tag holds the option letter, which is what gets joined into the answer string.
            button.setTag(option.getOptOrder());
            options.addView(button);
            // The saved answer is restored before any listener is attached, so rebuilding a page
            // does not report it again. A multiple answer "AC" checks both A and C.
            button.setChecked(answer.contains(option.getOptOrder()));
            button.setEnabled(!analysis);
            buttons.add(button);
        }
        // Listeners go on only after all buttons exist, because the multiple-choice handler reads
        // every button in the list.
        if (!analysis) {
            for (CompoundButton button : buttons) {
                button.setOnCheckedChangeListener((view, checked) -> {
                    String userAnswer;
                    if (question.getQstType() != 2) {
                        // The group unchecks the old choice after this runs, so a single answer is the tapped one.
                        if (!checked) return;
                        userAnswer = (String) view.getTag();
                    } else {
                        // Buttons are read in option order, so checking C then A still yields
                        // "AC"; unchecking the last box reports "".
                        StringBuilder builder = new StringBuilder();
                        for (CompoundButton b : buttons) {
                            if (b.isChecked()) builder.append(b.getTag());
                        }
                        userAnswer = builder.toString();
                    }
                    question.setUserAnswer(userAnswer);
                    onAnswerListener.onAnswer(question, userAnswer);
                });
            }
        } else {
            TextView analysisText = page.findViewById(R.id.exam_question_analysis);
            analysisText.setVisibility(View.VISIBLE);
            analysisText.setTextSize(textSize);
            // The correct answer comes from getIsAsr, and scores use the score helper, e.g.
            // "得分：0/2".
            analysisText.setText(String.format("正确答案：%s　你的答案：%s　得分：%s/%s\n解析：%s", question.getIsAsr(),
                    answer.isEmpty() ? "未作答" : answer, score(question.getUserScore()), score(question.getScore()),
                    question.getQstAnalyze()));
        }
        // The page is added to the container here and returned as its own key, which
        // isViewFromObject and destroyItem rely on.
        container.addView(page);
        return page;
    }
}
