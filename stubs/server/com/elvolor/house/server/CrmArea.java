/* Stand-in for the app's backend (test-scoped): the agents' CRM over the store's orders — order
 * lists by type, status, house or customer with a cursor, today's new customers by type, the
 * supervisor's houses with their orders and consultants, a house's consultants and assigning
 * orders to one of them. The counts of QueryStatistics are in CustomerArea. */
package com.elvolor.house.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CrmArea {

    /** A step an order went through after it was made: its new status, when and why. */
    public static class Step {
        public int status;
        public long time;
        public int operatorId;
        public String remark = "";
    }

    static void register(StubServer server) {
        server.route("OrderList", CrmArea::orderList);
        server.route("myCustGroupByTypeToday", CrmArea::custGroupByTypeToday);
        server.route("getSupervisorData", CrmArea::supervisorData);
        server.route("getConsultantList", CrmArea::consultantList);
        server.route("batchAssign", CrmArea::batchAssign);
    }

    /** The labels of the order statuses. */
    public static String statusName(int status) {
        switch (status) {
            case 1: return "报备审核中";
            case 2: return "待分配";
            case 3: return "跟进中";
            case 5: return "签约申请中";
            case 6: return "已签约";
            case 7: return "发佣中";
            case 8: return "佣金到账";
            case 9: return "无效";
            default: return "";
        }
    }

    /** How far the agent stands from the member in the member's connections: 1 to 3, or 0. */
    public static int degree(Store store, int agentId, int memberId) {
        Store.Member agent = store.member(agentId);
        for (int degree = 1; agent != null && degree <= 3; degree++) {
            if (agent.parentId == memberId) return degree;
            agent = store.member(agent.parentId);
        }
        return 0;
    }

    /** A customer's id: the first order made for their phone. */
    public static int customerId(Store store, String phone) {
        for (Store.Order order : store.orders) {
            if (order.customerPhone.equals(phone)) return order.id;
        }
        return 0;
    }

    private static Map<String, Object> person(int id, String name, String phone) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("id", id);
        person.put("name", name);
        person.put("phone", phone);
        return person;
    }

    private static Map<String, Object> person(Store.Member member) {
        return member == null ? person(0, "", "") : person(member.id, member.name, member.phone);
    }

    /** EntityOrderData: an order as the app's order lists read it, for the member who asks. */
    public static Map<String, Object> order(Req req, Store.Order order, Store.Member member) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("orderId", order.id);
        item.put("OrderStatusId", order.status);
        item.put("OrderStatus", statusName(order.status));
        item.put("createdDatetime", (int) (order.created / 1000));
        item.put("userConnectionsDegree", degree(req.store, order.agentId, member.id));
        item.put("customer", person(customerId(req.store, order.customerPhone), order.customerName, order.customerPhone));
        item.put("creator", person(req.store.member(order.agentId)));
        item.put("propertyConsultant", person(req.store.member(order.consultantId)));
        Store.House house = req.store.house(order.houseId);
        Map<String, Object> home = new LinkedHashMap<>();
        if (house != null) {
            home.put("id", String.valueOf(house.id));
            home.put("name", house.name);
            home.put("icon", house.images.isEmpty() ? "" : req.url(house.images.get(0)));
            home.put("address", house.address);
            home.put("areaName", house.district);
            home.put("price", house.price);
        }
        item.put("house", home);
        List<Object> log = new ArrayList<>();
        for (Step step : order.steps) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", String.valueOf(step.status));
            entry.put("time", (int) (step.time / 1000));
            entry.put("remark", step.remark);
            log.add(entry);
        }
        item.put("statusLog", log);
        return item;
    }

    /**
     * Whether the order is one the member sees in a list of this type: 0 all of the member's (made
     * by them or their connections, or for their own phone), 1 those they recommended, 2 their
     * connections' (up to the third degree), 3 those at the house they receive at, 4 those they
     * follow as consultant, 5 the customer's (customerId).
     */
    private static boolean ofType(Req req, Store.Order order, Store.Member member, String type) {
        switch (type) {
            case "0":
                return order.agentId == member.id || degree(req.store, order.agentId, member.id) > 0
                        || order.customerPhone.equals(member.phone);
            case "1":
                return order.agentId == member.id;
            case "2":
                return degree(req.store, order.agentId, member.id) > 0;
            case "3":
                return member.houseId != 0 && order.houseId == member.houseId;
            case "4":
                return order.consultantId == member.id;
            case "5":
                return customerId(req.store, order.customerPhone) == req.intParam("customerId", -1);
            default:
                return false;
        }
    }

    /**
     * GET /OrderList?customerId&houseId&id&num&status&token&type -> EntityOrderDataList: the orders
     * of the type (see ofType), of the status (0 any) and house (0 any), newest first, num of them
     * after the order id (0 from the start); noMoreData when none is left after them.
     */
    static Object orderList(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        int status = req.intParam("status", 0);
        int houseId = req.intParam("houseId", 0);
        int after = req.intParam("id", 0);
        int num = req.intParam("num", 20);
        List<Store.Order> orders = new ArrayList<>();
        synchronized (req.store) {
            for (Store.Order order : req.store.orders) {
                if ((status == 0 || order.status == status) && (houseId == 0 || order.houseId == houseId)
                        && (after == 0 || order.id < after) && ofType(req, order, member, req.param("type"))) {
                    orders.add(order);
                }
            }
            orders.sort((a, b) -> b.id - a.id);
            List<Object> data = new ArrayList<>();
            for (Store.Order order : orders.subList(0, Math.min(num, orders.size()))) {
                data.add(order(req, order, member));
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("data", data);
            reply.put("noMoreData", orders.size() <= num);
            return reply;
        }
    }

    /**
     * POST /myCustGroupByTypeToday myid -> ReturnValue<CustomerBean>: today's new customers by
     * custype: 1 brought by the member's connections, 2 recommended by the member, 3 received by
     * them (at their house or as consultant).
     */
    static Object custGroupByTypeToday(Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        Store.Member member = req.store.member(req.intParam("myid", -1));
        if (member == null) {
            reply.put("retCode", "8888");
            reply.put("retDesc", "请先登录");
            return reply;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        int[] counts = new int[4];
        synchronized (req.store) {
            for (Store.Order order : req.store.orders) {
                if (order.created < today.getTimeInMillis()) continue;
                if (ofType(req, order, member, "2")) counts[1]++;
                if (ofType(req, order, member, "1")) counts[2]++;
                if (ofType(req, order, member, "3") || ofType(req, order, member, "4")) counts[3]++;
            }
        }
        List<Object> list = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("custype", type);
            item.put("custnum", counts[type]);
            list.add(item);
        }
        reply.put("retCode", "0000");
        reply.put("retDesc", "");
        reply.put("list", list);
        return reply;
    }

    private static Map<String, Object> status(boolean success, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", success ? "success" : "failed");
        reply.put("msg", msg);
        return reply;
    }

    /** The property consultants who work at the house. */
    private static List<Store.Member> consultants(Store store, Store.House house) {
        List<Store.Member> list = new ArrayList<>();
        for (Store.Member member : store.members) {
            if (member.role == 2 && (member.houseId == house.id || house.consultants.contains(member.id))) list.add(member);
        }
        return list;
    }

    private static Map<String, Object> purCha(Store.Member member) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(member.id));
        item.put("name", member.name);
        item.put("phone", member.phone);
        return item;
    }

    /**
     * GET /getSupervisorData?uid&city_name -> HouseMsgBean: for the city's supervisor, each house of
     * the city with its orders counted by status (one 1, two 2, three 3, six 6), the orders
     * (HouseDetail, with their log; an invalid order's status is -1) and the consultants.
     */
    static Object supervisorData(Req req) {
        Store.Member member = req.store.member(req.intParam("uid", -1));
        String city = req.param("city_name");
        if (member == null || member.supervisorCity.isEmpty() || !member.supervisorCity.equals(city)) {
            return status(false, "您不是该城市的主管");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Object> data = new ArrayList<>();
        synchronized (req.store) {
            for (Store.House house : req.store.houses) {
                if (!house.city.equals(city)) continue;
                int[] counts = new int[10];
                List<Object> orders = new ArrayList<>();
                for (Store.Order order : req.store.orders) {
                    if (order.houseId != house.id) continue;
                    counts[order.status]++;
                    Map<String, Object> detail = new LinkedHashMap<>();
                    detail.put("number", String.format("%011d", order.id));
                    detail.put("house_id", String.valueOf(house.id));
                    detail.put("house_name", house.name);
                    detail.put("user_name", order.customerName);
                    detail.put("user_phone", order.customerPhone);
                    detail.put("status", order.status == 9 ? "-1" : String.valueOf(order.status));
                    List<Object> log = new ArrayList<>();
                    log.add(progress(format, order, order.agentId, 2, order.created, "推荐客户"));
                    for (Step step : order.steps) {
                        log.add(progress(format, order, step.operatorId, step.status, step.time, step.remark));
                    }
                    detail.put("log", log);
                    orders.add(detail);
                }
                List<Object> consultants = new ArrayList<>();
                for (Store.Member consultant : consultants(req.store, house)) consultants.add(purCha(consultant));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("house_name", house.name);
                item.put("one", String.valueOf(counts[1]));
                item.put("two", String.valueOf(counts[2]));
                item.put("three", String.valueOf(counts[3]));
                item.put("six", String.valueOf(counts[6]));
                item.put("data", orders);
                item.put("consultant", consultants);
                data.add(item);
            }
        }
        Map<String, Object> reply = status(true, "");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> progress(SimpleDateFormat format, Store.Order order, int operatorId, int status, long time, String remark) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("osl_datetime", format.format(new Date(time)));
        item.put("osl_order_id", String.valueOf(order.id));
        item.put("osl_operator_id", String.valueOf(operatorId));
        item.put("osl_type", status == 9 ? "-1" : String.valueOf(status));
        item.put("osl_remark", remark);
        return item;
    }

    /** GET /getConsultantList?house_id -> {status, data: [{id, name, phone}]}: the house's consultants. */
    static Object consultantList(Req req) {
        Store.House house = req.store.house(req.intParam("house_id", -1));
        if (house == null) return status(false, "楼盘不存在");
        List<Object> data = new ArrayList<>();
        synchronized (req.store) {
            for (Store.Member consultant : consultants(req.store, house)) data.add(purCha(consultant));
        }
        Map<String, Object> reply = status(true, "");
        reply.put("data", data);
        return reply;
    }

    /**
     * GET /batchAssign?token&house_id&order=o1,o2,&consultant -> BaseBean: a reception manager (at
     * their house) or a supervisor (in their city) gives orders waiting for one (2 待分配) to a
     * consultant of the order's house; they move to 3 跟进中. Nothing changes unless every order can
     * be given.
     */
    static Object batchAssign(Req req) {
        Store.Member member = req.member();
        if (member == null) return status(false, "登录状态失效，请重新登录");
        if (member.role != 1 && member.supervisorCity.isEmpty()) return status(false, "您没有分配订单的权限");
        Set<Integer> ids = new LinkedHashSet<>();
        for (String id : req.param("order").split(",")) {
            if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
        }
        if (ids.isEmpty()) return status(false, "请选择要分配的订单");
        Store.Member consultant = req.store.member(req.intParam("consultant", -1));
        if (consultant == null || consultant.role != 2) return status(false, "置业顾问不存在");
        synchronized (req.store) {
            List<Store.Order> orders = new ArrayList<>();
            for (Store.Order order : req.store.orders) {
                if (ids.contains(order.id)) orders.add(order);
            }
            if (orders.size() != ids.size()) return status(false, "订单不存在");
            for (Store.Order order : orders) {
                Store.House house = req.store.house(order.houseId);
                boolean mine = member.role == 1 ? order.houseId == member.houseId : house.city.equals(member.supervisorCity);
                if (!mine || (!req.param("house_id").isEmpty() && req.intParam("house_id", -1) != order.houseId)) {
                    return status(false, "无权分配该楼盘的订单");
                }
                if (order.status != 2) return status(false, "订单" + String.format("%011d", order.id) + "已分配");
                if (!consultants(req.store, house).contains(consultant)) return status(false, consultant.name + "不负责" + house.name);
            }
            for (Store.Order order : orders) {
                order.consultantId = consultant.id;
                order.status = 3;
                Step step = new Step();
                step.status = 3;
                step.time = System.currentTimeMillis();
                step.operatorId = member.id;
                step.remark = "分配置业顾问" + consultant.name;
                order.steps.add(step);
            }
        }
        return status(true, "分配成功");
    }
}
