/*
 * Runs the home screen after login. onCreate reads the stored user from the local login table,
 * counts each creation in preferences, and schedules a repeating broadcast to
 * Notification_Publisher. It then wires each tile to open its module screen. Once per process it
 * subscribes to push messages and hands the token to a Caller on a worker thread, while an
 * AsyncTask reads the store page's version and compares it with the installed one to set the bell
 * badge. Logout goes from a confirm dialog to a connectivity check to LogoutInsert, which polls a
 * static result field until it is filled, then clears local data and starts LoginActivity.
 */
package teams.mobileapp.ginger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import org.jsoup.Jsoup;

import teams.mobileapp.ginger.AMC.AMC_Assigned;
import teams.mobileapp.ginger.Complaints.SubComplaints;
import teams.mobileapp.ginger.Energy.QRScan;
import teams.mobileapp.ginger.EngLogBook.EngineeringLogBook;
import teams.mobileapp.ginger.FB.Chef;
import teams.mobileapp.ginger.FB.FandBmanager;
import teams.mobileapp.ginger.FB.HM;
import teams.mobileapp.ginger.Hsqe.Hsqe1;
import teams.mobileapp.ginger.PPM.PPM_Assigned;
import teams.mobileapp.ginger.TPM.TPM_Assigned;

public class DashBoard extends AppCompatActivity {

    /**
     * Set only when a stored user id is found; it holds the repeating broadcast to
     * Notification_Publisher.
     */
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    RelativeLayout ly_englogbook, ly_amc, ly_ppm, ly_tpm, ly_complaints, ly_energy,rl_fb,rl_FB,rl_hm;
    /**
     * Static reference to the current DashBoard, set first in onCreate; the version loader,
     * dialogs and LogoutInsert use it as their Context.
     */
    public static Activity acti_dashboad;
    /**
     * Static so the version loader's onPostExecute can enable the bell and attach its click
     * listener.
     */
    static RelativeLayout mnotify,logout;
    boolean result;
    /**
     * Static, so it counts DashBoard creations across instances in the same process; it is
     * mirrored in preferences under "Count" and reset to 0 on logout.
     */
    public static int count = 0;

    private static TextView txt_badge;
    SQLiteDatabase dataBase;
    /**
     * Guard for push setup: 0 means not yet done in this process; onCreate raises it to 1 before
     * subscribing.
     */
    public static int tokenID = 0;
    TextView textview_username_top;
    /**
     * Username shown in the top bar, taken from the last row of the login table.
     */
    public static String name_top = "";
    LinearLayout lout_icon;

    MyProgressDialog pd;
    /**
     * Shared between threads. An empty string means no answer yet for the two result fields, and
     * volatile makes a change made on another thread visible to the polling loops. vName and
     * newVersion are filled by viewUpdate in the background and read in onPostExecute.
     */
    public static volatile String LogOutREsult = "", LoginResult = "",vName="",newVersion="";
    Long dbuserid=null;
    /**
     * True for 2000 ms after a first back press; a second press in that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    Toolbar toolbar;
    Sqlite_DB mHelper;
    Dialog dialog;
    ProgressDialog pd1;
    /**
     * Push token read by subscribeToPushService; it may be null if none is available yet.
     */
    String token="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        acti_dashboad = DashBoard.this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lout_icon = toolbar.findViewById(R.id.lout_icon);
        mnotify = toolbar.findViewById(R.id.menu_notification);
        txt_badge = toolbar.findViewById(R.id.txt_badge);
        ly_englogbook = (RelativeLayout) findViewById(R.id.rl_logbook);
        ly_amc = (RelativeLayout) findViewById(R.id.rl_amc);
        ly_ppm = (RelativeLayout) findViewById(R.id.rl_ppm);
        ly_tpm = (RelativeLayout) findViewById(R.id.rl_tpm);
        rl_fb = (RelativeLayout) findViewById(R.id.rl_fb);
        ly_energy = (RelativeLayout) findViewById(R.id.rl_energy);
        ly_complaints = (RelativeLayout) findViewById(R.id.rl_complaints);
        rl_FB = (RelativeLayout) findViewById(R.id.rl_FB);
        rl_hm = (RelativeLayout) findViewById(R.id.rl_hm);

