/*
 * Passes gathered consent information straight to the wrapped FlagSelectionCallback, adding no
 * logic of its own.
 */
package app.ads;

import app.dialog.ConsentInfo;
import app.mapmaker.edit.FlagSelectionCallback;

public final class AdRequestBridge {

    public final FlagSelectionCallback callback;

    public AdRequestBridge(FlagSelectionCallback callback){
        this.callback = callback;
    }

    public final void forward(ConsentInfo consentInfo) {
        callback.onConsentGathered(consentInfo);
    }
}
