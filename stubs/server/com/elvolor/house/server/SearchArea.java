/* Stand-in for the app's backend (test-scoped): finding houses — the map search (houses and
 * district counts, old and new forms), the new-house lists with their filters, nearby estates,
 * and the second-hand and rental listings. */
package com.elvolor.house.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchArea {

    /** A second-hand home for sale (OldHouse). */
    public static class SecondHome {
        public int id;
        public String city;
        public String district;
        public String community;
        public String title;
        /** a file name, served under .../upload/file/ */
        public String image;
        /** total price in 万 */
        public String price;
        public String room;
        public String hall;
        public String guard;
        /** ㎡ */
        public String size;
        public String decoration;
        /** tags joined by "，" */
        public String feature;
        public double lat;
        public double lng;
        /** yyyy-MM-dd HH:mm:ss, when it was listed */
        public String opttime;
    }

    /** A home to let (Houserentals). */
    public static class Rental extends SecondHome {
        /** 元 a month */
        public String rent;
        /** 整租 or 合租 */
        public String theway;
    }

    /** useType of QueryMapHouse/SearchNewHouse is the index of its label in the app's filter menu. */
    private static final List<String> USE_TYPES = Arrays.asList("不限", "住宅", "别墅", "商住两用", "商业", "写字楼");
    private static final String NUMERALS = "零一二三四五六七八九";

    static void register(StubServer server) {
        server.route("QueryMapHouse", SearchArea::queryMapHouse);
        server.route("QueryMapHouseQty", SearchArea::queryMapHouseQty);
        server.route("SearchNewHouse", SearchArea::searchNewHouse);
        server.route("mapAreaHomes", SearchArea::mapAreaHomes);
        server.route("mapHomes", SearchArea::mapHomes);
        server.route("appinterface/queryNewHomesNew", SearchArea::queryNewHomesNew);
        server.route("appinterface/querySecondHomesNew", SearchArea::querySecondHomesNew);
        server.route("appinterface/queryRentalsNew", SearchArea::queryRentalsNew);
        server.route("queryNewhome", SearchArea::queryNewhome);
    }

    /**
     * GET /QueryMapHouse?city&cityarea&key&lat&lng&bedroomStart&bedroomEnd&priceStart&priceEnd&useType
     * &distance&bCommission&bGroupBuying&bReturn&bCashSubsidy -> MapHouseInfo: the estates within
     * distance km of (lat, lng) that pass the filters, nearest first. cityName carries the district.
     */
    static Object queryMapHouse(Req req) {
        double lat = req.doubleParam("lat", Double.NaN);
        double lng = req.doubleParam("lng", Double.NaN);
        int radius = req.intParam("distance", 0) * 1000;
        List<Store.House> found = new ArrayList<>();
        for (Store.House house : req.store.houses) {
            if (!mapFilters(req, house)) continue;
            if (!req.param("cityarea").isEmpty() && !req.param("cityarea").equals(house.district)) continue;
            if (!matches(req.param("key"), house.name, house.address, house.district)) continue;
            if (radius > 0 && HouseArea.distance(house, lat, lng) > radius) continue;
            found.add(house);
        }
        found.sort(Comparator.comparingInt((Store.House house) -> HouseArea.distance(house, lat, lng)).thenComparingInt(house -> house.id));
        List<Object> data = new ArrayList<>();
        for (Store.House house : found) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(house.id));
            item.put("name", house.name);
            item.put("icon", house.images.isEmpty() ? "" : req.url(house.images.get(0)));
            item.put("cityName", house.district);
            item.put("address", house.address);
            item.put("price", house.price);
            item.put("distance", HouseArea.distance(house, lat, lng));
            item.put("lat", String.valueOf(house.lat));
            item.put("lng", String.valueOf(house.lng));
            item.put("feature", house.tags);
            List<Object> activities = new ArrayList<>();
            for (Store.HouseActivity activity : house.activities) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("type", Integer.parseInt(activity.type));
                a.put("details", activity.details);
                a.put("fee", activity.fee);
                activities.add(a);
            }
            item.put("activity", activities);
            data.add(item);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * GET /QueryMapHouseQty?city&bedroomStart&bedroomEnd&priceStart&priceEnd&useType&bCommission
     * &bGroupBuying&bReturn&bCashSubsidy -> MapHouseAreaInfo: for each district of the city (every
     * city when empty), how many estates pass the filters, placed at their middle.
     */
    static Object queryMapHouseQty(Req req) {
        List<Object> data = new ArrayList<>();
        for (Store.City city : req.store.cities) {
            if (!sameCity(req.param("city"), city.name)) continue;
            for (String district : city.districts) {
                List<double[]> points = new ArrayList<>();
                for (Store.House house : req.store.houses) {
                    if (sameCity(city.name, house.city) && district.equals(house.district) && mapFilters(req, house)) {
                        points.add(new double[]{house.lat, house.lng});
                    }
                }
                double[] middle = middle(points, city);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("areaName", district);
                item.put("houseQty", points.size());
                item.put("lat", String.valueOf(middle[0]));
                item.put("lng", String.valueOf(middle[1]));
                data.add(item);
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * GET /SearchNewHouse?lat&lng&bedroomStart&bedroomEnd&priceStart&priceEnd&useType&city&cityarea&key
     * &num&relativeId&direction -> NewhomeSimple: the city's estates that pass the filters, nearest
     * first, num a page; "up" pages on after the estate relativeId.
     */
    static Object searchNewHouse(Req req) {
        double lat = req.doubleParam("lat", Double.NaN);
        double lng = req.doubleParam("lng", Double.NaN);
        List<Store.House> found = new ArrayList<>();
        for (Store.House house : req.store.houses) {
            if (!mapFilters(req, house)) continue;
            if (!req.param("cityarea").isEmpty() && !req.param("cityarea").equals(house.district)) continue;
            if (!matches(req.param("key"), house.name, house.address, house.district)) continue;
            found.add(house);
        }
        return HouseArea.nearestPage(req, found, lat, lng, 20, house -> newhomeData(req, house, lat, lng));
    }

    /**
     * POST /mapAreaHomes (city, location, keycode) -> ReturnValue of Maphouse: the districts of the
     * city with their counts of estates (matching keycode), second-hand homes and rentals, each at
     * the middle of its listings ("lng,lat").
     */
    static Object mapAreaHomes(Req req) {
        List<Object> list = new ArrayList<>();
        for (Store.City city : req.store.cities) {
            if (!sameCity(req.param("city"), city.name)) continue;
            for (String district : city.districts) {
                List<double[]> points = new ArrayList<>();
                int newCount = 0;
                int oldCount = 0;
                int rentCount = 0;
                for (Store.House house : req.store.houses) {
                    if (sameCity(city.name, house.city) && district.equals(house.district)
                            && matches(req.param("keycode"), house.name, house.address, house.district)) {
                        newCount++;
                        points.add(new double[]{house.lat, house.lng});
                    }
                }
                for (SecondHome home : req.store.secondHomes) {
                    if (sameCity(city.name, home.city) && district.equals(home.district)) {
                        oldCount++;
                        points.add(new double[]{home.lat, home.lng});
                    }
                }
                for (Rental home : req.store.rentals) {
                    if (sameCity(city.name, home.city) && district.equals(home.district)) {
                        rentCount++;
                        points.add(new double[]{home.lat, home.lng});
                    }
                }
                if (points.isEmpty()) continue;
                double[] middle = middle(points, city);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", district);
                item.put("location", middle[1] + "," + middle[0]);
                item.put("type", "all");
                item.put("homestate", "");
                item.put("newcount", String.valueOf(newCount));
                item.put("oldcount", String.valueOf(oldCount));
                item.put("rentcount", String.valueOf(rentCount));
                list.add(item);
            }
        }
        return returnValue(list);
    }

    /**
     * POST /mapHomes (city, location "lng,lat", scope km, keycode, area) -> ReturnValue of
     * entityNewhome: the city's estates within scope of location (in the district area when given)
     * matching keycode, nearest first. address is the distance ("1.2 km"), icon a file name, and
     * introduce the group-buy ("团购：…", with "佣金…" when it pays commission) or else the tags.
     */
    static Object mapHomes(Req req) {
        double[] centre = lngLat(req.param("location"));
        int radius = (int) (req.doubleParam("scope", 0) * 1000);
        List<Store.House> found = new ArrayList<>();
        for (Store.House house : req.store.houses) {
            if (!sameCity(req.param("city"), house.city)) continue;
            if (!req.param("area").isEmpty() && !req.param("area").equals(house.district)) continue;
            if (!matches(req.param("keycode"), house.name, house.address, house.district)) continue;
            if (centre != null && radius > 0 && HouseArea.distance(house, centre[0], centre[1]) > radius) continue;
            found.add(house);
        }
        double lat = centre == null ? Double.NaN : centre[0];
        double lng = centre == null ? Double.NaN : centre[1];
        found.sort(Comparator.comparingInt((Store.House house) -> HouseArea.distance(house, lat, lng)).thenComparingInt(house -> house.id));
        List<Object> list = new ArrayList<>();
        for (Store.House house : found) {
            int distance = HouseArea.distance(house, lat, lng);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(house.id));
            item.put("name", house.name);
            item.put("icon", house.images.isEmpty() ? "" : fileName(house.images.get(0)));
            item.put("address", String.format("%.1f km", distance / 1000.0));
            item.put("areaName", house.district);
            item.put("cityName", house.district);
            item.put("price", house.price.isEmpty() ? "待定" : house.price);
            item.put("useType", house.useType);
            item.put("status", house.status);
            item.put("distance", distance);
            item.put("lng", String.valueOf(house.lng));
            item.put("lat", String.valueOf(house.lat));
            item.put("introduce", introduce(house));
            item.put("feature", house.tags);
            List<Object> activities = new ArrayList<>();
            for (Store.HouseActivity activity : house.activities) activities.add(HouseArea.entityActivity(activity));
            item.put("activities", activities);
            list.add(item);
        }
        return returnValue(list);
    }

    /**
     * POST clientAction.do?method=json&classes=appinterface&common=queryNewHomesNew -> ReturnValue of
     * NewhomeData in jsondata. Filters: city, area, htype, price and room (the labels of the app's
     * arrays; "" or 不限 for none), keyword, type (3 and 5 estates paying commission, 4 those with an
     * exclusive discount) and, with sstype "0" (from the map), sskeyword, sscity, ssarea and ssjl km
     * around sslocation. Nearest to location first; size a page, page from 1.
     */
    static Object queryNewHomesNew(Req req) {
        double[] here = lngLat(req.param("location"));
        double[] mapCentre = lngLat(req.param("sslocation"));
        boolean fromMap = req.param("sstype").equals("0");
        int[] price = range(req.param("price"));
        int rooms = rooms(req.param("room"));
        List<Store.House> found = new ArrayList<>();
        for (Store.House house : req.store.houses) {
            if (!sameCity(req.param("city"), house.city)) continue;
            if (!any(req.param("area")) && !req.param("area").equals(house.district)) continue;
            if (!any(req.param("htype")) && !req.param("htype").equals(house.useType)) continue;
            if (price != null && !within(house.price, price)) continue;
            if (rooms != 0 && !hasRooms(house, rooms)) continue;
            if (!matches(req.param("keyword"), house.name, house.address, house.district)) continue;
            if ((req.param("type").equals("3") || req.param("type").equals("5")) && !hasActivity(house, "3")) continue;
            if (req.param("type").equals("4") && !hasActivity(house, "1")) continue;
            if (fromMap) {
                if (!req.param("sscity").isEmpty() && !sameCity(req.param("sscity"), house.city)) continue;
                if (!req.param("ssarea").isEmpty() && !req.param("ssarea").equals(house.district)) continue;
                if (!matches(req.param("sskeyword"), house.name, house.address, house.district)) continue;
                int radius = (int) (req.doubleParam("ssjl", 0) * 1000);
                if (mapCentre != null && radius > 0 && HouseArea.distance(house, mapCentre[0], mapCentre[1]) > radius) continue;
            }
            found.add(house);
        }
        double lat = here == null ? Double.NaN : here[0];
        double lng = here == null ? Double.NaN : here[1];
        found.sort(Comparator.comparingInt((Store.House house) -> HouseArea.distance(house, lat, lng)).thenComparingInt(house -> house.id));
        List<Object> list = new ArrayList<>();
        for (Store.House house : page(found, req, 15)) list.add(newhomeData(req, house, lat, lng));
        return returnValue(list);
    }

    /**
     * POST clientAction.do?method=json&classes=appinterface&common=querySecondHomesNew -> ReturnValue
     * of OldHouse in jsondata: the city's second-hand homes by area, price (house_price_total),
     * sizes (house_acreage), room (house_room_type) and keyword, newest first; location is the
     * distance from the location sent, else the district.
     */
    static Object querySecondHomesNew(Req req) {
        int[] price = range(req.param("price"));
        int[] size = range(req.param("sizes"));
        List<SecondHome> found = new ArrayList<>();
        for (SecondHome home : req.store.secondHomes) {
            if (listed(req, home, size) && (price == null || within(home.price, price))) found.add(home);
        }
        return homes(req, found);
    }

    /**
     * POST clientAction.do?method=json&classes=appinterface&common=queryRentalsNew -> ReturnValue of
     * Houserentals in jsondata: as querySecondHomesNew, with rent (rent_price) and theway (rent_type).
     */
    static Object queryRentalsNew(Req req) {
        int[] rent = range(req.param("rent"));
        List<SecondHome> found = new ArrayList<>();
        for (Rental home : req.store.rentals) {
            if (listed(req, home, null) && (rent == null || within(home.rent, rent))
                    && (any(req.param("theway")) || req.param("theway").equals(home.theway))) found.add(home);
        }
        return homes(req, found);
    }

    /**
     * POST /queryNewhome (nid, location, size, page) -> a bare list of NewhomeData: the other estates
     * of the city of estate nid, nearest to it first; distance from location.
     */
    static Object queryNewhome(Req req) {
        Store.House estate = req.store.house(req.intParam("nid", -1));
        List<Store.House> found = new ArrayList<>();
        if (estate != null) {
            for (Store.House house : req.store.houses) {
                if (house != estate && sameCity(estate.city, house.city)) found.add(house);
            }
            found.sort(Comparator.comparingInt((Store.House house) -> HouseArea.distance(house, estate.lat, estate.lng)).thenComparingInt(house -> house.id));
        }
        double[] here = lngLat(req.param("location"));
        List<Object> list = new ArrayList<>();
        for (Store.House house : page(found, req, 15)) {
            list.add(newhomeData(req, house, here == null ? Double.NaN : here[0], here == null ? Double.NaN : here[1]));
        }
        return list;
    }

    private static Map<String, Object> newhomeData(Req req, Store.House house, double lat, double lng) {
        Map<String, Object> item = HouseArea.newhomeData(req, house, lat, lng);
        item.put("useType", house.useType);
        return item;
    }

    /** The filters of the new map search: city, bedrooms, price a square metre, use type and activities. */
    private static boolean mapFilters(Req req, Store.House house) {
        if (!sameCity(req.param("city"), house.city)) return false;
        int bedroomStart = req.intParam("bedroomStart", 0);
        int bedroomEnd = req.intParam("bedroomEnd", 0);
        if (bedroomStart != 0 || bedroomEnd != 0) {
            boolean any = false;
            for (Store.Layout layout : house.layouts) {
                int n = leadingNumber(layout.room);
                if (n >= bedroomStart && (bedroomEnd == 0 || n <= bedroomEnd)) any = true;
            }
            if (!any) return false;
        }
        int priceStart = req.intParam("priceStart", 0);
        int priceEnd = req.intParam("priceEnd", 0);
        if ((priceStart != 0 || priceEnd != 0) && !within(house.price, new int[]{priceStart, priceEnd == 0 ? Integer.MAX_VALUE : priceEnd})) {
            return false;
        }
        int useType = req.intParam("useType", 0);
        if (useType > 0 && useType < USE_TYPES.size() && !USE_TYPES.get(useType).equals(house.useType)) return false;
        if (req.param("bReturn").equals("true") && !hasActivity(house, "2")) return false;
        if (req.param("bCommission").equals("1") && !hasActivity(house, "3")) return false;
        if (req.param("bGroupBuying").equals("1") && !hasActivity(house, "4")) return false;
        return !req.param("bCashSubsidy").equals("1") || hasActivity(house, "1");
    }

    private static boolean listed(Req req, SecondHome home, int[] size) {
        int rooms = rooms(req.param("room"));
        return sameCity(req.param("city"), home.city)
                && (any(req.param("area")) || req.param("area").equals(home.district))
                && (size == null || within(home.size, size))
                && (rooms == 0 || (rooms == 5 ? leadingNumber(home.room) >= 5 : leadingNumber(home.room) == rooms))
                && matches(req.param("keyword"), home.title, home.community, home.district);
    }

    private static Object homes(Req req, List<SecondHome> found) {
        double[] here = lngLat(req.param("location"));
        found.sort(Comparator.comparing((SecondHome home) -> home.opttime).reversed().thenComparingInt(home -> home.id));
        List<Object> list = new ArrayList<>();
        for (SecondHome home : page(found, req, 15)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", home.title);
            item.put("ico", home.image);
            if (home instanceof Rental) {
                item.put("rent", ((Rental) home).rent + "元/月");
            } else {
                item.put("price", home.price + "万");
            }
            item.put("location", here == null ? home.district
                    : String.format("%.1f km", metres(here[0], here[1], home.lat, home.lng) / 1000.0));
            item.put("feature", home.feature);
            item.put("room", home.room);
            item.put("hall", home.hall);
            item.put("guard", home.guard);
            item.put("size", home.size + "㎡");
            item.put("decoration", home.decoration);
            item.put("cname", home.community);
            item.put("opttime", home.opttime);
            list.add(item);
        }
        return returnValue(list);
    }

    /** The page'th (from 1) run of size items. */
    private static <T> List<T> page(List<T> all, Req req, int absentSize) {
        int size = Math.max(1, req.intParam("size", absentSize));
        int from = Math.min(all.size(), (Math.max(1, req.intParam("page", 1)) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** ReturnValue: retCode 0000 and the list. */
    private static Map<String, Object> returnValue(List<Object> list) {
        Map<String, Object> reply = Reply.returnValue("0000", "");
        reply.put("totalrecords", String.valueOf(list.size()));
        reply.put("list", list);
        return reply;
    }

    private static boolean hasActivity(Store.House house, String type) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Store.HouseActivity activity : house.activities) {
            if (activity.type.equals(type) && activity.expiry.compareTo(today) >= 0) return true;
        }
        return false;
    }

    private static String introduce(Store.House house) {
        for (Store.HouseActivity group : house.activities) {
            if (!group.type.equals("4")) continue;
            String text = "团购：" + group.details;
            for (Store.HouseActivity commission : house.activities) {
                if (commission.type.equals("3")) text += "佣金" + commission.fee + "元";
            }
            return text;
        }
        return String.join("，", house.tags);
    }

    /** A city named with or without its 市 ("合肥" and "合肥市"); empty matches every city. */
    private static boolean sameCity(String asked, String city) {
        return asked.isEmpty() || strip(asked).equals(strip(city));
    }

    private static String strip(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static boolean any(String label) {
        return label.isEmpty() || label.equals("不限");
    }

    private static boolean matches(String keyword, String... texts) {
        if (keyword.isEmpty()) return true;
        for (String text : texts) {
            if (text != null && text.contains(keyword)) return true;
        }
        return false;
    }

    /**
     * The bounds a filter label names: "5000-8000元/㎡" 5000..8000, "50万以下" 0..50, "150㎡以上"
     * 150..; null for 不限 or none.
     */
    private static int[] range(String label) {
        if (any(label)) return null;
        Matcher m = Pattern.compile("(\\d+)(?:-(\\d+))?").matcher(label);
        if (!m.find()) return null;
        int a = Integer.parseInt(m.group(1));
        if (m.group(2) != null) return new int[]{a, Integer.parseInt(m.group(2))};
        if (label.contains("以下")) return new int[]{0, a};
        return new int[]{a, Integer.MAX_VALUE};
    }

    private static boolean within(String value, int[] range) {
        int n = leadingNumber(value);
        return n > 0 && n >= range[0] && n <= range[1];
    }

    /** The bedrooms a house_room_type label asks for: "三室" 3, "五室及以上" 5 (and more); 0 for 不限. */
    private static int rooms(String label) {
        if (any(label)) return 0;
        int n = NUMERALS.indexOf(label.charAt(0));
        return n < 0 ? (label.charAt(0) == '两' ? 2 : 0) : n;
    }

    private static boolean hasRooms(Store.House house, int rooms) {
        for (Store.Layout layout : house.layouts) {
            int n = leadingNumber(layout.room);
            if (rooms == 5 ? n >= 5 : n == rooms) return true;
        }
        return false;
    }

    private static int leadingNumber(String text) {
        Matcher m = Pattern.compile("^\\d+").matcher(text == null ? "" : text.trim());
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }

    /** "lng,lat" as {lat, lng}, or null. */
    private static double[] lngLat(String location) {
        String[] parts = location.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[0])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The middle {lat, lng} of the points, or the city's centre without any. */
    private static double[] middle(List<double[]> points, Store.City city) {
        double lat = 0;
        double lng = 0;
        int placed = 0;
        for (double[] p : points) {
            if (p[0] == 0 && p[1] == 0) continue; // a listing without a position
            lat += p[0];
            lng += p[1];
            placed++;
        }
        if (placed == 0) return new double[]{city.lat, city.lng};
        return new double[]{lat / placed, lng / placed};
    }

    private static String fileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static int metres(double lat1, double lng1, double lat2, double lng2) {
        Store.House at = new Store.House();
        at.lat = lat2;
        at.lng = lng2;
        return HouseArea.distance(at, lat1, lng1);
    }
}
