/*
 * Updates UI from progress values. Mode 0 treats target as the MapEditActivity and current and
 * total as undo and redo counts for its two buttons. Any other mode treats target as a label,
 * writes the label and a percentage into the shared progress dialog's title, and closes that
 * dialog on the last "country" step.
 */
package app.mapmaker.edit;

import android.app.Dialog;
import android.widget.TextView;

import com.pelrolix.mapmaker.MapEditActivity;
import com.pelrolix.mapmaker.R;
import app.dialog.Dialogs;
import com.google.android.material.button.MaterialButton;

public final class ProgressUpdateTask implements Runnable {

    public final Object target;
    public final int current;
    public final int total;
    public final int mode;

    public ProgressUpdateTask(Object target, int current, int total, int mode) {
        this.mode = mode;
        this.target = target;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MapEditActivity activity = (MapEditActivity) target;
                int undoCount = current;
                int redoCount = total;
                MaterialButton undoButton = activity.findViewById(R.id.undo_button);
                MaterialButton redoButton = activity.findViewById(R.id.redo_button);

                // Each button is enabled only while its count is above zero.
                undoButton.setEnabled(undoCount > 0);
                redoButton.setEnabled(redoCount > 0);
                break;
            default:
                String label = (String) target;
                // The percentage is truncated: current 3 of total 8 gives 37.5, shown as the label
                // followed by " 37%". With total 0, current 0 gives NaN and shows 0%, while a
                // positive current gives Integer.MAX_VALUE.
                CharSequence text = String.format("%s %d%%", label, (int) ((((float) current) / ((float) total)) * 100.0f));
                final Dialog dialog = Dialogs.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    ((TextView) Dialogs.progressDialog.findViewById(R.id.progress_title)).setText(text);
                }
                // For the "country" label, the zero-based last step (total - 1) closes the progress
                // dialog. With 8 steps, the last text shown is therefore 87%.
                if ("country".equals(label) && current == total - 1) {
                    Dialogs.dismissProgressDialog();
                    break;
                }
                break;
        }
    }
}
