/*
 * List adapter that shows one meter reading per row from five parallel string lists, where index i
 * in each list belongs to the same reading. getCount takes the size of the ID list. getView
 * inflates listcell only for a new view and caches its five TextViews in a Holder stored as the
 * view's tag, so recycled rows only need their text set.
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

public class DisplayAdapter extends BaseAdapter {
    /**
     * These fields refer to the caller's own list objects; DisplayActivity clears and refills them
     * and then builds a new adapter.
     */
    private ArrayList<String> id;
    private ArrayList<String> mtrname;
    private ArrayList<String> reading;
    private ArrayList<String> date;
    private ArrayList<String> imgloctn;
    private Context mContext;

    public DisplayAdapter(Context context, ArrayList<String> id,
                          ArrayList<String> mtrname, ArrayList<String> reading,
                          ArrayList<String> date, ArrayList<String> imgloctn) {
        mContext = context;
        this.id = id;
        this.mtrname = mtrname;
        this.reading = reading;
        this.date = date;
        this.imgloctn = imgloctn;
    }

    @Override
    public int getCount() {
        // Every other list must hold at least this many entries, or getView throws
        // IndexOutOfBoundsException for the extra positions.
        return id.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    public class Holder {
        TextView txt_id;
        TextView txt_mtrname;
        TextView txt_reading;
        TextView txt_date;
        TextView txt_img_loctn;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        // Only a new view is inflated and searched with findViewById; a recycled view already
        // carries its Holder in the tag.
        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(R.layout.listcell, null);
            holder = new Holder();

            holder.txt_id = (TextView) convertView.findViewById(R.id.txt_id);
            holder.txt_mtrname = (TextView) convertView
                    .findViewById(R.id.txt_mtrname);
            holder.txt_reading = (TextView) convertView
                    .findViewById(R.id.txt_reading);
            holder.txt_date = (TextView) convertView
                    .findViewById(R.id.txt_date);
            holder.txt_img_loctn = (TextView) convertView
                    .findViewById(R.id.txt_img_location);
            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }

        // Example: position 3 fills the row from the fourth entry of each list.
        holder.txt_id.setText(id.get(position));
        holder.txt_mtrname.setText(mtrname.get(position));
        holder.txt_reading.setText(reading.get(position));
        holder.txt_date.setText(date.get(position));
        holder.txt_img_loctn.setText(imgloctn.get(position));

        return convertView;
    }
}
