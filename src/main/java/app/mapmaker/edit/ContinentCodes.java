/*
 * Holds seven fixed two-letter continent codes in one shared array.
 */
package app.mapmaker.edit;

public abstract class ContinentCodes {

	public static final String[] CONTINENT_CODES = new String[]{
		"AS", "EU", "NA", "SA", "OC", "AF", "AN"
	};
}
