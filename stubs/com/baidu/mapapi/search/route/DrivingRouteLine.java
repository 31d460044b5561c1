// Stand-in for Baidu Map SDK's DrivingRouteLine (not served here): the straight way between the two nodes,
// its length in metres and its time in seconds at 30 km/h.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    final PlanNode starting;
    final PlanNode terminal;
    final int distance;

    DrivingRouteLine(PlanNode starting, PlanNode terminal) {
        this.starting = starting;
        this.terminal = terminal;
        distance = (int) Math.round(starting.location.distanceTo(terminal.location));
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return distance * 120 / 1000;
    }

    public PlanNode getStarting() {
        return starting;
    }

    public PlanNode getTerminal() {
        return terminal;
    }
}
