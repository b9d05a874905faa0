/* Stand-in for the Baidu map SDK (not served by any registry): a start or end of a route, by city and place name. */
package com.baidu.mapapi.search.route;

public class PlanNode {
    final String mCity;
    final String mName;

    private PlanNode(String city, String name) {
        mCity = city;
        mName = name;
    }

    public static PlanNode withCityNameAndPlaceName(String city, String placeName) {
        return new PlanNode(city, placeName);
    }
}
