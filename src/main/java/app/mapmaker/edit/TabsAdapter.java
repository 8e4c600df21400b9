package app.mapmaker.edit;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

/**
 * The page count is fragments.size(), so fragments must be set before the pager asks for it.
 */
public final class TabsAdapter extends FragmentStateAdapter {

	public SparseArray fragments;

	public HashMap continentCountries;

	public HashMap selectedCountries;

	public TabsAdapter(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public final int getItemCount() {
		return fragments.size();
	}

	@Override
	public Fragment createFragment(int position) {
		return (Fragment) fragments.get(position);
	}
}
