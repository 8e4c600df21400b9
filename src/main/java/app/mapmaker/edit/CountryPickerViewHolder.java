/*
 * Holds one country row's flag, name and checkbox, so binding never searches the view tree again.
 * The host fragment's multiSelect setting decides once, when the holder is made, whether the
 * checkbox is shown.
 */
package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolix.mapmaker.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/**
 * Row views for country entries, looked up once per holder.
 */
public final class CountryPickerViewHolder extends RecyclerView.ViewHolder {

	public final MaterialTextView nameView;
	public final ImageView flagView;
	public final MaterialCheckBox checkBox;

	public CountryPickerViewHolder(CountryListAdapter adapter, View view) {
		super(view);
		flagView = view.findViewById(R.id.country_flag);
		nameView = view.findViewById(R.id.country_name);
		checkBox = view.findViewById(R.id.country_checkBox);
		// In single-select mode the checkbox is disabled and removed from the layout, so the row
		// shows only flag and name.
		if (!((CountryPickerFragment) adapter.host).multiSelect) {
			checkBox.setEnabled(false);
			checkBox.setVisibility(View.GONE);
		}
	}
}
