/*
 * One city inside a province, as read from the city reply: code and name, plus classno and
 * engineno text. It also carries cityFirstLetter, which PinyinComparator sorts by. The snake_case
 * fields and the one camelCase field keep their names exactly.
 */
package com.brilerix.com.carhousekeeper.javaBean;

import java.io.Serializable;

public class QueryCityResCityJonResultProvinceCitys implements Serializable {
    /**
     * Read by PinyinComparator; a null value is treated as "#" and sorts last.
     */
    private String cityFirstLetter;
    private String city_code;
    private String city_name;
    private String classno;
    private String engineno;

    /**
     * Leaves all fields null. It is kept explicitly because the name constructor below removes the
     * implicit one.
     */
    public QueryCityResCityJonResultProvinceCitys() {
    }

    /** A hot city chosen by name only. */
    public QueryCityResCityJonResultProvinceCitys(String city_name) {
        // Without a first letter, this city falls into the "#" group at the end of any
        // PinyinComparator sort.
        this.city_name = city_name;
    }

    public String getCityFirstLetter() {
        return cityFirstLetter;
    }

    public void setCityFirstLetter(String cityFirstLetter) {
        this.cityFirstLetter = cityFirstLetter;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getClassno() {
        return classno;
    }

    public void setClassno(String classno) {
        this.classno = classno;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }
}
