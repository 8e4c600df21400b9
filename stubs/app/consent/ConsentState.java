// Stand-in for UMP's ConsentInformation: ads may always be requested.
package app.consent;

public class ConsentState {
    public boolean canRequestAds() {
        // Fixed true; UMP's answer follows the stored consent status.
        return true;
    }
}
