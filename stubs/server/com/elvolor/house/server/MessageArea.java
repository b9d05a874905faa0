/* Stand-in for the app's backend (test-scoped): system messages by type, and the club gateway
 * (clubs, their rooms and bookings). */
package com.elvolor.house.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageArea {

    /** myMessage's page size */
    static final int PAGE_SIZE = 10;

    /** The area's part of the store (Store.msg): types, messages and clubs seeded, bookings made by requests. */
    public static class Data {
        public List<MessageType> types = new ArrayList<>();
        public List<Notice> notices = new ArrayList<>();
        public List<Club> clubs = new ArrayList<>();
        public List<Indent> indents = new ArrayList<>();
    }

    public static class MessageType {
        public String id;
        public String name;
        public String icon = "";
        public String desc = "";
        public String created = "";
    }

    /** A system message of one type, to one member (memberId) or to everyone (0). */
    public static class Notice {
        public String type;
        public int memberId;
        public String title;
        public String content;
        public String time;
        /** the members who read it */
        public List<Integer> readBy = new ArrayList<>();
    }

    public static class Club {
        public String clubid;
        public String city;
        public String area;
        public String name;
        public String title;
        public String location;
        public String work_time;
        public String subscribetime;
        public String subscribephone;
        public double longitude;
        public double latitude;
        /** for the 人气最高 sort */
        public int hot;
        public List<String> imgs = new ArrayList<>();
        public List<Map<String, Object>> activities = new ArrayList<>();
        public List<Map<String, Object>> boxBeans = new ArrayList<>();
    }

    /** A booking: type 0 a phone call logged, 1 a room booked with the form. */
    public static class Indent {
        public String clubid;
        public String boxid;
        public int type;
        public String userid;
        public String userphone;
        public String gotime;
        public String remark;
    }

    static void register(StubServer server) {
        server.route("messageType", MessageArea::messageType);
        server.route("myMessage", MessageArea::myMessage);
        server.route("readMessage", MessageArea::readMessage);
        server.route("appinterface/queryClub", MessageArea::queryClub);
        server.route("appinterface/queryClubDetail", MessageArea::queryClubDetail);
        server.route("appinterface/addClubIndent", MessageArea::addClubIndent);
    }

    private static boolean mine(Notice notice, Store.Member member) {
        return notice.memberId == 0 || notice.memberId == member.id;
    }

    /** GET /messageType?token -> MessageAllTypeBean {data: [{id, mt_name, mt_icon, ..., not_read}]}: not_read counts the member's unread messages of the type. */
    static Object messageType(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<Object> data = new ArrayList<>();
        synchronized (req.store) {
            for (MessageType type : req.store.msg.types) {
                int unread = 0;
                for (Notice notice : req.store.msg.notices) {
                    if (notice.type.equals(type.id) && mine(notice, member) && !notice.readBy.contains(member.id)) unread++;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", type.id);
                item.put("mt_name", type.name);
                item.put("mt_icon", req.url(type.icon));
                item.put("mt_desc", type.desc);
                item.put("mt_create_time", type.created);
                item.put("mt_delete_status", "0");
                item.put("not_read", "" + unread);
                data.add(item);
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /** GET /myMessage?token&page&message_type -> MessageList {status, errorCode, data: [{title, content, time}], end}: newest first, PAGE_SIZE a page. */
    static Object myMessage(Req req) {
        Store.Member member = req.member();
        if (member == null) {
            Map<String, Object> reply = Reply.notLoggedIn();
            reply.put("status", "fail");
            return reply;
        }
        List<Notice> all = new ArrayList<>();
        synchronized (req.store) {
            for (Notice notice : req.store.msg.notices) {
                if (notice.type.equals(req.param("message_type")) && mine(notice, member)) all.add(notice);
            }
        }
        all.sort(Comparator.comparing((Notice n) -> n.time).reversed());
        int page = Math.max(1, req.intParam("page", 1));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", all.get(i).title);
            item.put("content", all.get(i).content);
            item.put("time", all.get(i).time);
            data.add(item);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("status", "success");
        reply.put("data", data);
        reply.put("end", page * PAGE_SIZE >= all.size());
        return reply;
    }

    /** GET /readMessage?token&message_type -> BaseBean: the member's messages of the type are read. */
    static Object readMessage(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.base(false, "301", "登录状态失效，请重新登录");
        synchronized (req.store) {
            for (Notice notice : req.store.msg.notices) {
                if (notice.type.equals(req.param("message_type")) && mine(notice, member) && !notice.readBy.contains(member.id)) {
                    notice.readBy.add(member.id);
                }
            }
        }
        return Reply.base(true, "0", "");
    }

    /** ReturnValue of the gateway, with its list. */
    private static Map<String, Object> returnValue(String retCode, String retDesc, List<Object> list) {
        Map<String, Object> reply = Reply.returnValue(retCode, retDesc);
        reply.put("list", list);
        return reply;
    }

    /** metres between two points (equirectangular, enough for a city) */
    private static double distance(Club club, double lat, double lng) {
        double x = Math.toRadians(club.longitude - lng) * Math.cos(Math.toRadians((club.latitude + lat) / 2));
        double y = Math.toRadians(club.latitude - lat);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    /**
     * queryClub(city, area, sort, page, size, latitude, longitude) -> ClubListBean list: the city's
     * clubs in the area ("全…" every area); sort 0 as kept, 1 人气最高, 2 距离最近, 3 最新发布.
     */
    static Object queryClub(Req req) {
        double lat = req.doubleParam("latitude", 0);
        double lng = req.doubleParam("longitude", 0);
        List<Club> found = new ArrayList<>();
        synchronized (req.store) {
            for (Club club : req.store.msg.clubs) {
                if (!club.city.equals(req.param("city"))) continue;
                if (!req.param("area").startsWith("全") && !club.area.equals(req.param("area"))) continue;
                found.add(club);
            }
        }
        int sort = req.intParam("sort", 0);
        if (sort == 1) found.sort(Comparator.comparingInt((Club c) -> c.hot).reversed());
        if (sort == 2) found.sort(Comparator.comparingDouble((Club c) -> distance(c, lat, lng)));
        if (sort == 3) found.sort(Comparator.comparingInt((Club c) -> Integer.parseInt(c.clubid)).reversed());
        int size = Math.max(1, req.intParam("size", 15));
        int page = Math.max(1, req.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Club club = found.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("clubid", club.clubid);
            item.put("name", club.name);
            item.put("title", club.title);
            item.put("distance", String.format("%.1fkm", distance(club, lat, lng) / 1000));
            item.put("work_time", club.work_time);
            item.put("nearby", club.location);
            item.put("thumbnail", club.imgs.isEmpty() ? "" : req.url(club.imgs.get(0)));
            item.put("activityBeans", club.activities);
            list.add(item);
        }
        return returnValue("0000", "", list);
    }

    /** queryClubDetail(clubid) -> a list of the one ClubBean (empty when there is no such club). */
    static Object queryClubDetail(Req req) {
        List<Object> list = new ArrayList<>();
        synchronized (req.store) {
            for (Club club : req.store.msg.clubs) {
                if (!club.clubid.equals(req.param("clubid"))) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("clubid", club.clubid);
                item.put("name", club.name);
                item.put("location", club.location);
                item.put("subscribetime", club.subscribetime);
                item.put("subscribephone", club.subscribephone);
                item.put("longitude", club.longitude);
                item.put("latitude", club.latitude);
                List<String> imgs = new ArrayList<>();
                for (String img : club.imgs) imgs.add(req.url(img));
                item.put("imgs", imgs);
                item.put("activities", club.activities);
                item.put("boxBeans", club.boxBeans);
                list.add(item);
            }
        }
        return returnValue("0000", "", list);
    }

    /** addClubIndent(clubid, boxid, type, userid, userphone, gotime, remark) -> the booking kept, as ClubIndentBean. */
    static Object addClubIndent(Req req) {
        Club club = null;
        synchronized (req.store) {
            for (Club c : req.store.msg.clubs) {
                if (c.clubid.equals(req.param("clubid"))) club = c;
            }
        }
        if (club == null) return returnValue("0001", "会所不存在", new ArrayList<>());
        if (req.param("userphone").isEmpty()) return returnValue("0002", "请输入手机号码", new ArrayList<>());
        Indent indent = new Indent();
        indent.clubid = club.clubid;
        indent.boxid = req.param("boxid");
        indent.type = req.intParam("type", 0);
        indent.userid = req.param("userid");
        indent.userphone = req.param("userphone");
        indent.gotime = req.param("gotime");
        indent.remark = req.param("remark");
        synchronized (req.store) {
            req.store.msg.indents.add(indent);
        }
        Map<String, Object> reply = returnValue("0000", "预约成功", new ArrayList<>());
        reply.put("retVal", indent);
        return reply;
    }
}
