/*
 * A weather reply: temperature and weather text. Both are Strings, so a temperature must be parsed
 * before any arithmetic.
 */
package com.brilerix.com.carhousekeeper.javaBean;

public class weatherQueryRes extends HttpResHeader {
    private String temp;
    private String weather;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
