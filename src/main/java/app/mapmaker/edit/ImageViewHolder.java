package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;

import app.recycler.ItemViewHolder;

/**
 * flagView is not looked up here; whoever creates the holder assigns it.
 */
public final class ImageViewHolder extends ItemViewHolder {

		public ImageView flagView;

		public ImageViewHolder(View view) {
			super(view);
		}
	}
