/* Stand-in for the app's backend (test-scoped): the agents' CRM part 2 over the store's orders — my
 * customers, the consultants and connections to pick, an order's detail, grade and follow tags,
 * assigning a consultant, applying to sign and for a cash-back, paying an order's group-buy fee
 * (less a voucher), the members' vouchers, the older order detail with its subscription and
 * signing, invitation codes and a consultant's page with the count of calls.
 *
 * An order is paid when the payment service reports it to the order's notify_url (OrderPayNotify).
 * The Alipay and WeChat stand-ins never do, so only a test that plays the payment service gets an
 * order paid. Orders are made by CreateOrder (ActArea); the order lists are CrmArea's. */
package com.elvolor.house.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import static com.elvolor.house.server.Reply.returnValue;

public class OrderArea {

    /** The area's part of the store (Store.deals): tags, vouchers and the protection period seeded, the rest made by requests. */
    public static class Data {
        /** days an order is protected for its recommender while it waits or is followed (2, 3) */
        public int validDays = 30;
        /** the follow tags a consultant picks from */
        public List<String> tags = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<Deal> deals = new ArrayList<>();
        public List<Trade> trades = new ArrayList<>();
        public List<CashReturn> cashReturns = new ArrayList<>();
        /** member id -> invitation code */
        public Map<String, String> inviteCodes = new HashMap<>();
        /** customer id -> the tags their consultants gave them */
        public Map<String, List<String>> customerTags = new HashMap<>();
        /** consultant member id -> calls made to them from their page */
        public Map<String, Integer> calls = new HashMap<>();
    }

    /** A voucher (抵用券) a member holds: from a house's voucher activity (type 1), or seeded. */
    public static class Coupon {
        public int id;
        public int memberId;
        /** the house's voucher activity (the batch, couponcode); 0 for none */
        public int activityId;
        /** the house it is good for; 0 for every house */
        public int houseId;
        public String name = "";
        public String price = "0";
        public String details = "";
        /** yyyy-MM-dd */
        public String received = "";
        public String start = "";
        public String end = "";
        public boolean used;
        /** the order it was received for (receivedoddnumber), 0 for none */
        public int orderId;
    }

    /** What happened to an order besides its status: grade, signing, cash-back, payment and the older subscription. */
    public static class Deal {
        public int orderId;
        /** 0 not graded, 2 重点, 3 意向, 4 观望, 5 无效 */
        public int degreeId;
        public String degreeRemark = "";
        public Map<String, Object> signInfo;
        public Map<String, Object> cashbackInfo;
        public int cashbackId;
        /** EntityPay once paid */
        public Map<String, Object> pay;
        /** the older order detail's status (0 to 12), -1 while it follows the order's */
        public int oldStatus = -1;
        public String homenum = "";
        public String buyName = "";
        public String deposit = "";
        public String buyPrice = "";
        public String size = "";
        public long buyTime;
    }

    /** A payment asked for through OrderPay. */
    public static class Trade {
        public String tradeNo;
        public int orderId;
        public int activityId;
        public String fee;
        public int couponId;
        public String couponPrice;
        public String total;
        public boolean paid;
    }

    /** An application for a voucher's cash-back from the older screen. */
    public static class CashReturn {
        public String couponId;
        public String name;
        public String phone;
        public String idcard;
        public String homename;
        public String totalamount;
        public String returncash;
        public String returnreason;
    }

    static final String[] DEGREES = {"暂无", "暂无", "重点", "意向", "观望", "无效"};
    private static final String APP_ID = "2016000000000000";

    static void register(StubServer server) {
        server.route("MyCustomer", OrderArea::myCustomer);
        server.route("PropertyConsultantList", OrderArea::propertyConsultantList);
        server.route("ConnectionsList", OrderArea::connectionsList);
        server.route("QueryOrder", OrderArea::queryOrder);
        server.route("SetOrderDegree", OrderArea::setOrderDegree);
        server.route("getUserTags", OrderArea::getUserTags);
        server.route("setUserTags", OrderArea::setUserTags);
        server.route("SetOrderPropertyConsultant", OrderArea::setOrderPropertyConsultant);
        server.route("ApplySign", OrderArea::applySign);
        server.route("ApplyCashBack", OrderArea::applyCashBack);
        server.route("OrderPay", OrderArea::orderPay);
        server.route("OrderPayNotify", OrderArea::orderPayNotify);
        server.route("QueryOrderPayStatus", OrderArea::queryOrderPayStatus);
        server.route("QueryMyCoupon", OrderArea::queryMyCoupon);
        server.route("myCouponSearch", OrderArea::myCouponSearch);
        server.route("couponreceiveuseinsert", OrderArea::couponReceive);
        server.route("couponreturncashinsert", OrderArea::couponReturnCash);
        server.route("personalService/viewOrderDetial", OrderArea::viewOrderDetial);
        server.route("personalService/confirmBuy", OrderArea::confirmBuy);
        server.route("personalService/signBill", OrderArea::signBill);
        server.route("personalService/creatInvitecode", OrderArea::creatInvitecode);
        server.route("personalService/consultantDetail", OrderArea::consultantDetail);
        server.route("appinterface/sumcallphone", OrderArea::sumCallPhone);
    }

    // ---- helpers

