// Stand-in for AdMob internals: the full-screen callback wrapper.
package adclient;

public class FullScreenCallbackWrapper {
    public FullScreenCallbackWrapper(FullScreenContentCallback callback) {
    }
}
