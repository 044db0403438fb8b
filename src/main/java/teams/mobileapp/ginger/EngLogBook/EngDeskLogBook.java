/*
 * Shows the engineering log book menu for one shift and opens the chosen log screen. onCreate
 * reads the "Shift" extra, sets the shift label and switches groups of rows between VISIBLE and
 * GONE, so each shift sees only its own sections. It then gives every tile a listener that shows a
 * non-cancelable progress dialog and starts the matching activity. When the user comes back,
 * onResume dismisses that dialog, so the show in a listener and the dismiss in onResume form a
 * pair around the trip to the other screen. The current instance and the shift key are kept in
 * public static fields that any class can read.
 */
package teams.mobileapp.ginger.EngLogBook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import teams.mobileapp.ginger.EngLogBook.fragments.BatteryCheck;
import teams.mobileapp.ginger.EngLogBook.fragments.BoilerHeatPump;
import teams.mobileapp.ginger.EngLogBook.fragments.ClorineStock;
import teams.mobileapp.ginger.EngLogBook.fragments.DailyComplaintReceived;
import teams.mobileapp.ginger.EngLogBook.fragments.DieselStock;
import teams.mobileapp.ginger.EngLogBook.fragments.ElectricityCosumption;
import teams.mobileapp.ginger.EngLogBook.fragments.LpgStock;
import teams.mobileapp.ginger.EngLogBook.fragments.PowerandElectricity;
import teams.mobileapp.ginger.EngLogBook.fragments.SaltStock;
import teams.mobileapp.ginger.EngLogBook.fragments.ShiftsNew;
import teams.mobileapp.ginger.EngLogBook.fragments.TemperatureCheck;
import teams.mobileapp.ginger.EngLogBook.fragments.WaterLevel;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;

public class EngDeskLogBook extends AppCompatActivity
{

    /**
     * Set to this in onCreate, so it holds the most recently created instance of this activity.
     */
    public static Activity actvtyeng;
    /**
     * ly_cs, ly_ld, ly_we, ly_ed, ly_bt and ly_pb are the row groups whose visibility onCreate
     * switches per shift; none of them gets a click listener.
     */
    LinearLayout ly_cs;
    LinearLayout ly_ld;
    LinearLayout ly_we;
    LinearLayout ly_ed;
    LinearLayout ly_bt;
    LinearLayout ly_pb;
    LinearLayout ly_equipment;
    LinearLayout ly_equipment_all;

