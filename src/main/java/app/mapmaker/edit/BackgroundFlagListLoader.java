/*
 * Adds the flag names to a list shared with a grid adapter, refreshes that adapter and then hides
 * the grid's progress view.
 */
package app.mapmaker.edit;

import android.view.View;

import com.pelrolix.mapmaker.R;

import java.util.ArrayList;

/**
 * Mode 1 fills the background-flag grid with the standard flag names (the background picker maps
 * them to their SVG versions) and hides the grid's progress view.
 */
public final class BackgroundFlagListLoader implements Runnable {
    public final ArrayList flags;
    public final MapAdapter adapter;
    public final View view;
    public final int mode;

    public BackgroundFlagListLoader(ArrayList flags, MapAdapter adapter, View view, int mode) {
        this.flags = flags;
        this.adapter = adapter;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Names are appended to what the list already holds, not swapped in. The adapter is
        // notified only after the add, so it redraws with the new size.
        flags.addAll(MapStorage.listFlagNames(false));
        adapter.notifyDataSetChanged();
        view.findViewById(R.id.flagReloadProgress).setVisibility(View.GONE);
    }
}
