package teams.mobileapp.ginger.TPM;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import teams.mobileapp.ginger.R;

/**
 * Caches the checkbox, part, check point, standard and remark views of one TPM checklist row, so
 * the lookups run once per holder.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CheckBox chkbox;
        TextView editdesc, editcp, editstandard;
        EditText editremark;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            chkbox = (CheckBox) itemView.findViewById(R.id.chkbox);
            editdesc = (TextView) itemView.findViewById(R.id.editdesc);
            editcp = (TextView) itemView.findViewById(R.id.editcp);
            editstandard = (TextView) itemView.findViewById(R.id.editstandard);
            editremark = (EditText) itemView.findViewById(R.id.editremark);
        }
    }
