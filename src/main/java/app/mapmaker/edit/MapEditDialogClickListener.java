package app.mapmaker.edit;

import android.content.DialogInterface;

import androidx.activity.result.d_2;

import app.colorpicker.ColorPickerBuilder;
import app.colorpicker.ColorPickerFragment;
import app.imagepicker.ImagePickerBuilder;
import app.imagepicker.source.ImageProvider;

import com.pelrolix.mapmaker.MapEditActivity;
import com.bumptech.glide.e_2;

import java.io.IOException;

/**
 * Dialog button handler chosen by mode: 0 and 2 pick a gallery image, 1 opens a color picker, any
 * other mode treats data as a path.
 */
public final class MapEditDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object data;

    public MapEditDialogClickListener(int mode, Object data) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                final MapEditActivity activity = (MapEditActivity) data;
                // Mode 2 is the same except that it uses extraImagePickerLauncher, so the two
                // image results arrive through different launchers.
                d_2 launcher = activity.imagePickerLauncher;
                ImagePickerBuilder builder = new ImagePickerBuilder(activity);
                builder.provider = ImageProvider.GALLERY;
                builder.mimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg"};
                // Cropping and compression are requested, so the picked image is cropped and
                // compressed before it is returned.
                builder.crop = true;
                builder.compress = true;
                launcher.v0(builder.build());
                return;
            }
            case 1: {
                final MapEditActivity activity = (MapEditActivity) data;
                ColorPickerBuilder builder = ColorPickerFragment.newBuilder();
                builder.allowCustom = true;
                builder.allowPresets = true;
                builder.customButtonText = 2131755316;
                builder.dialogTitle = 2131755059;
                builder.dialogType = 1;
                builder.showAlphaSlider = false;
                builder.showColorShades = false;
                builder.colorShape = 0;
                builder.presetsButtonText = 2131755570;
                builder.selectedButtonText = 2131755598;
                builder.create().U(activity.J.w(), "color-picker-dialog");
                return;
            }
            case 2: {
                final MapEditActivity activity = (MapEditActivity) data;
                d_2 launcher = activity.extraImagePickerLauncher;
                ImagePickerBuilder builder = new ImagePickerBuilder(activity);
                builder.provider = ImageProvider.GALLERY;
                builder.mimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg"};
                builder.crop = true;
                builder.compress = true;
                launcher.v0(builder.build());
                return;
            }
            default: {
                // The default mode expects data to be a String path; an IOException from the call
                // is ignored.
                final String path = (String) data;
                try {
                    e_2.o(path, true);
                } catch (IOException ignored) {}
            }
        }
    }
}
