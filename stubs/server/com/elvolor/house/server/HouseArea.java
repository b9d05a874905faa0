/* Stand-in for the app's backend (test-scoped): new-house estates — the home list. */
package com.elvolor.house.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class HouseArea {

    static void register(StubServer server) {
        server.route("QueryNewHouse", HouseArea::queryNewHouse);
    }

    /**
     * GET /QueryNewHouse?method=gson&area&direction&lat&lng&num&relativeId -> NewhomeSimple: the
     * estates of the city (or district) named by area, nearest first when lat/lng are given. "up"
     * with a relativeId pages on after that estate; otherwise the first page.
     */
    static Object queryNewHouse(Req req) {
        String area = req.param("area");
        double lat = req.doubleParam("lat", Double.NaN);
        double lng = req.doubleParam("lng", Double.NaN);
        List<Store.House> found = new ArrayList<>();
        for (Store.House house : req.store.houses) {
            if (area.isEmpty() || area.equals(house.city) || area.equals(house.district)) found.add(house);
        }
        return nearestPage(req, found, lat, lng, 10, house -> newhomeData(req, house, lat, lng));
    }

    /**
     * NewhomeSimple: a page of num (the request's, else the given) of the found estates, nearest
     * first; "up" with a relativeId pages on after that estate, otherwise the first page.
     */
    static Map<String, Object> nearestPage(Req req, List<Store.House> found, double lat, double lng, int num,
                                           Function<Store.House, Object> item) {
        found.sort(Comparator.comparingInt((Store.House house) -> distance(house, lat, lng)).thenComparingInt(house -> house.id));
        int from = 0;
        if (req.param("direction").equals("up")) {
            for (int i = 0; i < found.size(); i++) {
                if (String.valueOf(found.get(i).id).equals(req.param("relativeId"))) from = i + 1;
            }
        }
        int to = Math.min(found.size(), from + Math.max(1, req.intParam("num", num)));
        List<Object> data = new ArrayList<>();
        for (Store.House house : found.subList(Math.min(from, to), to)) data.add(item.apply(house));
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        reply.put("noMoreData", to >= found.size());
        return reply;
    }

    /** NewhomeData, an estate as the house lists show it. */
    static Map<String, Object> newhomeData(Req req, Store.House house, double lat, double lng) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(house.id));
        item.put("name", house.name);
        item.put("icon", house.images.isEmpty() ? "" : req.url(house.images.get(0)));
        item.put("address", house.address);
        item.put("areaName", house.district);
        item.put("price", house.price);
        item.put("distance", distance(house, lat, lng));
        item.put("lat", house.lat);
        item.put("lng", house.lng);
        item.put("feature", house.tags);
        List<Object> activities = new ArrayList<>();
        for (Store.HouseActivity activity : house.activities) activities.add(entityActivity(activity));
        item.put("activities", activities);
        return item;
    }

    /** EntityActivity: expiryDate in seconds, the end of its last day. */
    static Map<String, Object> entityActivity(Store.HouseActivity activity) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", activity.id);
        item.put("type", activity.type);
        item.put("name", activity.name);
        item.put("fee", activity.fee);
        item.put("details", activity.details);
        try {
            item.put("expiryDate", new SimpleDateFormat("yyyy-MM-dd").parse(activity.expiry).getTime() / 1000 + 86399);
        } catch (ParseException e) {
            throw new IllegalStateException("bad expiry " + activity.expiry, e);
        }
        return item;
    }

    /** Metres from (lat, lng) to the estate, 0 without a position. */
    static int distance(Store.House house, double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng)) return 0;
        double dLat = Math.toRadians(house.lat - lat);
        double dLng = Math.toRadians(house.lng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(house.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
