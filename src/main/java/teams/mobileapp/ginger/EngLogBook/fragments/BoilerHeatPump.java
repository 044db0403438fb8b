/*
 * Records one shift's boiler and heat-pump readings for the logged-in site: two start times ("No
 * 1", "No 2") and the hot-water LPG consumption. onCreateView wires the views, opens the log-book
 * and sync databases, and decides between save and update mode. Save writes three rows under
 * category "9", update rewrites the same three, and display() refills the fields when stored rows
 * exist. The shift name from SlidingActivity.s2, the user and site ids from the login table, and
 * strDate/strTime are shared by every database call here.
 */
package teams.mobileapp.ginger.EngLogBook.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class BoilerHeatPump extends Fragment  {
    Button btn_save_batterycheck,btn_update_bhp;
    /**
     * Hold the text of the two start-time fields, copied from the EditTexts just before each save
     * or update loop.
     */
    String  str_boillft_no1= "0",str_boillft_no2= "0",
            str_boilrht_hotwater_lpg;
    double str_totalTime=0.0;

    String strDate,strTime;
    /**
     * 1 when the LPG field has text and 0 when it is empty, as set by Validation().
     */
    int flag_hwl=0;


    EditText edit_boillft_no1,edit_boillft_no2,
            edit_boilrht_hotwater_lpg;

    CheckBox chechbox_autotypeno1, chechbox_autotypeno2;

    TextView txt_username,txt_location;
    String time1,time2;

    Sqlite_DB_EngBook db;
    Sqlite_DB login;

    SyncDB sdb;

    /**
     * Left-pads to two digits, so 7 becomes "07" and 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    boolean value;
    boolean insertvalue;
    /**
     * mydb is the log-book database and sqldb the sync database; both are opened in onCreateView
     * and closed in onDestroy.
     */
    SQLiteDatabase mydb,sqldb;
    Cursor c;
    String query;

    private int hours;
    private int minute;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_boiler_heat_pump,
                container, false);

        btn_save_batterycheck=(Button) rootView.findViewById(R.id.button_save_boilerheatpump);

        btn_update_bhp=(Button) rootView.findViewById(R.id.button_update_bhp);

        db =new Sqlite_DB_EngBook(getActivity());// to call EngLogBook Datbase

        sdb =new SyncDB(getActivity());// to call Synch Data Base

        login = new Sqlite_DB(getActivity());// to call Login Table

        /*********************************     TextView         ****************************************/
        txt_username=(TextView)rootView.findViewById(R.id.textview_currentusername);
        txt_location=(TextView)rootView.findViewById(R.id.textview_currentlocation);

        chechbox_autotypeno1=(CheckBox)rootView.findViewById(R.id.chechbox_autotypeno1);
        chechbox_autotypeno2=(CheckBox)rootView.findViewById(R.id.chechbox_autotypeno2);

        /*********************************  Set Text       ****************************************/
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");
        // time1 and time2 are only written to the log below; an unmatched shift name leaves both
        // unset.
        if(SlidingActivity.s2.equals("IShift")){
            time1= "07.00";
            time2 = "15.59";

        }else if(SlidingActivity.s2.equals("IIShift")){
            time1= "16.00";
            time2 = "21.59";
        }
        else if(SlidingActivity.s2.equals("IIIShift")){
            time1= "22.00";
            time2 = "06.59";
        }
        Log.e("Shift StartTime ",time1);
        Log.e("Shift EndTime ",time2);

        /*********************************  Date       ****************************************/
        SimpleDateFormat DataFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date Date = new Date();
        // The date is kept as "dd/MM/yyyy" text, so 5 March 2024 becomes "05/03/2024". The sync
        // lookup, inserts, updates and display() all match rows on this exact string.
        strDate = DataFormat.format(Date);

        // The "HH" pattern gives 24-hour time; 15:30 is stored as "15:30:00".
        SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm:ss");

        strTime = TimeFormat.format(new Date());

        /*********************************  Time       ****************************************/
        edit_boillft_no1 =(EditText)rootView.findViewById(R.id.edit_boillft_no1);
        edit_boillft_no2 =(EditText)rootView.findViewById(R.id.edit_boillft_no2);

        edit_boilrht_hotwater_lpg =(EditText)rootView.findViewById(R.id.edit_boilrht_hotwater_lpg);
        /*********************************  Checkbox Listener     *******************************/

        chechbox_autotypeno1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Checking the box stores the literal "Auto" and locks the field. "Auto" is non-empty,
            // so it passes the start-time checks and is saved as the reading. Unchecking clears
            // the field and unlocks it.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(chechbox_autotypeno1.isChecked() == true )
                {
                    edit_boillft_no1.setText("Auto");
                    edit_boillft_no1.setEnabled(false);
                }
                else if(chechbox_autotypeno1.isChecked()==false)
                {
                    edit_boillft_no1.setText("");
                    edit_boillft_no1.setEnabled(true);
                }
            }
        });
        // Same behaviour as the first checkbox, applied to the second start-time field.
        chechbox_autotypeno2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(chechbox_autotypeno2.isChecked() == true )
                {
                    edit_boillft_no2.setText("Auto");
                    edit_boillft_no2.setEnabled(false);
                }
                else if(chechbox_autotypeno2.isChecked()==false)
                {
                    edit_boillft_no2.setText("");
                    edit_boillft_no2.setEnabled(true);
                }
            }
        });
        mydb = db.getWritableDatabase();
        sqldb = sdb.getWritableDatabase();

        // Disable saving once this site, date and shift has been synced
        c = sqldb.rawQuery("SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?",
                new String[]{login.get_SideID().toString(), strDate, SlidingActivity.s2});
        // A matching SyncData row whose first column is positive means this site, date and shift
        // were already synced. In that case save is disabled and greyed out; otherwise it stays
        // enabled.
        if (c != null && c.moveToFirst() && c.getInt(0) > 0) {
            btn_save_batterycheck.setEnabled(false);
            btn_save_batterycheck.setTextColor(Color.parseColor("#737373"));
            btn_save_batterycheck.setBackgroundResource(R.drawable.listbackground);
        } else {
            btn_save_batterycheck.setEnabled(true);
        }
        // The cursor is only needed for this one check, so it is closed at once.
        if (c != null) c.close();
        btn_save_batterycheck.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            str_boilrht_hotwater_lpg=edit_boilrht_hotwater_lpg.getText().toString();
              try {

                  // Both start times must be non-empty after trimming, checked in order, before
                  // the LPG field is looked at.
                  if(edit_boillft_no1.getText().toString().trim().equals("")){
                      AlertDailogDisplay(getActivity(),"Warning  !","Please Set first Start Time",false);
                  }
                  else if(edit_boillft_no2.getText().toString().trim().equals("")){
                      AlertDailogDisplay(getActivity(),"Warning  !","Please Set Second Start Time",false);
                    }

                  else{

                      // An empty LPG value goes to Validation(), which shows the prompt, and
                      // nothing is written.
                      if(str_boilrht_hotwater_lpg.equals(""))Validation();
                      else{

                          str_boillft_no1= edit_boillft_no1.getText().toString();
                          str_boillft_no2= edit_boillft_no2.getText().toString();

                          String str_boillft_fuel="0";
                          String edt="";

                          // Starts as true, and each insert result is ANDed into it. One failed
                          // row out of the three turns the final message into the warning.
                          insertvalue = true;
                          // Writes one row per reading: i = 1 is "No 1", i = 2 is "No 2", i = 3 is
                          // the LPG value. Each row carries the index i as text, the label in edt,
                          // and category "9". display() reads the stored values back in this
                          // order.
                          for (int i =1; i < 4; i++) {


                              switch (i) {
                                  case 1:
                                      edt = "No 1";
                                      str_boillft_fuel = str_boillft_no1;
                                      break;
                                  case 2:
                                      edt = "No 2";
                                      str_boillft_fuel = str_boillft_no2;
                                      break;

                                  case 3:
                                      edt = "Hot Water LPG consumption";
                                      str_boillft_fuel = str_boilrht_hotwater_lpg;
                                      break;
                                  default:

                                      break;
                              }

                              insertvalue &= db.insertData(login.get_SideID().toString(), SlidingActivity.s2, "0",
                                      login.getUserId().toString(), strDate, "0", "0", "9",
                                      String.valueOf(i), edt.toString(), str_boillft_fuel.toString(), "0", "0", "0", "0", "0", "0", strTime);
                          }
                          // insertvalue stays true only if every row was inserted.
                          if (insertvalue == true) AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                          else AlertDailogDisplay(getActivity(), "Warning  !", "Data Not Inserted ", false);

                          // The app moves to HomeFragment whether or not the inserts succeeded.
                          // The dialog already shown stays on screen over it.
                          Fragment fragment = null;

                          fragment = new HomeFragment();
                          FragmentManager fragmentManager = getFragmentManager();
                          fragmentManager.beginTransaction()
                                  .replace(R.id.fragment_detail, fragment).commit();

                      }}

              }
              catch(Exception e){
                  // Any exception in the click handler is only logged, so the user sees no dialog
                  // for it.
                  Log.e("Error ",e.getMessage());
              }
          }


        });

        // Runs the same checks as save, then rewrites the three rows identified by shift, user,
        // date, category "9" and index 1 to 3.
        btn_update_bhp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_boilrht_hotwater_lpg=edit_boilrht_hotwater_lpg.getText().toString();
                try
                {
                    if(edit_boillft_no1.getText().toString().trim().equals(""))
                    {
                        AlertDailogDisplay(getActivity(),"Warning  !","Please Set Start Time first",false);
                    }
                    else if(edit_boillft_no2.getText().toString().trim().equals("")){
                        AlertDailogDisplay(getActivity(),"Warning  !","Please Set Start Time Second",false);
                    }

                    else{
                        if(str_boilrht_hotwater_lpg.equals(""))Validation();

                        else{
                            str_boillft_no1 = edit_boillft_no1.getText().toString();
                            str_boillft_no2 = edit_boillft_no2.getText().toString();



                            String str_boillft_fuel = "0";
                            String edt = "";
                            for (int i = 1; i < 4; i++) {

                                switch (i) {
                                    case 1:
                                        edt = "No 1";
                                        str_boillft_fuel = str_boillft_no1;
                                        break;
                                    case 2:
                                        edt = "No 2";
                                        str_boillft_fuel = str_boillft_no2;
                                        break;
                                    case 3:
                                        edt = "Hot Water LPG consumption";
                                        str_boillft_fuel = str_boilrht_hotwater_lpg;
                                        break;
                                    default:break;
                                }

                                // The insert counterpart takes two extra "0" arguments after the
                                // date. The update call matches on the same keys without them.
                                value = db.updateData(login.get_SideID().toString(), SlidingActivity.s2, "0",
                                        login.getUserId().toString(), strDate, "9", String.valueOf(i), edt.toString(),
                                        str_boillft_fuel.toString(), "0", "0", "0", "0", "0", "0", strTime);

                            }
                            if (value == true)
                                AlertDailogDisplay(getActivity(), "Success  !", "Data Updated Successfully... ", false);
                            else AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Updated ", false);

                            // Replaces this screen with a fresh BoilerHeatPump, whose onCreateView
                            // reloads the stored values into the fields.
                            getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new BoilerHeatPump()).commit();
                        }}}
                catch(Exception e){
                    Log.e("Error ",e.getMessage());
                }
            }
        });

        // Counts every row in EngLogBooks, not only this shift's. Any row at all sends the screen
        // to display(), which catches and logs a failed lookup.
        Cursor res = mydb.rawQuery("select count(*) from EngLogBooks", null);
        if (res != null && res.moveToFirst()) {
            if ((res.getInt(0)) > 0) {
                display();
            }
        }
        if (res != null) res.close();

        return rootView;
    }



    /**
     * Called only after the LPG field was found empty. It shows the "Hot Water LPG" prompt and
     * returns false then; it returns true when the field has text.
     */
    public boolean Validation(){

        if( edit_boilrht_hotwater_lpg.getText().toString().trim().equals("")){


            flag_hwl=0;

        }
        else{
            flag_hwl=1;

        }


        if(flag_hwl==0)AlertDailogDisplay2(getActivity()," Hot Water LPG ?","Please Enter Hot Water LPG consumption",false);


        if(flag_hwl==1)return true;

        else{

            return false;

        }

    }



    /**
     * Loads this shift's category "9" values for the current user and date, and puts items 0, 1
     * and 2 into No 1, No 2 and LPG. It then switches the screen from save mode to update mode.
     */
    public  void display() {
        try{
            List<String> result = new ArrayList<String>();
            List<String> list = new ArrayList<String>();
            mydb = db.getWritableDatabase();
            result = db.getData(SlidingActivity.s2,login.getUserId().toString(),strDate,"0","9","0");
            List<String> resultVal = db.getDataVal1(SlidingActivity.s2,login.getUserId().toString(),strDate,"0","9","0");
            Log.e("Values",result.toString());
            // A "0" in both lists at a start-time position leaves that field blank instead of
            // showing "0". For example, with result ["0","08:00","12"] and resultVal starting with
            // "0", No 1 is empty, No 2 shows "08:00" and LPG shows "12".
            if(result.get(0).equals("0")&&resultVal.get(0).equals("0")) {

                edit_boillft_no1.setText("");
                edit_boillft_no2.setText(String.valueOf(result.get(1)));
                edit_boilrht_hotwater_lpg.setText(String.valueOf(result.get(2)));

            }else if(result.get(1).equals("0")&&resultVal.get(1).equals("0")){

                edit_boillft_no1.setText(String.valueOf(result.get(0)));
                edit_boillft_no2.setText("");
                edit_boilrht_hotwater_lpg.setText(String.valueOf(result.get(2)));

            }else {

                edit_boillft_no1.setText(String.valueOf(result.get(0)));
                edit_boillft_no2.setText(String.valueOf(result.get(1)));
                edit_boilrht_hotwater_lpg.setText(String.valueOf(result.get(2)));
            }
            // Both start-time fields are unlocked here, even if a checkbox listener had locked
            // them with "Auto".
            edit_boillft_no1.setEnabled(true);
            edit_boillft_no2.setEnabled(true);
            // Once stored values exist, only the update button is offered, so the same rows are
            // not inserted twice.
            btn_save_batterycheck.setVisibility(View.GONE);
            btn_update_bhp.setVisibility(View.VISIBLE);

        }catch (Exception e){Log.e("Error Retrieve",e.getMessage());}
    }


    @Override
    public void onDestroy() {

        // Closes the EngLogBook and sync handles opened in onCreateView.
        mydb.close();
        sqldb.close();

        super.onDestroy();
    }
