// Stand-in for an image-picker library's builder (not served): build() returns a plain gallery Intent.
package app.imagepicker;

import android.app.Activity;
import android.content.Intent;

import app.imagepicker.source.ImageProvider;

public final class ImagePickerBuilder {
    public ImageProvider provider = ImageProvider.GALLERY;
    public String[] mimeTypes = {"image/*"};
    // Recorded only: there is no crop or compress step.
    public boolean crop;
    public boolean compress;

    public ImagePickerBuilder(Activity activity) {
    }

    /** The picked image comes back as the result Intent's getData(). */
    public Intent build() {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
    }
}
