// Plain stand-in for library internals (dead code kept from the first commit).
package n1;

public interface b_2 {
    State b();

    class State {
        public boolean a;
    }
}
