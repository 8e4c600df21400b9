/*
 * Shared Runnable where mode picks the step and target carries the object that step works on.
 * Modes other than 7 and 9 do nothing.
 */
package app.task;

import android.os.Handler;

import app.dialog.Dialogs;
import app.dialog.TaggedHolder;
import com.pelrolix.mapmaker.MapEditActivity;

import java.util.concurrent.ExecutorService;

import task.BackgroundTask;

/**
 * App runnables: mode 7 ends the editor's loading once the page reports the map loaded; mode 9
 * runs a TaggedHolder's background task and posts its result to the main thread.
 */
public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public TaskRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        if (mode == 7) {
            // Closes the progress dialog and turns the editor's buttons back on.
            Dialogs.dismissProgressDialog();
            ((MapEditActivity) target).setButtonsEnabled(true);
        } else if (mode == 9) {
            TaggedHolder holder = (TaggedHolder) target;
            BackgroundTask task = (BackgroundTask) holder.primary;
            // The slow work runs here, on the thread running this runnable. Only onResult is
            // posted to the holder's Handler, with reason captured as an effectively final local.
            String reason = task.buildErrorMessage();
            ((Handler) holder.tertiary).post(() -> task.onResult(reason));
            // Each holder has its own executor, so it is released after its one task.
            ((ExecutorService) holder.secondary).shutdown();
        }
    }
}
