/*
 * Row holder for a region checkbox list; CountryListAdapter sets all three views right after
 * construction, and until then they are null.
 */
package app.mapmaker.edit;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class CheckBoxViewHolder extends RecyclerView.ViewHolder {

	public CheckBox checkBox;
	public MaterialTextView areaView;
	public MaterialTextView nameView;

	public CheckBoxViewHolder(View view) {
		super(view);
	}
}
