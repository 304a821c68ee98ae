/* Part of the stand-in for the app's REST backend: the order, payment and membership calls (api/order/*
   but activateCourse, which CourseHandlers answers; api/member/*), answering from OrderData. Payment is never taken here: an order becomes paid from the account
   balance, or when the payment SDK reported "9000" (the SDK stand-in answers that only when a test set it). */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderHandlers {

    /** A call made by a logged-in user. */
    interface UserCall {
        Object handle(Map<String, String> form, OrderData data, int userId);
    }

    /** A call made by a logged-in user that reads other areas too. */
    interface StoreCall {
        Object handle(Map<String, String> form, Store store, OrderData data, int userId);
    }

    static Handler forUser(UserCall call) {
        return forUser((form, store, data, userId) -> call.handle(form, data, userId));
    }

    static Handler forUser(StoreCall call) {
        return (form, store) -> {
            String id = form.get("userId");
            int userId = id == null ? -1 : Integer.parseInt(id);
            if (store.userById(userId) == null) return Handler.fail("请先登录");
            return call.handle(form, store, store.area("orders", OrderData.class), userId);
        };
    }

    static Map<String, Object> ok(Object entity) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("message", "ok");
        answer.put("entity", entity);
        return answer;
    }

    /** shopData "id-TYPE-n"; a recharge is "0-ACCOUNT-amount"; COURSE goods are the courses (Courses), at their real
        price, EXAM goods the exam area's papers. Null when there is no such goods. */
    static Map<String, Object> price(Store store, OrderData data, int userId, String shopData) {
        String[] part = shopData.split("-");
        Map<String, Object> p = new LinkedHashMap<>();
        if ("ACCOUNT".equals(part[1])) {
            double amount = Double.parseDouble(part[2]);
            if (amount <= 0) return null;
            p.put("name", "账户充值");
            p.put("price", amount);
            p.put("memberPrice", 0.0);
            p.put("realPrice", amount);
            return p;
        }
        if ("COURSE".equals(part[1])) {
            JsonObject course = Courses.find(store, Integer.parseInt(part[0]));
            if (course == null) return null;
            double price = course.getAsJsonObject("detail").get("realPrice").getAsDouble();
            p.put("name", course.getAsJsonObject("detail").get("courseName").getAsString());
            p.put("price", price);
            p.put("memberPrice", 0.0);
            p.put("realPrice", price);
            return p;
        }
        if ("EXAM".equals(part[1])) {
            ExamHandlers.Paper paper = ExamHandlers.paper(store, Integer.parseInt(part[0]));
            if (paper == null) return null;
            p.put("name", paper.examName);
            p.put("price", paper.price);
            p.put("memberPrice", 0.0);
            p.put("realPrice", paper.price);
            return p;
        }
        OrderData.Goods g = data.goods(part[1], Integer.parseInt(part[0]));
        if (g == null) return null;
        p.put("name", g.name);
        p.put("price", g.price);
        p.put("memberPrice", g.memberPrice);
        p.put("realPrice", g.memberPrice > 0 && data.isMember(userId) ? g.memberPrice : g.price);
        return p;
    }

    static double withCoupon(double price, OrderData.Coupon c) {
        double real = c.type == 1 ? price * c.limitAtion / 10 : price - c.limitAtion;
        return OrderData.round(Math.max(real, 0));
    }

    static Object getOrderData(Map<String, String> form, Store store, OrderData data, int userId) {
        Map<String, Object> price = price(store, data, userId, form.get("shopData"));
        if (price == null) return Handler.fail("商品不存在");
        List<Map<String, String>> coupons = new ArrayList<>();
        for (OrderData.Coupon c : data.coupons) {
            if (c.userId == userId && !c.used) {
                Map<String, String> coupon = new LinkedHashMap<>();
                coupon.put("couponCode", c.couponCode);
                coupon.put("couponName", c.couponName);
                coupons.add(coupon);
            }
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("commodityName", price.remove("name"));
        entity.put("orderPrice", price);
        entity.put("accountBalance", data.account(userId).balance);
        entity.put("couponCodeList", coupons);
        return ok(entity);
    }

    static Object getCommodityPrice(Map<String, String> form, Store store, OrderData data, int userId) {
        Map<String, Object> price = price(store, data, userId, form.get("shopData"));
        if (price == null) return Handler.fail("商品不存在");
        OrderData.Coupon coupon = data.coupon(userId, form.get("couponCode"));
        if (coupon == null) return Handler.fail("优惠券不可用");
        double realPrice = (Double) price.get("realPrice");
        double sumRealPrice = withCoupon(realPrice, coupon);
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("sumDiscountPrice", OrderData.round(realPrice - sumRealPrice));
        entity.put("sumRealPrice", sumRealPrice);
        return ok(entity);
    }

    static Object createAppOrder(Map<String, String> form, Store store, OrderData data, int userId) {
        String payType = form.get("payType");
        if (!"WEIXIN".equals(payType) && !"ALIPAY".equals(payType) && !"ACCOUNT".equals(payType)) return Handler.fail("请选择支付方式");
        String shopData = form.get("shopData");
        Map<String, Object> price = price(store, data, userId, shopData);
        if (price == null) return Handler.fail("商品不存在");
        OrderData.Order order = new OrderData.Order();
        order.realPrice = (Double) price.get("realPrice");
        String couponCode = form.get("couponCode");
        if (couponCode != null) {
            OrderData.Coupon coupon = data.coupon(userId, couponCode);
            if (coupon == null) return Handler.fail("优惠券不可用");
            order.couponCode = couponCode;
            order.couponName = coupon.couponName;
            order.realPrice = withCoupon(order.realPrice, coupon);
        }
        order.id = 1;
        for (OrderData.Order o : data.orders) {
            order.id = Math.max(order.id, o.id + 1);
        }
        order.createTime = OrderData.now();
        order.orderNo = order.createTime.replaceAll("\\D", "") + String.format("%04d", order.id);
        order.userId = userId;
        order.shopData = shopData;
        order.orderType = shopData.split("-")[1];
        order.commodityName = (String) price.get("name");
        order.payType = payType;
        order.status = OrderData.UNPAID;
        order.sumPrice = (Double) price.get("price");
        order.yhPrice = OrderData.round(order.sumPrice - order.realPrice);
        data.orders.add(order);
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("orderNo", order.orderNo);
        entity.put("realPrice", order.realPrice);
        return ok(entity);
    }

    /** Balance: paid at once if it covers the price. Alipay / WeChat: the order info for the payment SDK. */
    static Object goToPay(Map<String, String> form, OrderData data, int userId) {
        OrderData.Order order = data.order(userId, form.get("orderNo"));
        if (order == null) return Handler.fail("订单不存在");
        if (OrderData.PAID.equals(order.status)) return Handler.fail("订单已支付");
        String payType = form.get("payType");
        Map<String, Object> entity = new LinkedHashMap<>();
        if ("ACCOUNT".equals(payType)) {
            OrderData.Account account = data.account(userId);
            if ("ACCOUNT".equals(order.orderType)) return Handler.fail("充值不能用余额支付");
            if (account.balance < order.realPrice) return Handler.fail("余额不足");
            account.balance = OrderData.round(account.balance - order.realPrice);
            order.payType = payType;
            data.paid(order);
        } else if ("WEIXIN".equals(payType) || "ALIPAY".equals(payType)) {
            order.payType = payType;
            entity.put("payInfo", "out_trade_no=" + order.orderNo + "&total_amount=" + order.realPrice + "&subject=" + order.commodityName);
        } else {
            return Handler.fail("请选择支付方式");
        }
        return ok(entity);
    }

    /** The payment SDK's answer for an unpaid order: "9000" makes it paid, anything else leaves it unpaid. */
    static Object paySuccess(Map<String, String> form, OrderData data, int userId) {
        OrderData.Order order = data.order(userId, form.get("orderNo"));
        if (order == null) return Handler.fail("订单不存在");
        if (OrderData.UNPAID.equals(order.status) && "9000".equals(form.get("resultStatus"))) data.paid(order);
        return ok(Collections.singletonMap("status", order.status));
    }

    static Object getMyOrder(Map<String, String> form, OrderData data, int userId) {
        List<OrderData.Order> list = new ArrayList<>();
        for (OrderData.Order o : data.orders) {
            if (o.userId == userId) list.add(0, o);
        }
        return ok(Collections.singletonMap("list", list));
    }

    static Object getOrderDetail(Map<String, String> form, OrderData data, int userId) {
        OrderData.Order order = data.order(userId, form.get("orderNo"));
        return order == null ? Handler.fail("订单不存在") : ok(order);
    }

    static Object getMyCoupon(Map<String, String> form, OrderData data, int userId) {
        List<OrderData.Coupon> list = new ArrayList<>();
        for (OrderData.Coupon c : data.coupons) {
            if (c.userId == userId && !c.used) list.add(c);
        }
        return ok(list);
    }

    static Object queryMyMember(Map<String, String> form, OrderData data, int userId) {
        OrderData.Member m = data.member(userId);
        Map<String, Object> entity = null;
        if (m != null) {
            entity = new LinkedHashMap<>();
            entity.put("beginTime", m.beginTime);
            entity.put("endTime", m.endTime);
            entity.put("validDay", (int) Math.ceil((OrderData.parse(m.endTime) - System.currentTimeMillis()) / 86400000.0));
        }
        Map<String, Object> answer = ok(entity);
        answer.put("sealSwitch", data.sealSwitch);
        return answer;
    }

    /** Paid membership orders, newest first, 10 a page. */
    static Object userMemberBuyRecord(Map<String, String> form, OrderData data, int userId) {
        List<OrderData.Order> all = new ArrayList<>();
        for (OrderData.Order o : data.orders) {
            if (o.userId == userId && "MEMBER".equals(o.orderType) && OrderData.PAID.equals(o.status)) all.add(0, o);
        }
        int from = Math.min((Integer.parseInt(form.get("page")) - 1) * 10, all.size());
        int to = Math.min(from + 10, all.size());
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("list", new ArrayList<>(all.subList(from, to)));
        entity.put("hasNextPage", to < all.size());
        return ok(entity);
    }

    static Object getMemberList(Map<String, String> form, Store store) {
        List<OrderData.Goods> list = new ArrayList<>();
        for (OrderData.Goods g : store.area("orders", OrderData.class).goods) {
            if ("MEMBER".equals(g.type)) list.add(g);
        }
        return ok(list);
    }
}
