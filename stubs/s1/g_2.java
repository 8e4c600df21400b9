// Stand-in for AdMob's AdSize.
package s1;

public class g_2 {
    public static final g_2 i = new g_2(320, 50);
    public static final g_2 k = new g_2(320, 50);
    public int a;
    public int b;
    public boolean d;

    public g_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
