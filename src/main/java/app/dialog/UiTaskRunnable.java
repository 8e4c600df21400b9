/*
 * Runs one of two UI-thread steps chosen by mode, casting target and arg to the types that mode
 * expects. A mode paired with the wrong objects fails with ClassCastException when the step runs,
 * not when it is built.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import com.pelrolix.mapmaker.RegionSplitActivity;

/**
 * A step run on the UI thread, picked by mode: 5 opens the region split screen for a region's JSON
 * (target the MapEditActivity, arg the JSON string), any other mode shows a filled list (target the
 * dialog view, arg its adapter).
 */
public final class UiTaskRunnable implements Runnable {
    public final Object target;
    public final int mode;
    public final Object arg;

    public UiTaskRunnable(Object target, int mode, Object arg) {
        this.target = target;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 5:
                MapEditActivity activity = (MapEditActivity) target;
                Intent intent = new Intent(activity, RegionSplitActivity.class);
                intent.putExtra("region", (String) arg);
                // The result comes back to MapEditResultHandler mode 0, which sends the "regions"
                // extra to mapApp.splitRegion.
                activity.regionSplitLauncher.launch(intent);
                return;
            default:
                View anchor = (View) target;
                // The loading view is hidden and then the adapter is told its data changed, so the
                // list replaces the spinner. Both steps touch views, so they need the main thread.
                anchor.findViewById(R.id.loading_view).setVisibility(View.GONE);
                ((RecyclerView.Adapter) arg).notifyDataSetChanged();
        }
    }
}
