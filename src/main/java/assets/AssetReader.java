/*
 * Wraps AssetManager so that read failures become empty results instead of exceptions.
 */
package assets;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the app's bundled assets.
 */
public final class AssetReader {

    /**
     * The whole asset as UTF-8 text, or "" when it cannot be read (the callers' JSON parse then
     * fails with a JSONException, which they handle).
     */
    public static String readAsset(Context context, String path) {
        // try-with-resources closes the stream on every path, including when a read fails.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream. The buffer is never empty, so read never
            // returns 0 and the loop stops only at the end.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // All the bytes are collected first and decoded once, so a multi-byte character split
            // across two reads stays intact.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "";
        }
    }

    public static ArrayList<String> listFiles(Context context, String dir) {
        // A trailing slash is trimmed, so "flag/" becomes "flag".
        if (dir.endsWith("/")) {
            dir = dir.substring(0, dir.length() - 1);
        }
        try {
            return new ArrayList<>(Arrays.asList(context.getAssets().list(dir)));
        } catch (IOException e) {
            // If listing fails, the caller gets an empty list it can still modify.
            return new ArrayList<>();
        }
    }
}
