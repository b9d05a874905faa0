/* Stand-in for the app's backend (test-scoped): acting on a house — custom search requests,
 * second-hand sales and rentals in their communities, signing up for a house's activities, orders
 * for oneself, recommending customers with their commission, and the member's network. */
package com.elvolor.house.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.elvolor.house.server.Reply.returnValue;

public class ActArea {

    /** The area's part of the store (Store.act): communities and commissions seeded, the rest made by requests. */
    public static class Data {
        public List<Community> communities = new ArrayList<>();
        /** house id -> the commission of a signed customer for a recommender of level 1, 2 and 3 */
        public Map<String, int[]> salaries = new HashMap<>();
        public List<Custom> customs = new ArrayList<>();
        public List<Listing> listings = new ArrayList<>();
        public List<Join> joins = new ArrayList<>();
        public List<Recommend> recommends = new ArrayList<>();
    }

    /** A residential community (小区) second-hand houses stand in. */
    public static class Community {
        public int cid;
        public String cname;
        public String city;
        public String area;
        public double lat;
        public double lng;
    }

    /** A custom search request (定制购房). */
    public static class Custom {
        public int memberId;
        public String city;
        public String area;
        public String houseType;
        public String price;
        public String remark;
        public List<String> tags = new ArrayList<>();
    }

    /** A second-hand house for sale ("sale") or a rental ("rent") a member published; it is listed too. */
    public static class Listing {
        public int id;
        public String kind;
        public int memberId;
        public String city;
        public String area;
        public int cid;
        public String title;
        public String price;
        public String room;
        public String hall;
        public String guard;
        public String floor;
        public String fnumber;
        public String size;
        public String decoration;
        public String description;
        public List<String> tags = new ArrayList<>();
        /** the file names of the photos sent */
        public List<String> pics = new ArrayList<>();
        /** rentals: how the rent is paid, the room let in a shared flat, 整租 or 合租 */
        public String paymentstate = "";
        public String roommatestatus = "";
        public String thewaystatus = "";
    }

    /** A sign-up for a house activity. */
    public static class Join {
        public int activityId;
        public int houseId;
        public int memberId;
        public String name;
        public String phone;
        public String num;
    }

    /** A customer a member recommended for a house; it stands for the order it made. */
    public static class Recommend {
        public int id;
        public int memberId;
        public int orderId;
        public int houseId;
        public String name;
        public String phone;
        public long time;
    }

    static void register(StubServer server) {
        server.route("HouseCustom", ActArea::houseCustom);
        server.route("queryNearCommunity", ActArea::queryNearCommunity);
        server.route("appinterface/plot", ActArea::plot);
        server.route("appinterface/addOldhosue", req -> addListing(req, "sale"));
        server.route("appinterface/addRental", req -> addListing(req, "rent"));
        server.route("personalService/activityDetial", ActArea::activityDetial);
        server.route("personalService/joinActivity", ActArea::joinActivity);
        server.route("CreateOrder", ActArea::createOrder);
        server.route("personalService/recommendSalary", ActArea::recommendSalary);
        server.route("personalService/getMyRecommend", ActArea::getMyRecommend);
        server.route("personalService/delRecommend", ActArea::delRecommend);
        server.route("personalService/memberRelation", ActArea::memberRelation);
        server.route("personalService/salaryCountAll", ActArea::salaryCountAll);
    }

    /** The member a mid names, or null. */
    private static Store.Member member(Req req) {
        return req.store.member(req.intParam("mid", -1));
    }

    private static List<String> strings(String json) {
        List<String> list = new ArrayList<>();
        try {
            for (JsonElement item : new JsonParser().parse(json).getAsJsonArray()) list.add(item.getAsString());
        } catch (RuntimeException e) {
            // no tags
        }
        return list;
    }

    /**
     * GET /HouseCustom?city&houseType&price&remark&tags&token&area -> EntitySingle: the request is
     * kept for the member the token names (301 without one); tags is a JSON array, at most 3.
     */
    static Object houseCustom(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        Custom custom = new Custom();
        custom.memberId = member.id;
        custom.city = req.param("city");
        custom.area = req.param("area");
        custom.houseType = req.param("houseType");
        custom.price = req.param("price");
        custom.remark = req.param("remark");
        custom.tags = strings(req.param("tags"));
        if (custom.city.isEmpty()) return Reply.code(1, "请选择城市");
        if (custom.tags.size() > 3) return Reply.code(1, "最多只能选择3个标签");
        synchronized (req.store) {
            req.store.act.customs.add(custom);
        }
        return Reply.code(0, "定制成功");
    }

