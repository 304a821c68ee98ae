/* Part of the stand-in for the app's REST backend: the orders area's records (orders.json) — goods, coupons,
   account balances, memberships and orders — loaded once and changed by the order calls. */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public final class OrderData {
    public static final String UNPAID = "UNPAID";
    public static final String PAID = "PAID";

    /** Something to buy: type MEMBER (days of membership) and its id; a COURSE is its course record (Courses), an EXAM
        its paper of the exam area. */
    public static final class Goods {
        public String type;
        public int id;
        public String name;
        public double price;
        /** 0 = no member price */
        public double memberPrice;
        public int days;
    }

    /** type 1: limitAtion is the discount (8 = 80%); other types: limitAtion is taken off the price. */
    public static final class Coupon {
        public int userId;
        public String couponCode;
        public String couponName;
        public int type;
        public double limitAtion;
        public boolean used;
    }

    public static final class Account {
        public int userId;
        public double balance;
    }

    public static final class Member {
        public int userId;
        public String beginTime;
        public String endTime;
    }

    public static final class Order {
        public int id;
        public String orderNo;
        public int userId;
        public String orderType;
        public String shopData;
        public String commodityName;
        public String payType;
        public String status;
        public double sumPrice;
        public double yhPrice;
        public double realPrice;
        public String couponCode;
        public String couponName;
        public String createTime;
        public String payTime;
    }

    /** the membership switch of every answer that carries one: "1" = membership closed, "2" = member courses open */
    public String sealSwitch = "0";
    public List<Goods> goods = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    /** Gives the user the course or paper that a paid COURSE or EXAM order buys; set by the server. */
    transient Consumer<Order> bought = order -> { };

    public Goods goods(String type, int id) {
        for (Goods g : goods) {
            if (g.type.equals(type) && g.id == id) return g;
        }
        return null;
    }

    public Coupon coupon(int userId, String code) {
        for (Coupon c : coupons) {
            if (c.userId == userId && !c.used && c.couponCode.equals(code)) return c;
        }
        return null;
    }

    public Account account(int userId) {
        for (Account a : accounts) {
            if (a.userId == userId) return a;
        }
        Account a = new Account();
        a.userId = userId;
        accounts.add(a);
        return a;
    }

    public Member member(int userId) {
        for (Member m : members) {
            if (m.userId == userId) return m;
        }
        return null;
    }

    public Order order(int userId, String orderNo) {
        for (Order o : orders) {
            if (o.userId == userId && o.orderNo.equals(orderNo)) return o;
        }
        return null;
    }

    /** The user's membership is running now. */
    public boolean isMember(int userId) {
        Member m = member(userId);
        String now = now();
        return m != null && now.compareTo(m.beginTime) >= 0 && now.compareTo(m.endTime) <= 0;
    }

    /** Marks the order paid and applies it: coupon used, recharge to the balance, membership extended, course or paper bought. */
    public void paid(Order order) {
        order.status = PAID;
        order.payTime = now();
        if (order.couponCode != null) coupon(order.userId, order.couponCode).used = true;
        if ("ACCOUNT".equals(order.orderType)) {
            Account a = account(order.userId);
            a.balance = round(a.balance + order.sumPrice);
        } else if ("MEMBER".equals(order.orderType)) {
            Goods g = goods("MEMBER", Integer.parseInt(order.shopData.split("-")[0]));
            Member m = member(order.userId);
            if (m == null) {
                m = new Member();
                m.userId = order.userId;
                members.add(m);
            }
            long from = m.endTime != null && m.endTime.compareTo(now()) > 0 ? parse(m.endTime) : System.currentTimeMillis();
            if (m.endTime == null || m.endTime.compareTo(now()) < 0) m.beginTime = now();
            m.endTime = format(new Date(from + g.days * 86400000L));
        } else {
            bought.accept(order);
        }
    }

    static double round(double price) {
        return Math.round(price * 100) / 100.0;
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
