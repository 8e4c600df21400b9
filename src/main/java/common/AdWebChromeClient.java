/*
 * Holds a target object and a kind number; every page chrome event falls to WebChromeClient's
 * default handling.
 */
package common;

import android.webkit.WebChromeClient;

/**
 * The map pages' chrome client; the default behaviour serves both the editor (kind 0) and the
 * split screen (kind 1).
 */
public final class AdWebChromeClient extends WebChromeClient {
    public final Object target;
    public final int kind;

    public AdWebChromeClient(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
