/*
 * Orders CountryItem objects by name with String.compareTo, which is case-sensitive, so "Zambia"
 * sorts before "austria".
 */
package app.mapmaker.edit;

import java.util.Comparator;

public final class NameComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		CountryItem left = (CountryItem) lhs;
		CountryItem right = (CountryItem) rhs;
		return left.name.compareTo(right.name);
	}
}
