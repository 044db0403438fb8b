/*
 * Supplies complaint rows to a list view and filters them by complaint number. The constructor
 * keeps the caller's list as the displayed list and copies its contents into arraylist as the full
 * set. filter clears the displayed list and refills it from that copy, then notifyDataSetChanged
 * redraws the rows. getView reuses row views through a Holder stored in each view's tag.
 */
package teams.mobileapp.ginger.Complaints;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import teams.mobileapp.ginger.R;

public class DisplayAdapterComplaints extends BaseAdapter {
    // Declare Variables

    private Context mContext;
    /**
     * Snapshot of the complaints as passed to the constructor; filter always rebuilds from this
     * list, so later changes to the caller's list do not reach it.
     */
    private ArrayList<Complaint> arraylist;

    /**
     * The caller's own list object, not a copy, so filter clears and refills the list the caller
     * passed in.
     */
    private List<Complaint> FilteredCompNum  = null;
    /**
     * Caches the row's TextViews so a recycled view skips findViewById.
     */
    public class Holder {

        TextView text_AssignedTo;
        TextView text_EstCompDate;
        TextView txt_Description;
        TextView txt_Complaintid;
        TextView txt_CompNum;
        TextView txt_Status;
        TextView txt_Loaction;
        TextView txt_Reportingtime;

    }

    public DisplayAdapterComplaints(Context context, List<Complaint> complaintsList) {

        mContext = context;
        this.FilteredCompNum = complaintsList;
        arraylist = new ArrayList<Complaint>();
        arraylist.addAll(complaintsList);
    }

    @Override
    public int getCount() {


        return FilteredCompNum.size();
    }

    @Override
    public Object getItem(int position) {
        return FilteredCompNum.get(position);
    }

    /**
     * The id is just the row position, so it changes whenever filtering changes the row order.
     */
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        Holder holder;
        // A view is inflated only when none is offered for reuse; a recycled view's tag already
        // holds its Holder.
        if (view == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.lazyadapter, null);
            holder.txt_CompNum = (TextView) view.findViewById(R.id.text_Cmp_Id);
            holder.txt_Description = (TextView) view.findViewById(R.id.text_Desc);
            holder.txt_Complaintid = (TextView) view.findViewById(R.id.text_ComplainId);
            holder.txt_Status = (TextView) view.findViewById(R.id.txt_Status);
            holder.txt_Loaction = (TextView) view.findViewById(R.id.text_Loaction);
            holder.txt_Reportingtime = (TextView) view.findViewById(R.id.txt_Reportingtime);
            holder.text_EstCompDate = (TextView) view.findViewById(R.id.text_EstCompDate);
            holder.text_AssignedTo = (TextView) view.findViewById(R.id.text_AssignedTo);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Every field is set on every call, so a recycled row shows no values left from its
        // previous complaint.
        Complaint complaint = FilteredCompNum.get(position);
        holder.txt_CompNum.setText(complaint.getCompnum());
        holder.txt_Description.setText(complaint.getDescription());
        holder.txt_Complaintid.setText(complaint.getComplaintId());
        holder.txt_Status.setText(complaint.getStatus());
        holder.txt_Loaction.setText(complaint.getLocation());
        holder.txt_Reportingtime.setText(complaint.getEstCompDate());
        holder.text_EstCompDate.setText(complaint.getResponseTime());
        holder.text_AssignedTo.setText(complaint.getAssignto());

        return view;

    }

    public void filter(String strText) {
        // Lower-cases with the default locale, and so do the comparisons below. strText must be
        // non-null.
        strText = strText.toLowerCase(Locale.getDefault());
        FilteredCompNum.clear();

        // Empty text restores every complaint from the snapshot.
        if (strText.length() == 0) {
            FilteredCompNum.addAll(arraylist);
        } else {
            for (Complaint getCompfilter : arraylist) {
                // This is a substring match, so "ab" matches a complaint number "CMP-AB12". Each
                // complaint's number must be non-null.
                if (getCompfilter.getCompnum().toLowerCase(Locale.getDefault())
                        .contains(strText)) {
                    FilteredCompNum.add(getCompfilter);
                }
            }
        }
        notifyDataSetChanged();
    }
}
