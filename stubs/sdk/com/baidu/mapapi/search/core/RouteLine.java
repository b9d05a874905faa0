/* Stand-in for the Baidu map SDK (not served by any registry): a route as a list of steps. */
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final List<T> mSteps;

    protected RouteLine(List<T> steps) {
        mSteps = steps;
    }

    public List<T> getAllStep() {
        return mSteps;
    }

    public RouteNode getStarting() {
        return mSteps.get(0).getEntrance();
    }

    public RouteNode getTerminal() {
        return mSteps.get(mSteps.size() - 1).getExit();
    }

    /** Metres. */
    public int getDistance() {
        int distance = 0;
        for (T step : mSteps) {
            distance += step.getDistance();
        }
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        int duration = 0;
        for (T step : mSteps) {
            duration += step.getDuration();
        }
        return duration;
    }
}
