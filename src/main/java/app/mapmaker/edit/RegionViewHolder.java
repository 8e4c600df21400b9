package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one region row. nameView is passed to the region option handler.
 */
public final class RegionViewHolder extends RecyclerView.ViewHolder {
    public MaterialTextView areaView;
    public MaterialTextView nameView;
    public ImageView flagIcon;
    public ImageView thumbnail;
    public ImageView checkIcon;

    public RegionViewHolder(View itemView) {
        super(itemView);
    }
}
