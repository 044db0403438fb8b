package teams.mobileapp.ginger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Spinner that lets the user tick several items. A tap opens a multi-choice dialog; the spinner
 * shows the ticked items' text, or the first item (the list's "Select ..." entry) when none is
 * ticked.
 */
public class MultiSelectionSpinner extends Spinner {

    String[] items = new String[0];
    boolean[] selection = new boolean[0];
    ArrayAdapter<String> simple_adapter;

    public MultiSelectionSpinner(Context context) {
        super(context, MODE_DIALOG);
        simple_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DIALOG);
        simple_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    /**
     * Replaces the items; nothing is ticked afterwards.
     */
    public void setItems(String[] items) {
        this.items = items;
        selection = new boolean[items.length];
        showSelection();
    }

    /**
     * Indices of the ticked items, ascending, joined by "," with no spaces. "" when none.
     */
    public String getSelectedItemsIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(i);
            }
        }
        return sb.toString();
    }

    /**
     * Opens the multi-choice dialog instead of the spinner's own popup.
     */
    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items, selection, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                selection[which] = isChecked;
                showSelection();
            }
        });
        builder.setPositiveButton("OK", null);
        builder.show();
        return true;
    }

    /**
     * Shows the ticked items' text, separated by ", ".
     */
    private void showSelection() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(items[i]);
            }
        }
        if (sb.length() == 0 && items.length > 0) {
            sb.append(items[0]);
        }
        simple_adapter.clear();
        simple_adapter.add(sb.toString());
    }
}
