/*
 * Acts as a hub where five controls each open another screen: the procedure screen, the new-report
 * screen, and the pending, cleared and closed lists. Every tap shows a Loading dialog before
 * starting the target, and onResume dismisses that dialog once this screen is back in front. The
 * static fah is pointed at the newest instance in onCreate, and this class never resets it. Back
 * and the settings menu item both return RESULT_OK with a status extra of cancel.
 */
package teams.mobileapp.ginger.Hsqe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;

public class Hsqe1 extends android.support.v7.app.AppCompatActivity {
    private Toolbar toolbar;
    private LinearLayout lhsqe_pending,lhsqe_cleared,lhsqe_closed,lpro_pending,lpro_cleared,lpro_closed;
    private Button btn_spotting_unsafe,btn_near_incident,btn_incident,check_procedure;
    private RelativeLayout newFacility,newIbt;
    /**
     * Created in onCreate before any listener is set, so every dismiss and isShowing call in this
     * class finds a dialog object.
     */
    private MyProgressDialog pd;
    private RelativeLayout mback;
    /**
     * Holds the most recently created instance so that other classes can reach it.
     */
    public static Activity fah;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsqe1);
        fah=this;
        pd = new MyProgressDialog(Hsqe1.this);
        newFacility=(RelativeLayout)findViewById(R.id.facnew);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv=(TextView)findViewById(R.id.title);
        lhsqe_pending=(LinearLayout)findViewById(R.id.hsqe_pending);
        lhsqe_cleared=(LinearLayout)findViewById(R.id.hsqe_cleared);
        lhsqe_closed=(LinearLayout)findViewById(R.id.hsqe_closed);
        check_procedure=(Button)findViewById(R.id.btn_checkprocedure);
        setSupportActionBar(toolbar);
        check_procedure.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Each tap makes a new dialog and replaces pd, so the previous one is dismissed
                // first.
                pd.dismiss();
                pd = new MyProgressDialog(Hsqe1.this);
                pd.setMessage("Loading. Please wait...");
                pd.show();
                Intent intent = new Intent(Hsqe1.this, Hsqe_Procedure.class);
                startActivity(intent);
                // Sets the animation for the screen just started, fading it in while this one
                // slides out.
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
            }
        });
        newFacility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd.dismiss();
                pd = new MyProgressDialog(Hsqe1.this);
                pd.setMessage("Loading. Please wait...");
                pd.show();
                Intent intent = new Intent(Hsqe1.this, HsqeNewActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
            }
        });
        lhsqe_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd.dismiss();
                pd = new MyProgressDialog(Hsqe1.this);
                pd.setMessage("Loading. Please wait...");
                pd.show();
                Intent intent = new Intent(Hsqe1.this, HSQE_Pending.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
            }
        });
        lhsqe_cleared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd.dismiss();
                pd = new MyProgressDialog(Hsqe1.this);
                pd.setMessage("Loading. Please wait...");
                pd.show();
                Intent intent = new Intent(Hsqe1.this, HSQE_Cleared.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
            }
        });
        lhsqe_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd.dismiss();
                pd = new MyProgressDialog(Hsqe1.this);
                pd.setMessage("Loading. Please wait...");
                pd.show();
                Intent intent = new Intent(Hsqe1.this, HSQE_Closed.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
            }
        });


    }
    @Override
    protected void onResume() {

        super.onResume();
        // Runs on first display too, when no Loading dialog is up. It also runs when the user
        // comes back from a launched screen, and then it closes the dialog still showing from the
        // tap.
        pd.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Closes the loading dialog if one is still up before the screen is left.
        if (pd.isShowing()) {
            pd.dismiss();
        }
        // Sets the cancel result before super.onBackPressed finishes the activity, so the caller
        // receives it.
        Bundle i = new Bundle();
        i.putString("status", "cancel");
        Intent is = new Intent();
        is.putExtras(i);
        setResult(android.app.Activity.RESULT_OK, is);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settingseg) {
            // Same exit as back, minus the dialog check and the call to super.onBackPressed.
            Bundle i = new Bundle();
            i.putString("status", "cancel");
            Intent is = new Intent();
            is.putExtras(i);
            setResult(android.app.Activity.RESULT_OK, is);
            overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
            finish();
            return true;
        }
        // Other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
