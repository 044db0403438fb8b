/*
 * List adapter for complaints that shows four parallel string lists, one row per index, in the
 * lazyadapter layout. It reuses recycled row views through a Holder kept in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package teams.mobileapp.ginger.Energy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import teams.mobileapp.ginger.R;

public class DisplayAdapterComplaints extends BaseAdapter
{
    private ArrayList<String> CompNum;
    private ArrayList<String> Description;
    private ArrayList<String> ComplaintId;
    private ArrayList<String> Status;
    private Context mContext;

    /**
     * Argument order differs from field order: the second argument goes to ComplaintId, the third
     * to CompNum, then description and status, so callers must pass the lists in exactly this
     * order.
     */
    public DisplayAdapterComplaints(Context context,ArrayList<String> complaintid,
                                    ArrayList<String> cmpId,ArrayList<String> desc,ArrayList<String>status)
    {
        mContext = context;
        ComplaintId=complaintid;
        CompNum=cmpId;
        Description=desc;
        Status=status;

    }

    @Override
    public int getCount() {
        // The row count comes from ComplaintId, so the other three lists must be at least as long.
        return ComplaintId.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class Holder
    {
        TextView txt_CompNum;
        TextView txt_Complaintid;
        TextView txt_Description;
        TextView txt_Status;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Holder holder=null;
        if (convertView == null)
        {

            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(R.layout.lazyadapter, null);
            holder=new Holder();
            // The layout IDs differ from the field names: text_Cmp_Id holds CompNum and
            // text_ComplainId holds ComplaintId.
            holder.txt_CompNum=(TextView)convertView.findViewById(R.id.text_Cmp_Id);
            holder.txt_Description=(TextView)convertView.findViewById(R.id.text_Desc);
            holder.txt_Complaintid=(TextView)convertView.findViewById(R.id.text_ComplainId);
            holder.txt_Status=(TextView)convertView.findViewById(R.id.txt_Status);
            convertView.setTag(holder);
        }
        else
        {
            holder=(Holder)convertView.getTag();
        }
        // Each row reads the same index from all four lists; for example, position 0 shows the
        // first complaint's number, description, ID and status.
        holder.txt_CompNum.setText( CompNum.get(position));
        holder.txt_Description.setText( Description.get(position));
        holder.txt_Complaintid.setText( ComplaintId.get(position));
        holder.txt_Status.setText(Status.get(position));

    return  convertView;
    }


}
