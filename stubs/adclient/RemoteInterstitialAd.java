// Stand-in for AdMob internals: the interstitial's remote callback target.
package adclient;

import android.os.RemoteException;

public interface RemoteInterstitialAd {
    void setFullScreenContentCallback(FullScreenCallbackWrapper callback) throws RemoteException;
}