    /**
     * These tiles, together with ly_equipment above, are each paired below with one listener that
     * launches one log activity.
     */
    LinearLayout ly_diesel;
    LinearLayout ly_lpg;
    LinearLayout ly_chlorine;
    LinearLayout ly_salt;
    LinearLayout ly_waterlevel;
    LinearLayout ly_batterycheck;
    LinearLayout ly_tempcheck;
    LinearLayout ly_boilerheatpump;
    LinearLayout ly_dailycomplaints;
    LinearLayout ly_powerelectry;
    LinearLayout ly_electricityconsmp;
    Toolbar toolbar;
    /**
     * Raw shift key from the launching intent; only "IShift", "IIShift" and "IIIShift" are
     * handled. It is static, so it stays readable by other classes after this activity has started
     * them.
     */
    public static String s2;
    TextView tv_shiftname;
    /**
     * Shared by the click listeners and onResume; each listener replaces it with a fresh dialog,
     * and onResume dismisses whichever dialog it refers to at that moment.
     */
    MyProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eng_desk_log_book);

        // Published before any listener exists, so the instance is reachable by the time another
        // screen is started.
        actvtyeng=this;
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        ly_equipment_all=(LinearLayout) findViewById(R.id.layout_equipment_all);
        // INVISIBLE keeps the group's space in the layout; it becomes visible only when the shift
        // key matches one of the three branches below, so an unknown key leaves it hidden.
        ly_equipment_all.setVisibility(View.INVISIBLE);
        tv_shiftname=(TextView) findViewById(R.id.textview_shiftname);
        // Built here and not only in the listeners because onResume runs right after onCreate on
        // first launch and calls dismiss on pd before any tile has been tapped.
        pd =new MyProgressDialog(EngDeskLogBook.this);
        ly_ld=(LinearLayout) findViewById(R.id.layoutlpgdesel);
        ly_cs=(LinearLayout) findViewById(R.id.layout_clsalt);
        ly_we=(LinearLayout) findViewById(R.id.layout_waterequp);
        ly_bt=(LinearLayout) findViewById(R.id.layout_battempcheck);
        ly_pb=(LinearLayout) findViewById(R.id.layout_pwrboiler);
        ly_ed=(LinearLayout) findViewById(R.id.layout_electricdailycomplnt);

        ly_lpg=(LinearLayout)findViewById(R.id.layout_lpg);
        ly_diesel=(LinearLayout) findViewById(R.id.layout_diesel);
        ly_chlorine=(LinearLayout)findViewById(R.id.layout_clorine);
        ly_salt=(LinearLayout)findViewById(R.id.layout_salt);
        ly_waterlevel=(LinearLayout)findViewById(R.id.layout_waterlevel);
        ly_equipment=(LinearLayout)findViewById(R.id.layout_equipments);
        ly_boilerheatpump=(LinearLayout)findViewById(R.id.layout_boilerheatpump);
        ly_batterycheck=(LinearLayout)findViewById(R.id.layout_Batterycheck);
        ly_tempcheck=(LinearLayout)findViewById(R.id.layout_temparaturecheck);
        ly_dailycomplaints=(LinearLayout)findViewById(R.id.layout_dailycomplaints);
        ly_powerelectry=(LinearLayout)findViewById(R.id.layout_powerelectricity);
        ly_electricityconsmp=(LinearLayout)findViewById(R.id.layout_electricityconsmp);

        setSupportActionBar(toolbar);
        // The branches below compare with equals, so the key must match exactly, case included; a
        // value such as "ishift" matches no branch and every row group keeps the visibility the
        // layout gives it.
        s2=getIntent().getStringExtra("Shift");
        // I-Shift shows ly_ld, ly_cs, ly_we, ly_bt and ly_pb and hides only ly_ed.
        if (s2.equals("IShift"))
        {
            tv_shiftname.setText("I-Shift");
            ly_equipment_all.setVisibility(View.VISIBLE);
            ly_ld.setVisibility(View.VISIBLE);
            ly_cs.setVisibility(View.VISIBLE);
            ly_we.setVisibility(View.VISIBLE);
            ly_bt.setVisibility(View.VISIBLE);
            ly_pb.setVisibility(View.VISIBLE);
            ly_ed.setVisibility(View.GONE);

        }
        else if (s2.equals("IIShift"))
        {
            tv_shiftname.setText("II-Shift");
            ly_equipment_all.setVisibility(View.VISIBLE);
            ly_ld.setVisibility(View.VISIBLE);
            ly_we.setVisibility(View.VISIBLE);
            ly_pb.setVisibility(View.VISIBLE);
            ly_cs.setVisibility(View.GONE);
            ly_bt.setVisibility(View.GONE);
            ly_ed.setVisibility(View.GONE);

        }
        else if (s2.equals("IIIShift"))
        {
            tv_shiftname.setText("III-Shift");
            ly_equipment_all.setVisibility(View.VISIBLE);
            ly_we.setVisibility(View.VISIBLE);
            ly_pb.setVisibility(View.VISIBLE);
            ly_ed.setVisibility(View.VISIBLE);
            ly_cs.setVisibility(View.GONE);
            ly_ld.setVisibility(View.GONE);
            ly_bt.setVisibility(View.GONE);
        }
        // Every tile listener follows the same order: build a new dialog, set its message, make it
        // non-cancelable, show it, then start the target activity. Showing it first keeps it on
        // screen while the next activity loads.
        ly_lpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                // With cancelable set to false the back key cannot close the dialog; only the
                // dismiss in onResume removes it, once the user returns to this screen.
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,LpgStock.class);
                // Starting the target pauses this activity; coming back triggers onResume, which
                // closes the dialog shown just above.
                startActivity(i);
            }
        });
        ly_diesel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,DieselStock.class);
                startActivity(i);
            }
        });
        ly_chlorine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,ClorineStock.class);
                startActivity(i);
            }
        });
        ly_salt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,SaltStock.class);
                startActivity(i);
            }
        });
        ly_waterlevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,WaterLevel.class);
                startActivity(i);

            }
        });
        ly_equipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,ShiftsNew.class);
                startActivity(i);
            }
        });
        ly_batterycheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,BatteryCheck.class);
                startActivity(i);
            }
        });
        ly_tempcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,TemperatureCheck.class);
                startActivity(i);
            }
        });
        ly_dailycomplaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,DailyComplaintReceived.class);
                startActivity(i);
            }
        });
        ly_powerelectry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,PowerandElectricity.class);
                startActivity(i);
            }
        });
        ly_electricityconsmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,ElectricityCosumption.class);
                startActivity(i);
            }
        });
        ly_boilerheatpump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pd =new MyProgressDialog(EngDeskLogBook.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent i=new Intent(EngDeskLogBook.this,BoilerHeatPump.class);
                startActivity(i);
            }
        });
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Also runs on the first resume after onCreate, before any tile has been tapped, which is
        // why onCreate builds pd up front.
        pd.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_eng_desk_log_book, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any action; every other item, including
            // Home/Up, is passed to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
