/*
 * Handles a dialog button by mode. Modes 0 and 2 open a gallery image picker for PNG or JPEG
 * through the flag launcher or the background launcher. Mode 1 shows a square-swatch color picker
 * for the map theme. Any other mode marks a tip as dismissed. data holds the MapEditActivity in
 * modes 0 to 2 and the tip path String otherwise; the button index is never read.
 */
package app.mapmaker.edit;

import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;

import app.imagepicker.ImagePickerBuilder;
import app.imagepicker.source.ImageProvider;

import com.pelrolix.mapmaker.MapEditActivity;
import app.util.AppUtils;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorShape;

import java.io.IOException;
import com.pelrolix.mapmaker.R;

public final class MapEditDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object data;

    public MapEditDialogClickListener(int mode, Object data) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                final MapEditActivity activity = (MapEditActivity) data;
                // Mode 2 is the same except that it uses backgroundImageLauncher, so the two
                // image results arrive through different launchers.
                ActivityResultLauncher launcher = activity.flagImageLauncher;
                ImagePickerBuilder builder = new ImagePickerBuilder(activity);
                builder.provider = ImageProvider.GALLERY;
                // Only these MIME types can be chosen in the gallery, so formats such as GIF or
                // WebP are not offered.
                builder.mimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg"};
                // Cropping and compression are requested; the gallery picker records them without
                // acting on them.
                builder.crop = true;
                builder.compress = true;
                // The picked image goes to the callback registered with flagImageLauncher, not to
                // this listener, which returns at once.
                launcher.launch(builder.build());
                return;
            }
            case 1: {
                final MapEditActivity activity = (MapEditActivity) data;
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setAllowCustom(true);
                builder.setAllowPresets(true);
                builder.setCustomButtonText(R.string.custom_color);
                builder.setDialogTitle(R.string.choose_map_theme);
                // The ColorPickerDialog library passes this dialog id to its listener with the
                // chosen color. That lets the activity tell this theme pick apart from other color
                // dialogs.
                builder.setDialogId(1);
                // With no alpha slider and no shades row, the user picks an opaque color from the
                // presets or the custom panel.
                builder.setShowAlphaSlider(false);
                builder.setShowColorShades(false);
                builder.setColorShape(ColorShape.SQUARE);
                builder.setPresetsButtonText(R.string.presets);
                builder.setSelectedButtonText(R.string.select);
                // The fragment is added under the tag "color-picker-dialog" in the activity's
                // support fragment manager.
                builder.create().show(activity.getSupportFragmentManager(), "color-picker-dialog");
                return;
            }
            case 2: {
                final MapEditActivity activity = (MapEditActivity) data;
                // Same picker set-up as mode 0. Only the launcher differs, so the result reaches
                // the background handler instead of the flag handler.
                ActivityResultLauncher launcher = activity.backgroundImageLauncher;
                ImagePickerBuilder builder = new ImagePickerBuilder(activity);
                builder.provider = ImageProvider.GALLERY;
                builder.mimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg"};
                builder.crop = true;
                builder.compress = true;
                launcher.launch(builder.build());
                return;
            }
            default: {
                final String path = (String) data;
                try {
                    // If saving the dismissed state throws IOException, the error is dropped. The
                    // tip stays undismissed and the user is not told.
                    AppUtils.setTipDismissed(path, true);
                } catch (IOException ignored) {}
            }
        }
    }
}