    private static Store.Order order(Store store, int id) {
        for (Store.Order order : store.orders) {
            if (order.id == id) return order;
        }
        return null;
    }

    /** The order's deal, made on first use. */
    static Deal deal(Store store, int orderId) {
        for (Deal deal : store.deals.deals) {
            if (deal.orderId == orderId) return deal;
        }
        Deal deal = new Deal();
        deal.orderId = orderId;
        store.deals.deals.add(deal);
        return deal;
    }

    /** Whether the member may see and act on the order: its recommender (or theirs), customer, consultant, the house's reception or the city's supervisor. */
    private static boolean related(Store store, Store.Order order, Store.Member member) {
        Store.House house = store.house(order.houseId);
        return order.agentId == member.id || CrmArea.degree(store, order.agentId, member.id) > 0
                || order.customerPhone.equals(member.phone) || order.consultantId == member.id
                || member.role == 1 && member.houseId == order.houseId
                || house != null && !member.supervisorCity.isEmpty() && member.supervisorCity.equals(house.city);
    }

    /** Whether the member is a property consultant of the house. */
    private static boolean worksAt(Store.Member member, Store.House house) {
        return member.role == 2 && (member.houseId == house.id || house.consultants.contains(member.id));
    }

    private static void step(Store.Order order, int status, int operatorId, String remark) {
        CrmArea.Step step = new CrmArea.Step();
        step.status = status;
        step.time = System.currentTimeMillis();
        step.operatorId = operatorId;
        step.remark = remark;
        order.steps.add(step);
        order.status = status;
    }

    private static Store.HouseActivity activity(Store.House house, String type) {
        if (house == null) return null;
        for (Store.HouseActivity activity : house.activities) {
            if (activity.type.equals(type) && !expired(activity.expiry)) return activity;
        }
        return null;
    }

