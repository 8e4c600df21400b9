package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;

import m0.h0_2;

/**
 * Nine swatch views set by CountryListAdapter for viewType 2; slot n shows colour entry n.
 */
public final class FlagsViewHolder extends h0_2 {

	public ImageView[] flagViews;

	public FlagsViewHolder(View view) {
		super(view);
	}
}
