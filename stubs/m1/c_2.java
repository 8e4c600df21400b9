// Plain stand-in for library internals (dead code kept from the first commit).
package m1;

import java.nio.ByteBuffer;

public class c_2 {
    public static ByteBuffer c(ByteBuffer buffer) {
        return buffer;
    }
}
