/*
 * Handles a saved map's popup menu. Delete and duplicate each open a confirm dialog whose
 * DeleteMapCallback, with mode 0 or 1, later acts on the same map name.
 */
package app.mapmaker.edit;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelrolix.mapmaker.MapListActivity;
import com.pelrolix.mapmaker.R;

public final class MapItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final String mapName;
    public final MapListActivity activity;

    public MapItemMenuListener(MapListActivity activity, String mapName) {
        this.activity = activity;
        this.mapName = mapName;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        String title;
        String message;
        String positive;
        String negative;
        DeleteMapCallback callback;
        int itemId = item.getItemId();
        // Any other item returns false, which leaves the click unhandled for other listeners.
        if (itemId != R.id.menu_map_delete) {
            if (itemId != R.id.menu_map_duplicate) {
                return false;
            }
            title = activity.getString(R.string.duplicate_map_title);
            message = activity.getString(R.string.duplicate_map_message);
            positive = activity.getString(R.string.duplicate_map_confirm);
            negative = activity.getString(R.string.cancel);
            callback = new DeleteMapCallback(this, mapName, 1);
        } else {
            title = activity.getString(R.string.delete_map_title);
            message = activity.getString(R.string.delete_map_message);
            positive = activity.getString(R.string.delete_map_confirm);
            negative = activity.getString(R.string.cancel);
            callback = new DeleteMapCallback(this, mapName, 0);
        }
        // Returns true once the dialog is shown; the map changes only later, if the dialog reports
        // a result of 1.
        app.dialog.Dialogs.showConfirmDialog(activity, title, message, positive, negative, callback);
        return true;
    }
}
