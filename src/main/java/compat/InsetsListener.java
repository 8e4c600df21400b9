/*
 * Keeps a view below the system bars by setting its top padding to the bars' top inset, while
 * left, right and bottom padding stay as they were.
 */
package compat;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Mode 7 pads the view's top by the system bars, so the app bar sits below the status bar.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int mode;

    public InsetsListener(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The top padding is replaced, not added to, so repeated inset dispatches do not make it
        // grow.
        v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), v.getPaddingBottom());
        // The insets are returned unchanged, so they are not consumed here.
        return insets;
    }
}
