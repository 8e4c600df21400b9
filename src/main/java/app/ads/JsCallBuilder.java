/*
 * One class with three roles, each choosing how its untyped owner, entry and buffer fields are
 * read. Built with a context and a WebView, it assembles a JavaScript call: beginCall starts
 * "name(", each append adds a comma-separated argument, and evaluate closes the parenthesis and
 * runs the text in the WebView. Built from an S0.d_2 and an S0.b_2, it serves newFile and commit
 * for that entry, with buffer used as a boolean array. Built with no arguments, it acts as a Glide
 * supplier whose get builds the registry from the Glide in entry and the list in buffer, using
 * busy to guard against re-entry.
 */
package app.ads;

import app.mapmaker.edit.SwitchingValueCallback;

import android.content.Context;
import android.os.Trace;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.p_2;
import com.bumptech.glide.util.GlideSuppliers;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class JsCallBuilder implements GlideSuppliers.GlideSupplier, p_2 {
    public boolean busy;
    public Object owner;
    public Object entry;
    public Object buffer;

    public JsCallBuilder(S0.d_2 directory, S0.b_2 entry) {
        this.owner = directory;
        this.entry = entry;
        // buffer is null when the entry's e flag is set; otherwise it holds one boolean per x of
        // the directory, and newFile writes into it only in that case.
        this.buffer = entry.e ? null : new boolean[directory.x];
    }

    public final void commit() throws IOException {
        S0.d_2.b(((S0.d_2) this.owner), this, false);
    }

    public final void appendInt(int callId) {
        // busy records that an argument has already been written, so a comma goes before every
        // argument after the first.
        if(this.busy) ((StringBuilder) this.buffer).append(",");
        ((StringBuilder) this.buffer).append(callId);
        this.busy = true;
    }

    public final void appendString(String arg) {
        if(this.busy) ((StringBuilder) this.buffer).append(",");
        ((StringBuilder) this.buffer).append("'");
        // Escape characters that could end the JS string literal early.
        arg = arg.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes, newlines and carriage returns are escaped above; single quotes are then
        // dropped rather than escaped, so it's becomes its.
        arg = arg.replaceAll("'", "");
        ((StringBuilder) this.buffer).append(arg);
        ((StringBuilder) this.buffer).append("'");
        this.busy = true;
    }

    public final void appendBoolean(boolean arg) {
        if(this.busy) ((StringBuilder) this.buffer).append(",");
        ((StringBuilder) this.buffer).append(arg);
        this.busy = true;
    }

    /**
     * Needs beginCall first, because buffer must hold a StringBuilder. For example,
     * beginCall("f"), appendInt(3) and appendString("a") produce f(3,'a').
     */
    public final void evaluate(ValueCallback cb) {
        ((StringBuilder) this.buffer).append(")");
        ((WebView) this.owner).evaluateJavascript(((StringBuilder) this.buffer).toString(), new SwitchingValueCallback(2, cb));
    }

    /**
     * Starting a call discards any unfinished text and resets busy, so the first argument gets no
     * comma.
     */
    public final void beginCall(String funcName) {
        this.buffer = new StringBuilder(funcName);
        ((StringBuilder) this.buffer).append("(");
        this.busy = false;
    }

    public final File newFile() {
        // Holds the owner's lock while checking and marking the entry, so code that synchronizes
        // on the owner sees both steps together.
        synchronized(((S0.d_2) this.owner)) {

            // Only the entry's current f holder may get the file; any other caller gets
            // IllegalStateException.
            if(((S0.b_2) this.entry).f != this) {
                throw new IllegalStateException();
            }
            if(!((S0.b_2) this.entry).e) {
                ((boolean[]) this.buffer)[0] = true;
            }

            File file = ((S0.b_2) this.entry).d[0];
            ((S0.d_2) this.owner).r.mkdirs();
            return file;
        }
    }


    public JsCallBuilder() {

    }

    // Builds the Glide registry, guarding against recursive initialization.
    @Override
    public final Object get() {
        // When busy is already set, get is running on this object, so a re-entrant call throws
        // instead of recursing.
        if(this.busy) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        } else {
            Trace.beginSection("Glide registry");
            this.busy = true;

            Object registry;
            try {
                registry = Y1.b_2.p((Glide) this.entry, (List) this.buffer);
            } finally {
                // Clearing busy and ending the trace section in finally happens even if building
                // the registry throws, so a later get can try again.
                this.busy = false;
                Trace.endSection();
            }
            return registry;
        }
    }

    /**
     * Sets only entry and owner; buffer stays null until beginCall, so calling an append method or
     * evaluate first throws NullPointerException.
     */
    public JsCallBuilder(Context context, WebView bridge) {
        this.entry = context;
        this.owner = bridge;
    }
}