/*********************************************  AlertDialog Display  ********************************************************* */
    private void AlertDailogDisplay(Context context, String title, String msg,
                                    Boolean yesno)
    {
        // Builds a title-less dialog from the custom layout and fills in the title and message. A
        // "Success  !" title shows a success icon in green, and a "Warning  !" title shows a close
        // icon in red.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView t1=(TextView)dialog.findViewById(R.id.titledialog);
        t1.setText(title);

        ImageView di1=(ImageView)dialog.findViewById(R.id.dialogline1);

        TextView t2=(TextView)dialog.findViewById(R.id.textdialog);
        t2.setText(msg);

        // set the custom dialog components - text, image and button
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        // Only the two exact title literals used in this class pick an icon and colour. Any other
        // title keeps the layout's default look.
        if (title == "Success  !"){
            image.setImageResource(R.drawable.success1);
            t1.setTextColor(Color.GREEN);
        }
        else if (title == "Warning  !") {
            image.setImageResource(R.drawable.close1);
            t1.setTextColor(Color.RED);
        }


        // Select button
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The OK button only dismisses the dialog. The yesno argument is not read.
                dialog.dismiss();

            }
        });

        dialog.show();

    }
    private void AlertDailogDisplay2(Context context, String title, String msg,
                                     Boolean yesno)
    {
        // Same dialog as AlertDailogDisplay, but it always shows the close icon and leaves the
        // title colour unchanged. Validation() uses it for the LPG prompt.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView t1=(TextView)dialog.findViewById(R.id.titledialog);
        t1.setText(title);

        ImageView di1=(ImageView)dialog.findViewById(R.id.dialogline1);

        TextView t2=(TextView)dialog.findViewById(R.id.textdialog);
        t2.setText(msg);

        // set the custom dialog components - text, image and button
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);


        image.setImageResource(R.drawable.close1);

        // Select button
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }


}
