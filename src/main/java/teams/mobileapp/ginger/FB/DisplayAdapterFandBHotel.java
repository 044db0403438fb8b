/*
 * Shows a filterable list of Hotel rows with a name, two budget texts and a round "H" status
 * badge. The constructor keeps the caller's list as the shown list and copies it into a master
 * list. getView reads only the shown list. filter rebuilds the shown list from the master and
 * calls notifyDataSetChanged so the ListView redraws. Because the shown list is the caller's own
 * object, filtering also changes the caller's list contents.
 */
package teams.mobileapp.ginger.FB;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import teams.mobileapp.ginger.R;

public class DisplayAdapterFandBHotel extends BaseAdapter {

    private Context mContext;
    /**
     * Rows currently shown: the same object passed to the constructor, so getCount, getItem and
     * getView follow whatever filter last put in it.
     */
    private List<Hotel> FilteredCompNum = null;
    /**
     * Full copy taken once at construction; filter rebuilds from this copy, so hotels added to the
     * caller's list later never come back after a filter.
     */
    private ArrayList<Hotel> arraylist;


    public DisplayAdapterFandBHotel(Context context, List<Hotel> FabEquiList) {

        mContext = context;
        FilteredCompNum = FabEquiList;
        this.arraylist = new ArrayList<Hotel>();
        this.arraylist.addAll(FabEquiList);

    }

    @Override
    public int getCount() {
        return FilteredCompNum.size();
    }

    @Override
    public Object getItem(int position) {
        return FilteredCompNum.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes when filtering moves a row.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final Holder holder;

        // Only a new row view is inflated and has its children cached in a Holder tag; a recycled
        // view reuses its Holder, so findViewById runs once per row view.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.displayadapterfandbhotel, null);
            holder = new Holder();

            holder.text_hotel_name = (TextView) view.findViewById(R.id.text_hotel_name);
            holder.text_budget = (TextView) view.findViewById(R.id.text_budget);
            holder.text_budgetafter = (TextView) view.findViewById(R.id.text_budgetafter);
            holder.LL_disapdter = (LinearLayout) view.findViewById(R.id.LL_disapdter);
            holder.img_status = (ImageView) view.findViewById(R.id.img_status);

            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }

        final Hotel hotel = FilteredCompNum.get(position);

        holder.text_hotel_name.setText(hotel.gethotelnum());
        holder.text_budget.setText(hotel.getbudget());
        holder.text_budgetafter.setText(hotel.getbudgetafter());


        // Green badge when the budget text is non-null, orange when it is null.
        if (hotel.getbudget() != null) {
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound("H", mContext.getResources().getColor(R.color.green));
            holder.img_status.setImageDrawable(drawable);
        } else {
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound("H", mContext.getResources().getColor(R.color.orange));
            holder.img_status.setImageDrawable(drawable);
        }

        return view;
    }

    public class Holder {
        TextView text_hotel_name, text_budget, text_budgetafter;
        LinearLayout LL_disapdter;
        ImageView img_status;
    }
    /**
     * Returns the live shown list, not a copy.
     */
    public List<Hotel> getCheckFAB(){
        return FilteredCompNum;
    }

    // Filters the shown hotels by name
    public void filter(String charText) {
        // Query and names are lowercased with the same default locale, so "BLOCK" matches "Block
        // A" through "block"; each name must be non-null or toLowerCase throws.
        charText = charText.toLowerCase(Locale.getDefault());
        FilteredCompNum.clear();
        // An empty query restores every hotel from the master copy.
        if (charText.length() == 0) {
            FilteredCompNum.addAll(arraylist);
        } else {
            for (Hotel cd : arraylist) {
                if (cd.gethotelnum().toLowerCase(Locale.getDefault()).contains(charText)) {
                    FilteredCompNum.add(cd);
                }
            }
        }
        notifyDataSetChanged();
    }
}
