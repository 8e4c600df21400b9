/*
 * Dispatches clicks for several text-field helper objects by action code; view holds the object
 * each branch acts on.
 */
package app.mapmaker.edit;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class ViewClickListener implements View.OnClickListener {

	public final int action;
	public final Object view;

	public ViewClickListener(int action, Object view) {
		this.action = action;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 1:
			com.google.android.material.datepicker.l_2 dialog = (com.google.android.material.datepicker.l_2) view;
			dialog.V();
			throw null;

		case 2:
			// Clears the field's text while keeping the same Editable, then calls q; when there is
			// no field, nothing happens.
			M2.d_2 textClearer = (M2.d_2) view;
			EditText inputEditText = textClearer.i;
			if (inputEditText != null) {
				Editable text = inputEditText.getText();
				if (text != null) {
					text.clear();
				}
				textClearer.q();
				return;
			}
			return;

		case 3:
			((M2.k_2) view).u();
			return;
		}

		// Any action other than 1, 2 or 3 toggles whether the field's text is masked.
		M2.v_2 passwordToggle = (M2.v_2) view;
		TextView field = passwordToggle.f;
		if (field != null) {
			// The caret position is read before the switch and set back after it. A negative
			// value, meaning no selection, is not restored.
			int cursorPos = field.getSelectionEnd();
			// If the field is currently masked it shows plain text; otherwise masking is turned
			// on.
			if (passwordToggle.f != null && (passwordToggle.f.getTransformationMethod() instanceof PasswordTransformationMethod)) {
				passwordToggle.f.setTransformationMethod(null);
			} else {
				passwordToggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			if (cursorPos >= 0) {
				passwordToggle.f.setSelection(cursorPos);
			}
			passwordToggle.q();
		}
	}
}
