/*
 * Backs a ListView with a list of Chefitems, showing item, rate, quantity and amount for each row,
 * and copies edited text back into the list items when a field loses focus. Row views are
 * recycled: the holder is stored as the view's tag, and each field is tagged with its current
 * position. The focus listeners read that position back to find which list item to update.
 * getRecommendationList returns the same list, carrying those edits.
 */
package teams.mobileapp.ginger.FB;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import teams.mobileapp.ginger.R;

public class MyRecyclerViewAdapter extends BaseAdapter{

    LayoutInflater inflater;
    /**
     * This initial list is replaced by the constructor, so the adapter works on the caller's own
     * list.
     */
    List<Chefitems> tlist = new ArrayList<Chefitems>();
    Context context;
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    public MyRecyclerViewAdapter(Context context, List<Chefitems> tlist) {
        this.context=context;
        this.tlist=tlist;
    }

    @Override
    public int getCount() {
        return tlist.size();
    }

    @Override
    public Object getItem(int position) {
        return tlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is built on every call but is swapped for the cached one when a recycled
        // view is passed in.
        ViewHolder holder=new ViewHolder();
        if (convertView==null)
        {
            inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.chef_list,null);

            holder.txtItem=(TextView) convertView.findViewById(R.id.txtItem);
            holder.txtRate=(TextView) convertView.findViewById(R.id.txtRate);
            holder.txtQty=(EditText) convertView.findViewById(R.id.txtQty);
            holder.txtAmount=(TextView) convertView.findViewById(R.id.txtAmount);

            // Caching the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);

        }
        else {
            holder=(ViewHolder)convertView.getTag();

        }

        Chefitems chefitems=tlist.get(position);

        holder.txtItem.setText(chefitems.getItem().toString());
        holder.txtRate.setText(chefitems.getRate().toString());
        holder.txtQty.setText(chefitems.getQty().toString());
        holder.txtAmount.setText(chefitems.getamt());

        // Rebinding overwrites these tags, so a recycled view's listeners always write to the row
        // it currently shows.
        holder.txtQty.setTag(position);
        holder.txtAmount.setTag(position);

        holder.txtRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    final int position = view.getId();
                    final EditText txtRate = (EditText) view;
                    tlist.get(position).Item = txtRate.getText().toString();

                }
            }
        });

        holder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    final int position = (Integer) view.getTag();
                    // The cast requires the layout to supply an EditText for txtQty. Otherwise it
                    // throws ClassCastException.
                    final EditText txtQty = (EditText) view;
                    tlist.get(position).Qty = txtQty.getText().toString();

                }
            }
        });

        holder.txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    final int position = (Integer) view.getTag();
                    // As with quantity, this cast needs an EditText for txtAmount in the layout.
                    final EditText txtAmount= (EditText) view;
                    tlist.get(position).amt = txtAmount.getText().toString();

                }
            }
        });



        return convertView;
    }

    public List<Chefitems> getRecommendationList(){

        return tlist;
    }

    /**
     * Holds the four row views found once per inflated row and kept in the row's tag.
     */
    public class ViewHolder{

        TextView txtItem, txtRate;
        EditText txtQty;
        TextView txtAmount;


    }

}
