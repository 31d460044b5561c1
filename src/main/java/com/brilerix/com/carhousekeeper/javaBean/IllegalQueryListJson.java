/*
 * One record of the illegal query list, with act, area, date, fen, handled and money. Every field
 * is a string, so money and fen must be parsed before any arithmetic, and handled can only be
 * compared as text.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class IllegalQueryListJson implements Serializable {
    private String act;
    private String area;
    /**
     * date stays text in the sender's format, so sorting records by it sorts strings, not times.
     */
    private String date;
    private String fen;
    private String handled;
    private String money;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getHandled() {
        return handled;
    }

    public void setHandled(String handled) {
        this.handled = handled;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