    private static Map<String, Object> community(Community community) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("cid", String.valueOf(community.cid));
        item.put("cname", community.cname);
        return item;
    }

    /** POST /queryNearCommunity latitude, longitude -> List<Community>: those within 5 km, nearest first. */
    static Object queryNearCommunity(Req req) {
        double lat = req.doubleParam("latitude", Double.NaN);
        double lng = req.doubleParam("longitude", Double.NaN);
        List<Community> near = new ArrayList<>();
        for (Community community : req.store.act.communities) {
            if (metres(community, lat, lng) <= 5000) near.add(community);
        }
        near.sort(Comparator.comparingDouble(community -> metres(community, lat, lng)));
        List<Object> list = new ArrayList<>();
        for (Community community : near) list.add(community(community));
        return list;
    }

    private static double metres(Community community, double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng)) return Double.MAX_VALUE;
        double dLat = Math.toRadians(community.lat - lat);
        double dLng = Math.toRadians(community.lng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(community.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * POST clientAction.do?method=json&classes=appinterface&common=plot, form cname, city, area ->
     * ReturnListValue {"list": [Community]} (not in jsondata): the city's communities whose name
     * holds cname, in that area unless it is empty or 不限.
     */
    static Object plot(Req req) {
        String area = req.param("area");
        List<Object> list = new ArrayList<>();
        for (Community community : req.store.act.communities) {
            if (!community.city.equals(req.param("city")) || !community.cname.contains(req.param("cname"))) continue;
            if (area.isEmpty() || area.equals("不限") || area.equals(community.area)) list.add(community(community));
        }
        return new Gson().toJson(Collections.singletonMap("list", list));
    }

    /**
     * POST clientAction.do?method=json&classes=appinterface&common=addOldhosue (a sale: price) or
     * common=addRental (a rental: rent, paymentstate, roommatestatus, thewaystatus), form city,
     * area, pic (JSON [{name, content}] of Base64 photos), mid, cid, room, hall, guard, floor,
     * decoration, Listing (the description), size, feature (JSON tags), Title, fnumber ->
     * ReturnValuePackage<String>, retVal the new listing's id. The community must lie in the city.
     */
    static Object addListing(Req req, String kind) {
        Store.Member member = member(req);
        if (member == null) return returnValue("8888", "请先登录");
        Community community = null;
        for (Community c : req.store.act.communities) {
            if (String.valueOf(c.cid).equals(req.param("cid"))) community = c;
        }
        if (community == null || !community.city.equals(req.param("city"))) return returnValue("1001", "请选择小区");
        String price = req.param(kind.equals("sale") ? "price" : "rent");
        if (req.param("Title").isEmpty() || price.isEmpty() || req.param("size").isEmpty()) {
            return returnValue("1001", "房源信息不完整");
        }
        Listing listing = new Listing();
        listing.kind = kind;
        listing.memberId = member.id;
        listing.city = req.param("city");
        listing.area = req.param("area");
        listing.cid = community.cid;
        listing.title = req.param("Title");
        listing.price = price;
        listing.room = req.param("room");
        listing.hall = req.param("hall");
        listing.guard = req.param("guard");
        listing.floor = req.param("floor");
        listing.fnumber = req.param("fnumber");
        listing.size = req.param("size");
        listing.decoration = req.param("decoration");
        listing.description = req.param("Listing");
        listing.tags = strings(req.param("feature"));
        try {
            for (JsonElement pic : new JsonParser().parse(req.param("pic")).getAsJsonArray()) {
                JsonObject picture = pic.getAsJsonObject();
                if (picture.has("content") && !picture.get("content").getAsString().isEmpty()) {
                    listing.pics.add(picture.get("name").getAsString());
                }
            }
        } catch (RuntimeException e) {
            return returnValue("1001", "图片格式不正确");
        }
        listing.paymentstate = req.param("paymentstate");
        listing.roommatestatus = req.param("roommatestatus");
        listing.thewaystatus = req.param("thewaystatus");
        SearchArea.SecondHome home = kind.equals("sale") ? new SearchArea.SecondHome() : new SearchArea.Rental();
        home.city = listing.city;
        home.district = listing.area;
        home.community = community.cname;
        home.title = listing.title;
        home.image = listing.pics.isEmpty() ? "" : listing.pics.get(0);
        home.price = listing.price;
        home.room = listing.room;
        home.hall = listing.hall;
        home.guard = listing.guard;
        home.size = listing.size;
        home.decoration = listing.decoration;
        home.feature = String.join("，", listing.tags);
        home.lat = community.lat;
        home.lng = community.lng;
        home.opttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (home instanceof SearchArea.Rental) {
            ((SearchArea.Rental) home).rent = listing.price;
            ((SearchArea.Rental) home).theway = listing.thewaystatus;
        }
        synchronized (req.store) {
            int id = 0;
            for (Listing l : req.store.act.listings) id = Math.max(id, l.id);
            listing.id = id + 1;
            req.store.act.listings.add(listing);
            // listed for everyone with the second-hand homes or the rentals
            List<? extends SearchArea.SecondHome> homes = home instanceof SearchArea.Rental ? req.store.rentals : req.store.secondHomes;
            for (SearchArea.SecondHome h : homes) home.id = Math.max(home.id, h.id);
            home.id++;
            if (home instanceof SearchArea.Rental) req.store.rentals.add((SearchArea.Rental) home);
            else req.store.secondHomes.add(home);
        }
        Map<String, Object> reply = returnValue("0000", "发布成功");
        reply.put("retVal", String.valueOf(listing.id));
        return reply;
    }

    /** The house activity with this id, and its house in found[0]. */
    private static Store.HouseActivity activity(Req req, String id, Store.House[] found) {
        for (Store.House house : req.store.houses) {
            for (Store.HouseActivity activity : house.activities) {
                if (String.valueOf(activity.id).equals(id)) {
                    found[0] = house;
                    return activity;
                }
            }
        }
        return null;
    }

    /** The end of the activity's last day, in ms. */
    private static long endTime(Store.HouseActivity activity) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(activity.expiry).getTime() + 86399000L;
        } catch (ParseException e) {
            throw new IllegalStateException("bad expiry " + activity.expiry, e);
        }
    }

    /**
     * POST clientAction.do?method=gson&classes=personalService&common=activityDetial, form acode ->
     * ReturnValue<ActivityEstate> of the house activity with that id: its sign-ups so far (num),
     * whether it is over, the house's commission by level and its other activities (expends).
     */
    static Object activityDetial(Req req) {
        Store.House[] house = new Store.House[1];
        Store.HouseActivity activity = activity(req, req.param("acode"), house);
        if (activity == null) return returnValue("1001", "活动不存在");
        int num = 0;
        synchronized (req.store) {
            for (Join join : req.store.act.joins) {
                if (join.activityId == activity.id) num++;
            }
        }
        int[] salary = salaries(req, house[0].id);
        String picture = house[0].images.isEmpty() ? "" : house[0].images.get(0);
        Map<String, Object> estate = new LinkedHashMap<>();
        estate.put("isend", System.currentTimeMillis() > endTime(activity) ? 1 : 0);
        estate.put("actcode", String.valueOf(activity.id));
        estate.put("homecode", String.valueOf(house[0].id));
        estate.put("type", Integer.parseInt(activity.type));
        estate.put("title", house[0].name + " " + activity.name);
        estate.put("content", activity.details);
        estate.put("url", req.url("/img/activity" + activity.id + ".png"));
        estate.put("img", picture.substring(picture.lastIndexOf('/') + 1));
        estate.put("endtime", endTime(activity));
        estate.put("fristsalary", salary[0]);
        estate.put("secsalary", salary[1]);
        estate.put("thirdsalary", salary[2]);
        estate.put("num", num);
        List<Object> expends = new ArrayList<>();
        for (Store.HouseActivity other : house[0].activities) {
            if (other == activity) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", other.name);
            item.put("content", other.details);
            item.put("endtime", endTime(other));
            expends.add(item);
        }
        estate.put("expends", expends);
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("retVal", estate);
        return reply;
    }

    private static int[] salaries(Req req, int houseId) {
        int[] salary = req.store.act.salaries.get(String.valueOf(houseId));
        return salary == null ? new int[3] : salary;
    }

    /**
     * POST clientAction.do?method=gson&classes=personalService&common=joinActivity, form mid,
     * activityid, name, phone, nid, num -> ReturnValue<Boolean>: 0000 and true once signed up,
     * 3333 when this member or phone already is, 8888 when the phone is a member's and no member
     * (mid) signs up, 1001 for an unknown or finished activity or an empty name.
     */
    static Object joinActivity(Req req) {
        Store.House[] house = new Store.House[1];
        Store.HouseActivity activity = activity(req, req.param("activityid"), house);
        if (activity == null) return returnValue("1001", "活动不存在");
        if (System.currentTimeMillis() > endTime(activity)) return returnValue("1001", "活动已结束");
        if (req.param("name").isEmpty()) return returnValue("1001", "请填写联系人");
        Store.Member member = member(req);
        String phone = req.param("phone");
        if (member == null && (phone.isEmpty() || req.store.memberByPhone(phone) != null)) {
            return returnValue("8888", "该手机号已注册账号，请登录");
        }
        synchronized (req.store) {
            for (Join join : req.store.act.joins) {
                if (join.activityId == activity.id && (member != null && join.memberId == member.id
                        || !phone.isEmpty() && phone.equals(join.phone))) {
                    return returnValue("3333", "您已参加过该活动");
                }
            }
            Join join = new Join();
            join.activityId = activity.id;
            join.houseId = house[0].id;
            join.memberId = member == null ? 0 : member.id;
            join.name = req.param("name");
            join.phone = phone.isEmpty() ? member.phone : phone;
            join.num = req.param("num");
            req.store.act.joins.add(join);
        }
        Map<String, Object> reply = returnValue("0000", "参加成功");
        reply.put("retVal", true);
        return reply;
    }

    /** An open order (not 9 无效) of this customer at this house, or null. */
    private static Store.Order openOrder(Req req, int houseId, String phone) {
        for (Store.Order order : req.store.orders) {
            if (order.houseId == houseId && order.customerPhone.equals(phone) && order.status != 9) return order;
        }
        return null;
    }

    /** A new order, 2 待分配, that the agent recommended (or made for themself). */
    private static Store.Order addOrder(Req req, int houseId, int agentId, String name, String phone) {
        Store.Order order = new Store.Order();
        int id = 0;
        for (Store.Order o : req.store.orders) id = Math.max(id, o.id);
        order.id = id + 1;
        order.houseId = houseId;
        order.agentId = agentId;
        order.customerName = name;
        order.customerPhone = phone;
        order.status = 2;
        order.created = System.currentTimeMillis();
        req.store.orders.add(order);
        return order;
    }

    /**
     * GET /CreateOrder?houseIds&persons&sendMessage&token[&agent] -> MemberCode: one order, 2 待分配,
     * for each house (JSON [id]) and person (JSON [{phone, name}]), recommended by the member the
     * token names (301 without one); data the new order ids. errorCode 1 for an unknown house or a
     * person without a phone, 2 when the person already has an open order at the house.
     */
    static Object createOrder(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<Integer> houses = new ArrayList<>();
        List<String[]> persons = new ArrayList<>();
        try {
            for (JsonElement id : new JsonParser().parse(req.param("houseIds")).getAsJsonArray()) houses.add(id.getAsInt());
            for (JsonElement person : new JsonParser().parse(req.param("persons")).getAsJsonArray()) {
                JsonObject p = person.getAsJsonObject();
                persons.add(new String[]{p.has("name") ? p.get("name").getAsString() : "",
                        p.has("phone") ? p.get("phone").getAsString() : ""});
            }
        } catch (RuntimeException e) {
            return Reply.code(1, "参数格式不正确");
        }
        if (houses.isEmpty() || persons.isEmpty()) return Reply.code(1, "请选择楼盘和客户");
        StringBuilder ids = new StringBuilder();
        synchronized (req.store) {
            for (int houseId : houses) {
                Store.House house = req.store.house(houseId);
                if (house == null) return Reply.code(1, "楼盘不存在");
                for (String[] person : persons) {
                    if (person[1].isEmpty()) return Reply.code(1, "客户手机号不能为空");
                    if (openOrder(req, houseId, person[1]) != null) {
                        return Reply.code(2, person[1] + "已在" + house.name + "有订单");
                    }
                }
            }
            for (int houseId : houses) {
                for (String[] person : persons) {
                    if (ids.length() > 0) ids.append(',');
                    ids.append(addOrder(req, houseId, member.id, person[0], person[1]).id);
                }
            }
        }
        Map<String, Object> reply = Reply.code(0, "订单创建成功");
        reply.put("data", ids.toString());
        return reply;
    }

    /**
     * POST clientAction.do?method=gson&classes=personalService&common=recommendSalary, form data =
     * ShareHome JSON {mid, nids, persons: [{name, phone, msg, mid}]} -> ReturnValue<SharePerson>:
     * every person is recommended for every house: an order 2 待分配 by the member and a record of
     * the recommendation; list the persons with the message to send them. 8888 for an unknown mid,
     * 1001 for an unknown house or a person without a name or phone, 3333 when a person already
     * has an open order at the house.
     */
    static Object recommendSalary(Req req) {
        JsonObject share;
        try {
            share = new JsonParser().parse(req.param("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return returnValue("1001", "参数格式不正确");
        }
        Store.Member member = share.has("mid") ? req.store.member(toInt(share.get("mid").getAsString())) : null;
        if (member == null) return returnValue("8888", "请先登录");
        List<Store.House> houses = new ArrayList<>();
        JsonArray nids = share.has("nids") ? share.getAsJsonArray("nids") : new JsonArray();
        for (JsonElement nid : nids) {
            Store.House house = nid.isJsonNull() ? null : req.store.house(toInt(nid.getAsString()));
            if (house == null) return returnValue("1001", "楼盘不存在");
            houses.add(house);
        }
        JsonArray persons = share.has("persons") ? share.getAsJsonArray("persons") : new JsonArray();
        if (houses.isEmpty() || persons.size() == 0) return returnValue("1001", "请选择楼盘和被推荐人");
        List<Object> list = new ArrayList<>();
        synchronized (req.store) {
            for (JsonElement person : persons) {
                JsonObject p = person.getAsJsonObject();
                String name = p.has("name") ? p.get("name").getAsString().trim() : "";
                String phone = p.has("phone") ? p.get("phone").getAsString().trim() : "";
                if (name.isEmpty() || phone.isEmpty()) return returnValue("1001", "被推荐人姓名或手机号为空");
                for (Store.House house : houses) {
                    if (openOrder(req, house.id, phone) != null) return returnValue("3333", name + "已被推荐过" + house.name);
                }
            }
            int id = 0;
            for (Recommend r : req.store.act.recommends) id = Math.max(id, r.id);
            for (JsonElement person : persons) {
                JsonObject p = person.getAsJsonObject();
                String name = p.get("name").getAsString().trim();
                String phone = p.get("phone").getAsString().trim();
                StringBuilder names = new StringBuilder();
                for (Store.House house : houses) {
                    Recommend recommend = new Recommend();
                    recommend.id = ++id;
                    recommend.memberId = member.id;
                    recommend.orderId = addOrder(req, house.id, member.id, name, phone).id;
                    recommend.houseId = house.id;
                    recommend.name = name;
                    recommend.phone = phone;
                    recommend.time = System.currentTimeMillis();
                    req.store.act.recommends.add(recommend);
                    names.append(names.length() > 0 ? "、" : "").append(house.name);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", name);
                item.put("phone", phone);
                item.put("msg", member.name + "向您推荐了" + names + "，欢迎到售楼处看房。");
                item.put("mid", p.has("mid") ? p.get("mid").getAsString() : "");
                list.add(item);
            }
        }
        Map<String, Object> reply = returnValue("0000", "推荐成功");
        reply.put("list", list);
        return reply;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * POST clientAction.do?method=gson&classes=personalService&common=getMyRecommend, form mid ->
     * ReturnValue<MyRecommend>: the member's recommendations, newest first (8888 for an unknown mid).
     */
    static Object getMyRecommend(Req req) {
        Store.Member member = member(req);
        if (member == null) return returnValue("8888", "请先登录");
        List<Recommend> mine = new ArrayList<>();
        synchronized (req.store) {
            for (Recommend recommend : req.store.act.recommends) {
                if (recommend.memberId == member.id) mine.add(recommend);
            }
        }
        mine.sort(Comparator.comparingLong((Recommend r) -> r.time).thenComparingInt(r -> r.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Recommend recommend : mine) {
            Store.House house = req.store.house(recommend.houseId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", recommend.id);
            item.put("name", recommend.name);
            item.put("phone", recommend.phone);
            item.put("homename", house == null ? "" : house.name);
            item.put("time", recommend.time);
            list.add(item);
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("list", list);
        return reply;
    }

    /**
     * POST clientAction.do?method=gson&classes=personalService&common=delRecommend, form id and
     * phone (one record, whose phone must match) or mid (all of the member's) -> ReturnValue<Boolean>,
     * retVal whether anything was deleted. The orders stay.
     */
    static Object delRecommend(Req req) {
        boolean deleted = false;
        synchronized (req.store) {
            if (!req.param("id").isEmpty()) {
                deleted = req.store.act.recommends.removeIf(r -> String.valueOf(r.id).equals(req.param("id")) && r.phone.equals(req.param("phone")));
            } else {
                Store.Member member = member(req);
                if (member == null) return returnValue("8888", "请先登录");
                deleted = req.store.act.recommends.removeIf(r -> r.memberId == member.id);
            }
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("retVal", deleted);
        return reply;
    }

    /** The members the member brought in (level 1), those they brought in (2) and theirs (3). */
    private static List<List<Store.Member>> levels(Req req, Store.Member member) {
        List<List<Store.Member>> levels = new ArrayList<>();
        List<Store.Member> above = Collections.singletonList(member);
        for (int level = 1; level <= 3; level++) {
            List<Store.Member> next = new ArrayList<>();
            for (Store.Member m : req.store.members) {
                for (Store.Member parent : above) {
                    if (m.parentId == parent.id && m.id != member.id) next.add(m);
                }
            }
            levels.add(next);
            above = next;
        }
        return levels;
    }

    /**
     * POST clientAction.do?method=gson&classes=personalService&common=memberRelation, form mid ->
     * ReturnValue<MemberRelation>: list the levels of the member's network that have members, each
     * {level, members: [{mid, name, phone}]} (8888 for an unknown mid).
     */
    static Object memberRelation(Req req) {
        Store.Member member = member(req);
        if (member == null) return returnValue("8888", "请先登录");
        List<Object> list = new ArrayList<>();
        List<List<Store.Member>> levels = levels(req, member);
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i).isEmpty()) continue;
            List<Object> members = new ArrayList<>();
            for (Store.Member m : levels.get(i)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("mid", String.valueOf(m.id));
                item.put("name", m.name);
                item.put("phone", m.phone);
                members.add(item);
            }
            Map<String, Object> relation = new LinkedHashMap<>();
            relation.put("level", i + 1);
            relation.put("members", members);
            list.add(relation);
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("list", list);
        return reply;
    }

    /**
     * POST clientAction.do?method=gson&classes=personalService&common=salaryCountAll, form mid ->
     * ReturnValue<SalaryCountAll>: per level of the network (1 the member's own customers, 2 and
     * 3 those of the members below) the customers recommended (sum), this month's (monthAdd) and
     * the change on last month (monthAddTrend); the commission of the signed ones (status 6 to 8,
     * allCash, monthCash) and of the lost ones (9 无效, prbCash), by the house's level commission;
     * sumCash and prbSumCash over the levels (8888 for an unknown mid).
     */
    static Object salaryCountAll(Req req) {
        Store.Member member = member(req);
        if (member == null) return returnValue("8888", "请先登录");
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        long thisMonth = month.getTimeInMillis();
        month.add(Calendar.MONTH, -1);
        long lastMonth = month.getTimeInMillis();
        List<List<Store.Member>> levels = levels(req, member);
        levels.add(0, Collections.singletonList(member));
        float sumCash = 0;
        float prbSumCash = 0;
        List<Object> list = new ArrayList<>();
        for (int level = 1; level <= 3; level++) {
            int sum = 0, monthAdd = 0, lastAdd = 0;
            float allCash = 0, monthCash = 0, lastCash = 0, prbCash = 0, prbMonthCash = 0, prbLastCash = 0;
            for (Store.Member agent : levels.get(level - 1)) {
                for (Store.Order order : req.store.orders) {
                    if (order.agentId != agent.id) continue;
                    float cash = salaries(req, order.houseId)[level - 1];
                    boolean now = order.created >= thisMonth;
                    boolean before = !now && order.created >= lastMonth;
                    sum++;
                    if (now) monthAdd++;
                    if (before) lastAdd++;
                    if (order.status >= 6 && order.status <= 8) {
                        allCash += cash;
                        if (now) monthCash += cash;
                        if (before) lastCash += cash;
                    } else if (order.status == 9) {
                        prbCash += cash;
                        if (now) prbMonthCash += cash;
                        if (before) prbLastCash += cash;
                    }
                }
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("level", level);
            count.put("sum", sum);
            count.put("monthAdd", monthAdd);
            count.put("monthAddTrend", monthAdd - lastAdd);
            count.put("allCash", allCash);
            count.put("monthCash", monthCash);
            count.put("monthCashTrend", Math.round(monthCash - lastCash));
            count.put("prbCash", prbCash);
            count.put("prbMonthCash", prbMonthCash);
            count.put("prbMonthCashTrend", Math.round(prbMonthCash - prbLastCash));
            list.add(count);
            sumCash += allCash;
            prbSumCash += prbCash;
        }
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("sumCash", sumCash);
        all.put("prbSumCash", prbSumCash);
        all.put("list", list);
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("retVal", all);
        return reply;
    }
}
