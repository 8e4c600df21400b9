// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

public interface T_2 {
    Q_2 f(Class<?> modelClass, CreationExtras extras);

    Q_2 b(Class<?> modelClass);
}
