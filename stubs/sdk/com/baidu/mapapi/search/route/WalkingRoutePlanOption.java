/* Stand-in for the Baidu map SDK (not served by any registry): the ends of a walking route search. */
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    PlanNode mFrom;
    PlanNode mTo;

    public WalkingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
