// Plain stand-in for library internals (dead code kept from the first commit).
package N0;

import java.util.concurrent.ExecutorService;

public class i_2 {
    public i_2(ExecutorService service) {
    }

    public void execute(Runnable task) {
    }
}
