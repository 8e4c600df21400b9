// Plain stand-in for library internals (dead code kept from the first commit).
package triggers;

import java.util.HashSet;
import java.util.Set;

public class UriTriggerSet {
    public final Set<UriTrigger> triggers = new HashSet<>();
}
