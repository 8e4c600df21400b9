package app.mapmaker.edit;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;

/**
 * Shows an options menu for a region, but only when a country is selected.
 */
public final class RegionDialogRunnable implements Runnable {

	public final int index;

	public final int kind;
	public final String title;
	public final MapEditActivity activity;

	public RegionDialogRunnable(int index, int kind, MapEditActivity activity, String title) {
		this.activity = activity;
		this.kind = kind;
		this.title = title;
		this.index = index;
	}

	@Override
	public final void run() {
		if (activity.selectedCountry == null) return;

		// options and images are parallel arrays: entry n of each describes the same choice, so
		// they must be reordered together.
		String[] options = new String[]{
			activity.getString(R.string.region_color),
				activity.getString(R.string.rename_option),
				activity.getString(R.string.region_delete)
		};
		int[] images = new int[]{
			R.drawable.colors_line,
				R.drawable.pencil_write,
				R.drawable.delete
		};
		MapEditActivity activity = this.activity;
		app.dialog.Dialogs.showOptionsDialog(activity, title, options, images, new RegionCallback(index, kind, activity, title));
	}
}
