// Stand-in for AdMob's LoadAdError.
package adclient;

public class LoadAdError {
    public String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
