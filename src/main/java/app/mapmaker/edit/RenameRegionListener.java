/*
 * When the rename dialog is confirmed, shows the typed name in the label and sends the region
 * index and new name to the map script.
 */
package app.mapmaker.edit;

import android.content.DialogInterface;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.ads.JsCallBuilder;

public final class RenameRegionListener implements DialogInterface.OnClickListener {

	public final int index;
	public final MapEditActivity activity;
	public final MaterialTextView label;
	public final TextInputEditText input;

	public RenameRegionListener(MapEditActivity activity, TextInputEditText input, MaterialTextView label, int index) {
		this.activity = activity;
		this.input = input;
		this.label = label;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The text is used as typed, with no trimming, so an empty name is sent as well.
		String name = input.getEditableText().toString();
		label.setText(name);
		JsCallBuilder builder = activity.mapApp;
		builder.beginCall("mapApp.editRegionName");
		builder.appendInt(index);
		builder.appendString(name);
		// No result callback is given, so the label has already changed whatever the script does.
		builder.evaluate(null);
	}
}
