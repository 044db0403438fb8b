/*
 * Hosts the engineering log book screen: a navigation drawer whose entries depend on the "Shift"
 * extra in the launching Intent, and a content area that shows one fragment at a time. onCreate
 * builds the shift's menu list, hands it to SlidingMenuAdapter, wires the drawer toggle and, on
 * first creation only, shows the shift's home entry. A row click goes through
 * SlideMenuClickListener to displayView, which maps the row to a fragment for the current shift,
 * swaps it in, marks the row checked and closes the drawer. The shift code sits in the static s2,
 * which the adapter also reads for its database query.
 */
package teams.mobileapp.ginger.EngLogBook;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import teams.mobileapp.ginger.EngLogBook.fragments.BatteryCheck;
import teams.mobileapp.ginger.EngLogBook.fragments.BoilerHeatPump;
import teams.mobileapp.ginger.EngLogBook.fragments.ClorineStock;
import teams.mobileapp.ginger.EngLogBook.fragments.DailyComplaintReceived;
import teams.mobileapp.ginger.EngLogBook.fragments.DieselStock;
import teams.mobileapp.ginger.EngLogBook.fragments.ElectricityCosumption;
import teams.mobileapp.ginger.EngLogBook.fragments.HomeFragment;
import teams.mobileapp.ginger.EngLogBook.fragments.LpgStock;
import teams.mobileapp.ginger.EngLogBook.fragments.PowerandElectricity;
import teams.mobileapp.ginger.EngLogBook.fragments.SaltStock;
import teams.mobileapp.ginger.EngLogBook.fragments.ShiftsNew;
import teams.mobileapp.ginger.EngLogBook.fragments.TemperatureCheck;
import teams.mobileapp.ginger.EngLogBook.fragments.WaterLevel;
import teams.mobileapp.ginger.EngLogBook.fragments.occupancy;
import teams.mobileapp.ginger.R;

public class SlidingActivity extends Activity {