        // pd and pd1 are created here, not only on click, because onResume and onPause call
        // dismiss on them without a null check; each tile click then replaces pd with a new
        // dialog.
        pd = new MyProgressDialog(DashBoard.this);
        pd1 = new ProgressDialog(DashBoard.this);

        textview_username_top = (TextView)findViewById(R.id.textview_username_top);

        mHelper = new Sqlite_DB(DashBoard.this);
        dataBase = mHelper.getWritableDatabase();

        // Created up front for the same reason as pd. Each AlertDailog method later replaces this
        // field, so onResume and onPause only reach the most recent dialog.
        dialog = new Dialog(acti_dashboad);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        FirebaseApp.initializeApp(this);
        setSupportActionBar(toolbar);
        lout_icon.setVisibility(View.VISIBLE);

        // This lifts the thread policy for the main thread, where onCreate goes on to start
        // GetLoginDetails and its Caller thread work.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Every row is visited and each one overwrites name_top, so the last row's Username wins.
        // With no rows, name_top keeps its previous static value, which starts as the empty
        // string.
        Cursor CR = dataBase.rawQuery("SELECT * FROM login", null);
        if (CR.moveToFirst()) {
            do {
                name_top = CR.getString(CR.getColumnIndex("Username"));
            } while (CR.moveToNext());
        }
        CR.close();
        textview_username_top.setText(name_top);
        // The stored user id decides below whether the reminder alarm is scheduled.
        dbuserid = mHelper.getUserId();

        // Each creation adds one and commits the total under "Count"; for example, the third
        // creation in a process stores 3.
        DashBoard.count++;
        editor.putInt("Count", DashBoard.count);
        editor.commit();

        Log.e("UserName ", name_top);

