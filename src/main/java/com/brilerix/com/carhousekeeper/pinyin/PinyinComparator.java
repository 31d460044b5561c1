/*
 * Orders cities A-Z by server-given first letter, with "#" last, for example before a city list is
 * grouped. Elements must be non-null.
 */
package com.brilerix.com.carhousekeeper.pinyin;

import com.brilerix.com.carhousekeeper.javaBean.QueryCityResCityJonResultProvinceCitys;

import java.util.Comparator;

/** A-Z by the first letter the server gives; "#" (no letter) goes last. */
public class PinyinComparator implements Comparator<QueryCityResCityJonResultProvinceCitys> {
    @Override
    public int compare(QueryCityResCityJonResultProvinceCitys o1, QueryCityResCityJonResultProvinceCitys o2) {
        String letter1 = o1.getCityFirstLetter() == null ? "#" : o1.getCityFirstLetter();
        String letter2 = o2.getCityFirstLetter() == null ? "#" : o2.getCityFirstLetter();
        // Returning 0 for the same letter lets a stable sort such as Collections.sort keep the
        // server's order within one letter.
        if (letter1.equals(letter2)) return 0;
        if (letter1.equals("#")) return 1;
        if (letter2.equals("#")) return -1;
        // Plain String comparison, so lower-case letters sort after every upper-case one, for
        // example "a" after "Z".
        return letter1.compareTo(letter2);
    }
}
