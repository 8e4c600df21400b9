/*
 * One country row: its code, its display name and its checkbox state.
 */
package app.mapmaker.edit;

public final class CountryItem {

	public String code;
	public String name;
	public boolean selected;
}
