/*
 * Callback that reports taps on a saved map, keyed by its folder name.
 */
package app.maplist;

import android.view.View;

/**
 * Receives taps on a saved map's row or on its more button.
 */
public interface MapClickHandler {

    void onMapClick(View view, String folderName, boolean fromMoreButton);
}
