/*
 * Resolves relative paths against the app's external files directory and offers read, write, copy,
 * delete and image-save helpers on them. Every public method goes through getFile, so callers pass
 * paths such as "map_saved/7/flag/AAA.png" and never build absolute ones. Writers create the
 * parent directories first, and copies and writes replace existing files.
 */
package files;

import android.graphics.Bitmap;
import android.net.Uri;

import com.pelrolix.mapmaker.MapApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers for paths relative to the app's external files directory.
 */
public final class FileUtils {

    /**
     * Uses the application context from MapApp, so code with no activity at hand can resolve
     * paths.
     */
    public static File getFile(String path) {
        return new File(MapApp.getAppContext().getExternalFilesDir(null), path);
    }

    public static boolean exists(String path) {
        return getFile(path).exists();
    }

    /**
     * Removes a file or a whole directory tree; a missing path is ignored.
     */
    public static void delete(String path) {
        deleteFile(getFile(path));
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete fails on a
     * non-empty directory. listFiles is null for a plain file or a missing path, so those go
     * straight to the single delete, whose false result is ignored.
     */
    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void copyDir(String src, String dst) throws IOException {
        copy(getFile(src), getFile(dst));
    }

    /**
     * Mirrors the tree: directories are created on the destination and walked, and files are
     * copied over any existing file. Files already in dst that src lacks are left in place.
     */
    private static void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            dst.mkdirs();
            String[] names = src.list();
            // list() returns null on an I/O error; the destination directory then stays empty
            // instead of the copy failing.
            if (names == null) return;
            for (String name : names) {
                copy(new File(src, name), new File(dst, name));
            }
        } else {
            // Needed when a file is copied straight to a path whose directories do not exist yet.
            dst.getParentFile().mkdirs();
            Files.copy(src.toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static String readText(String path) throws IOException {
        return new String(Files.readAllBytes(getFile(path).toPath()), StandardCharsets.UTF_8);
    }

    public static void writeText(String path, String text) throws IOException {
        File file = getFile(path);
        file.getParentFile().mkdirs();
        // Files.write truncates an existing file, so the old text is fully replaced.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        // A null bitmap is reported as an IOException, so callers handle it together with other
        // save failures.
        if (bitmap == null) {
            throw new IOException("No image to save: " + path);
        }
        File file = getFile(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void copyFromUri(Uri uri, String path) throws IOException {
        File file = getFile(path);
        file.getParentFile().mkdirs();
        try (InputStream in = MapApp.getAppContext().getContentResolver().openInputStream(uri)) {
            // openInputStream can return null for some providers. That case becomes an
            // IOException, and try-with-resources skips closing a null resource.
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
