/* Part of the stand-in for the app's REST backend: the shape of content.json (kinds, search, articles, system
   messages, questions and their earnings, check-ins) and the course row of the lists (derived by Courses). */
package stubserver;

import java.util.ArrayList;
import java.util.List;

public final class ContentData {
    public List<Kind> kinds = new ArrayList<>();
    public List<Teacher> teachers = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Gain> gains = new ArrayList<>();
    public List<CheckIn> checkIns = new ArrayList<>();

    /** A course as the lists show it. courseTypeKey: VIDEO, PACKAGE, LIVE or SMALL; subjectId: a kind's id. */
    public static final class Course {
        public int id;
        public String courseName;
        public String courseTypeKey;
        public String subjectId;
        public String teacherName;
        public String liveTime;
        public int studyNum;
        public double price;
        public int status;
        public String image;
    }

    /** parentId "0" for a top kind. */
    public static final class Kind {
        public String id;
        public String subjectName;
        public String parentId;
    }

    public static final class Teacher {
        public int id;
        public String teacherName;
        public String depict;
        public int userNum;
        public int questionNum;
        public double questionFee;
        public int isQuestion;
        public String image;
    }

    public static final class Article {
        public int id;
        public String title;
        public String createTime;
        public int clickNum;
        public String briefIntroduction;
        public String context;
        public String image;
        public String shareUrl;
    }

    /** status 1 unread, 2 read. */
    public static final class Message {
        public int id;
        public int userId;
        public String title;
        public String content;
        public String createTime;
        public int afficheType;
        public String link;
        public int courseId;
        public String courseType;
        public int status = 1;
    }

    public static final class Question {
        public int id;
        public int userId;
        public int teacherId;
        public String teacherName;
        public int courseId;
        public int packageId;
        public String catalogId;
        public String content;
        public String createTime;
        public List<Integer> likeUsers = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
    }

    public static final class Comment {
        public int id;
        public String userName;
        public String content;
        public String createTime;
    }

    /** An answer's earnings for the teacher user; cashed once withdrawn. */
    public static final class Gain {
        public int id;
        public int userId;
        public String title;
        public double price;
        public String createTime;
        public boolean cashed;
    }

    /** date: yyyy-MM-dd. */
    public static final class CheckIn {
        public int userId;
        public String date;
    }
}
