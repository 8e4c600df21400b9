// Stand-in for the colour picker's ColorPickerDialog.newBuilder() (com.jaredrummler:colorpicker): hands out the field builder.
package colorpicker;

public final class ColorPicker {

    public static ColorPickerBuilder newBuilder() {
        return new ColorPickerBuilder();
    }
}
