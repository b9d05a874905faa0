/* Stand-in for the app's backend (test-scoped): adverts by type and city. */
package com.elvolor.house.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdArea {

    private static final String[] SLOTS = {"start", "homeTop", "homeSmall", "homePop"};

    static void register(StubServer server) {
        server.route("QueryAdvert", AdArea::queryAdvert);
    }

    /**
     * GET /QueryAdvert?type&city -> AdCode: the ads of that type for the city (and those for every
     * city) in their lists start/homeTop/homeSmall/homePop; version is the newest update time.
     */
    static Object queryAdvert(Req req) {
        Map<String, Object> reply = Reply.ok();
        String version = "";
        Map<String, List<Object>> slots = new LinkedHashMap<>();
        for (String slot : SLOTS) slots.put(slot, new ArrayList<>());
        for (Store.Ad ad : req.store.ads) {
            if (!ad.type.equals(req.param("type"))) continue;
            if (!ad.city.isEmpty() && !ad.city.equals(req.param("city"))) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("image", req.url(ad.image));
            item.put("type", ad.jump);
            item.put("url", req.url(ad.url));
            item.put("urlTitle", ad.title);
            item.put("houseId", ad.houseId);
            item.put("update_time", ad.updateTime);
            slots.get(ad.slot).add(item);
            if (ad.updateTime.compareTo(version) > 0) version = ad.updateTime;
        }
        reply.put("version", version);
        reply.put("startInterval", req.store.adSettings.startInterval);
        reply.put("homePopInterval", req.store.adSettings.homePopInterval);
        reply.putAll(slots);
        return reply;
    }
}
