/*
 * Carries one flight's details as string fields plus an integer AcrossDay, and builds display text
 * from them for pickup descriptions and route labels. It travels both as Serializable and as
 * Parcelable. The Parcelable path writes every field in writeToParcel and reads them back in the
 * Parcel constructor through CREATOR, so those two sequences must stay in the same order. Getters
 * and setters hold no logic and return exactly what was set or unparceled.
 */
package com.dravetix.xiche.business.transfer.res;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.ParseException;

import app.util.DateUtils;

/**
 * 说 明：航班数据模型
 */
public class FlightData implements Serializable,Parcelable{

    private String FlightDep;//出发城市

    private String FlightArr;//到达城市

    private String FlightNo;//航班号
    private String FlightDepcode; //出发机场CODE
    private String FlightArrcode; //到达机场CODE
    private String FlightDepAirport;  //出发机场
    private String FlightArrAirport; //到达机场
    private String FlightDeptimePlanDate; //出发时间
    private String FlightArrtimePlanDate; //到达时间
    private String ShareFlightNo; //共享航班

    private String isStop; //是否属于经停航班号
    private String isShare; //是否属于共享航班号

    private String food;

    private String generic;

    private String startdate;

    private String enddate;

    private String distance;

    private String FlightHTerminal;//航站楼

    public String getFlightDay() {
        return FlightDay;
    }

    public void setFlightDay(String flightDay) {
        FlightDay = flightDay;
    }

    private String FlightDay;//航班日期


    /**
     * Plain int, so it is 0 until set or read from a parcel, while the string fields start as
     * null.
     */
    private int AcrossDay;

    public String getFlightTerminal() {
        return FlightTerminal;
    }

    public void setFlightTerminal(String flightTerminal) {
        FlightTerminal = flightTerminal;
    }

    public String getFlightHTerminal() {
        return FlightHTerminal;
    }

    public void setFlightHTerminal(String flightHTerminal) {
        FlightHTerminal = flightHTerminal;
    }


    //航站楼
    private String FlightTerminal;


    /**
     * Leaves every field at its default, for callers that fill the object through setters.
     */
    public FlightData() {
        super();
    }

    public int getAcrossDay() {
        return AcrossDay;
    }

