/*
 * Turns the string evaluateJavascript hands back into a Bitmap. It removes the outer JSON quotes
 * and the data-URL header, Base64-decodes the rest and gives the bytes to BitmapFactory.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Decodes images the map page sends as data URLs.
 */
public final class BitmapDecoder {

    /**
     * Accepts "data:image/png;base64,..." with or without the JSON quotes that evaluateJavascript
     * puts around a string. Returns null for null, "null" or anything that does not decode.
     */
    public static Bitmap decode(String dataUrl) {
        if (dataUrl == null) {
            return null;
        }
        String data = dataUrl.trim();
        // The length check of at least 2 stops a lone quote character from becoming an invalid
        // substring range.
        if (data.length() >= 2 && data.startsWith("\"") && data.endsWith("\"")) {
            data = data.substring(1, data.length() - 1);
        }
        if (data.isEmpty() || data.equals("null")) {
            return null;
        }
        // Everything up to "base64," is dropped; without that marker the whole string is decoded
        // as plain Base64.
        int start = data.indexOf("base64,");
        if (start >= 0) {
            data = data.substring(start + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
