// Stand-in for an image-picker library's image source choice (only the gallery is used).
package app.imagepicker.source;

public enum ImageProvider {
    GALLERY
}
