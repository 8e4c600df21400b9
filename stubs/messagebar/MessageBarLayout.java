// Stand-in for Material's Snackbar layout: delegates to the Snackbar's view.
package messagebar;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

public class MessageBarLayout {
    private final Snackbar bar;

    MessageBarLayout(Snackbar bar) {
        this.bar = bar;
    }

    /** Child 0 is the SnackbarContentLayout. */
    public View getChildAt(int index) {
        return ((ViewGroup) bar.getView()).getChildAt(index);
    }

    public void setBackgroundTintList(ColorStateList tint) {
        bar.getView().setBackgroundTintList(tint);
    }

    public void setAnimationMode(int mode) {
        bar.setAnimationMode(mode);
    }
}
