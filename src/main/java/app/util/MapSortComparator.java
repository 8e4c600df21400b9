/*
 * Raw Comparator where mode decides both the element type it casts to and the order. The list
 * being sorted must hold only that mode's type.
 */
package app.util;

import java.text.Collator;
import java.util.Comparator;

import app.mapmaker.edit.MapInfo;
import app.mapmaker.edit.RegionInfo;

/**
 * Orders list items by mode: 3 saved maps newest modified first, 4 regions largest area first,
 * any other mode regions by name A to Z. owner is the adapter whose items are sorted.
 */
public final class MapSortComparator implements Comparator {
    public final int mode;
    public final Object owner;

    public MapSortComparator(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (mode) {
            case 3:
                // The arguments are swapped to get newest first. Modified times 200 and 100
                // compare as (100, 200), which gives -1, so the newer map sorts first.
                return Long.compare(((MapInfo) b).modifiedTime, ((MapInfo) a).modifiedTime);
            case 4:
                return Long.compare(((RegionInfo) b).area, ((RegionInfo) a).area);
            default:
                // Collator.getInstance() uses the default locale, so accents and case sort the way
                // the device language expects, not by char code.
                return Collator.getInstance().compare(((RegionInfo) a).name, ((RegionInfo) b).name);
        }
    }
}
