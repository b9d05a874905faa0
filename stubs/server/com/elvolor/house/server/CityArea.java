/* Stand-in for the app's backend (test-scoped): the districts of a city and the users' feedback. */
package com.elvolor.house.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CityArea {

    /** The feedback each server's store received, oldest first. */
    private static final Map<Store, List<Map<String, String>>> FEEDBACK = new WeakHashMap<>();

    static void register(StubServer server) {
        server.route("appinterface/getDistricts", CityArea::getDistricts);
        server.route("feedbackServiceImpl/add", CityArea::addFeedback);
    }

    /**
     * POST clientAction.do?method=json&classes=appinterface&common=getDistricts, form city ->
     * ReturnListValue {"list": ["不限", district, ...]}, read as it is (not in jsondata): the list
     * screens offer 不限 first and the publish form drops it; empty for a city the store does not know.
     */
    static Object getDistricts(Req req) {
        List<String> districts = new ArrayList<>();
        for (Store.City city : req.store.cities) {
            if (city.name.equals(req.param("city"))) {
                districts.add("不限");
                districts.addAll(city.districts);
            }
        }
        return new Gson().toJson(Collections.singletonMap("list", districts));
    }

    /**
     * POST clientAction.do?method=json&classes=feedbackServiceImpl&common=add, form fconcent, type,
     * remark, fuser (phone or e-mail), appid -> ReturnValue in jsondata: retCode 0000 once kept,
     * 1001 for an empty text.
     */
    static Object addFeedback(Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (req.param("fconcent").isEmpty()) {
            reply.put("retCode", "1001");
            reply.put("retDesc", "内容不能为空");
            return reply;
        }
        Map<String, String> item = new LinkedHashMap<>();
        for (String name : new String[]{"fconcent", "type", "remark", "fuser", "appid"}) item.put(name, req.param(name));
        feedback(req.store).add(item);
        reply.put("retCode", "0000");
        reply.put("retDesc", "提交成功");
        return reply;
    }

    /** The feedback kept by this store: maps of fconcent, type, remark, fuser and appid. */
    public static List<Map<String, String>> feedback(Store store) {
        synchronized (FEEDBACK) {
            List<Map<String, String>> list = FEEDBACK.get(store);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<Map<String, String>>());
                FEEDBACK.put(store, list);
            }
            return list;
        }
    }
}
