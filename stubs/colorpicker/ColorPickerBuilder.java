// Stand-in for the colour picker's ColorPickerDialog.Builder: public fields set through the real setters by build().
package colorpicker;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

public final class ColorPickerBuilder {
    public boolean showPresets;
    public boolean showAlphaSlider;
    public boolean showColorShades;
    public boolean allowCustom;
    public int colorShape;
    public int customButtonRes;
    public int titleRes;
    public int presetsButtonRes;
    public int selectButtonRes;
    /** The id the dialog reports to onColorSelected (0 country colour, 1 theme colour). */
    public int dialogType;
    public int[] presets;
    public int color;

    /** Fields left 0 or null keep the library's defaults. */
    public ColorPickerDialog build() {
        ColorPickerDialog.Builder b = ColorPickerDialog.newBuilder();
        b.setAllowPresets(showPresets);
        b.setShowAlphaSlider(showAlphaSlider);
        b.setShowColorShades(showColorShades);
        b.setAllowCustom(allowCustom);
        b.setColorShape(colorShape);
        b.setDialogId(dialogType);
        if (customButtonRes != 0) b.setCustomButtonText(customButtonRes);
        if (titleRes != 0) b.setDialogTitle(titleRes);
        if (presetsButtonRes != 0) b.setPresetsButtonText(presetsButtonRes);
        if (selectButtonRes != 0) b.setSelectedButtonText(selectButtonRes);
        if (presets != null) b.setPresets(presets);
        if (color != 0) b.setColor(color);
        return b.create();
    }
}
