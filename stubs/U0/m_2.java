// Plain stand-in for library internals (dead code kept from the first commit).
package U0;

public class m_2 {
}
