package app.mapmaker.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolix.mapmaker.R;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.HashMap;

/**
 * Lists the country codes passed in arguments, optionally with checkboxes. When mapId is set,
 * names come from the map's own file, and countryNames caches them.
 */
public class CountryPickerFragment extends Fragment {

	public HashMap selectedCountries;
	public boolean multiSelect;
	public CountryListAdapter adapter;
	public String mapId;
	public Context context;
	public HashMap countryNames;
	public Object selectionListener;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built only when arguments exist; otherwise it stays null and the list
		// gets no adapter. Its constructor reads context and mapId, so both must be set
		// before this runs.
		Bundle args = getArguments();
		if (args != null) {
			String[] list = args.getStringArray("countries");
			multiSelect = args.getBoolean("multiSelect");
			adapter = new CountryListAdapter(this, list);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.country_picker, container, false);
		RecyclerView recyclerView = view.findViewById(R.id.country_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		recyclerView.setAdapter(adapter);
		MaterialCheckBox box = view.findViewById(R.id.all_checkBox);
		box.setOnClickListener(new ActionClickListener(this, 1, box));
		// Single-select mode hides both the select-all box and its clickable area.
		if (!multiSelect) {
			box.setEnabled(false);
			box.setVisibility(View.GONE);
			view.findViewById(R.id.clickable_all).setVisibility(View.GONE);
		}
		return view;
	}
}
