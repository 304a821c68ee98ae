package com.talrivel.newdemo.exam.entity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 考试报告：{success, message, entity:{examRecord:{id, examName, accuracy（得分率 %）, score, totalScore, examTime,
 * updateTime, allPointMap:{考点id: 考点掌握情况}}, cardData:{cardDataList:[{questionRecordId, questionScore, userScore}]}}}
 */
public class SelfEvaluationEntity {
    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private ExamRecordBean examRecord;
        private CardDataBean cardData;

        public ExamRecordBean getExamRecord() {
            return examRecord;
        }

        public CardDataBean getCardData() {
            return cardData;
        }

        public static class ExamRecordBean {
            private int id;
            private String examName;
            /**
             * Score rate as a whole percentage.
             */
            private int accuracy;
            private double score;
            private double totalScore;
            private int examTime;
            private String updateTime;
            /**
             * LinkedHashMap keeps the points in the order the server sends them. The key is the
             * point id, the value its mastery text.
             */
            private LinkedHashMap<String, String> allPointMap;

            public int getId() {
                return id;
            }

            public String getExamName() {
                return examName;
            }

            public int getAccuracy() {
                return accuracy;
            }

            public double getScore() {
                return score;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public int getExamTime() {
                return examTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public LinkedHashMap<String, String> getAllPointMap() {
                return allPointMap;
            }
        }

        public static class CardDataBean {
            private List<CardDataListBean> cardDataList;

            public List<CardDataListBean> getCardDataList() {
                return cardDataList;
            }

            public static class CardDataListBean {
                private int questionRecordId;
                /**
                 * The question's full score. ExamReportQuestionEntity calls the same value score.
                 */
                private double questionScore;
                private double userScore;

                public int getQuestionRecordId() {
                    return questionRecordId;
                }

                public double getQuestionScore() {
                    return questionScore;
                }

                public double getUserScore() {
                    return userScore;
                }
            }
        }
    }
}
