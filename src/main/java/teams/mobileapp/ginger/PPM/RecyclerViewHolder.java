/*
 * Holds one checklist row's checkbox, description text and remark field, found once when the
 * holder is created so binding code can reuse them.
 */
package teams.mobileapp.ginger.PPM;

import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import teams.mobileapp.ginger.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CheckBox chkbox;
        TextView editdesc;
        EditText editremark;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            chkbox = (CheckBox) itemView.findViewById(R.id.chkbx);
            editdesc = (TextView) itemView.findViewById(R.id.edtdesc);
            editremark = (EditText) itemView.findViewById(R.id.edtrmrk);
            // Lets a long remark scroll inside its field instead of growing the row.
            editremark.setMovementMethod(new ScrollingMovementMethod());
        }
    }