    private static long day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad date " + date, e);
        }
    }

    /** Whether the last day (yyyy-MM-dd) is over. */
    private static boolean expired(String end) {
        return System.currentTimeMillis() > day(end) + 86399000L;
    }

    private static List<String> strings(String json) {
        List<String> list = new ArrayList<>();
        try {
            for (JsonElement item : new JsonParser().parse(json).getAsJsonArray()) list.add(item.getAsString());
        } catch (RuntimeException e) {
            return null;
        }
        return list;
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static int sexOf(Store.Member member) {
        if (member == null) return 0;
        return member.sex.equals("男") ? 1 : member.sex.equals("女") ? 2 : 0;
    }

    private static Map<String, Object> customerData(Req req, String id, String name, String phone, Store.Member member) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("name", name);
        item.put("phone", phone);
        item.put("sex", sexOf(member));
        item.put("headpic", member == null ? "" : req.url(member.headPic));
        return item;
    }

    private static Map<String, Object> myCustomerReply(List<Object> data) {
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    // ---- customers, consultants, connections

    /**
     * GET /MyCustomer?method=gson&token&type -> MyCustomer: the member's customers, newest first, one
     * per phone: type 1 those their connections (to the third degree) recommended, 2 those they
     * recommended themselves, 3 those they received (at their house or as consultant). A row's id is
     * the customer's id (CrmArea.customerId), which a customer's order list asks by.
     */
    static Object myCustomer(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        String type = req.param("type");
        List<Object> data = new ArrayList<>();
        synchronized (req.store) {
            List<Store.Order> orders = new ArrayList<>(req.store.orders);
            orders.sort((a, b) -> b.id - a.id);
            Set<String> phones = new LinkedHashSet<>();
            for (Store.Order order : orders) {
                boolean mine;
                switch (type) {
                    case "1":
                        mine = CrmArea.degree(req.store, order.agentId, member.id) > 0;
                        break;
                    case "2":
                        mine = order.agentId == member.id && !order.customerPhone.equals(member.phone);
                        break;
                    case "3":
                        mine = member.role == 1 && order.houseId == member.houseId || order.consultantId == member.id;
                        break;
                    default:
                        return Reply.code(1, "客户类型不正确");
                }
                if (!mine || !phones.add(order.customerPhone)) continue;
                data.add(customerData(req, String.valueOf(CrmArea.customerId(req.store, order.customerPhone)),
                        order.customerName, order.customerPhone, req.store.memberByPhone(order.customerPhone)));
            }
        }
        return myCustomerReply(data);
    }

    /**
     * GET /PropertyConsultantList?token -> MyCustomer: the property consultants a reception manager
     * can give orders to (those of their house) or a supervisor (those of their city's houses); ids
     * are member ids.
     */
    static Object propertyConsultantList(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<Object> data = new ArrayList<>();
        synchronized (req.store) {
            for (Store.Member consultant : req.store.members) {
                boolean ours = false;
                for (Store.House house : req.store.houses) {
                    if (worksAt(consultant, house) && (member.role == 1 && house.id == member.houseId
                            || !member.supervisorCity.isEmpty() && member.supervisorCity.equals(house.city))) {
                        ours = true;
                    }
                }
                if (ours) data.add(customerData(req, String.valueOf(consultant.id), consultant.name, consultant.phone, consultant));
            }
        }
        return myCustomerReply(data);
    }

    /** GET /ConnectionsList?method=gson&token -> MyCustomer: the members the member brought in, and theirs, to the third degree. */
    static Object connectionsList(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<Object> data = new ArrayList<>();
        synchronized (req.store) {
            for (Store.Member other : req.store.members) {
                if (other.id != member.id && CrmArea.degree(req.store, other.id, member.id) > 0) {
                    data.add(customerData(req, String.valueOf(other.id), other.name, other.phone, other));
                }
            }
        }
        return myCustomerReply(data);
    }

    // ---- an order

    /**
     * GET /QueryOrder?id&token -> EntityOrderDataSingle: the order as the lists give it (CrmArea),
     * with its protection period (validDays from when it was made; an order still waiting or
     * followed past it has expired), grade, the house's activities, the signing, cash-back and
     * payment, and its log by status name (the first entry its making).
     */
    static Object queryOrder(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        synchronized (req.store) {
            Store.Order order = order(req.store, req.intParam("id", -1));
            if (order == null) return Reply.code(1, "订单不存在");
            if (!related(req.store, order, member)) return Reply.code(1, "无权查看该订单");
            Deal deal = deal(req.store, order.id);
            Map<String, Object> data = CrmArea.order(req, order, member);
            int valid = req.store.deals.validDays;
            int lived = (int) ((System.currentTimeMillis() - order.created) / 86400000L);
            data.put("expirationDate", (int) (order.created / 1000 + valid * 86400L));
            data.put("orderLivedDay", lived);
            data.put("orderValidDay", valid);
            data.put("orderExpired", (order.status == 2 || order.status == 3) && lived > valid);
            data.put("degreeId", deal.degreeId);
            data.put("degree", DEGREES[deal.degreeId]);
            data.put("degreeRemark", deal.degreeRemark);
            data.put("cashbackId", deal.cashbackId);
            if (deal.pay != null) data.put("pay", deal.pay);
            if (deal.signInfo != null) data.put("signInfo", deal.signInfo);
            if (deal.cashbackInfo != null) data.put("cashbackInfo", deal.cashbackInfo);

            Store.House house = req.store.house(order.houseId);
            if (house != null) {
                @SuppressWarnings("unchecked")
                Map<String, Object> home = (Map<String, Object>) data.get("house");
                home.put("useType", DetailArea.detail(req.store, house.id).useType);
                home.put("appShareUrl", req.url("/share/house/" + house.id));
                home.put("feature", house.tags);
                List<Object> activities = new ArrayList<>();
                for (Store.HouseActivity activity : house.activities) {
                    Map<String, Object> item = HouseArea.entityActivity(activity);
                    int received = 0;
                    for (Coupon coupon : req.store.deals.coupons) {
                        if (coupon.activityId == activity.id) received++;
                    }
                    item.put("receivedTotal", String.valueOf(received));
                    activities.add(item);
                }
                home.put("activities", activities);
            }

            Store.Member creator = req.store.member(order.agentId);
            List<Object> log = new ArrayList<>();
            log.add(logEntry(CrmArea.statusName(2), order.created, (creator == null ? "" : creator.name)
                    + (creator != null && creator.phone.equals(order.customerPhone) ? "下单" : "推荐客户")));
            for (CrmArea.Step step : order.steps) log.add(logEntry(CrmArea.statusName(step.status), step.time, step.remark));
            data.put("statusLog", log);
            Map<String, Object> reply = Reply.ok();
            reply.put("data", data);
            return reply;
        }
    }

    private static Map<String, Object> logEntry(String type, long time, String remark) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type", type);
        entry.put("time", (int) (time / 1000));
        entry.put("remark", remark);
        return entry;
    }

    /**
     * GET /SetOrderDegree?degree&orderId&remark&token -> EntityStatistic: the order's consultant
     * grades the customer (2 重点, 3 意向, 4 观望, 5 无效) while the order is not signed; the
     * follow-up goes into the order's log.
     */
    static Object setOrderDegree(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        int degree = req.intParam("degree", -1);
        if (degree < 2 || degree > 5) return Reply.code(1, "请先选择订单等级");
        synchronized (req.store) {
            Store.Order order = order(req.store, req.intParam("orderId", -1));
            if (order == null) return Reply.code(1, "订单不存在");
            if (order.consultantId != member.id) return Reply.code(1, "您不是该订单的置业顾问");
            if (order.status >= 6) return Reply.code(1, "订单已签约或无效，不能修改等级");
            Deal deal = deal(req.store, order.id);
            deal.degreeId = degree;
            deal.degreeRemark = req.param("remark");
            step(order, order.status, member.id, "跟进：" + DEGREES[degree]
                    + (deal.degreeRemark.isEmpty() ? "" : "，" + deal.degreeRemark));
        }
        return Reply.code(0, "设置成功");
    }

    /** GET /getUserTags -> {data: [{name}]}: the follow tags. */
    static Object getUserTags(Req req) {
        List<Object> data = new ArrayList<>();
        for (String tag : req.store.deals.tags) data.add(Collections.singletonMap("name", tag));
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * GET /setUserTags?token&customer_id&tag -> BaseBean: the customer's tags ("A|B|", blanks
     * skipped) are added to those they have.
     */
    static Object setUserTags(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.base(false, "301", "登录状态失效，请重新登录");
        String customer = req.param("customer_id");
        if (customer.isEmpty()) return Reply.base(false, "1", "客户不存在");
        synchronized (req.store) {
            List<String> tags = req.store.deals.customerTags.computeIfAbsent(customer, k -> new ArrayList<>());
            for (String tag : req.param("tag").split("\\|")) {
                if (!tag.trim().isEmpty() && !tags.contains(tag.trim())) tags.add(tag.trim());
            }
        }
        return Reply.base(true, "0", "设置成功");
    }

    /**
     * GET /SetOrderPropertyConsultant?orderId&propertyConsultantId&token -> EntityStatistic: the
     * reception manager of the order's house gives an order waiting for one (2) or followed (3) to
     * a consultant of the house; it is 3 跟进中 then.
     */
    static Object setOrderPropertyConsultant(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        synchronized (req.store) {
            Store.Order order = order(req.store, req.intParam("orderId", -1));
            if (order == null) return Reply.code(1, "订单不存在");
            if (member.role != 1 || member.houseId != order.houseId) return Reply.code(1, "您没有分配该订单的权限");
            if (order.status != 2 && order.status != 3) return Reply.code(1, "订单当前状态不能分配置业顾问");
            Store.Member consultant = req.store.member(req.intParam("propertyConsultantId", -1));
            Store.House house = req.store.house(order.houseId);
            if (consultant == null || !worksAt(consultant, house)) return Reply.code(1, "该置业顾问不负责" + house.name);
            order.consultantId = consultant.id;
            step(order, 3, member.id, "分配置业顾问" + consultant.name);
        }
        return Reply.code(0, "分配成功");
    }

    /**
     * GET /ApplySign?file&orderId&remark&token&total_price&unit&unit_price&area -> MemberCode:
     * someone the order concerns applies to sign it (from 2 to 5) with the contract's photos (JSON
     * array, 1 to 3 URLs); it is 5 签约申请中 then. Applying again replaces the information.
     */
    static Object applySign(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<String> files = strings(req.param("file"));
        if (req.param("total_price").isEmpty() || req.param("unit").isEmpty() || req.param("unit_price").isEmpty()) {
            return Reply.code(1, "请填充所有信息");
        }
        if (files == null || files.isEmpty() || files.size() > 3) return Reply.code(1, "请上传1至3张合同图片");
        synchronized (req.store) {
            Store.Order order = order(req.store, req.intParam("orderId", -1));
            if (order == null) return Reply.code(1, "订单不存在");
            if (!related(req.store, order, member)) return Reply.code(1, "无权操作该订单");
            if (order.status < 2 || order.status > 5) return Reply.code(1, "当前状态不可以申请签约");
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("unit", req.param("unit"));
            sign.put("area", req.param("area"));
            sign.put("totalPrice", req.param("total_price"));
            sign.put("unitPrice", req.param("unit_price"));
            sign.put("remark", req.param("remark"));
            sign.put("file", files);
            boolean again = order.status == 5;
            deal(req.store, order.id).signInfo = sign;
            step(order, 5, member.id, (again ? "修改签约申请：" : "申请签约：") + req.param("unit") + "，总价" + req.param("total_price"));
        }
        return Reply.code(0, "申请签约成功");
    }

    /**
     * GET /ApplyCashBack?IDCard&couponId&file&houseUnit&name&orderId&phone&remark&token&totalPrice ->
     * MemberCode: the order's customer (or recommender) applies for the house's cash-back (the
     * type 2 activity couponId) once the order is signed (6 to 8), with an ID number of 15 or 18
     * and 1 to 3 photos; cashbackId is set then. Applying again replaces the information.
     */
    static Object applyCashBack(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        String idCard = req.param("IDCard");
        if (idCard.length() != 15 && idCard.length() != 18) return Reply.code(1, "请校验身份证信息");
        if (req.param("houseUnit").isEmpty() || req.param("totalPrice").isEmpty()) return Reply.code(1, "请填充所有信息");
        List<String> files = strings(req.param("file"));
        if (files == null || files.isEmpty() || files.size() > 3) return Reply.code(1, "请上传1至3张图片");
        synchronized (req.store) {
            Store.Order order = order(req.store, req.intParam("orderId", -1));
            if (order == null) return Reply.code(1, "订单不存在");
            if (order.agentId != member.id && !order.customerPhone.equals(member.phone)) return Reply.code(1, "无权操作该订单");
            if (order.status < 6 || order.status > 8) return Reply.code(1, "当前状态不可以申请返现");
            Store.HouseActivity back = activity(req.store.house(order.houseId), "2");
            if (back == null || !String.valueOf(back.id).equals(req.param("couponId"))) return Reply.code(1, "该楼盘没有此返现活动");
            Deal deal = deal(req.store, order.id);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("IDCard", idCard);
            info.put("houseUnit", req.param("houseUnit"));
            info.put("totalPrice", req.param("totalPrice"));
            info.put("remark", req.param("remark"));
            info.put("file", files);
            deal.cashbackInfo = info;
            if (deal.cashbackId == 0) {
                int id = 0;
                for (Deal d : req.store.deals.deals) id = Math.max(id, d.cashbackId);
                deal.cashbackId = id + 1;
            }
        }
        return Reply.code(0, "申请返现成功");
    }

    // ---- paying an order

    private static Map<String, Object> payStatus(int errorCode, String message, int status) {
        Map<String, Object> reply = Reply.code(errorCode, message);
        reply.put("status", status);
        return reply;
    }

    private static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET /OrderPay?orderId&token&coupon&total -> PayOrderStatus: the order's customer pays the
     * house's group-buy fee (its type 4 activity) less a voucher of theirs (coupon, "" for none; an
     * unused one, good for the house and in date) while the order is 2 to 5 and not paid; total
     * must be what is left (never below 0). data: the payment's parameters for Alipay (biz_content
     * and the rest, signed) and WeChat Pay (prepay order), notify_url OrderPayNotify.
     */
    static Object orderPay(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        Trade trade = new Trade();
        synchronized (req.store) {
            Store.Order order = order(req.store, req.intParam("orderId", -1));
            if (order == null) return payStatus(1, "订单不存在", 0);
            if (!order.customerPhone.equals(member.phone)) return payStatus(1, "只能支付自己的订单", 0);
            Deal deal = deal(req.store, order.id);
            if (deal.pay != null) return payStatus(1, "订单已支付", 1);
            if (order.status < 2 || order.status > 5) return payStatus(1, "当前状态不可以申请支付", 0);
            Store.HouseActivity groupBuy = activity(req.store.house(order.houseId), "4");
            BigDecimal fee = groupBuy == null ? null : decimal(groupBuy.fee);
            if (fee == null) return payStatus(1, "该楼盘暂无团购", 0);
            BigDecimal off = BigDecimal.ZERO;
            Coupon coupon = null;
            if (!req.param("coupon").isEmpty()) {
                for (Coupon c : req.store.deals.coupons) {
                    if (String.valueOf(c.id).equals(req.param("coupon"))) coupon = c;
                }
                if (coupon == null || coupon.memberId != member.id || coupon.used || expired(coupon.end)
                        || coupon.houseId != 0 && coupon.houseId != order.houseId) {
                    return payStatus(1, "该抵用券不可用", 0);
                }
                off = decimal(coupon.price);
            }
            BigDecimal total = fee.subtract(off).max(BigDecimal.ZERO);
            BigDecimal asked = decimal(req.param("total"));
            if (asked == null || asked.compareTo(total) != 0) return payStatus(1, "支付金额有误", 0);
            trade.tradeNo = "HO" + order.id + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            trade.orderId = order.id;
            trade.activityId = groupBuy.id;
            trade.fee = plain(fee);
            trade.couponId = coupon == null ? 0 : coupon.id;
            trade.couponPrice = plain(off);
            trade.total = plain(total);
            req.store.deals.trades.add(trade);
        }
        Map<String, Object> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", trade.tradeNo);
        biz.put("total_amount", trade.total);
        biz.put("subject", "团购费");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> alipay = new TreeMap<>();
        alipay.put("app_id", APP_ID);
        alipay.put("biz_content", new Gson().toJson(biz));
        alipay.put("notify_url", req.url("/client/v1/OrderPayNotify"));
        alipay.put("charset", "utf-8");
        alipay.put("method", "alipay.trade.app.pay");
        alipay.put("sign_type", "RSA2");
        alipay.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        alipay.put("version", "1.0");
        Map<String, String> wechat = new TreeMap<>();
        wechat.put("partnerid", "1900000109");
        wechat.put("prepayid", "wx" + trade.tradeNo.replace("-", ""));
        wechat.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wechat.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, Object> data = new LinkedHashMap<>(alipay);
        data.put("sign", sign(alipay));
        data.putAll(wechat);
        Map<String, Object> reply = payStatus(0, "", 0);
        reply.put("data", data);
        return reply;
    }

    /**
     * POST /OrderPayNotify out_trade_no&trade_status: the payment service's notice that a payment
     * went through (TRADE_SUCCESS): the order's pay (EntityPay) is set once and the voucher used.
     * Answers "success" or "failure".
     */
    static Object orderPayNotify(Req req) {
        String status = req.param("trade_status");
        if (!status.equals("TRADE_SUCCESS") && !status.equals("TRADE_FINISHED")) return "failure";
        synchronized (req.store) {
            for (Trade trade : req.store.deals.trades) {
                if (!trade.tradeNo.equals(req.param("out_trade_no"))) continue;
                Deal deal = deal(req.store, trade.orderId);
                if (!trade.paid && deal.pay == null) {
                    trade.paid = true;
                    Map<String, Object> pay = new LinkedHashMap<>();
                    pay.put("time", (int) (System.currentTimeMillis() / 1000));
                    pay.put("grouponId", trade.activityId);
                    pay.put("grouponPrice", trade.fee);
                    pay.put("totalPrice", trade.total);
                    pay.put("diyongId", trade.couponId);
                    pay.put("diyongPrice", trade.couponPrice);
                    deal.pay = pay;
                    for (Coupon coupon : req.store.deals.coupons) {
                        if (coupon.id == trade.couponId) coupon.used = true;
                    }
                    Store.Order order = order(req.store, trade.orderId);
                    step(order, order.status, 0, "支付团购费" + trade.total + "元");
                }
                return "success";
            }
        }
        return "failure";
    }

    /** GET /QueryOrderPayStatus?orderId&token -> PayOrderStatus: status 1 once the order is paid. */
    static Object queryOrderPayStatus(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        synchronized (req.store) {
            Store.Order order = order(req.store, req.intParam("orderId", -1));
            if (order == null) return payStatus(1, "订单不存在", 0);
            if (!related(req.store, order, member)) return payStatus(1, "无权查看该订单", 0);
            return payStatus(0, "", deal(req.store, order.id).pay == null ? 0 : 1);
        }
    }

    // ---- vouchers

    private static int seconds(String date) {
        return date == null || date.isEmpty() ? 0 : (int) (day(date) / 1000);
    }

    private static String time(String date) {
        return date.isEmpty() ? "" : date + " 00:00:00";
    }

    /**
     * GET /QueryMyCoupon?id&num&token -> VoucherCode: the member's vouchers, newest first, num of
     * them after the voucher id (0 from the start), with the houses they are good for.
     */
    static Object queryMyCoupon(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        int after = req.intParam("id", 0);
        int num = req.intParam("num", 10);
        List<Object> data = new ArrayList<>();
        synchronized (req.store) {
            List<Coupon> mine = new ArrayList<>();
            for (Coupon coupon : req.store.deals.coupons) {
                if (coupon.memberId == member.id && (after == 0 || coupon.id < after)) mine.add(coupon);
            }
            mine.sort((a, b) -> b.id - a.id);
            for (Coupon coupon : mine.subList(0, Math.min(num, mine.size()))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", String.valueOf(coupon.id));
                item.put("name", coupon.name);
                item.put("type", "1");
                item.put("price", coupon.price);
                item.put("useStartDate", seconds(coupon.start));
                item.put("useEndDate", seconds(coupon.end) + 86399);
                item.put("receivedDate", seconds(coupon.received));
                item.put("details", coupon.details);
                List<Object> houses = new ArrayList<>();
                for (Store.House house : req.store.houses) {
                    if (coupon.houseId == 0 || coupon.houseId == house.id) houses.add(Collections.singletonMap("name", house.name));
                }
                item.put("house", houses);
                item.put("used", coupon.used);
                data.add(item);
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /** A voucher as the older coupon screens read it (VoucherBean and CouponReceiveuseBean share the names). */
    private static Map<String, Object> voucherBean(Store store, Coupon coupon) {
        Store.Member member = store.member(coupon.memberId);
        Store.House house = store.house(coupon.houseId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("addselfid", coupon.id);
        item.put("couponcode", String.valueOf(coupon.activityId));
        item.put("couponid", String.valueOf(coupon.id));
        item.put("mcode", String.valueOf(coupon.memberId));
        item.put("mobile", member == null ? "" : member.phone);
        item.put("receivedtime", time(coupon.received));
        item.put("usedstatus", coupon.used ? 1 : 0);
        item.put("receivedoddnumber", coupon.orderId);
        item.put("couponname", coupon.name);
        item.put("coupontype", 1);
        item.put("starttime", time(coupon.start));
        item.put("endtime", time(coupon.end));
        item.put("instructions", coupon.details);
        item.put("usevalue", coupon.price);
        item.put("overlayuse", 0);
        item.put("homecode", coupon.houseId == 0 ? "" : String.valueOf(coupon.houseId));
        item.put("homename", house == null ? "全部楼盘" : house.name);
        return item;
    }

    /**
     * POST /myCouponSearch myid, orderid, addselfid, couponid -> ReturnValue<VoucherBean>: the
     * vouchers that match every filter given (member, order received for, voucher id).
     */
    static Object myCouponSearch(Req req) {
        List<Object> list = new ArrayList<>();
        synchronized (req.store) {
            for (Coupon coupon : req.store.deals.coupons) {
                if (!req.param("myid").isEmpty() && !req.param("myid").equals(String.valueOf(coupon.memberId))) continue;
                if (!req.param("orderid").isEmpty() && !req.param("orderid").equals(String.valueOf(coupon.orderId))) continue;
                if (!req.param("addselfid").isEmpty() && !req.param("addselfid").equals(String.valueOf(coupon.id))) continue;
                if (!req.param("couponid").isEmpty() && !req.param("couponid").equals(String.valueOf(coupon.id))) continue;
                list.add(voucherBean(req.store, coupon));
            }
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("list", list);
        return reply;
    }

    /**
     * POST /couponreceiveuseinsert couponcode, mcode, mobile, receivedoddnumber, remark ->
     * ReturnValue<CouponReceiveuseBean>: the member receives a voucher of the house's voucher
     * activity couponcode (type 1, in date), once; list the voucher. 8888 for an unknown member,
     * 1001 for an unknown activity, 3333 when received already.
     */
    static Object couponReceive(Req req) {
        Store.Member member = req.store.member(req.intParam("mcode", -1));
        if (member == null) return returnValue("8888", "请先登录");
        synchronized (req.store) {
            Store.House house = null;
            Store.HouseActivity batch = null;
            for (Store.House h : req.store.houses) {
                for (Store.HouseActivity activity : h.activities) {
                    if (String.valueOf(activity.id).equals(req.param("couponcode")) && activity.type.equals("1")) {
                        house = h;
                        batch = activity;
                    }
                }
            }
            if (batch == null || expired(batch.expiry)) return returnValue("1001", "优惠券不存在或已过期");
            for (Coupon coupon : req.store.deals.coupons) {
                if (coupon.memberId == member.id && coupon.activityId == batch.id) return returnValue("3333", "您已领取过该优惠券");
            }
            Coupon coupon = new Coupon();
            for (Coupon c : req.store.deals.coupons) coupon.id = Math.max(coupon.id, c.id);
            coupon.id++;
            coupon.memberId = member.id;
            coupon.activityId = batch.id;
            coupon.houseId = house.id;
            coupon.name = batch.name;
            coupon.price = batch.fee;
            coupon.details = batch.details;
            coupon.received = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            coupon.start = coupon.received;
            coupon.end = batch.expiry;
            coupon.orderId = req.intParam("receivedoddnumber", 0);
            req.store.deals.coupons.add(coupon);
            Map<String, Object> reply = returnValue("0000", "领取成功");
            reply.put("list", Collections.singletonList(voucherBean(req.store, coupon)));
            return reply;
        }
    }

    /**
     * POST /couponreturncashinsert couponid, name, phone, idcard, homename, totalamount, returncash,
     * returnreason, createtime, remark -> ReturnValue<Boolean>: the application is kept; retVal
     * false when a field is missing or the ID number is not 15 or 18 long.
     */
    static Object couponReturnCash(Req req) {
        String idcard = req.param("idcard");
        boolean ok = !req.param("name").isEmpty() && !req.param("phone").isEmpty() && !req.param("homename").isEmpty()
                && !req.param("totalamount").isEmpty() && !req.param("returncash").isEmpty()
                && (idcard.length() == 15 || idcard.length() == 18);
        if (ok) {
            CashReturn application = new CashReturn();
            application.couponId = req.param("couponid");
            application.name = req.param("name");
            application.phone = req.param("phone");
            application.idcard = idcard;
            application.homename = req.param("homename");
            application.totalamount = req.param("totalamount");
            application.returncash = req.param("returncash");
            application.returnreason = req.param("returnreason");
            synchronized (req.store) {
                req.store.deals.cashReturns.add(application);
            }
        }
        Map<String, Object> reply = returnValue("0000", ok ? "申请成功" : "申请信息不完整");
        reply.put("retVal", ok);
        return reply;
    }

    // ---- the older order detail

    /** The older status: 0 待审核 1 报备审核成功 2 报备审核失败 3 认购 4 认购审核成功 5 认购审核失败 6 签单 ... 12 优惠到账. */
    private static int oldStatus(Store.Order order, Deal deal) {
        if (deal.oldStatus >= 0) return deal.oldStatus;
        return order.status == 9 ? 2 : 1;
    }

    private static Map<String, Object> record(int status, String name, String title, String content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("status", status);
        item.put("name", name);
        item.put("title", title);
        item.put("content", content);
        return item;
    }

    /**
     * POST clientAction.do?method=gson&classes=personalService&common=viewOrderDetial, form orderid,
     * location -> ReturnValue<ViewOrderDetial>: the order with its older status (currstatus), what
     * was given at subscription and signing, and one record a step reached (报备, 认购, 签单, 优惠),
     * the step to do next included.
     */
    static Object viewOrderDetial(Req req) {
        synchronized (req.store) {
            Store.Order order = order(req.store, req.intParam("orderid", -1));
            if (order == null) return returnValue("1001", "订单不存在");
            Deal deal = deal(req.store, order.id);
            int status = oldStatus(order, deal);
            Store.House house = req.store.house(order.houseId);
            List<Object> records = new ArrayList<>();
            records.add(record(status == 0 || status == 2 ? status : 1, "报备", "报备审核",
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.created)) + " 报备" + order.customerName));
            if (status != 0 && status != 2) {
                records.add(record(status >= 3 && status <= 5 ? status : status < 3 ? 1 : 4, "认购", "认购审核",
                        deal.homenum.isEmpty() ? "待提交认购信息" : "房号" + deal.homenum + "，定金" + deal.deposit + "元"));
            }
            if (status >= 4 && status != 5) {
                records.add(record(status == 4 || status == 6 || status == 9 ? status : 8, "签单", "签单审核",
                        deal.buyPrice.isEmpty() ? "待提交签单信息" : "成交价" + deal.buyPrice + "元，面积" + deal.size + "㎡"));
            }
            if (status >= 8 && status != 9) records.add(record(status, "优惠", "优惠发放", "优惠审核中"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("orderid", String.valueOf(order.id));
            detail.put("nid", String.valueOf(order.houseId));
            detail.put("eid", String.valueOf(order.houseId));
            detail.put("time", order.created);
            detail.put("currstatus", status);
            detail.put("deposit", decimal(deal.deposit) == null ? 0 : decimal(deal.deposit).intValue());
            detail.put("buyprice", decimal(deal.buyPrice) == null ? 0 : decimal(deal.buyPrice).intValue());
            detail.put("homename", house == null ? "" : house.name);
            detail.put("location", house == null ? "" : house.city);
            detail.put("address", house == null ? "" : house.address);
            detail.put("area", house == null ? "" : house.district);
            detail.put("name", deal.buyName.isEmpty() ? order.customerName : deal.buyName);
            detail.put("homenum", deal.homenum);
            detail.put("size", decimal(deal.size) == null ? 0 : decimal(deal.size).floatValue());
            if (deal.buyTime != 0) detail.put("buytime", deal.buyTime);
            detail.put("records", records);
            Map<String, Object> reply = returnValue("0000", "");
            reply.put("retVal", detail);
            return reply;
        }
    }

    /**
     * POST clientAction.do?...&common=confirmBuy, form id, homenum, name, deposit ->
     * ReturnValue<Boolean>: the subscription (认购) of an order reported (1) or whose subscription
     * is to be changed or given again (3, 5); it is 3 认购 then. retVal false otherwise.
     */
    static Object confirmBuy(Req req) {
        boolean done = false;
        synchronized (req.store) {
            Store.Order order = order(req.store, req.intParam("id", -1));
            BigDecimal deposit = decimal(req.param("deposit"));
            if (order != null && !req.param("homenum").isEmpty() && !req.param("name").isEmpty() && deposit != null) {
                Deal deal = deal(req.store, order.id);
                int status = oldStatus(order, deal);
                if (status == 1 || status == 3 || status == 5) {
                    deal.homenum = req.param("homenum");
                    deal.buyName = req.param("name");
                    deal.deposit = plain(deposit);
                    deal.oldStatus = 3;
                    done = true;
                }
            }
        }
        Map<String, Object> reply = returnValue("0000", done ? "提交成功" : "提交失败");
        reply.put("retVal", done);
        return reply;
    }

    /**
     * POST clientAction.do?...&common=signBill, form id, homenum, price, size, name, time (ms) ->
     * ReturnValue<Boolean>: the signing (签单) of an order whose subscription passed (4) or whose
     * signing is to be changed or given again (6, 9); it is 6 签单 then, and the order applies to
     * sign (5 签约申请中). retVal false otherwise.
     */
    static Object signBill(Req req) {
        boolean done = false;
        synchronized (req.store) {
            Store.Order order = order(req.store, req.intParam("id", -1));
            BigDecimal price = decimal(req.param("price"));
            BigDecimal size = decimal(req.param("size"));
            if (order != null && !req.param("homenum").isEmpty() && price != null && size != null && !req.param("time").isEmpty()) {
                Deal deal = deal(req.store, order.id);
                int status = oldStatus(order, deal);
                if (status == 4 || status == 6 || status == 9) {
                    deal.homenum = req.param("homenum");
                    deal.buyPrice = plain(price);
                    deal.size = plain(size);
                    deal.buyTime = Long.parseLong(req.param("time"));
                    deal.oldStatus = 6;
                    if (order.status < 5) step(order, 5, 0, "签单：" + deal.homenum + "，成交价" + deal.buyPrice);
                    done = true;
                }
            }
        }
        Map<String, Object> reply = returnValue("0000", done ? "提交成功" : "提交失败");
        reply.put("retVal", done);
        return reply;
    }

    // ---- invitations, a consultant's page

    /** The member's invitation code, made on first use. */
    public static String inviteCode(Store store, Store.Member member) {
        synchronized (store) {
            return store.deals.inviteCodes.computeIfAbsent(String.valueOf(member.id),
                    k -> String.format("YJ%06d", member.id * 7919 % 1000000));
        }
    }

    /**
     * POST clientAction.do?method=gson&classes=personalService&common=creatInvitecode, form mid,
     * mytype -> ReturnValue<String>: retVal the member's invitation code (8888 for an unknown mid).
     */
    static Object creatInvitecode(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        if (member == null) return returnValue("8888", "请先登录");
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("retVal", inviteCode(req.store, member));
        return reply;
    }

    /**
     * POST clientAction.do?method=gson&classes=personalService&common=consultantDetail, form mid ->
     * ReturnValue<ConsultantDetail>: the consultant's phone, the house they work at (homebase,
     * icon a file name) and its other consultants. 1001 for a member who is no consultant.
     */
    static Object consultantDetail(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        if (member == null || member.role != 2) return returnValue("1001", "置业顾问不存在");
        Store.House house = null;
        for (Store.House h : req.store.houses) {
            if (house == null && worksAt(member, h)) house = h;
        }
        Map<String, Object> homebase = new LinkedHashMap<>();
        List<Object> consultants = new ArrayList<>();
        if (house != null) {
            String image = house.images.isEmpty() ? "" : house.images.get(0);
            homebase.put("id", String.valueOf(house.id));
            homebase.put("name", house.name);
            homebase.put("icon", image.substring(image.lastIndexOf('/') + 1));
            homebase.put("address", house.address);
            homebase.put("areaName", house.district);
            homebase.put("cityName", house.city);
            homebase.put("price", house.price.isEmpty() ? "待定" : house.price + "元/㎡");
            homebase.put("status", house.status);
            for (Store.Member other : req.store.members) {
                if (other.id == member.id || !worksAt(other, house)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("mid", String.valueOf(other.id));
                item.put("name", other.name);
                item.put("img", other.headPic.substring(other.headPic.lastIndexOf('/') + 1));
                item.put("phone", other.phone);
                consultants.add(item);
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("phone", member.phone);
        detail.put("homebase", homebase);
        detail.put("consultants", consultants);
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("retVal", detail);
        return reply;
    }

    /**
     * POST clientAction.do?method=json&classes=appinterface&common=sumcallphone, form callmid, type,
     * callphone, mid, phone, nid -> a JSON string: the calls made to callmid so far, this one
     * counted.
     */
    static Object sumCallPhone(Req req) {
        Store.Member called = req.store.member(req.intParam("callmid", -1));
        if (called == null) return "\"0\"";
        synchronized (req.store) {
            int calls = req.store.deals.calls.merge(String.valueOf(called.id), 1, Integer::sum);
            return "\"" + calls + "\"";
        }
    }
}
