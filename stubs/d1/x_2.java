// Plain stand-in for library internals (dead code kept from the first commit).
package d1;

import java.io.InputStream;

public class x_2 extends InputStream {
    public x_2(InputStream in, X0.h_2 arrayPool) {
    }

    public void e() {
    }

    @Override
    public int read() {
        return -1;
    }
}
