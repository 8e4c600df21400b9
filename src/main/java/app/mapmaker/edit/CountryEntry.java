/*
 * Plain holder for one country's name, code and area value.
 */
package app.mapmaker.edit;

public final class CountryEntry {
    public long area;
    public String countryName;
    public String countryCode;
}
