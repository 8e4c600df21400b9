// Stand-in for the colour picker's ColorPickerDialogListener, with onDialogDismissed left empty.
package colorpicker;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

public interface ColorPickerListener extends ColorPickerDialogListener {

    @Override
    default void onDialogDismissed(int dialogId) {}
}
