package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.Fail;
import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * Subscription, order and coupon area of the backend replacement: the VIP plans, the user's
 * coupons, placing an order, its payment state, the subscription state and the paid-order list.
 * Orders stay unpaid: only Backend.markPaid, a test's own call, pays one.
 */
final class Payments {

    static final String UNPAID = "402";
    static final String NO_COUPON = "405";
    private static final long DAY = 24L * 3600 * 1000;

    static final class Plan {
        final String name;
        final String title;
        final float price;
        final int days;

        Plan(String name, String title, float price, int days) {
            this.name = name;
            this.title = title;
            this.price = price;
            this.days = days;
        }
    }

    private static final class Coupon {
        String code;
        String uid;
        String model;
        int value;
        String planId;
        long endTime = System.currentTimeMillis() + 30 * DAY;
        boolean used;
        boolean announced;
    }

    private static final class Order {
        String id;
        String uid;
        Plan plan;
        Coupon coupon;
        float amount;
        String channel;
        boolean paid;
        long paidTime;
    }

    private final Backend backend;
    final List<Plan> plans = Arrays.asList(new Plan("vip_month", "VIP月卡", 30f, 30),
            new Plan("vip_quarter", "VIP季卡", 78f, 90), new Plan("vip_year", "VIP年卡", 198f, 365));
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    Payments(Backend b) {
        backend = b;
        b.on("GET", "api/app/payment/subscript/configs/mobile", c -> {
            List<Object> configs = new ArrayList<>();
            for (Plan plan : plans) {
                configs.add(map("name", plan.name, "suggestPrice", String.valueOf((int) (plan.price * 1.25f)),
                        "showComment", plan.title, "defaultSelect", plan.days == 365, "promotionText", "",
                        "price", plan.price, "isChecked", false, "featureText", new ArrayList<>()));
            }
            return ok(Arrays.asList(map("title", "VIP会员", "name", "vip", "configs", configs)));
        });
        b.on("GET", "api/app/payment/coupons", c -> {
            Accounts.User user = c.requireUser();
            List<Object> list = new ArrayList<>();
            for (Coupon coupon : coupons.values()) {
                if (coupon.uid.equals(user.uid) && !coupon.used) {
                    list.add(map("activityId", "grant", "couponCode", coupon.code, "model", coupon.model,
                            "endTime", coupon.endTime, "enable", coupon.endTime > System.currentTimeMillis(),
                            "document", "", "discountPercent", coupon.model.equals("discount") ? coupon.value : 0,
                            "desc", describe(coupon), "rule", "", "planId", coupon.planId,
                            "fixedPrice", coupon.model.equals("fixed") ? coupon.value : 0, "isChecked", false));
                }
            }
            return ok(list);
        });
        b.on("GET", "api/user/activity/getToastInfo", c -> {
            Accounts.User user = c.requireUser();
            for (Coupon coupon : coupons.values()) {
                if (coupon.uid.equals(user.uid) && !coupon.used && !coupon.announced) {
                    coupon.announced = true;
                    return ok(map("title", "优惠券已到账", "content", describe(coupon)));
                }
            }
            return ok(null);
        });
        b.on("POST", "api/app/payment/place-order", c -> {
            Accounts.User user = c.requireUser();
            Order order = new Order();
            order.id = "LS" + backend.newId();
            order.uid = user.uid;
            order.plan = plan(c.param("configName"));
            order.amount = order.plan.price;
            order.channel = c.param("paymentChannel");
            if (!c.param("code").isEmpty()) {
                Coupon coupon = coupons.get(c.param("code"));
                if (coupon == null || coupon.used || !coupon.uid.equals(user.uid)
                        || coupon.endTime < System.currentTimeMillis()
                        || !Arrays.asList(coupon.planId.split(",")).contains(order.plan.name)) {
                    throw new Fail(NO_COUPON, "coupon not usable");
                }
                order.coupon = coupon;
                order.amount = coupon.model.equals("fixed") ? order.plan.price - coupon.value / 100f
                        : order.plan.price * coupon.value / 100f;
            }
            orders.put(order.id, order);
            backend.tell("orders.txt", "order " + order.id + " " + order.plan.name + " " + order.amount + " unpaid");
            String content = "out_trade_no=" + order.id + "&total_amount=" + order.amount + "&subject="
                    + order.plan.title + "&channel=" + order.channel;
            return ok(map("orderId", order.id, "channelPaymentInfo", map("content", content)));
        });
        b.on("GET", "pay/service/payment/order/*", c -> {
            Order order = orders.get(c.vars.get(0));
            if (order == null || !order.uid.equals(c.requireUser().uid)) {
                throw new Fail("404", "no such order");
            }
            if (!order.paid) {
                throw new Fail(UNPAID, "order unpaid");
            }
            return ok(null);
        });
        b.on("GET", "api/app/payment/subscription", c -> {
            Accounts.User user = c.requireUser();
            String channel = "";
            for (Order order : orders.values()) {
                if (order.paid && order.uid.equals(user.uid)) {
                    channel = order.channel;
                }
            }
            return ok(map("status", user.vip() ? 1 : 0, "expirationTime", user.vipExpire, "productName", "fotor",
                    "autoRenewStatus", false, "subscription", user.vip(), "subscriptionChannel", channel,
                    "currentDate", System.currentTimeMillis()));
        });
        b.on("GET", "api/app/cert/orders", c -> {
            Accounts.User user = c.requireUser();
            List<Order> paid = new ArrayList<>();
            for (Order order : orders.values()) {
                if (order.paid && order.uid.equals(user.uid)) {
                    paid.add(0, order);
                }
            }
            int size = Math.max(c.intParam("pageSize", 10), 1);
            int from = Math.min((Math.max(c.intParam("pageNo", 1), 1) - 1) * size, paid.size());
            List<Object> list = new ArrayList<>();
            for (Order order : paid.subList(from, Math.min(from + size, paid.size()))) {
                list.add(map("orderId", order.id, "paymentTime", String.valueOf(order.paidTime),
                        "subscriptName", order.plan.title, "refundStatus", 0));
            }
            return ok(map("data", list, "lastPage", from + size >= paid.size()));
        });
    }

    Plan plan(String name) {
        for (Plan plan : plans) {
            if (plan.name.equals(name)) {
                return plan;
            }
        }
        throw new Fail("404", "no such plan: " + name);
    }

    private static String describe(Coupon coupon) {
        return coupon.model.equals("fixed") ? "立减" + coupon.value / 100 + "元" : coupon.value / 10f + "折";
    }

    void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no such order: " + orderId);
        }
        if (order.paid) {
            return;
        }
        order.paid = true;
        order.paidTime = System.currentTimeMillis();
        if (order.coupon != null) {
            order.coupon.used = true;
        }
        Accounts.User user = backend.accounts.users.get(order.uid);
        user.vipExpire = Math.max(user.vipExpire, order.paidTime) + order.plan.days * DAY;
        user.vipProduct = order.plan.title;
        backend.tell("orders.txt", "order " + order.id + " paid");
    }

    String grant(Accounts.User user, String model, int value, String planId) {
        if (user == null) {
            throw new IllegalArgumentException("no such user");
        }
        Coupon coupon = new Coupon();
        coupon.code = "C" + backend.randomDigits(8);
        coupon.uid = user.uid;
        coupon.model = model;
        coupon.value = value;
        coupon.planId = planId;
        coupons.put(coupon.code, coupon);
        return coupon.code;
    }
}
