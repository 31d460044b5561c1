/*
 * Serializable holder for a route result. It keeps distance and time as preformatted strings and
 * duration as an int, and can be filled through constructors or setters.
 */
package com.dravetix.xiche.business.transfer.data;

import java.io.Serializable;

public class ResultLineData implements Serializable {

    private String distanceKM;
    private String minuteTime;
    private int duration;//时长

    public ResultLineData() {
    }

    public String getDistanceKM() {
        return distanceKM;
    }

    public int getDuration() {
        return duration;
    }

    public String getMinuteTime() {
        return minuteTime;
    }

    public void setDistanceKM(String distanceKM) {
        this.distanceKM = distanceKM;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMinuteTime(String minuteTime) {
        this.minuteTime = minuteTime;
    }


    /**
     * Leaves duration at 0; use the three-argument form when a numeric duration is known.
     */
    public ResultLineData(String distanceKM, String minuteTime) {
        this.distanceKM = distanceKM;
        this.minuteTime = minuteTime;
    }

    public ResultLineData(String distanceKM, String minuteTime, int duration) {
        this.distanceKM = distanceKM;
        this.minuteTime = minuteTime;
        this.duration = duration;
    }
}
