// Stand-in for RecyclerView.Adapter under its obfuscated name: a() item count, f() bind, g() create.
package m0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class G_2 extends RecyclerView.Adapter<h0_2> {
    public abstract int a();

    public abstract void f(h0_2 holder, int position);

    public abstract h0_2 g(RecyclerView parent, int viewType);

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public void onBindViewHolder(h0_2 holder, int position) {
        f(holder, position);
    }

    @Override
    public h0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return g((RecyclerView) parent, viewType);
    }
}
