// Plain stand-in for library internals (dead code kept from the first commit).
package m1;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class a_2 extends InputStream {
    public a_2(ByteBuffer buffer) {
    }

    @Override
    public int read() {
        return -1;
    }
}
