// Plain stand-in for library internals (dead code kept from the first commit).
package M2;

import android.widget.EditText;

public class d_2 {
    public EditText i;

    public void q() {}
}
