/*
 * Stand-in for the Baidu map SDK (not served by any registry); not an SDK class. The searches of
 * this stand-in answer from a small file of cities, districts and places that ships with it,
 * /com/baidu/places.json on the class path.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    private static List<Place> sPlaces;
    private static List<Area> sAreas;

    private Places() {
    }

    /** A named place, with the kinds (公交, 学校, 医院 ...) a keyword search finds it by. */
    public static final class Place {
        public final String uid;
        public final String name;
        public final String address;
        public final String city;
        public final LatLng location;
        private final List<String> mKinds;

        Place(JSONObject o) throws JSONException {
            uid = o.getString("uid");
            name = o.getString("name");
            address = o.getString("address");
            city = o.getString("city");
            location = new LatLng(o.getDouble("lat"), o.getDouble("lon"));
            mKinds = new ArrayList<>();
            JSONArray kinds = o.getJSONArray("kinds");
            for (int i = 0; i < kinds.length(); i++) {
                mKinds.add(kinds.getString(i));
            }
        }

        /** An empty keyword matches every place. */
        public boolean matches(String keyword) {
            if (keyword == null || keyword.isEmpty() || name.contains(keyword))
                return true;
            for (String kind : mKinds) {
                if (kind.contains(keyword) || keyword.contains(kind))
                    return true;
            }
            return false;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.location = location;
            return info;
        }
    }

    /** A city, or a district of a city. */
    public static final class Area {
        public final String name;
        public final String city;
        public final String address;
        public final LatLng location;

        Area(String name, String city, String address, LatLng location) {
            this.name = name;
            this.city = city;
            this.address = address;
            this.location = location;
        }

        public boolean isCity() {
            return name.equals(city);
        }
    }

    public static synchronized List<Place> places() {
        load();
        return sPlaces;
    }

    public static synchronized List<Area> areas() {
        load();
        return sAreas;
    }

    /** The place of the city (any city when null) named so, or with that address. */
    public static Place find(String city, String nameOrAddress) {
        if (nameOrAddress == null)
            return null;
        for (Place place : places()) {
            if ((city == null || city.equals(place.city))
                    && (nameOrAddress.equals(place.name) || nameOrAddress.equals(place.address)))
                return place;
        }
        return null;
    }

    /** Places of the city whose name or address overlaps the text, for a name that found no place. */
    public static List<Place> candidates(String city, String text) {
        List<Place> result = new ArrayList<>();
        if (text == null || text.isEmpty())
            return result;
        for (Place place : places()) {
            if (city != null && !city.equals(place.city))
                continue;
            if (text.contains(place.name) || place.name.contains(text) || place.address.contains(text))
                result.add(place);
        }
        return result;
    }

    /** The area the text names: one named exactly so, else a district of the city in it, else a city in it. */
    public static Area findArea(String city, String text) {
        if (text == null)
            return null;
        for (Area area : areas()) {
            if (text.equals(area.name) && (area.isCity() || city == null || city.equals(area.city)))
                return area;
        }
        for (Area area : areas()) {
            if (!area.isCity() && (city == null || city.equals(area.city)) && text.contains(area.name))
                return area;
        }
        for (Area area : areas()) {
            if (area.isCity() && text.contains(area.name))
                return area;
        }
        return null;
    }

    public static boolean isKnownCity(String city) {
        for (Area area : areas()) {
            if (area.isCity() && area.name.equals(city))
                return true;
        }
        return false;
    }

    /** The address of the place or area nearest to the point, or null when none is within maxMetres. */
    public static String nearestAddress(LatLng point, double maxMetres) {
        String address = null;
        double best = maxMetres;
        for (Place place : places()) {
            double d = DistanceUtil.getDistance(point, place.location);
            if (d <= best) {
                best = d;
                address = place.address;
            }
        }
        for (Area area : areas()) {
            double d = DistanceUtil.getDistance(point, area.location);
            if (d < best) {
                best = d;
                address = area.address;
            }
        }
        return address;
    }

    private static void load() {
        if (sPlaces != null)
            return;
        try {
            JSONObject root = new JSONObject(read("/com/baidu/places.json"));
            List<Place> places = new ArrayList<>();
            List<Area> areas = new ArrayList<>();
            JSONArray cities = root.getJSONArray("cities");
            for (int i = 0; i < cities.length(); i++) {
                JSONObject c = cities.getJSONObject(i);
                String city = c.getString("name");
                String province = c.getString("province");
                String cityAddress = province.equals(city) ? city : province + city;
                areas.add(new Area(city, city, cityAddress, new LatLng(c.getDouble("lat"), c.getDouble("lon"))));
                JSONArray districts = c.optJSONArray("districts");
                for (int j = 0; districts != null && j < districts.length(); j++) {
                    JSONObject d = districts.getJSONObject(j);
                    areas.add(new Area(d.getString("name"), city, cityAddress + d.getString("name"),
                            new LatLng(d.getDouble("lat"), d.getDouble("lon"))));
                }
            }
            JSONArray list = root.getJSONArray("places");
            for (int i = 0; i < list.length(); i++) {
                places.add(new Place(list.getJSONObject(i)));
            }
            sPlaces = Collections.unmodifiableList(places);
            sAreas = Collections.unmodifiableList(areas);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read /com/baidu/places.json", e);
        }
    }

    private static String read(String resource) throws IOException {
        InputStream in = Places.class.getResourceAsStream(resource);
        if (in == null)
            throw new IOException(resource + " is not on the class path");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
