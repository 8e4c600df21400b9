/*
 * Plain record for one saved map: folder, title, two counts and modification time.
 */
package app.mapmaker.edit;

public final class MapInfo {
    public int points;
    public long modifiedTime;
    public String folderName;
    public String title;
    public int size;
}
