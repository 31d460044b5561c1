/*
 * Holds one airport terminal as read from a response. There are no setters, so deserialization
 * fills the fields, and Serializable lets the whole object be stored or passed along.
 */
package com.dravetix.xiche.business.transfer.res;

import java.io.Serializable;

/**
 * 机场航站楼
 */
public class AirporTerminalData implements Serializable {

    private String airportCode;
    private String airportName;
    private String terminal;
    private String cityName;

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Joins name and terminal with no separator. A null terminal adds nothing, so airportName A
     * and terminal T2 give AT2, while a null airportName shows as the text null.
     */
    public String getAirportNameAndTerminal() {
        return airportName + (terminal == null ? "" : terminal);
    }
}