    public void setAcrossDay(int acrossDay) {
        AcrossDay = acrossDay;
    }


    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String generic) {
        this.generic = generic;
    }

    public String getFlightDep() {
        return FlightDep;
    }

    public void setFlightDep(String flightDep) {
        FlightDep = flightDep;
    }

    public String getFlightArr() {
        return FlightArr;
    }

    public void setFlightArr(String flightArr) {
        FlightArr = flightArr;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }


    public String getFlightDepcode() {
        return FlightDepcode;
    }

    public void setFlightDepcode(String flightDepcode) {
        FlightDepcode = flightDepcode;
    }

    public String getFlightArrcode() {
        return FlightArrcode;
    }

    public void setFlightArrcode(String flightArrcode) {
        FlightArrcode = flightArrcode;
    }

    public String getFlightDepAirport() {
        return FlightDepAirport;
    }

    public void setFlightDepAirport(String flightDepAirport) {
        FlightDepAirport = flightDepAirport;
    }

    public String getFlightArrAirport() {
        return FlightArrAirport;
    }

    public void setFlightArrAirport(String flightArrAirport) {
        FlightArrAirport = flightArrAirport;
    }

    public String getFlightDeptimePlanDate() {
        return FlightDeptimePlanDate;
    }

    public void setFlightDeptimePlanDate(String flightDeptimePlanDate) {
        FlightDeptimePlanDate = flightDeptimePlanDate;
    }

    public String getFlightArrtimePlanDate() {
        return FlightArrtimePlanDate;
    }

    public void setFlightArrtimePlanDate(String flightArrtimePlanDate) {
        FlightArrtimePlanDate = flightArrtimePlanDate;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getShareFlightNo() {
        return ShareFlightNo;
    }

    public void setShareFlightNo(String shareFlightNo) {
        ShareFlightNo = shareFlightNo;
    }

    /**
     *
     * @param time 录入的时间
     */
    public String getPickuPOffDes(String time){
        // Starts as the raw input so that, if formatting fails, the unformatted time is still
        // shown.
        String timeStr = time;
        try {
            // A ParseException from DateUtils.toChineseMonthDay is only logged by the catch below
            // and does not stop the method from building its result.
            timeStr = DateUtils.toChineseMonthDay(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Result is the flight number, two spaces, the date text, a space, then the planned
        // arrival time inside the phrase for expected arrival; FlightNo "AB123", date text "D" and
        // arrival "10:30" give "AB123  D 预计10:30抵达". A null field is concatenated as the text
        // null.
        return FlightNo + "  " +  timeStr + " 预计" + FlightArrtimePlanDate+ "抵达";
    }
    public String getPickuPOffDesByUpdate(String time){
        // Unlike getPickuPOffDes, the time is used as given with no date formatting and the flight
        // number is left out; time "T" and arrival "10:30" give "预计T 10:30抵达".
        return "预计" + time + " " + FlightArrtimePlanDate+ "抵达";
    }
    public String getStartCityAndEndCity(){
        // Joins departure and arrival city with a comma and no space, so "A" and "B" give "A,B".
        return FlightDep + ","
                + FlightArr;
    }
    public String getFlightArrAirportAndFlightTerminal(){
        // Concatenates the arrival airport and FlightTerminal with no separator; FlightHTerminal
        // is not used here.
        return FlightArrAirport + FlightTerminal;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only special content Parcelable
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: the Parcel constructor reads in exactly this
        // sequence, so adding, removing or reordering a field here needs the same change there, or
        // every later field is read into the wrong place.
        dest.writeString(food);
        dest.writeString(FlightDep);
        dest.writeString(FlightArr);
        dest.writeString(FlightNo);
        dest.writeString(generic);
        dest.writeString(FlightDepcode);
        dest.writeString(FlightArrcode);
        dest.writeString(FlightDepAirport);
        dest.writeString(FlightArrAirport);
        dest.writeString(FlightDeptimePlanDate);
        dest.writeString(FlightArrtimePlanDate);
        dest.writeString(isStop);
        dest.writeString(isShare);
        dest.writeString(ShareFlightNo);
        dest.writeString(FlightDay);
        dest.writeString(startdate);
        dest.writeString(enddate);
        dest.writeString(distance);
        dest.writeString(FlightHTerminal);
        dest.writeString(FlightTerminal);
        // The int is written last, matching readInt as the last read in the Parcel constructor.
        dest.writeInt(AcrossDay);
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public static
     * final and named CREATOR.
     */
    public static final Creator<FlightData> CREATOR = new Creator<FlightData>() {

        @Override
        public FlightData createFromParcel(Parcel source) {
            return new FlightData(source);
        }

        @Override
        public FlightData[] newArray(int size) {
            // Only allocates the array; its elements stay null until the framework fills them.
            return new FlightData[size];
        }
    };

    /**
     * Rebuilds the object from a parcel written by writeToParcel; each read must match the write
     * at the same position, for example the fifth string read is generic because generic is the
     * fifth string written.
     */
    public FlightData (Parcel source){
        food = source.readString();
        FlightDep = source.readString();
        FlightArr = source.readString();
        FlightNo = source.readString();
        generic = source.readString();
        FlightDepcode = source.readString();
        FlightArrcode = source.readString();
        FlightDepAirport = source.readString();
        FlightArrAirport = source.readString();
        FlightDeptimePlanDate = source.readString();
        FlightArrtimePlanDate = source.readString();
        isStop = source.readString();
        isShare = source.readString();
        ShareFlightNo = source.readString();
        FlightDay = source.readString();
        startdate = source.readString();
        enddate = source.readString();
        distance = source.readString();
        FlightHTerminal = source.readString();
        FlightTerminal = source.readString();
        AcrossDay = source.readInt();
    }

}
