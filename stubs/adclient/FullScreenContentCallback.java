// Stand-in for AdMob's FullScreenContentCallback.
package adclient;

public abstract class FullScreenContentCallback {
    /** Another full-screen event: which one, the first commit does not show. */
    public void E() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    /** Another full-screen event: which one, the first commit does not show. */
    public void G() {
    }
}
