package app.mapmaker.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.ItemViewHolder;

/**
 * Holds the views of one country row. The fields are null until assigned.
 */
public final class CountryViewHolder extends ItemViewHolder {
    public TextView nameView;
    public TextView codeView;
    public ImageView flagView;

    public CountryViewHolder(View itemView) {
        super(itemView);
    }
}
