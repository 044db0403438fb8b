/*
 * Shows and records a salt stock check with three counts (in use, full and empty) for the current
 * site, shift, user and day. onCreateView wires the layout and stamps the date and time once. It
 * picks a label time from the shift held in SlidingActivity.s2, and disables saving when the sync
 * table already has a matching entry. If the log book table holds any rows, display() loads saved
 * counts and swaps the Save button for Update. Save writes three rows through
 * Sqlite_DB_EngBook.insertData and returns to HomeFragment, while Update rewrites them and reloads
 * this fragment.
 */
package teams.mobileapp.ginger.EngLogBook.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.EngLogBook.SlidingActivity;
import teams.mobileapp.ginger.EngLogBook.Sqlite_DB_EngBook;
import teams.mobileapp.ginger.EngLogBook.SyncDB;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * The views, database helpers and input strings are kept as fields so the click listeners and
 * display() can still reach them after onCreateView has returned.
 */
public class SaltStock extends Fragment {
    Button btn_save_batterycheck,btn_update_salt;
    TextView txt_username,txt_location;
    Sqlite_DB_EngBook db;
    String str_inuse,str_full,str_empty;
    EditText edt_salt_inuse,edt_salt_full,edt_salt_empty;
    Sqlite_DB login;
    SQLiteDatabase sqldb;
    boolean insertvalue,value;
    String strDate,strTime;
    /**
     * Each flag is 1 when its field holds non-blank text and 0 otherwise; Validation() sets all
     * three afresh on every call.
     */
    int flag_inuse=0,flag_full=0,flag_empty=0;
    TextView txt_salt_time;
    Cursor c;
    SQLiteDatabase mydb;
    SyncDB sdb;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_salt_stock, container, false);
        btn_save_batterycheck=(Button)rootView.findViewById(R.id.button_save_salt);
        btn_update_salt=(Button)rootView.findViewById(R.id.button_update_salt);
        txt_username=(TextView)rootView.findViewById(R.id.textview_currentusername);
        txt_location=(TextView)rootView.findViewById(R.id.textview_currentlocation);
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");
       txt_salt_time=(TextView)rootView.findViewById(R.id.textview_salt_time);
        db=new Sqlite_DB_EngBook(getActivity());
        login=new Sqlite_DB(getActivity());
        sdb=new SyncDB(getActivity());
        //Current Date
        SimpleDateFormat sdfDate1 = new SimpleDateFormat("dd/MM/yyyy");
        Date now = new Date();
        // strDate and strTime are fixed when the view is created, so a record saved later still
        // carries this moment; strDate is also the key for the sync check and for display().
        strDate = sdfDate1.format(now);
        //Current Time
        SimpleDateFormat sdfTime1 = new SimpleDateFormat("HH:mm:ss");
        Date now1 = new Date();
        strTime = sdfTime1.format(now1);
        edt_salt_empty=(EditText)rootView.findViewById(R.id.edit_salt_empty_9);
        edt_salt_inuse=(EditText)rootView.findViewById(R.id.edit_salt_inuse_9);
        edt_salt_full=(EditText)rootView.findViewById(R.id.edit_salt_full_9);
        //Time
        if(SlidingActivity.s2.equals("IShift"))
        {
            txt_salt_time.setText("0900 Hrs");
        }
        else if(SlidingActivity.s2.equals("IIShift"))
        {
            txt_salt_time.setText("1600 Hrs");
        }
        mydb=db.getWritableDatabase();
        sqldb=sdb.getWritableDatabase();
        //Sync Table Check
        c= sqldb.rawQuery("SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?", new String[]{login.get_SideID().toString(), strDate, SlidingActivity.s2});
        // When a matching row exists and its first column is positive, Save is disabled and greyed
        // out. With no row, or a first column of 0, it stays enabled.
        if(c != null && c.moveToFirst() && c.getInt(0)>0)
        {
            btn_save_batterycheck.setEnabled(false);
            btn_save_batterycheck.setTextColor(Color.parseColor("#737373"));
            btn_save_batterycheck.setBackgroundResource(R.drawable.listbackground);
        }
        else
        {
            btn_save_batterycheck.setEnabled(true);
        }
        // The cursor is closed right after the check because c is not used again by the listeners.
        if (c != null)
        {
            c.close();
        }
        btn_save_batterycheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_inuse = edt_salt_inuse.getText().toString();
                str_empty=edt_salt_empty.getText().toString();
                str_full=edt_salt_full.getText().toString();
                try
                {
                    // The check compares the raw text, so a field holding only spaces passes here
                    // and is stored as typed. Validation() is reached only when some field is
                    // exactly empty.
                    if (!str_inuse.equals("") && !str_empty.equals("") && !str_full.equals("") )
                    {
                        String name = null,Value = null;
                        boolean allInserted = true;
                        // Writes one row per count in a fixed order: index 1 Inuse, 2 Full, 3
                        // Empty. display() relies on this order when it reads the values back by
                        // position.
                        for (int a = 1; a < 4; a++) {
                            switch (a) {
                                case 1:
                                    name = "Inuse";
                                    Value=str_inuse;
                                    Log.d("Name1",name.toString());
                                    break;
                                case 2:
                                    name ="Full";
                                    Value=str_full;
                                    break;
                                case 3:
                                    name = "Empty";
                                    Value=str_empty;
                                    break;
                            }
                            // Every row shares the site, shift, label time, user, date and
                            // strTime; only the index, name and value change between the three
                            // calls. The same literal "4" is passed to getData in display().
                            insertvalue=db.insertData(login.get_SideID().toString(),SlidingActivity.s2, txt_salt_time.getText().toString(),login.getUserId().toString(),strDate,"0","0","4",String.valueOf(a),name.toString(),Value.toString(),"0","0","0","0","0","0",strTime);
                            // One failed insert turns allInserted false for good. For example,
                            // true, false, true ends as false, and the warning is shown even
                            // though two rows were written.
                            allInserted = allInserted && insertvalue;
                        }
                        // Success is shown only when all three inserts succeeded.
                        if(allInserted)
                        {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                        }
                        else
                        {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                        }
                        // The fragment moves to HomeFragment whether or not every insert
                        // succeeded. An exception skips this step and leaves the form open.
                        Fragment home=new HomeFragment();
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail,home).commit();
                    }
                    else
                    {
                        Validation();
                    }
                }
                catch (Exception e)
                {
                    // String.valueOf guards the log call, since getMessage() may return null.
                    Log.e("Error ", String.valueOf(e.getMessage()));
                    AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                }
            }
        });
        btn_update_salt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_inuse = edt_salt_inuse.getText().toString();
                str_empty=edt_salt_empty.getText().toString();
                str_full=edt_salt_full.getText().toString();
                try
                {
                    // Same untrimmed emptiness check as Save, so both buttons accept the same
                    // input.
                    if (!str_inuse.equals("") && !str_empty.equals("") && !str_full.equals(""))
                    {
                        String name = null,Value = null;
                        for (int a = 1; a < 4; a++) {
                            switch (a) {
                                case 1:
                                    name = "Inuse";
                                    Value=str_inuse;
                                    Log.d("Name1",name.toString());
                                    break;
                                case 2:
                                    name ="Full";
                                    Value=str_full;
                                    break;
                                case 3:
                                    name = "Empty";
                                    Value=str_empty;
                                    break;
                            }
                            // Each call matches on the same site, shift, label time, user, date
                            // and literal "4" as the insert, with the index selecting which of the
                            // three rows to change.
                            value=db.updateData(login.get_SideID().toString(),SlidingActivity.s2, txt_salt_time.getText().toString(),login.getUserId().toString(),strDate,"4",String.valueOf(a),name.toString(),Value.toString(),"0","0","0","0","0","0",strTime);
                        }
                        if(value)
                        {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Updated Successfully", false);
                        }
                        else
                        {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Updated ", false);
                        }
                        // Replacing this fragment with a fresh SaltStock re-runs onCreateView,
                        // which reloads the stored counts through display().
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new SaltStock()).commit();
                    }
                    else
                    {
                        Validation();
                    }
                }
                catch (Exception e)
                {
                    Log.e("Error ",e.getMessage());
                }
            }
        });
        //display
        Cursor cursor = mydb.rawQuery("select count(*) from EngLogBooks", null);
        // display() runs only when EngLogBooks holds at least one row of any kind. With an empty
        // table the form stays blank and Save stays visible.
        if (cursor != null && cursor.moveToFirst())
        {
            if (cursor.getInt(0) > 0)
            {
                display();
            }
        }
        if (cursor != null)
        {
            cursor.close();
        }

        return rootView;
    }

    /**
     * Returns true only when all three fields hold non-blank text after trimming. Along the way it
     * shows at most one dialog, naming the first missing field.
     */
    public boolean Validation()
    {
        if (!edt_salt_inuse.getText().toString().trim().equals(""))
        {
            flag_inuse =1;
        }
        else
        {
            flag_inuse = 0;
        }
        if (!edt_salt_full.getText().toString().trim().equals(""))
        {
            flag_full =1;
        }
        else
        {
            flag_full = 0;
        }
        if (!edt_salt_empty.getText().toString().trim().equals(""))
        {
            flag_empty =1;
        }
        else
        {
            flag_empty = 0;
        }
        // The else-if chain reports fields in the order in use, full, empty. With in use and empty
        // both blank, only the in use prompt appears.
        if(flag_inuse ==0)
        {
            AlertDailogDisplay2(getActivity(), " Salt_Inuse ?", "Please Enter Inuse", false);
        }
        else if(flag_full == 0)
        {
            AlertDailogDisplay2(getActivity(), " Salt_Full ?", "Please Enter Full", false);
        }
        else  if(flag_empty == 0)
        {
            AlertDailogDisplay2(getActivity()," Salt_Empty ?", "Please Enter Empty", false);
        }

        // All three flags must be 1; the single ampersand evaluates every comparison, which makes
        // no difference here because they have no side effects.
        if  (flag_inuse == 1 & flag_full==1 & flag_empty==1)
        {
            return true;
        }

        else
        {
            return false;
        }
    }


    /**
     * Fills the three fields from stored rows and turns the form into update mode.
     */
    public void display()
    {
        try
        {
            List<String> display = new ArrayList<String>();
            mydb = db.getWritableDatabase();
            // Reads values keyed by shift, user, today's date, the shift label time and the
            // literals "4" and "0". The site id is not part of this lookup.
            display=db.getData(SlidingActivity.s2, login.getUserId().toString(), strDate,txt_salt_time.getText().toString(),"4","0");
            Log.e("Values", display.toString());
            // Positions 0, 1 and 2 map to in use, full and empty, the same order the save loop
            // writes them. Fewer than three values throws, and the exception is caught below.
            edt_salt_inuse.setText(String.valueOf(display.get(0)));
            edt_salt_full.setText(String.valueOf(display.get(1)));
            edt_salt_empty.setText(String.valueOf(display.get(2)));
            // Save is hidden and Update shown only after all three fields are filled; a failure
            // above leaves Save visible.
            btn_save_batterycheck.setVisibility(View.GONE);
            btn_update_salt.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            // Any failure, including a short list, is only logged, and the form keeps whatever
            // text was already set.
            Log.e("Error Retrieve", e.getMessage());
        }

    }

    /**
     * Builds a one-button custom dialog from alertdialogcustom. The exact header text picks the
     * icon and title colour: green success or red close. Any other header keeps the layout's
     * defaults.
     */
    private void AlertDailogDisplay(Context context, String Header, String Message, Boolean Negative)
    {
        final Dialog alertdialog = new Dialog(context);
        alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertdialog.setContentView(R.layout.alertdialogcustom);
        TextView txt=(TextView) alertdialog.findViewById(R.id.titledialog);
        txt.setText(Header);
        ImageView view1=(ImageView)alertdialog.findViewById(R.id.dialogline1);
        TextView text = (TextView) alertdialog.findViewById(R.id.textdialog);
        text.setText(Message);
        ImageView image = (ImageView) alertdialog.findViewById(R.id.imagedialog);
        if(Header=="Success  !")
        {
            image.setImageResource(R.drawable.success1);
            txt.setTextColor(Color.GREEN);
        }
        else if (Header=="Warning  !")
        {
            image.setImageResource(R.drawable.close1);
            txt.setTextColor(Color.RED);
        }
        Button dialogButton = (Button) alertdialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();
            }
        });
        alertdialog.show();
    }

    /**
     * Same dialog as AlertDailogDisplay, but it always shows the close icon and leaves the title
     * colour as the layout sets it; Validation() uses it for missing-field prompts.
     */
    private void AlertDailogDisplay2(Context context, String Header, String Message, Boolean Negative)
    {
        final Dialog alertdialog = new Dialog(context);
        alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertdialog.setContentView(R.layout.alertdialogcustom);
        TextView txt=(TextView) alertdialog.findViewById(R.id.titledialog);
        txt.setText(Header);
        ImageView view1=(ImageView)alertdialog.findViewById(R.id.dialogline1);
        TextView text = (TextView) alertdialog.findViewById(R.id.textdialog);
        text.setText(Message);
        ImageView image = (ImageView) alertdialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);
        Button dialogButton = (Button) alertdialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();
            }
        });
        alertdialog.show();
    }

}
