/*
 * RecyclerView holder for one saved-map row: preview image, title, country and region counts, date
 * and a more button, all assigned by the adapter.
 */
package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class MapViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public MaterialTextView titleView;
    public MaterialTextView sizeView;
    public MaterialTextView countView;
    public MaterialTextView dateView;
    public ImageView moreButton;

    public MapViewHolder(View itemView) {
        super(itemView);
    }
}
