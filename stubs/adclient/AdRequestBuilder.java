// Stand-in for AdMob's AdRequest.Builder.
package adclient;

import android.os.Bundle;

public class AdRequestBuilder {
    public AdRequestBuilder(int flags) {
    }

    /** The extras are dropped. */
    public AdRequestBuilder addNetworkExtras(Bundle extras) {
        return this;
    }
}
