// Stand-in for UMP's consent information holder: consent is answered at once, ads allowed.
package app.dialog;

import android.content.Context;

import app.consent.ConsentState;

public class ConsentHolder {
    public ConsentState state = new ConsentState();

    public ConsentHolder(Context context) {
    }
}
