// Plain stand-in for library internals (dead code kept from the first commit).
package viewtree;

public class ViewTreeOwner {
}
