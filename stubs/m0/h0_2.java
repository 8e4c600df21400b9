// Stand-in for RecyclerView.ViewHolder under its obfuscated name: field a is the row view (itemView).
package m0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class h0_2 extends RecyclerView.ViewHolder {
    public final View a;

    public h0_2(View view) {
        super(view);
        a = view;
    }
}
