// Plain stand-in for library internals (dead code kept from the first commit).
package androidx.lifecycle;

public interface T_2 {
    Q_2 f(Class<?> modelClass, b0.b_2 extras);

    Q_2 b(Class<?> modelClass);
}
