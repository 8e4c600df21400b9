/*
 * Gives each continent tab its localized title when the TabLayoutMediator asks for it, by indexing
 * a fixed table of string resources with the tab position.
 */
package tabs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.pelrolix.mapmaker.R;

/**
 * Titles the continent tabs: tab n shows the name of ContinentCodes.CONTINENT_CODES[n].
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    // Same order as ContinentCodes.CONTINENT_CODES: AS, EU, NA, SA, OC, AF, AN.
    static final int[] CONTINENT_NAMES = {
        R.string.continent_AS,
        R.string.continent_EU,
        R.string.continent_NA,
        R.string.continent_SA,
        R.string.continent_OC,
        R.string.continent_AF,
        R.string.continent_AN
    };

    public final Context context;

    public TabTitleStrategy(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Position must be 0 to 6; a pager with more pages would throw
        // ArrayIndexOutOfBoundsException. For example, position 2 shows continent_NA.
        tab.setText(context.getString(CONTINENT_NAMES[position]));
    }
}
