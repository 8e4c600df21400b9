/*
 * RecyclerView adapter with two layouts picked by mode: mode 0 shows saved maps as rows with a
 * preview, counts and modified date, and any other mode shows a grid of flag images from assets.
 * The listener field is cast per mode, to MapClickHandler by the row click listeners and to
 * StringCallback when a flag is tapped. Both modes count items.size and ignore viewType, so one
 * adapter never mixes the two kinds.
 */
package app.mapmaker.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import files.FileUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.RequestManager;
import com.pelrolix.mapmaker.MapApp;
import com.pelrolix.mapmaker.R;
import com.google.android.material.textview.MaterialTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class MapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    public final Context context;
    /**
     * Holds MapInfo objects in mode 0 and country code strings otherwise; the list passed in is
     * stored as is, not copied.
     */
    public final List items;
    public final Object listener;

    public MapAdapter(Context context, ArrayList items, Object listener, int mode) {
        super();
        this.mode = mode;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.NONE;
        switch (mode) {
            case 0:
                MapViewHolder mapHolder = (MapViewHolder) holder;
                MapInfo info = (MapInfo) items.get(position);
                RequestManager requestManager = Glide.with(context);
                // The preview is read from preview.png inside the map's folder as a file URI.
                RequestBuilder<Drawable> drawableRequest = requestManager.load(Uri.fromFile(FileUtils.getFile(MapStorage.getMapDir(info.folderName) + "/preview.png")));
                long time = System.currentTimeMillis();
                // A current-time signature plus no disk or memory caching makes every bind decode
                // the file again, so a rewritten preview appears instead of a cached copy.
                drawableRequest.signature(new ObjectKey(time))
                        .diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(mapHolder.thumbnail);
                String title = info.title;
                MaterialTextView titleView = mapHolder.titleView;
                titleView.setText(title);
                // Posts a SelectedRunnable with mode 1 on the title one second after binding.
                titleView.postDelayed(new SelectedRunnable(1, titleView), 1000L);
                String prefix = MapApp.getLocalizedString(R.string.label_countries);
                int sizeValue = info.size;
                // With prefix P and size 12 this gives P 12; %d uses the default locale's digits.
                String sizeText = String.format("%s %d", prefix, sizeValue);
                mapHolder.sizeView.setText(sizeText);
                String pointsLabel = MapApp.getLocalizedString(R.string.label_regions);
                int pointsValue = info.points;
                String pointsText = String.format("%s %d", pointsLabel, pointsValue);
                mapHolder.countView.setText(pointsText);
                String dateLabel = MapApp.getLocalizedString(R.string.label_modified);
                long modifiedTime = info.modifiedTime;
                Locale locale = Locale.getDefault();
                // A new formatter on each bind uses the device locale and time zone, so a
                // modifiedTime of 0 shows as 1970-01-01 00:00:00 only in UTC.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                String dateValue = formatter.format(new Date(modifiedTime));
                String dateText = dateLabel + " " + dateValue;
                mapHolder.dateView.setText(dateText);
                // The row and its more button share one listener class; modes 0 and 1 tell it
                // which of the two was tapped.
                ToggleClickListener rowClick = new ToggleClickListener(this, info, 0);
                mapHolder.itemView.setOnClickListener(rowClick);
                ToggleClickListener buttonClick = new ToggleClickListener(this, info, 1);
                mapHolder.moreButton.setOnClickListener(buttonClick);
                break;
            default:
                ImageViewHolder flagHolder = (ImageViewHolder) holder;
                String countryCode = (String) items.get(position);
                String flagAsset = "flag/" + countryCode;
                String flagUrl = "file:///android_asset/" + flagAsset;
                RequestManager flagRequestManager = Glide.with(context);
                RequestBuilder<Drawable> requestBuilder = flagRequestManager.asDrawable();
                RequestBuilder<Drawable> flagRequest = requestBuilder.load(flagUrl);
                long flagTime = System.currentTimeMillis();
                flagRequest.signature(new ObjectKey(flagTime))
                        .diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(flagHolder.flagView);
                // Taps pass the code through ActionClickListener mode 2 to the listener, which
                // must then be a StringCallback.
                ActionClickListener clickListener = new ActionClickListener(this, 2, countryCode);
                flagHolder.flagView.setOnClickListener(clickListener);
                break;
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                Context viewContext = parent.getContext();
                // Inflates without attaching, because RecyclerView adds the view to the parent
                // itself.
                View itemView = LayoutInflater.from(viewContext).inflate(R.layout.map_list_item, parent, false);
                MapViewHolder holder = new MapViewHolder(itemView);
                // Child views are looked up once here and reused on every bind.
                holder.thumbnail = itemView.findViewById(R.id.map_item_preview);
                holder.titleView = itemView.findViewById(R.id.map_item_title);
                holder.sizeView = itemView.findViewById(R.id.map_item_region_count);
                holder.countView = itemView.findViewById(R.id.map_item_polygon_count);
                holder.dateView = itemView.findViewById(R.id.map_item_date);
                holder.moreButton = itemView.findViewById(R.id.map_item_options);
                return holder;
            default:
                Context flagContext = parent.getContext();
                View flagItemView = LayoutInflater.from(flagContext).inflate(R.layout.flag_grid_item, parent, false);
                ImageViewHolder flagHolder = new ImageViewHolder(flagItemView);
                flagHolder.flagView = flagItemView.findViewById(R.id.item_flag);
                return flagHolder;
        }
    }
}
