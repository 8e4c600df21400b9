/*
 * Callback that region rows use to send their id, their name view and the tapped part to one host.
 */
package app.region;

import com.google.android.material.textview.MaterialTextView;

/**
 * Host of the region rows: option 0 is a tap on the row, 1 its flag icon, 2 its check icon and 3
 * its thumbnail. label is the row's name view.
 */
public interface RegionOptionHandler {

    void onRegionOption(int regionId, MaterialTextView label, int option);
}
