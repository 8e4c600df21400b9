// Plain stand-in for library internals (dead code kept from the first commit).
package cancellation;

public interface CountryAddTask {
    void dispose();
}
