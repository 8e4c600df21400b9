// Plain stand-in for library internals (dead code kept from the first commit).
package u;

public class b_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int j;
    public boolean h;
    public boolean i;
}
