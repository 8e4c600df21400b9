// Stand-in for Material's Snackbar under another name: make/show delegate to the real Snackbar held in view.
package notice;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class BottomMessage {
    public final Snackbar view;

    private BottomMessage(Snackbar bar) {
        view = bar;
    }

    /** duration 0 is Snackbar.LENGTH_LONG. */
    public static BottomMessage make(View parent, String text, int duration) {
        return new BottomMessage(Snackbar.make(parent, text, duration));
    }

    public void show() {
        view.show();
    }
}
