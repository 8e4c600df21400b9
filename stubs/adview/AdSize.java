// Stand-in for AdMob's AdSize.
package adview;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    /** The size used when the screen's size is unknown. */
    public static final AdSize FALLBACK = new AdSize(320, 50);
    public int width;
    public int height;
    /** Set on a size computed to fit the screen's width (an adaptive banner). */
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
