/*
 * Holds the nine swatch views of a color row; the adapter creates and fills the array.
 */
package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class FlagsViewHolder extends RecyclerView.ViewHolder {

	public ImageView[] flagViews;

	public FlagsViewHolder(View view) {
		super(view);
	}
}
