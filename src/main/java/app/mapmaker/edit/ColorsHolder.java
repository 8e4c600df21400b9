/*
 * Wraps one JSON array of color strings, of which a color row reads nine.
 */
package app.mapmaker.edit;

import org.json.JSONArray;

public final class ColorsHolder {

	public JSONArray colors;
}
