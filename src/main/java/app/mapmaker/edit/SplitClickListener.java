/*
 * Handles the region-split screen's buttons by action: 0 opens a fixed help web address, 1 runs
 * the script's split, 2 returns the regions to the caller and closes, and any other value restarts
 * the screen.
 */
package app.mapmaker.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelrolix.mapmaker.RegionSplitActivity;
import app.util.AppUtils;

import app.ads.JsCallBuilder;

public final class SplitClickListener implements View.OnClickListener {

	public final int action;
	public final RegionSplitActivity activity;

	public SplitClickListener(RegionSplitActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
			AppUtils.openUrl(activity, "https://www.youtube.com/shorts/oycAOs6qk_0");
			return;

		case 1:
			JsCallBuilder builder = activity.mapper;
			builder.beginCall("split");
			// The split result goes to a SwitchingValueCallback created with code 1 and this
			// activity.
			builder.evaluate(new SwitchingValueCallback(1, activity));
			return;

		case 2:
			Intent intent = new Intent();
			intent.putExtra("regions", activity.regionJson.toString());
			// The caller reads the regions from the "regions" extra as a JSON string.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			return;
		}

		// Reached for any action other than 0, 1 or 2.
		activity.recreate();
	}
}
