// Plain stand-in for library internals (dead code kept from the first commit).
package S0;

import java.io.File;

public class b_2 {
    public boolean e;
    public Object f;
    public File[] d;
}
