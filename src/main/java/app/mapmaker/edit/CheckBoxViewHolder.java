package app.mapmaker.edit;

import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.textview.MaterialTextView;

import m0.h0_2;

/**
 * The fields are filled by CountryListAdapter for viewType 1 rows, not by this constructor.
 */
public final class CheckBoxViewHolder extends h0_2 {

	public CheckBox checkBox;
	public MaterialTextView nameView;
	public MaterialTextView codeView;

	public CheckBoxViewHolder(View view) {
		super(view);
	}
}
