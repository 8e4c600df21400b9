/*
 * Confirmation callback for the map menu: on a result of 1, mode 0 deletes the named map and any
 * other mode duplicates it, then the owner activity reloads its list.
 */
package app.mapmaker.edit;

import app.ads.ItemSelectListener;
import com.pelrolix.mapmaker.MapListActivity;

import java.io.IOException;
import com.pelrolix.mapmaker.R;

public final class DeleteMapCallback implements ItemSelectListener {
    public final int mode;
    public final MapItemMenuListener owner;
    public final String mapName;

    public DeleteMapCallback(MapItemMenuListener owner, String mapName, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.mapName = mapName;
    }

    @Override // app.ads.ItemSelectListener
    public final void onItemSelected(int result) {
        switch (mode) {
            case 0: {
                MapListActivity activity = owner.activity;
                // Only result 1 acts; any other result leaves the map untouched.
                if (result == 1) {
                    MapStorage.deleteSavedMap(mapName);
                    activity.reloadMaps();
                }
                break;
            }
            default:
                if (result == 1) {
                    try {
                        MapStorage.duplicateMap(mapName);
                        owner.activity.reloadMaps();
                    } catch (IOException e) {
                        app.dialog.Dialogs.showMessage(owner.activity, R.string.importFileIssue);
                    }
                }
                break;
        }
    }
}
