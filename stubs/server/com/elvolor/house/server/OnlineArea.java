/* Stand-in for the app's backend (test-scoped): online flat selection (在线选房) — the houses open
 * for selection, the agreement, appointments, the room grid, locking a room while its member
 * confirms, buying and leaving it — and the mortgage rates of the calculator. */
package com.elvolor.house.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OnlineArea {

    /** How long a room stays locked for its member: the app's 60 s to confirm, and some slack. */
    public static final long LOCK_MS = 65000;

    /** A house open for online selection, with its buildings. */
    public static class Sale {
        public int houseId;
        /** yyyy-MM-dd HH:mm:ss, when selection opens */
        public String opens;
        /** the purchase agreement, HTML */
        public String agreement;
        public List<Building> buildings = new ArrayList<>();
        /** member ids who asked to be reminded (预约) */
        public List<Integer> appointments = new ArrayList<>();
    }

    public static class Building {
        public String number;
        public int floors;
        public String unitPrice;
        public String useDate;
        /** one per column of the grid: room i of a floor has types[i - 1] */
        public List<RoomType> types = new ArrayList<>();
        /** room -> the member who bought it (0: sold before selection went online) */
        public Map<String, Integer> sold = new HashMap<>();
        /** room -> the member who holds it while confirming, and since when */
        public Map<String, Integer> locked = new HashMap<>();
        public Map<String, Long> lockedAt = new HashMap<>();
    }

    public static class RoomType {
        public int bedroom;
        public int living;
        public int bathroom;
        public String size;
        public String layout;
    }

    /** The benchmark rates by loan term and the rate names offered on them (基准利率, 9折...). */
    public static class Rates {
        /** 0 commercial, 1 provident fund: each a list of {years, rate}, the rate for terms up to years */
        public List<Term> commercial = new ArrayList<>();
        public List<Term> provident = new ArrayList<>();
        public List<Discount> discounts = new ArrayList<>();
    }

    public static class Term {
        public int years;
        public double rate;
    }

    public static class Discount {
        public String name;
        public double factor;
    }

    static void register(StubServer server) {
        server.route("houseChooseList", OnlineArea::houseChooseList);
        server.route("houseChooseAgreement", OnlineArea::houseChooseAgreement);
        server.route("makeAppointment", OnlineArea::makeAppointment);
        server.route("roomList", OnlineArea::roomList);
        server.route("roomInfo", OnlineArea::roomInfo);
        server.route("rushToPurchase", OnlineArea::rushToPurchase);
        server.route("exitRoom", OnlineArea::exitRoom);
        server.route("personalService/queryMtgerates", OnlineArea::queryMtgerates);
    }

    static Sale sale(Req req) {
        for (Sale sale : req.store.onlineSales) {
            if (String.valueOf(sale.houseId).equals(req.param("house_id"))) return sale;
        }
        return null;
    }

    static Building building(Sale sale, String number) {
        for (Building building : sale.buildings) {
            if (building.number.equals(number)) return building;
        }
        return null;
    }

    /** Seconds until selection opens; 0 or less when it is open. */
    static long countDown(Sale sale) {
        try {
            long opens = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sale.opens).getTime();
            return (long) Math.ceil((opens - System.currentTimeMillis()) / 1000.0);
        } catch (ParseException e) {
            throw new IllegalStateException("bad opens " + sale.opens, e);
        }
    }

    /** "301" for a room on the 3rd floor, first column. */
    static String roomName(int floor, int column) {
        return floor + "0" + column;
    }

    static RoomType roomType(Building building, String room) {
        for (int floor = 1; floor <= building.floors; floor++) {
            for (int column = 1; column <= building.types.size(); column++) {
                if (roomName(floor, column).equals(room)) return building.types.get(column - 1);
            }
        }
        return null;
    }

    /** The member holding the room, 0 when nobody does (a lock older than LOCK_MS is let go). */
    static int holder(Building building, String room) {
        Integer member = building.locked.get(room);
        if (member == null) return 0;
        if (System.currentTimeMillis() - building.lockedAt.get(room) > LOCK_MS) {
            building.locked.remove(room);
            building.lockedAt.remove(room);
            return 0;
        }
        return member;
    }

    /**
     * GET /houseChooseList?token&city -> {errorCode, message, data: [OnLineHouse]}: the houses of the
     * city (all cities when empty) open or opening for online selection, with the seconds until
     * they open (count_down), their buildings and their price range.
     */
    static Object houseChooseList(Req req) {
        if (req.member() == null) return Reply.notLoggedIn();
        List<Object> data = new ArrayList<>();
        synchronized (req.store) {
            for (Sale sale : req.store.onlineSales) {
                Store.House house = req.store.house(sale.houseId);
                if (!req.param("city").isEmpty() && !req.param("city").equals(house.city)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("house_id", String.valueOf(house.id));
                item.put("house_name", house.name);
                item.put("count_down", String.valueOf(Math.max(0, countDown(sale))));
                item.put("picture", house.images.isEmpty() ? "" : req.url(house.images.get(0)));
                item.put("base_online", "0");
                List<Object> buildings = new ArrayList<>();
                double low = Double.MAX_VALUE;
                double high = 0;
                for (Building building : sale.buildings) {
                    buildings.add(Collections.singletonMap("number", building.number));
                    low = Math.min(low, Double.parseDouble(building.unitPrice));
                    high = Math.max(high, Double.parseDouble(building.unitPrice));
                }
                item.put("building", buildings);
                item.put("layout", new ArrayList<>());
                item.put("price", low == high ? String.valueOf((int) low) : (int) low + "-" + (int) high);
                data.add(item);
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /** GET /houseChooseAgreement?house_id -> BaseBean with the agreement's HTML in data. */
    static Object houseChooseAgreement(Req req) {
        Sale sale = sale(req);
        if (sale == null) return Reply.base(false, "1", "该楼盘暂无在线选房");
        Map<String, Object> reply = Reply.base(true, "0", "");
        reply.put("data", sale.agreement);
        return reply;
    }

    /** GET /makeAppointment?token&house_id -> BaseBean: the member is reminded when selection opens. */
    static Object makeAppointment(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.base(false, "301", "登录状态失效，请重新登录");
        Sale sale = sale(req);
        if (sale == null) return Reply.base(false, "1", "该楼盘暂无在线选房");
        synchronized (req.store) {
            if (countDown(sale) <= 0) return Reply.base(false, "1", "已开始选房，请直接选房");
            if (sale.appointments.contains(member.id)) return Reply.base(false, "1", "您已预约过该楼盘");
            sale.appointments.add(member.id);
        }
        return Reply.base(true, "0", "预约成功，开盘前将通知您");
    }

    /**
     * GET /roomList?token&house_id&building -> {errorCode, message, data: [[OnLineRoom]]}: one row a
     * floor, the top floor first; sale "0" free, "1" held by a member who is confirming, "2" sold.
     */
    static Object roomList(Req req) {
        if (req.member() == null) return Reply.notLoggedIn();
        Sale sale = sale(req);
        Building building = sale == null ? null : building(sale, req.param("building"));
        if (building == null) return Reply.code(1, "楼栋不存在");
        List<Object> rows = new ArrayList<>();
        synchronized (req.store) {
            for (int floor = building.floors; floor >= 1; floor--) {
                List<Object> row = new ArrayList<>();
                for (int column = 1; column <= building.types.size(); column++) {
                    String room = roomName(floor, column);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("room", room);
                    item.put("sale", building.sold.containsKey(room) ? "2" : holder(building, room) != 0 ? "1" : "0");
                    row.add(item);
                }
                rows.add(row);
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", rows);
        return reply;
    }

    /**
     * GET /roomInfo?token&house_id&building&room -> {errorCode, message, data: room}: a free room is
     * locked for the member (letting go of any other room the member held) and described; a sold
     * room, one another member holds, or selection not yet open is refused with the reason.
     */
    static Object roomInfo(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        Sale sale = sale(req);
        Building building = sale == null ? null : building(sale, req.param("building"));
        String room = req.param("room");
        RoomType type = building == null ? null : roomType(building, room);
        if (type == null) return Reply.code(1, "房源不存在");
        synchronized (req.store) {
            if (countDown(sale) > 0) return Reply.code(1, "尚未开始选房，请耐心等待");
            if (building.sold.containsKey(room)) return Reply.code(1, "该房源已售出，请选择其他房源");
            int holder = holder(building, room);
            if (holder != 0 && holder != member.id) return Reply.code(1, "该房源正在被其他用户选购");
            for (Building other : sale.buildings) {
                other.locked.values().removeIf(id -> id == member.id);
                other.lockedAt.keySet().retainAll(other.locked.keySet());
            }
            building.locked.put(room, member.id);
            building.lockedAt.put(room, System.currentTimeMillis());
        }
        Store.House house = req.store.house(sale.houseId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room", room);
        data.put("room_unit", building.unitPrice);
        data.put("bedroom_count", String.valueOf(type.bedroom));
        data.put("living_count", String.valueOf(type.living));
        data.put("bathroom_count", String.valueOf(type.bathroom));
        data.put("house_address", house.address);
        data.put("use_date", building.useDate);
        data.put("room_size", type.size);
        data.put("layout", req.url(type.layout));
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /** GET /rushToPurchase?token&house_id&building&room -> BaseBean: the room the member holds is sold to them. */
    static Object rushToPurchase(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.base(false, "301", "登录状态失效，请重新登录");
        Sale sale = sale(req);
        Building building = sale == null ? null : building(sale, req.param("building"));
        String room = req.param("room");
        if (building == null || roomType(building, room) == null) return Reply.base(false, "1", "房源不存在");
        synchronized (req.store) {
            if (building.sold.containsKey(room)) return Reply.base(false, "1", "该房源已售出");
            if (holder(building, room) != member.id) return Reply.base(false, "1", "选购超时，请重新选房");
            building.locked.remove(room);
            building.lockedAt.remove(room);
            building.sold.put(room, member.id);
        }
        return Reply.base(true, "0", "选购成功");
    }

    /** GET /exitRoom?token&house_id&building&room -> BaseBean: the member lets go of the room they hold. */
    static Object exitRoom(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.base(false, "301", "登录状态失效，请重新登录");
        Sale sale = sale(req);
        Building building = sale == null ? null : building(sale, req.param("building"));
        if (building == null) return Reply.base(false, "1", "房源不存在");
        synchronized (req.store) {
            String room = req.param("room");
            if (holder(building, room) == member.id) {
                building.locked.remove(room);
                building.lockedAt.remove(room);
            }
        }
        return Reply.base(true, "0", "已退出选房");
    }

    /**
     * POST personalService/queryMtgerates type&period -> ReturnValue<Rate>: each named rate for the
     * loan term of period years, type "0" commercial, "1" provident fund, "" both (commercial
     * first); rate0 and rate1 are the two benchmark rates for that term.
     */
    static Object queryMtgerates(Req req) {
        Rates rates = req.store.mortgageRates;
        int years = req.intParam("period", 0);
        if (years < 1) return retValue("0001", "贷款年限不正确");
        double rate0 = benchmark(rates.commercial, years);
        double rate1 = benchmark(rates.provident, years);
        String type = req.param("type");
        List<Object> list = new ArrayList<>();
        for (int kind = 0; kind <= 1; kind++) {
            if (!type.isEmpty() && !type.equals(String.valueOf(kind))) continue;
            for (Discount discount : rates.discounts) {
                Map<String, Object> rate = new LinkedHashMap<>();
                rate.put("rateName", discount.name);
                rate.put("rate", Math.round((kind == 0 ? rate0 : rate1) * discount.factor * 100000) / 100000.0);
                rate.put("type", kind);
                list.add(rate);
            }
        }
        Map<String, Object> reply = retValue("0000", "");
        reply.put("list", list);
        reply.put("rate0", rate0);
        reply.put("rate1", rate1);
        return reply;
    }

    private static double benchmark(List<Term> terms, int years) {
        double rate = 0;
        for (Term term : terms) {
            rate = term.rate;
            if (years <= term.years) break;
        }
        return rate;
    }

    private static Map<String, Object> retValue(String retCode, String retDesc) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("retCode", retCode);
        reply.put("retDesc", retDesc);
        return reply;
    }
}
