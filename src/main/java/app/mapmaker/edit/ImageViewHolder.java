package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;

import m0.h0_2;

/**
 * flagView is not looked up here; whoever creates the holder assigns it.
 */
public final class ImageViewHolder extends h0_2 {

		public ImageView flagView;

		public ImageViewHolder(View view) {
			super(view);
		}
	}
