/*
 * Region row data with a fixed id, area and name and a mutable selected flag that starts false.
 */
package app.mapmaker.edit;

public final class RegionInfo {
    public final String name;
    public final long area;
    public final int regionId;
    public boolean selected;

    public RegionInfo(int regionId, long area, String name) {
        this.regionId = regionId;
        this.name = name;
        this.area = area;
    }
}