    /**
     * Drawer titles for all three shifts in one array; each shift reads its own slice: 0–10, 11–17
     * and 18–25.
     */
    private String[] titles;
    /**
     * Icon and background resource arrays, indexed by row within a shift rather than by title
     * index. Both are recycled at the end of onCreate, so they are valid only while the menu is
     * built.
     */
    private TypedArray icons,backgrounds;
    private ListView lvSlidingMenu;
    private ArrayList<SlidingMenuItem> slidingMenuItems;
    private SlidingMenuAdapter adapter;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * drawerTitle is shown while the drawer is open and appTitle while it is closed; both start as
     * the activity title, and setTitle below replaces appTitle.
     */
    private CharSequence drawerTitle, appTitle;
    private ActionBarDrawerToggle drawerToggle_right;
    ImageButton FAB;
    Toolbar toolbar;
    boolean mSlideState=false;
    FloatingActionButton fabBtn;
    /**
     * Shift code from the launching Intent: "IShift", "IIShift" or "IIIShift". It is static so
     * SlidingMenuAdapter can bind it as the Shift column in its query; it holds the value set by
     * the most recently created instance.
     */
    public static String s2;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding);


        appTitle = drawerTitle = getTitle();

        titles = getResources().getStringArray(R.array.nav_drawer_items);
        icons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        backgrounds= getResources().obtainTypedArray(R.array.nav_drawer_backgrounds);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        lvSlidingMenu = (ListView) findViewById(R.id.lv_sliding_menu);

        slidingMenuItems = new ArrayList<SlidingMenuItem>();

         // The menu, the first fragment and the row mapping in displayView all branch on this
         // value. Any other string leaves the menu empty and shows no fragment.
         s2 =getIntent().getStringExtra("Shift");

        if(s2.equals("IShift")){

            // First shift: eleven rows from titles 0–10. The second argument is the category id
            // the adapter binds as CatId, and it can differ from the row index: row 6 carries 12,
            // and rows 7–10 carry 6–9. Row 0 passes a literal color in the background slot, where
            // the other rows pass a resource id.
            slidingMenuItems.add(new SlidingMenuItem(titles[0],0, icons.getResourceId(0, -1), Color.parseColor("#FFFFFF"), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[1],1, icons.getResourceId(1, -1), backgrounds.getResourceId(1,0), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[2],2, icons.getResourceId(2, -1), backgrounds.getResourceId(2,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[3],3, icons.getResourceId(3, -1), backgrounds.getResourceId(3,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[4],4, icons.getResourceId(4, -1), backgrounds.getResourceId(4,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[5],5, icons.getResourceId(5, -1), backgrounds.getResourceId(5,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[6],12, icons.getResourceId(6, -1), backgrounds.getResourceId(6,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[7],6, icons.getResourceId(7, -1), backgrounds.getResourceId(7,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[8],7, icons.getResourceId(8, -1), backgrounds.getResourceId(8,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[9],8, icons.getResourceId(9, -1), backgrounds.getResourceId(9,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[10],9, icons.getResourceId(10, -1), backgrounds.getResourceId(10,-1), Color.parseColor("#3c3c3c")));

        }else if(s2.equals("IIShift")){

            // Second shift: seven rows from titles 11–17, taking icons and backgrounds from
            // indices 0–6 of their arrays, with category ids 0, 1, 2, 5, 12, 8 and 9.
            slidingMenuItems.add(new SlidingMenuItem(titles[11],0, icons.getResourceId(0, -1), Color.parseColor("#FFFFFF"), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[12],1, icons.getResourceId(1, -1), backgrounds.getResourceId(1,0), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[13],2, icons.getResourceId(2, -1), backgrounds.getResourceId(2,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[14],5, icons.getResourceId(3, -1), backgrounds.getResourceId(3,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[15],12, icons.getResourceId(4, -1), backgrounds.getResourceId(4,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[16],8, icons.getResourceId(5, -1), backgrounds.getResourceId(5,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[17],9, icons.getResourceId(6, -1), backgrounds.getResourceId(6,-1), Color.parseColor("#3c3c3c")));


        }else if(s2.equals("IIIShift")){

            // Third shift: eight rows from titles 18–25, with category ids 0, 5, 12, 8, 9, 10, 11
            // and 13. The last four rows pass a different color in the final slot.
            slidingMenuItems.add(new SlidingMenuItem(titles[18],0, icons.getResourceId(0, -1), Color.parseColor("#FFFFFF"), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[19],5, icons.getResourceId(1, -1), backgrounds.getResourceId(1,0), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[20],12, icons.getResourceId(2, -1), backgrounds.getResourceId(2,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[21],8, icons.getResourceId(3, -1), backgrounds.getResourceId(3,-1), Color.parseColor("#3c3c3c")));
            slidingMenuItems.add(new SlidingMenuItem(titles[22],9, icons.getResourceId(4, -1), backgrounds.getResourceId(4,-1), Color.parseColor("#6e142f")));
            slidingMenuItems.add(new SlidingMenuItem(titles[23],10, icons.getResourceId(5, -1), backgrounds.getResourceId(5,-1), Color.parseColor("#6e142f")));
            slidingMenuItems.add(new SlidingMenuItem(titles[24],11, icons.getResourceId(6, -1), backgrounds.getResourceId(6,-1), Color.parseColor("#6e142f")));
            slidingMenuItems.add(new SlidingMenuItem(titles[25],13, icons.getResourceId(7, -1), backgrounds.getResourceId(7,-1), Color.parseColor("#6e142f")));


        }
        // All icon and background ids have been read at this point. Neither array may be read
        // after recycle().
        icons.recycle();
        backgrounds.recycle();

        lvSlidingMenu.setOnItemClickListener(new SlideMenuClickListener());

        // The adapter gets the application context. It builds its database helpers and today's
        // date string once, in its constructor.
        adapter = new SlidingMenuAdapter(getApplicationContext(), slidingMenuItems);
        lvSlidingMenu.setAdapter(adapter);
        // These two calls let the home icon take clicks, which onOptionsItemSelected passes to
        // drawerToggle.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // enabling action bar app icon and behaving it as toggle button

        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,R.drawable.ic_drawer,R.string.app_name,R.string.app_name) {
            // Closing restores the activity title. It also redraws the rows so the adapter re-runs
            // its lookups and recolors them, and it rebuilds the options menu so
            // onPrepareOptionsMenu shows the action again.
            public void onDrawerClosed(View view) {
                getActionBar().setTitle(appTitle);
                lvSlidingMenu.invalidateViews();
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            // Opening mirrors onDrawerClosed with the drawer title; the options-menu refresh hides
            // the action item while the drawer is open.
            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(drawerTitle);
                lvSlidingMenu.invalidateViews();
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        // Without this listener the toggle receives no open or close events, so neither the icon
        // state nor the title swaps above would run.
        drawerLayout.setDrawerListener(drawerToggle);

        // On a recreate the FragmentManager restores the fragment that was showing, so this runs
        // only on first creation. Each shift starts on its home entry (0, 11 or 18), and
        // displayView maps each of these to list row 0.
        if (savedInstanceState == null) {
            if(s2.equals("IShift")){
                displayView(0);

            }else if(s2.equals("IIShift")){
                displayView(11);

            }else if(s2.equals("IIIShift")){
                displayView(18);
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_sliding, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles home-icon clicks first, so those open or close the drawer instead of
        // reaching the switch.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }


        switch (item.getItemId()) {
            case R.id.action_settingseng:
                // Opens EngineeringLogBook and finishes this screen, so pressing Back does not
                // return here.
                startActivity(new Intent(SlidingActivity.this, EngineeringLogBook.class));
                finish();
                return true;

            default:
                break;
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // if nav drawer is opened, hide the action items
        boolean drawerOpen = drawerLayout.isDrawerOpen(lvSlidingMenu);
        // Runs after each invalidateOptionsMenu from the drawer callbacks. It depends on
        // menu_sliding containing this item id, because findItem's result is used directly.
        menu.findItem(R.id.action_settingseng).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }


    /* *
     * Diplaying fragment view for selected nav drawer list item
     * */

    public void displayView(int position) {
        // update the main fragmemt by replacing fragments
        Fragment fragment = null;

        // position is either a clicked row index or the shift's base number passed from onCreate.
        // Each branch turns it into a shift-specific case number; a position with no matching case
        // leaves fragment null and ends in the toast below.
        if (s2.equals("IShift")) {

            switch (position) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new LpgStock();
                    break;

                case 2:
                    fragment = new DieselStock();
                    break;

                case 3:
                    fragment = new ClorineStock();
                    break;
                case 4:
                    fragment = new SaltStock();
                    break;

                case 5:
                    fragment = new WaterLevel();
                    break;

                case 6:
                    fragment = new ShiftsNew();
                    break;
                case 7:
                    fragment = new BatteryCheck();
                    break;
                case 8:
                    fragment = new TemperatureCheck();
                    break;
                case 9:
                    fragment = new PowerandElectricity();
                    break;
                case 10:
                    fragment = new BoilerHeatPump();
                    break;

                default:
                    break;
            }

        } else if (s2.equals("IIShift")) {

            // Moves a row index into the 11–17 range: row 0 becomes 11 (HomeFragment) and row 3
            // becomes 14 (WaterLevel). The base value 11 from onCreate skips the addition and also
            // lands on the home case.
            if (position != 11) {
                position += 11;
            }

            switch (position) {
                case 11:
                    fragment = new HomeFragment();
                    break;
                case 12:
                    fragment = new LpgStock();
                    break;

                case 13:
                    fragment = new DieselStock();
                    break;


                case 14:
                    fragment = new WaterLevel();
                    break;

                case 15:
                    fragment = new ShiftsNew();
                    break;


                case 16:
                    fragment = new PowerandElectricity();
                    break;
                case 17:
                    fragment = new BoilerHeatPump();
                    break;

                default:
                    break;
            }

        } else if (s2.equals("IIIShift")) {

            // Same step for the 18–25 range: row 0 becomes 18 and row 5 becomes 23
            // (ElectricityCosumption). The base value 18 from onCreate is not shifted.
            if (position != 18) {
                position += 18;
            }

            switch (position) {
                case 18:
                    fragment = new HomeFragment();
                    break;


                case 19:
                    fragment = new WaterLevel();
                    break;

                case 20:
                    fragment = new ShiftsNew();
                    break;


                case 21:
                    fragment = new PowerandElectricity();
                    break;

                case 22:
                    fragment = new BoilerHeatPump();
                    break;
                case 23:
                    fragment = new ElectricityCosumption();
                    break;

                case 24:
                    fragment = new DailyComplaintReceived();
                    break;
                case 25:
                    fragment = new occupancy();
                    break;

                default:
                    break;
            }

        }


        // replace() removes whatever fragment occupies fragment_detail. commit() schedules the
        // swap rather than running it at once.
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_detail, fragment).commit();

            // update selected item, then close the drawer
            int row = s2.equals("IIShift") ? position - 11 : s2.equals("IIIShift") ? position - 18 : position;
            // row undoes the shift offset so the checked row matches the list. In the second
            // shift, case 14 gives row 3, and the onCreate call with 11 gives row 0.
            lvSlidingMenu.setItemChecked(row, true);
            lvSlidingMenu.setSelection(row);

            // If the drawer is open, closing it fires onDrawerClosed, which redraws the rows with
            // fresh colors.
            drawerLayout.closeDrawer(lvSlidingMenu);
        } else {
            // error in creating fragment
            Toast.makeText(getApplicationContext(),"Unable to create fragment",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setTitle (CharSequence title) {
        // The title also becomes appTitle, because onDrawerClosed puts appTitle back; otherwise
        // closing the drawer would restore an older title.
        appTitle = title;
        getActionBar().setTitle(appTitle);
    }

    /**
     * when using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }


    /* * Slide menu item click listener**/
    private class SlideMenuClickListener implements ListView.OnItemClickListener {
        /**
         * position is the row index in the list; displayView adds the shift offset itself.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // display view for selected nav drawer item
            displayView(position);

        }
    }


    /**
     * Shows a title-less dialog built from alertdialogcustom, with the given title and message, a
     * close image and an OK button. The dialog is final so the button's listener can dismiss it.
     */
    private void AlertDailogDisplay(Context ctxt,String title,String message,Boolean dflag)
    {
        final Dialog dialog = new Dialog(ctxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView lblNMsg=(TextView)dialog.findViewById(R.id.titledialog);
        lblNMsg.setText(title);

        ImageView img=(ImageView)dialog.findViewById(R.id.dialogline1);
        TextView lblMessage=(TextView)dialog.findViewById(R.id.textdialog);
        lblMessage.setText(message);
        ImageView imgD=(ImageView)dialog.findViewById(R.id.imagedialog);
        imgD.setImageResource(R.drawable.close1);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
