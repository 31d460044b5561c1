/*
 * Orders cities by their index string, placing "@" before and "#" after every other value and
 * comparing the rest lexicographically. A null value on the left-hand side throws.
 */
package app.sort;

import com.dravetix.xiche.business.common.entity.res.CityeList;

import java.util.Comparator;

public class CityComparator implements Comparator<CityeList> {

	@Override
	public int compare(CityeList lhs, CityeList rhs) {

		if (lhs.getChineseChar().equals(rhs.getChineseChar())) {
			return 0;
		}
		// "@" is tested before "#", so "@" against "#" gives -1, and "#" against "@" falls to the
		// next branch and gives 1.
		if (lhs.getChineseChar().equals("@")
				|| rhs.getChineseChar().equals("#")) {
			return -1;
		} else if (lhs.getChineseChar().equals("#")
				|| rhs.getChineseChar().equals("@")) {
			return 1;
		} else {
			return lhs.getChineseChar().compareTo(rhs.getChineseChar());
		}
	}
}
