package teams.mobileapp.ginger;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * Time picker for the estimated completion time of a complaint.
 */
public class RangeTimePickerDialog extends TimePickerDialog {

    public RangeTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
    }
}
