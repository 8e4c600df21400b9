package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;

import app.recycler.ItemViewHolder;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one region row. valueView is passed to the region option handler.
 */
public final class RegionViewHolder extends ItemViewHolder {
    public MaterialTextView nameView;
    public MaterialTextView valueView;
    public ImageView flagIcon;
    public ImageView thumbnail;
    public ImageView checkIcon;

    public RegionViewHolder(View itemView) {
        super(itemView);
    }
}
