// Plain stand-in for library internals (dead code kept from the first commit).
package collections;

import java.util.HashMap;

public class ArrayBackedMap extends HashMap<Object, Object> {
}
