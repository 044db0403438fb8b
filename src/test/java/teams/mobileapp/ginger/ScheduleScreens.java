package teams.mobileapp.ginger;

import static org.robolectric.Shadows.shadowOf;
import static teams.mobileapp.ginger.ServiceTestBase.layout;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Drives the screens the PPM, TPM and AMC jobs share: the monthly and daily status lists, the
 * checklist and the signature pad.
 */
public final class ScheduleScreens {

    /** Picks a spinner entry of the shown fragment and lets its listener's work finish. */
    public static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True once the screen's list has loaded, no load is left queued (a spinner may report one
     * pick twice, and each report loads), no progress dialog of it shows and every name is listed.
     */
    public static boolean loaded(Activity screen, int listId, String... names) {
        layout(screen);
        shadowOf(Looper.getMainLooper()).idle();
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        try {
            queued.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("loads still queued", e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(listId);
        if (list == null || list.getAdapter() == null) {
            return false;
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing() && d.getOwnerActivity() == screen) {
                return false;
            }
        }
        for (String name : names) {
            if (row(list, name) < 0) {
                return false;
            }
        }
        return true;
    }

    /** The position of the row showing the equipment, or -1. */
    public static int row(ListView list, String equipment) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (equipment.equals(text(list.getAdapter().getView(i, null, list), R.id.txtequip))) {
                return i;
            }
        }
        return -1;
    }

    /** A month list row as "equipment|status|start|assignee". */
    public static String monthRow(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        return text(v, R.id.txtequip) + "|" + text(v, R.id.txtschedule) + "|" + text(v, R.id.txtstatus) + "|" + text(v, R.id.txtassignto);
    }

    /** A day list row as "equipment|status|assignee". */
    public static String dayRow(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        return text(v, R.id.txtequip) + "|" + text(v, R.id.txtstatus) + "|" + text(v, R.id.txtassignto);
    }

    /** Taps the list's row at the position. */
    public static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The checklist's row view at the position. */
    public static View item(Activity screen, int position) {
        layout(screen);
        return ((RecyclerView) screen.findViewById(R.id.chklistvw)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types a remark into the field of the id in a checklist row the way a user does: tap, type, Done. */
    public static void remark(View row, int id, String text) {
        EditText field = row.findViewById(id);
        field.requestFocus();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Draws a stroke on the signature pad, laid out phone-sized, and taps Save. */
    public static void sign(Activity screen) {
        layout(screen, 320, 480);
        View pad = ((ViewGroup) screen.findViewById(R.id.sign_container)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 30, 0));
        screen.findViewById(R.id.sign_save).performClick();
    }

    /** The trimmed text of the view's TextView of the id. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }
}
