/*
 * Shows an options dialog for one region with three choices (color, rename and delete), each with
 * an icon. The choice goes to a RegionCallback built from the same id, count, activity and title.
 */
package app.mapmaker.edit;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;

public final class RegionDialogRunnable implements Runnable {

	public final int regionId;

	public final int regionCount;
	public final String title;
	public final MapEditActivity activity;

	public RegionDialogRunnable(int regionId, int regionCount, MapEditActivity activity, String title) {
		this.activity = activity;
		this.regionCount = regionCount;
		this.title = title;
		this.regionId = regionId;
	}

	@Override
	public final void run() {
		// Does nothing when no country is selected in the activity by the time this runs.
		if (activity.selectedCountry == null) return;

		String[] options = new String[]{
			activity.getString(R.string.region_color),
				activity.getString(R.string.rename_option),
				activity.getString(R.string.region_delete)
		};
		// Icons match the options by index, so the two arrays must keep the same order and length.
		int[] images = new int[]{
			R.drawable.colors_line,
				R.drawable.pencil_write,
				R.drawable.delete
		};
		app.dialog.Dialogs.showOptionsDialog(activity, title, options, images, new RegionCallback(regionId, regionCount, activity, title));
	}
}
