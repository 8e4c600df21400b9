/*
 * Lists a map's countries as rows with flag, name and area; a row click goes to
 * ActionClickListener with action 0 and that row's entry.
 */
package app.mapmaker.edit;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolix.mapmaker.R;

import java.text.NumberFormat;
import java.util.List;
/**
 * There is no constructor, so items, context and mapId must be set before the list is shown.
 * Every count and bind uses them.
 */
public final class RegionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public List items;
	public Context context;
	public String mapId;
	public MapEditResultHandler callback;

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CountryViewHolder countryHolder = (CountryViewHolder) holder;
		CountryEntry item = (CountryEntry) items.get(position);
		countryHolder.nameView.setText(item.countryName);

		// The flag comes from the map's own storage for the given map id and country code.
		Uri uri = MapStorage.getFlagUri(mapId, item.countryCode, false);
		com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
		// A fresh timestamp signature, no disk cache and a skipped memory cache make Glide read
		// the flag file again on every bind. A flag just changed on disk then shows at once, at
		// the cost of one read per bind.
		requestManager.load(uri)
			.signature(new com.bumptech.glide.signature.ObjectKey(System.currentTimeMillis())).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)
			.into(countryHolder.flagView);

		// For example, an area of 2500 shows as "2.50", with the separator taken from the default
		// locale.
		float area = ((float) item.area)/1000.0f;
		NumberFormat fmt = NumberFormat.getNumberInstance();
		fmt.setMinimumFractionDigits(2);
		fmt.setMaximumFractionDigits(2);
		String text = fmt.format(area);
		countryHolder.areaView.setText(text);
		// Each bind sets a new listener, so a recycled row always reports its current entry.
		countryHolder.itemView.setOnClickListener(new ActionClickListener(this, 0, item));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_list_item, parent, false);
		CountryViewHolder holder = new CountryViewHolder(view);
		holder.flagView = view.findViewById(R.id.country_flag);
		holder.nameView = view.findViewById(R.id.country_name);
		holder.areaView = view.findViewById(R.id.country_code);
		return holder;
	}
}
