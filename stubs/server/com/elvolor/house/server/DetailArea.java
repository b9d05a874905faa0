/* Stand-in for the app's backend (test-scoped): one estate's detail and its pages — the detail,
 * collections, floor plans, consultants, news, price and opening history, and the message thread
 * about an estate on the old clientAction.do gateway. */
package com.elvolor.house.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailArea {

    /** What the detail shows of an estate beyond the list fields (seed: houseDetails). */
    public static class HouseDetail {
        public int houseId;
        public String introduce = "";
        /** the sales office; absent when unknown */
        public String telephone;
        public String telephoneExt = "";
        public String useType = "";
        public String buildingType = "";
        public String developer = "";
        public String propertyCompany = "";
        /** yyyy-MM-dd; empty while 待定 */
        public String saleDate = "";
        public String useDate = "";
        public String propertyFee = "";
        public String greeningRate = "";
        public String volumeRate = "";
        public String parkingSpace = "";
        public String rights = "";
        /** 周边配套 by kind: 交通, 学校, 医院, 银行, 商业配套 */
        public Map<String, String> surroundings = new LinkedHashMap<>();
        /** the card type (cardTypes id) that the estate's member-card activity (type 6) sells */
        public String card = "";
        public List<Entry> dynamics = new ArrayList<>();
        public List<Entry> prices = new ArrayList<>();
        public List<Entry> openings = new ArrayList<>();
    }

    /** A dated line: a news item, an average price or an opening. */
    public static class Entry {
        public String date;
        public String content = "";
        public String price = "";
    }

    /** A message about an estate between a member (mid) and whoever answers for it (zid). */
    public static class Message {
        public int id;
        public int houseId;
        public int memberId;
        public int answererId;
        /** ly a member's message, hf an answer */
        public String type;
        public String content;
        public String time;
    }

    private static final Pattern ROOMS = Pattern.compile("(\\d+)室(\\d+)厅(\\d+)卫");
    private static final String[] ROOM_TYPES = {"", "一居", "二居", "三居", "四居", "五居"};

    static void register(StubServer server) {
        server.route("QueryNewHouseDetail", DetailArea::queryNewHouseDetail);
        server.route("HouseCollection", DetailArea::houseCollection);
        server.route("queryAhraparment", DetailArea::queryAhraparment);
        server.route("ahraparmentAll", DetailArea::ahraparmentAll);
        server.route("queryHomebaseConsultant", DetailArea::queryHomebaseConsultant);
        server.route("queryHomebasePdynamic", DetailArea::queryHomebasePdynamic);
        server.route("queryHistoryPrice", req -> history(req, true));
        server.route("queryHistoryTime", req -> history(req, false));
        server.route("appinterface/queryalllh", DetailArea::queryalllh);
        server.route("appinterface/addlh", DetailArea::addlh);
    }

    static HouseDetail detail(Store store, int houseId) {
        synchronized (store) {
            for (HouseDetail detail : store.houseDetails) {
                if (detail.houseId == houseId) return detail;
            }
        }
        return new HouseDetail();
    }

    static int seconds(String date) {
        if (date == null || date.isEmpty()) return 0;
        try {
            return (int) (new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000);
        } catch (ParseException e) {
            throw new IllegalStateException("bad date " + date, e);
        }
    }

    /** GET /QueryNewHouseDetail?id&lat&lng -> HomebaseNew: the estate with its detail in data. */
    static Object queryNewHouseDetail(Req req) {
        Store.House house = req.store.house(req.intParam("id", -1));
        if (house == null) return Reply.code(1, "楼盘不存在");
        HouseDetail detail = detail(req.store, house.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(house.id));
        data.put("name", house.name);
        data.put("icon", house.images.isEmpty() ? "" : req.url(house.images.get(0)));
        data.put("address", house.address);
        data.put("areaName", house.district);
        data.put("cityName", house.city);
        data.put("price", house.price);
        data.put("useType", detail.useType);
        data.put("status", house.status);
        data.put("distance", HouseArea.distance(house, req.doubleParam("lat", Double.NaN), req.doubleParam("lng", Double.NaN)));
        data.put("lng", String.valueOf(house.lng));
        data.put("lat", String.valueOf(house.lat));
        data.put("introduce", detail.introduce);
        data.put("appShareUrl", req.url("/share/house/" + house.id));
        data.put("telephone", detail.telephone);
        data.put("telephoneExt", detail.telephoneExt);
        data.put("buildingType", detail.buildingType);
        data.put("developerName", detail.developer);
        data.put("propertyName", detail.propertyCompany);
        data.put("saleDate", seconds(detail.saleDate));
        data.put("useDate", seconds(detail.useDate));
        data.put("feature", house.tags);
        List<String> banner = new ArrayList<>();
        for (String image : house.images) banner.add(req.url(image));
        data.put("banner", banner);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("propertyFee", detail.propertyFee);
        info.put("greeningRate", detail.greeningRate);
        info.put("volumeRate", detail.volumeRate);
        info.put("parkingSpace", detail.parkingSpace);
        info.put("propetyRights", detail.rights);
        data.put("info", info);

        int received = 0;
        synchronized (req.store) {
            for (Store.Order order : req.store.orders) {
                if (order.houseId == house.id) received++;
            }
        }
        Store.CardType card = null;
        for (Store.CardType type : req.store.cardTypes) {
            if (type.id.equals(detail.card)) card = type;
        }
        List<Object> activities = new ArrayList<>();
        for (Store.HouseActivity activity : house.activities) {
            Map<String, Object> item = HouseArea.entityActivity(activity);
            item.put("receivedTotal", String.valueOf(received));
            boolean sellsCard = activity.type.equals("6") && card != null;
            item.put("card_id", sellsCard ? card.id : "");
            item.put("card_name", sellsCard ? card.mct_name : "");
            item.put("card_value", sellsCard ? card.mct_value : "");
            item.put("card_u2", sellsCard ? req.url("/img/card" + card.id + ".png") : "");
            activities.add(item);
        }
        data.put("activities", activities);

        List<Object> layouts = new ArrayList<>();
        List<String> layoutImages = new ArrayList<>();
        for (Store.Layout layout : house.layouts) {
            int[] rooms = rooms(layout.room);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("image", req.url(layout.image));
            item.put("size", layout.area);
            item.put("bedroom", String.valueOf(rooms[0]));
            item.put("livingroom", String.valueOf(rooms[1]));
            item.put("toilet", String.valueOf(rooms[2]));
            List<String> feature = new ArrayList<>();
            feature.add(layout.name);
            feature.add(layout.price);
            item.put("feature", feature);
            layouts.add(item);
            layoutImages.add(req.url(layout.image));
        }
        data.put("layout", layouts);
        List<Object> houseImages = new ArrayList<>();
        houseImages.add(images("效果图", banner));
        if (!layoutImages.isEmpty()) houseImages.add(images("户型图", layoutImages));
        data.put("houseImages", houseImages);
        List<Object> surroundings = new ArrayList<>();
        for (Map.Entry<String, String> entry : detail.surroundings.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("key", entry.getKey());
            item.put("value", entry.getValue());
            surroundings.add(item);
        }
        data.put("surroundings", surroundings);

        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> images(String name, List<String> images) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", name);
        group.put("images", images);
        return group;
    }

    /** Bedrooms, living rooms and bathrooms of "3室2厅1卫". */
    static int[] rooms(String room) {
        Matcher m = ROOMS.matcher(room == null ? "" : room);
        if (!m.find()) return new int[3];
        return new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
    }

    /**
     * GET /HouseCollection?id&token&type: type 2 asks whether the member collected the estate
     * (CollectionCode, data true or false), 0 collects it and 1 uncollects it (MemberCode).
     */
    static Object houseCollection(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        Store.House house = req.store.house(req.intParam("id", -1));
        if (house == null) return Reply.code(1, "楼盘不存在");
        synchronized (req.store) {
            List<Integer> collected = req.store.collections.get(member.id);
            if (collected == null) {
                collected = new ArrayList<>();
                req.store.collections.put(member.id, collected);
            }
            switch (req.param("type")) {
                case "2":
                    Map<String, Object> reply = Reply.ok();
                    reply.put("data", collected.contains(house.id));
                    return reply;
                case "0":
                    if (collected.contains(house.id)) return Reply.code(1, "已收藏该楼盘");
                    collected.add(house.id);
                    return Reply.code(0, "收藏成功");
                case "1":
                    if (!collected.remove((Integer) house.id)) return Reply.code(1, "未收藏该楼盘");
                    return Reply.code(0, "取消收藏");
                default:
                    return Reply.code(1, "类型不正确");
            }
        }
    }

    /** ReturnValue: retCode 0000 with the items in list. */
    static Map<String, Object> returnValue(List<?> list) {
        Map<String, Object> reply = Reply.returnValue("0000", "成功");
        reply.put("totalrecords", String.valueOf(list.size()));
        reply.put("list", list);
        return reply;
    }

    /** Apartment: a floor plan of the estate. */
    static Map<String, Object> apartment(Req req, Store.House house, Store.Layout layout) {
        int[] rooms = rooms(layout.room);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("aid", String.valueOf(layout.id));
        item.put("eid", String.valueOf(house.id));
        item.put("title", layout.name);
        item.put("apmentName", layout.name);
        item.put("room", String.valueOf(rooms[0]));
        item.put("hall", String.valueOf(rooms[1]));
        item.put("guard", String.valueOf(rooms[2]));
        item.put("size", layout.area);
        item.put("price", layout.price);
        item.put("issale", "1");
        item.put("img", req.url(layout.image));
        return item;
    }

    /** POST /queryAhraparment nid -> ReturnValue<ClassAhrApartment>: the floor plans by number of bedrooms. */
    static Object queryAhraparment(Req req) {
        Store.House house = req.store.house(req.intParam("nid", -1));
        Map<Integer, List<Object>> byRooms = new TreeMap<>();
        if (house != null) {
            for (Store.Layout layout : house.layouts) {
                byRooms.computeIfAbsent(rooms(layout.room)[0], k -> new ArrayList<>()).add(apartment(req, house, layout));
            }
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> entry : byRooms.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            int n = entry.getKey();
            group.put("typename", n > 0 && n < ROOM_TYPES.length ? ROOM_TYPES[n] : n + "居");
            group.put("apartments", entry.getValue());
            groups.add(group);
        }
        return returnValue(groups);
    }

    /** POST /ahraparmentAll eid -> ReturnValue<Apartment>: every floor plan of the estate. */
    static Object ahraparmentAll(Req req) {
        Store.House house = req.store.house(req.intParam("eid", -1));
        List<Object> apartments = new ArrayList<>();
        if (house != null) {
            for (Store.Layout layout : house.layouts) apartments.add(apartment(req, house, layout));
        }
        return returnValue(apartments);
    }

    /** POST /queryHomebaseConsultant nid -> [Consultant]: the estate's property consultants. */
    static Object queryHomebaseConsultant(Req req) {
        Store.House house = req.store.house(req.intParam("nid", -1));
        List<Object> consultants = new ArrayList<>();
        if (house != null) {
            for (int id : house.consultants) {
                Store.Member member = req.store.member(id);
                if (member == null) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("mid", String.valueOf(member.id));
                item.put("name", member.name);
                item.put("img", member.headPic.substring(member.headPic.lastIndexOf('/') + 1));
                item.put("phone", member.phone);
                consultants.add(item);
            }
        }
        return consultants;
    }

    /** POST /queryHomebasePdynamic eid -> [Pdynamic]: the estate's news, newest first. */
    static Object queryHomebasePdynamic(Req req) {
        int houseId = req.intParam("eid", -1);
        List<Entry> entries = new ArrayList<>(detail(req.store, houseId).dynamics);
        entries.sort((a, b) -> b.date.compareTo(a.date));
        List<Object> dynamics = new ArrayList<>();
        int did = 0;
        for (Entry entry : entries) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("did", houseId + "-" + (++did));
            item.put("nid", String.valueOf(houseId));
            item.put("content", entry.content);
            item.put("opttime", entry.date);
            item.put("opttype", "");
            dynamics.add(item);
        }
        return dynamics;
    }

    /** POST /queryHistoryPrice or /queryHistoryTime nid -> [PriceOrTime], oldest first. */
    static Object history(Req req, boolean prices) {
        HouseDetail detail = detail(req.store, req.intParam("nid", -1));
        List<Entry> entries = new ArrayList<>(prices ? detail.prices : detail.openings);
        entries.sort((a, b) -> a.date.compareTo(b.date));
        List<Object> list = new ArrayList<>();
        for (Entry entry : entries) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("time", entry.date);
            item.put("price", prices ? entry.price + "元/㎡" : "");
            item.put("content", entry.content);
            list.add(item);
        }
        return list;
    }

    /** Homepl: one message of a thread, with the names and pictures of both sides. */
    private static Map<String, Object> homepl(Req req, Message message) {
        Store.Member member = req.store.member(message.memberId);
        Store.Member answerer = req.store.member(message.answererId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("lid", String.valueOf(message.id));
        item.put("mid", String.valueOf(message.memberId));
        item.put("nid", String.valueOf(message.houseId));
        item.put("zid", String.valueOf(message.answererId));
        item.put("ltime", message.time);
        item.put("content", message.content);
        item.put("type", message.type);
        item.put("mname", member == null ? "" : member.name);
        item.put("mimg", member == null ? "" : member.headPic.substring(member.headPic.lastIndexOf('/') + 1));
        item.put("zname", answerer == null ? "" : answerer.name);
        item.put("zimg", answerer == null ? "" : answerer.headPic.substring(answerer.headPic.lastIndexOf('/') + 1));
        return item;
    }

    /**
     * clientAction.do common=queryalllh: mid, nid, zid, size, page -> jsondata ReturnValue<Homepl>:
     * the thread of member mid with zid about estate nid, oldest first, its first page * size
     * messages (the app shows the pages read so far as one list).
     */
    static Object queryalllh(Req req) {
        int mid = req.intParam("mid", -1);
        int nid = req.intParam("nid", -1);
        int zid = req.intParam("zid", -1);
        int shown = Math.max(1, req.intParam("size", 10)) * Math.max(1, req.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        int total = 0;
        synchronized (req.store) {
            for (Message message : req.store.messages) {
                if (message.memberId != mid || message.houseId != nid || message.answererId != zid) continue;
                if (total++ < shown) list.add(homepl(req, message));
            }
        }
        Map<String, Object> reply = returnValue(list);
        reply.put("totalrecords", String.valueOf(total));
        return reply;
    }

    /**
     * clientAction.do common=addlh: mid, type (ly a member's message, hf an answer), nid, zid,
     * content -> jsondata ReturnValue with the new message in retVal.
     */
    static Object addlh(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        Store.Member answerer = req.store.member(req.intParam("zid", -1));
        Store.House house = req.store.house(req.intParam("nid", -1));
        String type = req.param("type");
        Map<String, Object> reply = new LinkedHashMap<>();
        if (member == null || answerer == null || house == null || !(type.equals("ly") || type.equals("hf"))) {
            reply.put("retCode", "1111");
            reply.put("retDesc", "留言对象不存在");
            return reply;
        }
        if (req.param("content").isEmpty()) {
            reply.put("retCode", "1111");
            reply.put("retDesc", "留言内容不能为空");
            return reply;
        }
        Message message = new Message();
        synchronized (req.store) {
            for (Message m : req.store.messages) message.id = Math.max(message.id, m.id);
            message.id++;
            message.houseId = house.id;
            message.memberId = member.id;
            message.answererId = answerer.id;
            message.type = type;
            message.content = req.param("content");
            message.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            req.store.messages.add(message);
        }
        reply.put("retCode", "0000");
        reply.put("retDesc", "留言成功");
        reply.put("retVal", homepl(req, message));
        return reply;
    }
}
