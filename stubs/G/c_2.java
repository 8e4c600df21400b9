// Plain stand-in for library internals (dead code kept from the first commit).
package G;

public interface c_2 {
    void l();
}
