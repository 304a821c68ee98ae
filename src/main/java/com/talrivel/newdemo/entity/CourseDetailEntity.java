/*
 * Gathers the course answers as static nested classes inside a holder with no fields of its own,
 * so callers name them as CourseDetailEntity.DetailEntity and so on. The detail answer reaches
 * price, purchase state and teachers through EntityBean. The directory answer is a tree of course,
 * chapter and section that an expandable multi-type list adapter walks through getSubItems and
 * getItemType. The comment answer is one page of entries. Fields are private with getters only,
 * except the index setters on chapters and sections, which let callers stamp list positions after
 * parsing.
 */
package com.talrivel.newdemo.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answers of the course calls: the detail (DetailEntity), the directory (DirectoryEntity) and the
 * comments (FeedBackEntity).
 */
public class CourseDetailEntity {

    /**
     * Shared by the detail's course entry and its teachers; a picture URL sits two calls deep, as
     * in getMobileUrlMap().getLarge(), and each step returns null when its JSON key is absent.
     */
    public static class ImageMapBean implements Serializable {
        private MobileUrlMapBean mobileUrlMap;

        public MobileUrlMapBean getMobileUrlMap() {
            return mobileUrlMap;
        }

        public static class MobileUrlMapBean implements Serializable {
            private String large;
            private String small;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }
        }
    }

    /** 课程详情 */
    public static class DetailEntity {
        /**
         * DetailEntity and its EntityBean do not implement Serializable, unlike ImageMapBean and
         * CourseInfoActivityBean, so only those inner parts can go through Java serialization on
         * their own.
         */
        private boolean success;
        private String message;
        private EntityBean entity;
        private int sealSwitch;
        private CustomerUrlBean customerUrl;
        /**
         * Sits at the top of the answer beside entity, not inside it, so read it from
         * DetailEntity.
         */
        private String shareUrl;
        /**
         * Null when the JSON has no activities; each entry carries only a name.
         */
        private List<CourseInfoActivityBean> courseInfoActivity;

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public EntityBean getEntity() {
            return entity;
        }

        public int getSealSwitch() {
            return sealSwitch;
        }

        public CustomerUrlBean getCustomerUrl() {
            return customerUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public List<CourseInfoActivityBean> getCourseInfoActivity() {
            return courseInfoActivity;
        }

        /**
         * Both fields are plain strings; this class gives type no meaning, so any branching on it
         * happens in callers.
         */
        public static class CustomerUrlBean {
            private String context;
            private String type;

            public String getContext() {
                return context;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Serializable on its own, so the activity entries can be handed on without the rest of
         * the detail.
         */
        public static class CourseInfoActivityBean implements Serializable {
            private String activityName;

            public String getActivityName() {
                return activityName;
            }
        }

        public static class EntityBean {
            private int id;
            private String courseName;
            private int status;
            private String details;
            /**
             * Both prices arrive as strings, so comparing or subtracting them needs a numeric
             * parse first; for example, orPrice "199" and realPrice "99" give a saving of 100 only
             * after parsing.
             */
            private String orPrice;
            private String realPrice;
            private int memberCourse;
            /**
             * package is a Java keyword, so the field is named packageX and the annotation maps
             * the JSON key package onto it; without the annotation the parser would look for a
             * packageX key and leave this false.
             */
            @SerializedName("package")
            private boolean packageX;
            private int courseNum;
            private int useNum;
            private String courseService;
            private int validType;
            private String dontBuyTime;
            private String validTime;
            private String validDay;
            private int nodeNum;
            private String freshCatalog;
            private int initBuyNum;
            /**
             * Uses the outer ImageMapBean, the same type as the teachers' images, so both pictures
             * are read the same way.
             */
            private ImageMapBean imageMap;
            private CourseBuyStatusBean courseBuyStatus;
            private CourseProfileBean courseProfile;
            /**
             * Null when the key is missing; check before taking the first teacher.
             */
            private List<TeacherListBeanX> teacherList;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getStatus() {
                return status;
            }

            public String getDetails() {
                return details;
            }

            public String getOrPrice() {
                return orPrice;
            }

            public String getRealPrice() {
                return realPrice;
            }

            public int getMemberCourse() {
                return memberCourse;
            }

            public boolean isPackageX() {
                return packageX;
            }

            public int getCourseNum() {
                return courseNum;
            }

            public int getUseNum() {
                return useNum;
            }

            public String getCourseService() {
                return courseService;
            }

            public int getValidType() {
                return validType;
            }

            public String getDontBuyTime() {
                return dontBuyTime;
            }

            public String getValidTime() {
                return validTime;
            }

            public String getValidDay() {
                return validDay;
            }

            public int getNodeNum() {
                return nodeNum;
            }

            public String getFreshCatalog() {
                return freshCatalog;
            }

            public int getInitBuyNum() {
                return initBuyNum;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public CourseBuyStatusBean getCourseBuyStatus() {
                return courseBuyStatus;
            }

            public CourseProfileBean getCourseProfile() {
                return courseProfile;
            }

            public List<TeacherListBeanX> getTeacherList() {
                return teacherList;
            }

            /**
             * Four separate flags and an optional record. A flag missing from the JSON reads
             * false, and a missing record makes getRecord return null, so check it before reading
             * status or orderNo.
             */
            public static class CourseBuyStatusBean {
                private boolean buy;
                private boolean free;
                private boolean memberBut;
                private boolean member;
                private RecordBean record;

                public boolean isBuy() {
                    return buy;
                }

                public boolean isFree() {
                    return free;
                }

                public boolean isMemberBut() {
                    return memberBut;
                }

                public boolean isMember() {
                    return member;
                }

                public RecordBean getRecord() {
                    return record;
                }

                /** 购买记录：status 1 已选课，0 待激活 */
                public static class RecordBean {
                    private int id;
                    private int status;
                    private String orderNo;

                    public int getId() {
                        return id;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public String getOrderNo() {
                        return orderNo;
                    }
                }
            }

            /**
             * Wraps a single count; getCourseProfile can be null, so guard before calling
             * getBuyCount.
             */
            public static class CourseProfileBean {
                private int buyCount;

                public int getBuyCount() {
                    return buyCount;
                }
            }

            /**
             * Carries the same fields as ExperListEntity's teacher plus courseNum, but it is a
             * separate class with no setters and no Serializable, so one cannot stand in for the
             * other.
             */
            public static class TeacherListBeanX {
                private int id;
                private String teacherName;
                private String depict;
                private int userNum;
                private int questionNum;
                /**
                 * A double, unlike the string prices above, so sums can show binary rounding; for
                 * example, 0.1 + 0.2 gives 0.30000000000000004.
                 */
                private double questionFee;
                private int isQuestion;
                private int courseNum;
                private ImageMapBean imageMap;

                public int getId() {
                    return id;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public String getDepict() {
                    return depict;
                }

                public int getUserNum() {
                    return userNum;
                }

                public int getQuestionNum() {
                    return questionNum;
                }

                public double getQuestionFee() {
                    return questionFee;
                }

                public int getIsQuestion() {
                    return isQuestion;
                }

                public int getCourseNum() {
                    return courseNum;
                }

                public ImageMapBean getImageMap() {
                    return imageMap;
                }
            }
        }
    }

    /** 课程目录：每门课（套餐时多门）及其章节、小节 */
    public static class DirectoryEntity implements Serializable {
        /**
         * Every class in this tree implements Serializable, so the whole directory can go through
         * Java serialization as one object; adding a field here whose type is not serializable
         * would make writing it throw.
         */
        private boolean success;
        private String message;
        private List<EntityBean> entity;

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public List<EntityBean> getEntity() {
            return entity;
        }

        /**
         * Each entry wraps a single course, so reaching a chapter takes
         * getEntity().get(i).getCourse().getCatalogList().get(j).
         */
        public static class EntityBean implements Serializable {
            private CourseBean course;

            public CourseBean getCourse() {
                return course;
            }

            public static class CourseBean implements Serializable {
                private int id;
                private String courseName;
                /**
                 * Null when the JSON omits it, so guard before iterating.
                 */
                private List<CatalogListBean> catalogList;

                public int getId() {
                    return id;
                }

                public String getCourseName() {
                    return courseName;
                }

                public List<CatalogListBean> getCatalogList() {
                    return catalogList;
                }

                /**
                 * Used by both chapters and sections; only these two keys are read from the
                 * material object, and the parser ignores any other keys in it.
                 */
                public static class MaterialBean implements Serializable {
                    private boolean teacherQuestion;
                    private int teacherId;

                    public boolean isTeacherQuestion() {
                        return teacherQuestion;
                    }

                    public int getTeacherId() {
                        return teacherId;
                    }
                }

                /**
                 * A name and url pair; chapters and sections each keep their own list, which is
                 * null when the JSON has none.
                 */
                public static class DatumBean implements Serializable {
                    private String name;
                    private String url;

                    public String getName() {
                        return name;
                    }

                    public String getUrl() {
                        return url;
                    }
                }

                /** 章节（类型 0）；nodeType 2 自带素材，1 只含小节 */
                public static class CatalogListBean extends AbstractExpandableItem<CatalogListBean.SubCatalogListBean> implements MultiItemEntity, Serializable {
                    /**
                     * The fields mirror SubCatalogListBean except nodeType and subCatalogList,
                     * which only chapters carry.
                     */
                    private int id;
                    private String catalogName;
                    private String materialTypeKey;
                    private int materialId;
                    private String questionIds;
                    private String progress;
                    private int audition;
                    private int nodeType;
                    private int livePlayState;
                    private int replay;
                    /**
                     * The only chapter field with a setter, so callers can assign a position after
                     * parsing; until then it stays 0 unless the JSON carries the key.
                     */
                    private int catalogIndex;
                    private MaterialBean material;
                    private List<DatumBean> datumList;
                    private List<SubCatalogListBean> subCatalogList;

                    public int getId() {
                        return id;
                    }

                    public String getCatalogName() {
                        return catalogName;
                    }

                    public String getMaterialTypeKey() {
                        return materialTypeKey;
                    }

                    public int getMaterialId() {
                        return materialId;
                    }

                    public String getQuestionIds() {
                        return questionIds;
                    }

                    public String getProgress() {
                        return progress;
                    }

                    public int getAudition() {
                        return audition;
                    }

                    public int getNodeType() {
                        return nodeType;
                    }

                    public int getLivePlayState() {
                        return livePlayState;
                    }

                    public int getReplay() {
                        return replay;
                    }

                    public int getCatalogIndex() {
                        return catalogIndex;
                    }

                    public void setCatalogIndex(int catalogIndex) {
                        this.catalogIndex = catalogIndex;
                    }

                    public MaterialBean getMaterial() {
                        return material;
                    }

                    public List<DatumBean> getDatumList() {
                        return datumList;
                    }

                    public List<SubCatalogListBean> getSubCatalogList() {
                        return subCatalogList;
                    }

                    /**
                     * Returns the subCatalogList field itself, not a copy, so the adapter walks
                     * the parsed sections directly and a change through either getter shows in
                     * both; it is null when there are no sections.
                     */
                    @Override
                    public List<SubCatalogListBean> getSubItems() {
                        return subCatalogList;
                    }

                    /**
                     * Fixed at 0 for chapters while sections return 1; a multi-type adapter picks
                     * the row layout by this value, so the two must stay distinct and match the
                     * layouts it registers.
                     */
                    @Override
                    public int getItemType() {
                        return 0;
                    }

                    /** 小节（类型 1） */
                    public static class SubCatalogListBean implements MultiItemEntity, Serializable {
                        /**
                         * Leaf level: it has no nodeType or child list and does not extend
                         * AbstractExpandableItem, so a section row never expands.
                         */
                        private int id;
                        private String catalogName;
                        private String materialTypeKey;
                        private int materialId;
                        private String questionIds;
                        private String progress;
                        private int audition;
                        private int livePlayState;
                        private int replay;
                        private int catalogIndex;
                        /**
                         * Position of the owning chapter, kept on the section so code holding only
                         * a section can locate its chapter without searching the tree.
                         */
                        private int parentCatalogIndex;
                        private MaterialBean material;
                        private List<DatumBean> datumList;

                        public int getId() {
                            return id;
                        }

                        public String getCatalogName() {
                            return catalogName;
                        }

                        public String getMaterialTypeKey() {
                            return materialTypeKey;
                        }

                        public int getMaterialId() {
                            return materialId;
                        }

                        public String getQuestionIds() {
                            return questionIds;
                        }

                        public String getProgress() {
                            return progress;
                        }

                        public int getAudition() {
                            return audition;
                        }

                        public int getLivePlayState() {
                            return livePlayState;
                        }

                        public int getReplay() {
                            return replay;
                        }

                        public int getCatalogIndex() {
                            return catalogIndex;
                        }

                        public int getParentCatalogIndex() {
                            return parentCatalogIndex;
                        }

                        /**
                         * Sets both positions in one call so they change together; for example,
                         * setIndex(2, 0) makes getParentCatalogIndex return 2 and getCatalogIndex
                         * return 0.
                         */
                        public void setIndex(int parentCatalogIndex, int catalogIndex) {
                            this.parentCatalogIndex = parentCatalogIndex;
                            this.catalogIndex = catalogIndex;
                        }

                        public MaterialBean getMaterial() {
                            return material;
                        }

                        public List<DatumBean> getDatumList() {
                            return datumList;
                        }

                        @Override
                        public int getItemType() {
                            return 1;
                        }
                    }
                }
            }
        }
    }

    /** 课程评论（分页） */
    public static class FeedBackEntity {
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
            private int size;
            /**
             * A missing key reads false, so such an answer looks like the last page.
             */
            private boolean hasNextPage;
            private List<ListBean> list;

            public int getSize() {
                return size;
            }

            public boolean isHasNextPage() {
                return hasNextPage;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Comment entries and their user are Serializable while the page wrapper is not, so
             * entries can be passed on one at a time but the page cannot.
             */
            public static class ListBean implements Serializable {
                private int id;
                private String comment;
                private String createTime;
                private double multiple;
                private UserBean user;

                public int getId() {
                    return id;
                }

                public String getComment() {
                    return comment;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public double getMultiple() {
                    return multiple;
                }

                public UserBean getUser() {
                    return user;
                }

                /**
                 * getUser can be null when the JSON omits it, so guard before reading avatar or
                 * nickname.
                 */
                public static class UserBean implements Serializable {
                    private String avatar;
                    private String nickname;

                    public String getAvatar() {
                        return avatar;
                    }

                    public String getNickname() {
                        return nickname;
                    }
                }
            }
        }
    }
}
