package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one region row. valueView is passed to the region option handler.
 */
public final class RegionViewHolder extends RecyclerView.ViewHolder {
    public MaterialTextView nameView;
    public MaterialTextView valueView;
    public ImageView flagIcon;
    public ImageView thumbnail;
    public ImageView checkIcon;

    public RegionViewHolder(View itemView) {
        super(itemView);
    }
}
