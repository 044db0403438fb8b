/*
 * Supplies the drawer rows for SlidingActivity and colors each one by whether the log book holds
 * an entry for it on the current day. For a normal row, getView counts EngLogBooks rows whose
 * Shift equals SlidingActivity.s2, whose CatId equals the item's category id, and whose CDate
 * equals the date string built in the constructor. A count above zero paints the row green;
 * otherwise it is painted blue. Rows titled as a shift header keep black text on the item's own
 * background value. The date is formatted only once, so the colors follow the day the adapter was
 * created.
 */
package teams.mobileapp.ginger.EngLogBook;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

public class SlidingMenuAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SlidingMenuItem> items;
    Sqlite_DB_EngBook db;
    Sqlite_DB login;
    String[] pos;
    /**
     * Today's date as dd/MM/yyyy, set once in the constructor. The query compares it as text, so
     * it matches only CDate values stored in that exact form.
     */
    String strDate;
    SQLiteDatabase mydb;

    public SlidingMenuAdapter(Context context, ArrayList<SlidingMenuItem> items) {

        this.context = context;
        this.items = items;
        this.pos = pos;
        db = new Sqlite_DB_EngBook(context);
        login = new Sqlite_DB(context);
        String dateFormat="dd/MM/yyyy";
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Date currentdate = new Date();
        strDate=formatter.format(currentdate);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when the list offers one. Text and colors are set again below
        // because a reused view still carries the previous row's values.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.lv_item_sliding_menu, null);
        }

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.img_sliding_menu_item);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.tv_sliding_menu_item);
        LinearLayout lvSlidingMenuBackground = (LinearLayout) convertView.findViewById(R.id.lv_sliding_menu_background);

        SlidingMenuItem item = items.get(position);
        ImageView imgLine=(ImageView)convertView.findViewById(R.id.line1);
        // setting the image resource and title


        imgIcon.setImageResource(item.getIcon());
        try {

            // Header rows are recognized only by exact title text. They skip the database lookup
            // and use the item's background value directly as a color.
            if(item.getTitle().equals("FIRST SHIFT")||item.getTitle().equals("SECOND SHIFT")||item.getTitle().equals("NIGHT SHIFT")){
                txtTitle.setText(item.getTitle());
                txtTitle.setTextColor(Color.parseColor("#000000"));
                lvSlidingMenuBackground.setBackgroundColor(item.getBackgrounds());
            }
            else{
            // Finds the item by title from index 1 onward. Every index with an equal title runs
            // the same query, so duplicate titles would query more than once.
            for(int i=1;i<items.size();i++) {
                if (item.getTitle().equals(items.get(i).getTitle())) {
                    txtTitle.setText(items.get(i).getTitle());
                    String query="select count(*) from EngLogBooks where Shift=? AND CatId=? AND CDate=?";
                    mydb=db.getWritableDatabase();
                    // The arguments bind the shift code, the item's category id (not its row
                    // index) and today's date. Example: second-shift row 3 carries category 5, so
                    // it turns green only if EngLogBooks has a row with Shift 'IIShift', CatId '5'
                    // and today's CDate.
                    Cursor cur = mydb.rawQuery(query,new String[]{SlidingActivity.s2, String.valueOf(item.getPosition()), strDate});
                    if(cur!=null && cur.moveToFirst() && cur.getInt(0) > 0)
                    {
                        txtTitle.setTextColor(Color.parseColor("#ffffff"));
                        lvSlidingMenuBackground.setBackgroundColor(Color.parseColor("#6dde3c"));
                    }
                    else {
                        txtTitle.setTextColor(Color.parseColor("#ffffff"));
                        lvSlidingMenuBackground.setBackgroundColor(Color.parseColor("#02abe4"));
                    }
                    // getView runs for every visible row on each redraw, so each lookup's cursor
                    // is closed right after use.
                    if (cur != null) cur.close();
                }
            }

            for(int i=12;i<items.size();i++) {
                if (item.getTitle().equals(items.get(i).getTitle())) {
                    txtTitle.setText(items.get(i).getTitle());
                    String query="select count(*) from EngLogBooks where Shift=? AND CatId=? AND CDate=?";
                    mydb=db.getWritableDatabase();
                    Cursor cur = mydb.rawQuery(query,new String[]{SlidingActivity.s2, String.valueOf(item.getPosition()), strDate});
                    if(cur!=null && cur.moveToFirst() && cur.getInt(0) > 0)
                    {
                        txtTitle.setTextColor(Color.parseColor("#ffffff"));
                        lvSlidingMenuBackground.setBackgroundColor(Color.parseColor("#6dde3c"));
                    }
                    else {
                        txtTitle.setTextColor(Color.parseColor("#ffffff"));
                        lvSlidingMenuBackground.setBackgroundColor(Color.parseColor("#02abe4"));
                    }
                    if (cur != null) cur.close();
                }
            }

            for(int i=19;i<items.size();i++) {
                if (item.getTitle().equals(items.get(i).getTitle())) {
                    txtTitle.setText(items.get(i).getTitle());
                    String query="select count(*) from EngLogBooks where Shift=? AND CatId=? AND CDate=?";
                    mydb=db.getWritableDatabase();
                    Cursor cur = mydb.rawQuery(query,new String[]{SlidingActivity.s2, String.valueOf(item.getPosition()), strDate});
                    if(cur!=null && cur.moveToFirst() && cur.getInt(0) > 0)
                    {
                        txtTitle.setTextColor(Color.parseColor("#ffffff"));
                        lvSlidingMenuBackground.setBackgroundColor(Color.parseColor("#6dde3c"));
                    }
                    else {
                        txtTitle.setTextColor(Color.parseColor("#ffffff"));
                        lvSlidingMenuBackground.setBackgroundColor(Color.parseColor("#02abe4"));
                    }
                    if (cur != null) cur.close();
                }
            }
        }

        } catch (Exception ex) {
            // A failure in the title checks or the query is logged, and the row is still returned
            // with whatever colors were set before the failure.
            Log.e("Color Error", ex.getMessage());
        }

        // The divider image is set outside the try, so it is applied even when coloring fails.
        imgLine.setImageResource(item.getLine());

        return convertView;
    }
}
