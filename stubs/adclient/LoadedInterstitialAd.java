// Stand-in for AdMob's loaded interstitial (never created: loads report "no fill").
package adclient;

public abstract class LoadedInterstitialAd extends InterstitialAd {
    public RemoteInterstitialAd remoteAd;
    public String adUnitId;
}
