package app.mapmaker.edit;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * The page count is pages.size(), so pages must be set before the pager asks for it.
 */
public final class TabsAdapter extends androidx.viewpager2.adapter.d_2 {

	public SparseArray pages;

	public HashMap pageA;

	public HashMap pageB;

	public TabsAdapter(androidx.fragment.app.u_2 fragment) {
		super(fragment);
	}

	@Override
	public final int a() {
		return pages.size();
	}
}
