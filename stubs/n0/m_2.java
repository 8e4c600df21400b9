// Plain stand-in for library internals (dead code kept from the first commit).
package n0;

import android.database.Cursor;

public interface m_2 {
    void b();

    void c();

    void f();

    void h();

    Cursor g(n_2 query);
}
