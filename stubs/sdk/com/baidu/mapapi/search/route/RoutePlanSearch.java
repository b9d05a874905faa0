/*
 * Stand-in for the Baidu map SDK (not served by any registry): plans routes between two places of
 * the stand-in's place file (see search.core.Places), found by city and exact name or address, and
 * answers on the main thread. A name that is no place of a known city gives AMBIGUOUS_ROURE_ADDR
 * (with the places that look like it as suggested starts), an unknown city RESULT_NOT_FOUND. A
 * walking or driving route runs in straight steps through up to two places on the way; a transit
 * route walks to the stop nearest the start, rides to the stop nearest the end and walks on.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {
    /**
     * These are fixed speeds in metres per second that turn each straight step's length into its
     * duration, where the SDK takes its times from its route service. Example: a 600 m walking
     * step takes round(600 / 1.2) = 500 s.
     */
    private static final double WALK_SPEED = 1.2;
    private static final double DRIVE_SPEED = 8.3;
    private static final double RIDE_SPEED = 5.5;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        Ends ends = new Ends(option.mFrom, option.mTo);
        final WalkingRouteResult result;
        if (ends.error != SearchResult.ERRORNO.NO_ERROR) {
            result = new WalkingRouteResult(ends.error, null, ends.suggest);
        } else {
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<>();
            List<Places.Place> path = path(ends.from, ends.to);
            for (int i = 0; i + 1 < path.size(); i++) {
                Places.Place a = path.get(i);
                Places.Place b = path.get(i + 1);
                int d = distance(a, b);
                steps.add(new WalkingRouteLine.WalkingStep(node(a), node(b),
                        "从" + a.name + "向" + direction(a, b) + "步行" + length(d) + "，到达" + b.name,
                        d, (int) Math.round(d / WALK_SPEED)));
            }
            result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR,
                    Collections.singletonList(new WalkingRouteLine(steps)), null);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onGetWalkingRouteResult(result);
            }
        });
        // This always returns true, whatever the ends. In the SDK the boolean tells whether the
        // request could be sent.
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        Ends ends = new Ends(option.mFrom, option.mTo);
        final DrivingRouteResult result;
        if (ends.error != SearchResult.ERRORNO.NO_ERROR) {
            result = new DrivingRouteResult(ends.error, null, ends.suggest);
        } else {
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            List<Places.Place> path = path(ends.from, ends.to);
            for (int i = 0; i + 1 < path.size(); i++) {
                Places.Place a = path.get(i);
                Places.Place b = path.get(i + 1);
                int d = distance(a, b);
                steps.add(new DrivingRouteLine.DrivingStep(node(a), node(b),
                        "从" + a.name + "向" + direction(a, b) + "行驶" + length(d) + "，到达" + b.name,
                        d, (int) Math.round(d / DRIVE_SPEED)));
            }
            result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR,
                    Collections.singletonList(new DrivingRouteLine(steps)), null);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        Ends ends = new Ends(option.mFrom, option.mTo);
        final TransitRouteResult result;
        if (ends.error != SearchResult.ERRORNO.NO_ERROR) {
            result = new TransitRouteResult(ends.error, null, ends.suggest);
        } else {
            List<TransitRouteLine.TransitStep> steps = new ArrayList<>();
            Places.Place from = ends.from;
            Places.Place to = ends.to;
            Places.Place board = nearestStop(from);
            Places.Place alight = nearestStop(to);
            if (board == null || alight == null || board == alight
                    || distance(from, to) <= distance(from, board) + distance(alight, to)) {
                int d = distance(from, to);
                steps.add(new TransitRouteLine.TransitStep(node(from), node(to),
                        "从" + from.name + "步行" + length(d) + "到达" + to.name, d, (int) Math.round(d / WALK_SPEED)));
            } else {
                if (from != board) {
                    int d = distance(from, board);
                    steps.add(new TransitRouteLine.TransitStep(node(from), node(board),
                            "从" + from.name + "步行" + length(d) + "到达" + board.name, d, (int) Math.round(d / WALK_SPEED)));
                }
                int ride = distance(board, alight);
                String vehicle = board.matches("地铁") && alight.matches("地铁") ? "地铁" : "公交车";
                steps.add(new TransitRouteLine.TransitStep(node(board), node(alight),
                        "在" + board.name + "乘坐" + vehicle + "，行驶" + length(ride) + "后在" + alight.name + "下车",
                        ride, (int) Math.round(ride / RIDE_SPEED)));
                if (alight != to) {
                    int d = distance(alight, to);
                    steps.add(new TransitRouteLine.TransitStep(node(alight), node(to),
                            "从" + alight.name + "步行" + length(d) + "到达" + to.name, d, (int) Math.round(d / WALK_SPEED)));
                }
            }
            result = new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR,
                    Collections.singletonList(new TransitRouteLine(steps)), null);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    /**
     * This only clears the listener, so searches still run and return true but report nothing. The
     * SDK's destroy releases the search object.
     */
    public void destroy() {
        mListener = null;
    }

    /** The two ends of a route, or why there is none. */
    private static class Ends {
        final Places.Place from;
        final Places.Place to;
        SearchResult.ERRORNO error = SearchResult.ERRORNO.NO_ERROR;
        SuggestAddrInfo suggest;

        Ends(PlanNode fromNode, PlanNode toNode) {
            from = Places.find(fromNode.mCity, fromNode.mName);
            to = Places.find(toNode.mCity, toNode.mName);
            if (from != null && to != null)
                return;
            if (!Places.isKnownCity(fromNode.mCity) || !Places.isKnownCity(toNode.mCity)) {
                error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                return;
            }
            error = SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR;
            // Only a start that was not found gets suggested places. A missing end leaves starts
            // null and gets no suggestions, whereas the SDK's SuggestAddrInfo can also suggest end
            // nodes.
            List<PoiInfo> starts = null;
            if (from == null) {
                starts = new ArrayList<>();
                for (Places.Place place : Places.candidates(fromNode.mCity, fromNode.mName)) {
                    starts.add(place.toPoiInfo());
                }
            }
            suggest = new SuggestAddrInfo(starts);
        }
    }

    /** From, the places nearest a third and two thirds of the way (when within a third of the way), to. */
    private static List<Places.Place> path(Places.Place from, Places.Place to) {
        double direct = distance(from, to);
        List<Places.Place> path = new ArrayList<>();
        path.add(from);
        for (int i = 1; i <= 2; i++) {
            LatLng mark = new LatLng(from.location.latitude + (to.location.latitude - from.location.latitude) * i / 3,
                    from.location.longitude + (to.location.longitude - from.location.longitude) * i / 3);
            Places.Place via = null;
            double best = direct / 3;
            for (Places.Place place : Places.places()) {
                double d = DistanceUtil.getDistance(mark, place.location);
                if (d < best && place.city.equals(from.city) && !path.contains(place) && place != to) {
                    best = d;
                    via = place;
                }
            }
            if (via != null)
                path.add(via);
        }
        path.add(to);
        return path;
    }

    private static Places.Place nearestStop(Places.Place place) {
        Places.Place stop = null;
        for (Places.Place p : Places.places()) {
            if (p.city.equals(place.city) && (p.matches("公交") || p.matches("地铁"))
                    && (stop == null || distance(place, p) < distance(place, stop)))
                stop = p;
        }
        return stop;
    }

    private static RouteNode node(Places.Place place) {
        return RouteNode.location(place.location);
    }

    private static int distance(Places.Place a, Places.Place b) {
        return (int) Math.round(DistanceUtil.getDistance(a.location, b.location));
    }

    private static String direction(Places.Place a, Places.Place b) {
        LatLng p = a.location;
        LatLng q = b.location;
        double east = (q.longitude - p.longitude) * Math.cos(Math.toRadians(p.latitude));
        double north = q.latitude - p.latitude;
        double degrees = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
        return DIRECTIONS[(int) Math.round(degrees / 45) % 8];
    }

    private static String length(int metres) {
        return metres < 1000 ? metres + "米" : String.format(Locale.US, "%.1f公里", metres / 1000.0);
    }
}
