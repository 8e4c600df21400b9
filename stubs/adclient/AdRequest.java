// Stand-in for AdMob's AdRequest.
package adclient;

public class AdRequest {
    public AdRequest(AdRequestBuilder builder) {
    }
}
