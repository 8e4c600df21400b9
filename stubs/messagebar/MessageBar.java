// Stand-in for Material's Snackbar under the name d_2.I uses: delegates to Snackbar.
package messagebar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class MessageBar {
    public final Snackbar bar;
    public final MessageBarLayout layout;

    private MessageBar(Snackbar bar) {
        this.bar = bar;
        this.layout = new MessageBarLayout(bar);
    }

    /** Snackbar.make; duration -1 is LENGTH_SHORT. */
    public static MessageBar create(View view, CharSequence text, int duration) {
        return new MessageBar(Snackbar.make(view, text, duration));
    }

    public void show() {
        bar.show();
    }
}
