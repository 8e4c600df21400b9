/*
 * RecyclerView holder for a country row's name, area and flag views; the fields start null until
 * assigned.
 */
package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView areaView;
    public ImageView flagView;

    public CountryViewHolder(View itemView) {
        super(itemView);
    }
}
