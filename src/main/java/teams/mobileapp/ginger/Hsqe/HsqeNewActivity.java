/*
 * Shows the new-report screen, where three buttons act as a segmented selector over one
 * framelayout container. The selected button gets white text on the rectanglehsqe2 background, and
 * the other two get black text on rounded_square. displayView swaps the fragment to match:
 * position 0 is the spotting and unsafe act form, 1 the near incident form and 2 the incident
 * form. Forms 0 and 1 are the same HsqeNearSUSIncident class, told apart only by their title
 * argument. The screen opens with button and form 0 selected.
 */
package teams.mobileapp.ginger.Hsqe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import teams.mobileapp.ginger.R;

public class HsqeNewActivity extends AppCompatActivity {
    Toolbar toolbar,Bottom_toolbar;
    Button Btn_incident,Btn_nrincident,Btn_susincident;
    RelativeLayout mback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsqenewlayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Bottom_toolbar = (Toolbar) findViewById(R.id.bottom_toolbar);
        Btn_incident=(Button)findViewById(R.id.btn_incident);
        Btn_nrincident=(Button)findViewById(R.id.btn_nrincident);
        Btn_susincident=(Button)findViewById(R.id.btn_susincident);
        setSupportActionBar(toolbar);

        // The starting state mirrors the spotting and unsafe act button's handler, so the screen
        // looks as if that button had just been tapped.
        Btn_incident.setTextColor(getResources().getColor(R.color.black));
        Btn_incident.setBackgroundResource(R.drawable.rounded_square);
        Btn_nrincident.setTextColor(getResources().getColor(R.color.black));
        Btn_nrincident.setBackgroundResource(R.drawable.rounded_square);
        Btn_susincident.setTextColor(getResources().getColor(R.color.white));
        Btn_susincident.setBackgroundResource(R.drawable.rectanglehsqe2);
        // Builds the initial fragment directly, with the same title argument that displayView(0)
        // would pass.
        Fragment fragment = new HsqeNearSUSIncident();
        // Make use of fragment's Bundle for handing data

        Bundle bundle = new Bundle();
        bundle.putString("title", "SPOTTING & UNSAFE ACT");
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Using replace rather than add removes whatever fragment already sits in framelayout, so
        // forms never stack on top of each other.
        fragmentTransaction.replace(R.id.framelayout, fragment);
        fragmentTransaction.commit();

        Btn_susincident.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Uses hex colors where the other two handlers use color resources: #000000 is
                // black and #ffffff is white, giving the same look.
                Btn_incident.setTextColor(Color.parseColor("#000000"));
                Btn_incident.setBackgroundResource(R.drawable.rounded_square);
                Btn_nrincident.setTextColor(Color.parseColor("#000000"));
                Btn_nrincident.setBackgroundResource(R.drawable.rounded_square);
                Btn_susincident.setTextColor(Color.parseColor("#ffffff"));
                Btn_susincident.setBackgroundResource(R.drawable.rectanglehsqe2);
                // Tapping a button that is already selected still builds and commits a new
                // fragment, which replaces the one on screen.
                displayView(0);

            }
        });
        Btn_nrincident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 1 reuses HsqeNearSUSIncident and only changes its title argument to
                // NEAR INCIDENT.
                displayView(1);
                Btn_incident.setTextColor(getResources().getColor(R.color.black));
                Btn_incident.setBackgroundResource(R.drawable.rounded_square);
                Btn_nrincident.setTextColor(getResources().getColor(R.color.white));
                Btn_nrincident.setBackgroundResource(R. drawable.rectanglehsqe2);
                Btn_susincident.setTextColor(getResources().getColor(R.color.black));
                Btn_susincident.setBackgroundResource(R.drawable.rounded_square);
            }
        });
        Btn_incident.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                displayView(2);
                Btn_incident.setTextColor(getResources().getColor(R.color.white));
                Btn_incident.setBackgroundResource(R.drawable.rectanglehsqe2);
                Btn_nrincident.setTextColor(getResources().getColor(R.color.black));
                Btn_nrincident.setBackgroundResource(R.drawable.rounded_square);
                Btn_susincident.setTextColor(getResources().getColor(R.color.black));
                Btn_susincident.setBackgroundResource(R.drawable.rounded_square);
            }
        });
    }
    /**
     * Maps a position to a new fragment with a title argument and commits it into framelayout.
     * Positions outside 0 to 2 leave fragment null, so nothing is committed and the current form
     * stays; displayView(3), for example, changes nothing.
     */
    private void displayView(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new HsqeNearSUSIncident();
                // Make use of fragment's Bundle for handing data
                Bundle bundle = new Bundle();
                bundle.putString("title", "SPOTTING & UNSAFE ACT");
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new HsqeNearSUSIncident();
                // Make use of fragment's Bundle for handing data
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "NEAR INCIDENT");
                fragment.setArguments(bundle1);
                break;
            case 2:
                fragment = new HsqeIncidentFragment();
                // Make use of fragment's Bundle for handing data
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "INCIDENT");
                fragment.setArguments(bundle2);
                break;
            default:
                break;
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // There is no addToBackStack call, so back leaves the activity instead of stepping
            // through earlier forms.
            fragmentTransaction.replace(R.id.framelayout, fragment);
            // commit schedules the transaction on the main thread rather than running it at once.
            fragmentTransaction.commit();
        }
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
            // This is the only exit this class defines for itself. Back keeps its default behavior
            // and sets no result of its own.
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
