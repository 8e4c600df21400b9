package app.ads;

import app.dialog.ConsentInfo;
import app.mapmaker.edit.FlagSelectionCallback;

/**
 * Passes consent info unchanged to the wrapped callback.
 */
public final class AdRequestBridge {

    public final FlagSelectionCallback bridge;

    public AdRequestBridge(FlagSelectionCallback bridge){
        this.bridge = bridge;
    }

    public final void forward(ConsentInfo consentInfo) {
        bridge.onConsentGathered(consentInfo);
    }
}