        if(dbuserid!=null){
            Intent alarmIntent = new Intent(DashBoard.this, Notification_Publisher.class);
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every
            // creation. setRepeating with an equal PendingIntent replaces the earlier alarm, so
            // repeated creations keep one schedule rather than stacking them.
            pendingIntent = PendingIntent.getBroadcast(DashBoard.this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long currentTime = SystemClock.elapsedRealtime();
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME counts from boot and does not wake the device; the first broadcast
            // fires at once and then every 60000 ms, that is once a minute.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, currentTime, 60000, pendingIntent);
        }
        //******************************Energy**************************//
        ly_energy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd = new MyProgressDialog(DashBoard.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(DashBoard.this, QRScan.class);
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
        //******************************Engineering Logbook**************************//
        ly_englogbook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the logbook only when automatic date and time is enabled
                try {
                    // getInt without a default throws SettingNotFoundException when the value is
                    // absent; in that case nothing opens and only a stack trace is printed. This
                    // progress dialog is left cancelable, unlike the other tiles.
                    if (Settings.System.getInt(getContentResolver(), Settings.Global.AUTO_TIME) == 1) {
                        pd = new MyProgressDialog(DashBoard.this);
                        pd.setMessage("Loading. Please wait...");
                        pd.show();
                        Intent intent = new Intent(DashBoard.this, EngineeringLogBook.class);
                        startActivity(intent);
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    } else {
                        // The warning's OK button opens the system date settings, so the user can
                        // turn automatic time on.
                        AlertDailogDisplay(DashBoard.this, "Warning !", "Please Enable the Automatic Date and Time",false);
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        //******************************PPM**************************//
        ly_ppm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd = new MyProgressDialog(DashBoard.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(DashBoard.this, PPM_Assigned.class);
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
        //******************************TPM**********************//
        ly_tpm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd = new MyProgressDialog(DashBoard.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(DashBoard.this, TPM_Assigned.class);
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });

        //******************************AMC**********************//
        ly_amc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd = new MyProgressDialog(DashBoard.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(DashBoard.this, AMC_Assigned.class);
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
        //******************************Complaints**********************//
        ly_complaints.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd = new MyProgressDialog(DashBoard.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(DashBoard.this, SubComplaints.class);
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
        //******************************Energy**********************//

        ly_energy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd = new MyProgressDialog(DashBoard.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(DashBoard.this, QRScan.class);
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
        /////////////////////////////////////////Chef////////////////////////////////////////////////////////////////
        rl_fb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd = new MyProgressDialog(DashBoard.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(DashBoard.this, Chef.class);
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
        //////////////////////////////hm/////////////////////
        rl_hm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd = new MyProgressDialog(DashBoard.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(DashBoard.this, HM.class);
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
        //////////////////////////////////FB manager/////////////////////////
        // rl_FB
        rl_FB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd = new MyProgressDialog(DashBoard.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(DashBoard.this, FandBmanager.class);
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
        //////////////////////////////////HSQE/////////////////////////
        findViewById(R.id.rl_hsqe).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd = new MyProgressDialog(DashBoard.this);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(DashBoard.this, Hsqe1.class);
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });

              // Subscribes and sends the push token only once per process
              if (tokenID == 0) {
                  // Raising the guard before the work means later creations in the same process,
                  // such as the restart from Try Again, skip both the subscription and the token
                  // upload.
                  tokenID++;
                  // Runs first so that token is already filled when the worker thread copies it
                  // into the Caller.
                  subscribeToPushService();
                  // The worker thread keeps the polling wait inside GetLoginDetails off the main
                  // thread.
                  new Thread(new Runnable() {
                      @Override
                      public void run() {
                          GetLoginDetails();
                      }
                  }).start();

              }
        // Checks the store for a newer version; its result sets the bell's badge.
        new GooglePlayStoreAppVersionNameLoader().execute();

    }
    //******************************** Subscribe the Push Notification Token ***************************//
    private void subscribeToPushService() {
        // Subscribes to the "news" topic and then reads the current token. The log concatenates an
        // empty string, so a null token is written as the text null instead of being passed as a
        // null message.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        token = FirebaseInstanceId.getInstance().getToken();

        Log.e("key",token+"");
    }


    /**
     * Called from LogoutInsert's background thread. It fills a Caller with the Logout method name,
     * a request label and the stored user id, starts it, and then sleeps in 200 ms steps until
     * LogOutREsult is no longer empty. It does not reset LogOutREsult; LogoutInsert.onPostExecute
     * reads the value and resets it after a successful logout.
     */
    public void LogoutInsertToken() throws IOException {
        Caller cl = new Caller();
        try{
            cl.join();
            cl.MethodName ="Logout";
            cl.Str="StrLogoutDash";
            cl.User_Id = mHelper.getUserId();
            cl.start();
            // There is no time limit: the loop ends only when another thread changes LogOutREsult.
            while (LogOutREsult == "") {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            Log.e("Log",LogOutREsult);
        }catch(Exception e1){
            Log.e("Log Er",e1.toString());
        }
    }
    public void GetLoginDetails() {
        Caller cl = new Caller();
        try {
            // GetLoginDetails runs on the calling thread, here a worker thread, and polls every 10
            // ms while LoginResult is still "". It resets LoginResult to "" afterwards, so the
            // next call waits for a fresh answer.
            cl.join();
            cl.MethodName = "Login";
            // String.valueOf turns the Long id into text; if getUserId returns null, the Object
            // overload is used and the text becomes "null".
            cl.UserIdNew = String.valueOf(mHelper.getUserId());
            // The value is whatever subscribeToPushService read, which may be null.
            cl.TokenId=token;
            cl.Str = "LoginUpdateTokenDash";
            cl.start();
            while (LoginResult == "") {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }}catch (Exception e1){
            e1.printStackTrace();
        }
        LoginResult="";
    }
    //********************************************* App Version ******************************************//
    public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                if (this.isCancelled()) { return null; }

                // If the store page has no matching element, first() yields null and ownText
                // throws a NullPointerException. That exception is caught here, so vName is never
                // read and stays empty, and onPostExecute then leaves the bell untouched.
                viewUpdate();

             } catch (Exception e) { return e.toString(); }

            return null;
        }



        @Override
        protected void onPostExecute(String jsonData) {
            super.onPostExecute(jsonData);
            // The installed version name, read by viewUpdate from the package manager.
            final String oldAppVersion =vName;
            // compareVersions runs before the empty check; with an empty string it still returns a
            // value, and that value is then ignored by the empty branch.
            final int result = compareVersions(oldAppVersion, newVersion);
            Log.e("Dash ",  " Old v: "+oldAppVersion + ", New V: " +newVersion + ", Result: "+ result);
            if(newVersion.equals("") || oldAppVersion.equals("")) { // there is no app version of your app in google play store

            } else {
                // The badge and the About link are offered only when the result is negative, that
                // is the installed version is older than the store one.
                // Any other result, including 0 for equal strings, hides the badge and disables
                // the button.
                if(result<0){
                    // For example, installed 1.2 against store 1.3 gives -1, so the bell is
                    // enabled and the badge shows 1.
                    mnotify.setEnabled(true);
                    txt_badge.setVisibility(View.VISIBLE);
                    txt_badge.setText("1");
                }else if(result==0){
                    mnotify.setEnabled(false);
                    txt_badge.setVisibility(View.GONE);
                }else if(result==1){
                    mnotify.setEnabled(false);
                    txt_badge.setVisibility(View.GONE);
                }else {
                    mnotify.setEnabled(false);
                    txt_badge.setVisibility(View.GONE);
                }

                // The listener is attached only when both versions are known. It captures result
                // and oldAppVersion as they were at this moment, so later changes to vName do not
                // affect it.
                mnotify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(result<0){
                            Intent intent = new Intent(acti_dashboad, About.class);
                            // About gets the store version read by viewUpdate; the
                            // notification service's count is reset on open.
                            intent.putExtra("new_version",newVersion);
                            intent.putExtra("old_version",oldAppVersion);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            acti_dashboad.startActivity(intent);
                            MyAlarmService.count=0;
                        }else {
                            Toast.makeText(acti_dashboad, "No Notification", Toast.LENGTH_SHORT).show();

                        }

                    }
                });
            }
        }
    }
    /**
     * Compares dotted versions part by part, numeric parts as numbers, so 1.10 comes after 1.9.
     * A missing part counts as empty, so 1.9 comes before 1.9.1.
     */
    static int compareVersions(String a, String b) {
        // split takes a regular expression, so the dot must be escaped; for example "1.10.2"
        // yields the parts 1, 10 and 2.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A side that has run out of parts contributes an empty string for the rest of the
            // comparison.
            String p = i < x.length ? x[i] : "", q = i < y.length ? y[i] : "";
            // When both parts are digits only, they are compared as numbers through Long, giving
            // -1, 0 or 1. Otherwise String.compareTo compares them as text and can return any int;
            // for example "" against "1" gives -1. A digit run too long for a long makes parseLong
            // throw NumberFormatException.
            int d = p.matches("\\d+") && q.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
            // The first differing part decides the result. For example, "2.0" against "2.0.0"
            // compares "" with "0" and returns -1, while "1.9" against "1.10" returns -1 because 9
            // is less than 10.
            if (d != 0) return d;
        }
        // Reached when every part matches, as for two equal strings.
        return 0;
    }

    /**
     * Runs on the AsyncTask's worker thread and fills the static newVersion and vName. The store
     * address comes from the system property ginger.store when it is set, otherwise from the Play
     * Store page for this package. The page is fetched with a 12 second timeout, and the own text
     * of the first element marked softwareVersion becomes newVersion. An IOException leaves
     * newVersion unchanged but still reads vName; any other exception skips the vName read and
     * reaches doInBackground.
     */
    public void viewUpdate() {
        try {
            newVersion = Jsoup.connect(System.getProperty("ginger.store", "https://play.google.com/store/apps/details?id=" + acti_dashboad.getPackageName() + "&hl=en"))
                    .timeout(12000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select("div[itemprop=softwareVersion]")
                    .first()
                    .ownText();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // versionName is the installed version string; a NameNotFoundException leaves vName as
            // it was.
            vName = acti_dashboad.getPackageManager().getPackageInfo(acti_dashboad.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //**************************************Optional Menu***********************************************//
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dash_board, menu);
        return super.onCreateOptionsMenu(menu);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_menuslogout) {
            // This only asks for confirmation; the logout work starts from the dialog's OK button.
            AlertDailogDisplaylog(acti_dashboad);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms of the first leaves the app: it shows pd1, opens the
        // home screen and finishes this activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            pd1= new ProgressDialog(DashBoard.this);
            pd1.setMessage("Loading, Please wait...");
            pd1.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd1.setCancelable(false);
            // pd1 is dismissed by onPause as this screen goes away.
            pd1.show();
            Intent i=new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(i);
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(DashBoard.this, "Press once again to exit", Toast.LENGTH_SHORT).show();

        // The Handler posts to the main thread, so after 2000 ms the flag is cleared and the next
        // press starts over. For example, presses 1.5 s apart exit, while presses 2.5 s apart show
        // the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A missing ConnectivityManager, a null
     * list or an empty list all give false. It checks the connection state only, not whether a
     * server answers.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    @SuppressLint("SetTextI18n")
    private void AlertDailogDisplaylog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView titledialog = dialog.findViewById(R.id.titledialog);
        titledialog.setText("Warning !");
        TextView textdialog = dialog.findViewById(R.id.textdialog);
        textdialog.setText("Are you sure want to Logout?");
        ImageView image = dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButton1 = dialog.findViewById(R.id.dialogButtonCancel);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInternetPresent = isConnectingToInternet(acti_dashboad);
                if (isInternetPresent) {
                    // LogoutInsert runs while this confirm dialog stays open.
                    new LogoutInsert().execute();
                }else if(!isInternetPresent){
                    // Reached only when no network is connected; the new dialog replaces the
                    // dialog field and offers to close it or restart this screen.
                    AlertDailogDisplay2(acti_dashboad,"Please Make sure that Internet Connection is available",false);
                }
            }
        });
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    private class LogoutInsert extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(acti_dashboad);
            pd.setMessage("Loading, Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        protected String doInBackground(String... parmi) {

            try {
                LogoutInsertToken();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any non-empty answer counts as success; its content is not checked.
            if(LogOutREsult!="") {
                Long intID = mHelper.getUserId();
                if (intID != null) {
                    // Removes the stored data for this user id; the query that follows logs
                    // whatever login rows remain.
                    mHelper.deleteAll(intID);
                    Cursor CR = dataBase.rawQuery("SELECT * From login", null);
                    if (CR.moveToFirst()) {
                        do {
                            Log.e("user, name", CR.getString(CR.getColumnIndex("Usercode")) + ", " + CR.getString(CR.getColumnIndex("Username")));
                        } while (CR.moveToNext());
                    }
                    CR.close();
                }
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Clears all of this app's notifications that are currently shown.
                notificationManager.cancelAll();
                // count and the stored "Count" are reset so that the next login counts from one.
                count=0;
                editor.remove("Count");
                editor.commit();
                Intent intent = new Intent(DashBoard.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task and clears this
                // one, so pressing back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                Toast.makeText(getApplicationContext(), "LogOut Successfully", Toast.LENGTH_SHORT).show();
                // Reset last so that a later logout waits for a new answer; on the failure branch
                // the field is already empty.
                LogOutREsult="";
            }else{
                // Only the failure branch dismisses pd here; on success, onPause dismisses it as
                // the screen leaves.
                pd.dismiss();
                AlertDailogDisplay(acti_dashboad);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void AlertDailogDisplay (Context context) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        dialog.setCancelable(false);
        TextView titledialog = dialog.findViewById(R.id.titledialog);
        titledialog.setText("Failure");
        TextView textdialog = dialog.findViewById(R.id.textdialog);
        textdialog.setText("Failure");
        ImageView image = dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);


        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    @SuppressLint("SetTextI18n")
    private void AlertDailogDisplay2 (Context context,String message, Boolean success) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        TextView titledialog = dialog.findViewById(R.id.titledialog);
        titledialog.setText("Internet Connection");
        TextView textdialog = dialog.findViewById(R.id.textdialog);
        textdialog.setText(message);
        ImageView image = dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);


        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButton1 = dialog.findViewById(R.id.dialogButtonCancel);

        dialogButton1.setText("Try Again");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try Again restarts this screen with its original intent. onCreate then runs
                // again and adds one to count, while tokenID is already set, so push setup is
                // skipped.
                finish();
                startActivity(getIntent());
                }
        });
        dialog.show();
    }
    /**
     * Shows a single-button dialog with the given title and text; it replaces the dialog field.
     */
    private void AlertDailogDisplay(Context context, String title, String content, Boolean succ) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledialog = dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);
        TextView textdialog = dialog.findViewById(R.id.textdialog);
        textdialog.setText(content);
        ImageView image = dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK always opens the system date and time settings, which suits the automatic
                // time warning that calls this method.
                startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pd and dialog were created in onCreate, so these dismiss calls always have an object,
        // even before any click. Returning to this screen closes any progress dialog left over
        // from a tile click.
        pd.dismiss();
        dialog.dismiss();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen dismisses pd, pd1 and the newest dialog, which also closes a tile's
        // progress dialog after startActivity.
        pd.dismiss();
        pd1.dismiss();
        dialog.dismiss();
    }



}
