// Stand-in for RecyclerView.Adapter under a second obfuscated name: rows are created with the RecyclerView as parent.
package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public abstract ItemViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }
}
