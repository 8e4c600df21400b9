// Stand-in for Material's Snackbar under its shrunk name: make (f), the bar (i) and show (g).
package K2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class l_2 {
    public final Snackbar i;

    private l_2(Snackbar bar) {
        this.i = bar;
    }

    /** Duration 0 is a long message. */
    public static l_2 f(View view, CharSequence text, int duration) {
        return new l_2(Snackbar.make(view, text, duration == 0 ? Snackbar.LENGTH_LONG : duration));
    }

    public void g() {
        i.show();
    }
}
