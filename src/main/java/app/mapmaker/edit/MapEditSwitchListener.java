/*
 * Keeps two bits of the activity's switchFlags in step with two switches: bit 0x01 follows the
 * label switch and bit 0x02 the flag switch.
 */
package app.mapmaker.edit;

import android.widget.CompoundButton;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class MapEditSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MapEditActivity activity;
    public final MaterialSwitch labelSwitch;
    public final MaterialSwitch flagSwitch;

    public MapEditSwitchListener(MapEditActivity activity, MaterialSwitch labelSwitch, MaterialSwitch flagSwitch) {
        this.activity = activity;
        this.labelSwitch = labelSwitch;
        this.flagSwitch = flagSwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == labelSwitch) {
            // Masking with 0x02 keeps the flag bit while this switch sets bit 0x01; for example,
            // flags 3 with the label switch turned off becomes 2.
            activity.switchFlags = (activity.switchFlags & 0x02) | (isChecked ? 0x01 : 0);
        } else if (buttonView == flagSwitch) {
            activity.switchFlags = (activity.switchFlags & 0x01) | (isChecked ? 0x02 : 0);
        }
    }
}
