// Stand-in for AndroidX FragmentStateAdapter under its shrunk name: the page count comes from a().
package androidx.viewpager2.adapter;

import androidx.fragment.app.FragmentActivity;

public abstract class d_2 extends FragmentStateAdapter {

    public d_2(FragmentActivity activity) {
        super(activity);
    }

    public abstract int a();

    @Override
    public final int getItemCount() {
        return a();
    }
}
