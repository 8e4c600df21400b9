// Plain stand-in for library internals (dead code kept from the first commit).
package b0;

import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.HashMap;
import java.util.Map;

public class e_2 extends CreationExtras {
    public Map<Object, Object> a = new HashMap<>();

    public e_2(CreationExtras initial) {
    }

    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return null;
    }
}
