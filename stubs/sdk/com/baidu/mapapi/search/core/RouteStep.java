/* Stand-in for the Baidu map SDK (not served by any registry): one step of a route, from its entrance to its exit. */
package com.baidu.mapapi.search.core;

public class RouteStep {
    private final RouteNode mEntrance;
    private final RouteNode mExit;
    private final String mInstructions;
    private final int mDistance;
    private final int mDuration;

    protected RouteStep(RouteNode entrance, RouteNode exit, String instructions, int distance, int duration) {
        mEntrance = entrance;
        mExit = exit;
        mInstructions = instructions;
        mDistance = distance;
        mDuration = duration;
    }

    public RouteNode getEntrance() {
        return mEntrance;
    }

    public RouteNode getExit() {
        return mExit;
    }

    public String getInstructions() {
        return mInstructions;
    }

    /** Metres. */
    public int getDistance() {
        return mDistance;
    }

    /** Seconds. */
    public int getDuration() {
        return mDuration;
    }
}
