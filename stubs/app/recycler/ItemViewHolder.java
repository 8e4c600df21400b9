// Stand-in for RecyclerView.ViewHolder under a second obfuscated name (same holder as m0.h0_2).
package app.recycler;

import android.view.View;

import m0.h0_2;

public class ItemViewHolder extends h0_2 {
    public ItemViewHolder(View view) {
        super(view);
    }
}
