// Plain stand-in for library internals (dead code kept from the first commit).
package adclient;

import android.os.RemoteException;

public interface AdEventListener {
    void onAdFailedToLoadWithError(Object error) throws RemoteException;

    void onAdFailedToLoad(int code) throws RemoteException;

    void onAdResized() throws RemoteException;

    void onAdClicked() throws RemoteException;

    void onAdLeftApplication() throws RemoteException;
}
