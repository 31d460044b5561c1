package app.sort;

import com.dravetix.xiche.business.car.javabean.res.BrandList;

import java.util.Comparator;

public class BrandComparator implements Comparator<BrandList> {

	@Override
	public int compare(BrandList lhs, BrandList rhs) {

		// "@" sorts before everything and "#" after everything. Equal values compare as 0.
		// A null value for getSearch throws.
		if (lhs.getSearch().equals(rhs.getSearch())) {
			return 0;
		} else if (lhs.getSearch().equals("@")
				|| rhs.getSearch().equals("#")) {
			return -1;
		} else if (lhs.getSearch().equals("#")
				|| rhs.getSearch().equals("@")) {
			return 1;
		} else {
			return lhs.getSearch().compareTo(rhs.getSearch());
		}
	}
}
