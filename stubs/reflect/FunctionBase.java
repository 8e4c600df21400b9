// Plain stand-in for library internals (dead code kept from the first commit).
package reflect;

public interface FunctionBase {
    int getArity();
}
