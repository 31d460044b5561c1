/*
 * Orders BrandCarDetailList entries by server-given first letter, with "#" last. Elements must be
 * non-null.
 */
package com.brilerix.com.carhousekeeper.pinyin;

import com.brilerix.com.carhousekeeper.javaBean.BrandCarDetailList;

import java.util.Comparator;

/** A-Z by the first letter the server gives; "#" (no letter) goes last. */
public class PinyinComparatorBrand implements Comparator<BrandCarDetailList> {
    @Override
    public int compare(BrandCarDetailList o1, BrandCarDetailList o2) {
        String letter1 = o1.getBrandFirstLetter() == null ? "#" : o1.getBrandFirstLetter();
        String letter2 = o2.getBrandFirstLetter() == null ? "#" : o2.getBrandFirstLetter();
        // A null letter and a literal "#" become the same key, so both land in one last group.
        if (letter1.equals(letter2)) return 0;
        if (letter1.equals("#")) return 1;
        if (letter2.equals("#")) return -1;
        // For example, "B" against "A" gives a positive result, so A comes first.
        return letter1.compareTo(letter2);
    }
}
