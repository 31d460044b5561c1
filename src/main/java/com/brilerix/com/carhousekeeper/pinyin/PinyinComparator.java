package com.brilerix.com.carhousekeeper.pinyin;

import com.brilerix.com.carhousekeeper.javaBean.QueryCityResCityJonResultProvinceCitys;

import java.util.Comparator;

/** A-Z by the first letter the server gives; "#" (no letter) goes last. */
public class PinyinComparator implements Comparator<QueryCityResCityJonResultProvinceCitys> {
    @Override
    public int compare(QueryCityResCityJonResultProvinceCitys o1, QueryCityResCityJonResultProvinceCitys o2) {
        String a = o1.getCityFirstLetter() == null ? "#" : o1.getCityFirstLetter();
        String b = o2.getCityFirstLetter() == null ? "#" : o2.getCityFirstLetter();
        if (a.equals(b)) return 0;
        if (a.equals("#")) return 1;
        if (b.equals("#")) return -1;
        return a.compareTo(b);
    }
}
