package com.brilerix.com.carhousekeeper.pinyin;

import com.brilerix.com.carhousekeeper.javaBean.BrandCarDetailList;

import java.util.Comparator;

/** A-Z by the first letter the server gives; "#" (no letter) goes last. */
public class PinyinComparatorBrand implements Comparator<BrandCarDetailList> {
    @Override
    public int compare(BrandCarDetailList o1, BrandCarDetailList o2) {
        String a = o1.getBrandFirstLetter() == null ? "#" : o1.getBrandFirstLetter();
        String b = o2.getBrandFirstLetter() == null ? "#" : o2.getBrandFirstLetter();
        if (a.equals(b)) return 0;
        if (a.equals("#")) return 1;
        if (b.equals("#")) return -1;
        return a.compareTo(b);
    }
}
