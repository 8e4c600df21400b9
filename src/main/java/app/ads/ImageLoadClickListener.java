/*
 * Click handler that opens the URL at a fixed index of an array through AppUtils.openUrl.
 */
package app.ads;

import android.content.Context;
import android.view.View;

public final class ImageLoadClickListener implements View.OnClickListener {
    public final String[] urls;
    public final int index;
    public final Context context;

    public ImageLoadClickListener(Context context, String[] urls, int index){
        this.context = context;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // The element is read at click time, so later changes to the array are seen; an index
        // outside the array throws.
        String url = urls[index];
        app.util.AppUtils.openUrl(context, url);
    }
}
