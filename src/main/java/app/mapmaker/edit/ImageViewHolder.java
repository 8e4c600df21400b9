/*
 * Holds one flag image for a row; flagView stays null until whoever creates the holder assigns it.
 */
package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

		public ImageView flagView;

		public ImageViewHolder(View view) {
			super(view);
		}
	}
