/*
 * Shows a summary of the site's facility complaints. On creation it wires five tiles to the new,
 * pending, closed and GR screens. If a network is connected, it then fills the pending, closed and
 * total counters from one countOf call per status. Each countOf call clears the shared static
 * Counts, runs a Caller thread, waits for it and reads Counts, so the calls must stay one after
 * another. Back press and the settings menu item both finish the DashBoard held in its static
 * field, start a new DashBoard and then finish this screen.
 */
package teams.mobileapp.ginger.Complaints;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.LoginActivity;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;
import teams.mobileapp.ginger.TextFontStyle;

public class SubComplaints extends AppCompatActivity  {

	Sqlite_DB login;
	private TextView Total, Pending, Closed;
	private MyProgressDialog pd;
	private RelativeLayout newIbt, newFacility;
	private Toolbar toolbar,bottomtool;
	private TextFontStyle txtpending, txtclosed;
	private LinearLayout libt_pending, libt_closed,l_grpending,l_grclose;
	int closedcount = 0;
	int pcount = 0;
	int pendingcount = 0;
	/**
	 * Per-status counts for statuses 2, 3, 4, 6 and 7, which onCreate adds into pendingcount.
	 */
	int pendingcount2 = 0;
	int pendingcount3 = 0;
	int pendingcount4 = 0;
	int pendingcount6 = 0;
	int pendingcount7 = 0;

	int count = 0;
	private TextView tb_title;

	public static String ParsingDta = "";

	/**
	 * Static reference to the latest created instance, set in onCreate and never cleared here.
	 */
	public static Activity subCmp;

	/**
	 * Shared static result buffer: countOf empties it before each request and parses it after the
	 * thread ends, so two overlapping requests would read each other's data.
	 */
	public static String Counts = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subcomplaints_lout);
		// Published before any view setup, so other classes can reach this screen through subCmp.
		subCmp = this;
		pd = new MyProgressDialog(this);
		login = new Sqlite_DB(this);
		Total = (TextView) findViewById(R.id.total_counts);
		Pending = (TextView) findViewById(R.id.pending_count);
		Closed = (TextView) findViewById(R.id.closed_count);
		txtpending = (TextFontStyle) findViewById(R.id.txtpending);
		txtclosed = (TextFontStyle) findViewById(R.id.txtclosed);

		newIbt = (RelativeLayout) findViewById(R.id.ibtnew);


		toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView title = (TextView) findViewById(R.id.title);

		libt_pending = (LinearLayout) findViewById(R.id.ibt_pending);
		libt_closed = (LinearLayout) findViewById(R.id.ibt_closed);
		l_grpending = (LinearLayout) findViewById(R.id.ibt_grpending);
		l_grclose = (LinearLayout) findViewById(R.id.ibt_grclosed);
		toolbar.setTitle(LoginActivity.USerName + "Owner");
		setSupportActionBar(toolbar);



		// Each tile handler makes a new MyProgressDialog and replaces pd with it. It shows the
		// dialog, starts the target screen with a fade and slide transition, and dismisses the
		// dialog in the same handler.
		newIbt.setOnClickListener( new View.OnClickListener()  {
			public void onClick(View view) {
				pd = new MyProgressDialog(SubComplaints.this);
				pd.setMessage("Loading. Please wait...");
				pd.show();
				Intent Sub_Complaints = new Intent(SubComplaints.this,New_FacilityComplaint.class);
				SubComplaints.this.startActivity(Sub_Complaints);
				SubComplaints.this.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
				pd.dismiss();

			}
		});

		libt_pending.setOnClickListener( new View.OnClickListener()  {
			public void onClick(View view) {
				pd = new MyProgressDialog(SubComplaints.this);
				pd.setMessage("Loading. Please wait...");
				pd.show();
				Intent NewEngineering = new Intent(SubComplaints.this,Pending_Facility_Complaint.class);
				// The same pending screen is opened by two tiles: this one passes 1 and the GR
				// pending tile passes 2, so the extra is the only thing telling them apart.
				NewEngineering.putExtra("value", 1);
				SubComplaints.this.startActivity(NewEngineering);
				SubComplaints.this.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
				pd.dismiss();

			}
		});

		libt_closed.setOnClickListener( new View.OnClickListener()  {
			public void onClick(View view) {
				pd = new MyProgressDialog(SubComplaints.this);
				pd.setMessage("Loading. Please wait...");
				pd.show();
				Intent NewEngineering = new Intent(SubComplaints.this,Closed_Facility_Complaint.class);
				SubComplaints.this.startActivity(NewEngineering);
				SubComplaints.this.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
				pd.dismiss();

			}
		});

		l_grpending.setOnClickListener( new View.OnClickListener()  {
			public void onClick(View view) {
				pd = new MyProgressDialog(SubComplaints.this);
				pd.setMessage("Loading, Please wait...");
				pd.show();
				Intent Closure = new Intent(SubComplaints.this,Pending_Facility_Complaint.class);
				Closure.putExtra("value", 2);
				SubComplaints.this.startActivity(Closure);
				SubComplaints.this.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
				pd.dismiss();

			}
		});

		l_grclose.setOnClickListener( new View.OnClickListener()  {
			public void onClick(View view) {
				pd = new MyProgressDialog(SubComplaints.this);
				pd.setMessage("Loading, Please wait...");
				pd.show();
				Intent Closure = new Intent(SubComplaints.this,CloseGR_Complaint.class);
				SubComplaints.this.startActivity(Closure);
				SubComplaints.this.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
				pd.dismiss();

			}
		});

		// Without a connected network only the warning dialog appears; the counters keep whatever
		// text the layout gives them and no Caller thread is started.
		if (!isConnectingToInternet(this)) {
			AlertDailogDisplay(this, "Warning", "Please Make sure that Internet Connection is available", false);
		} else {
			// Pending counts the Assigned, ReAssigned, Escalated, WIP and Hold lists.
			pendingcount2 = countOf("2");
			pendingcount3 = countOf("3");
			pendingcount4 = countOf("4");
			pendingcount6 = countOf("6");
			pendingcount7 = countOf("7");
			// Example: if statuses 2, 3, 4, 6 and 7 return 1, 0, 2, 0 and 3 rows, pending is 6. If
			// status 5 then returns 4, closed shows 4 and total shows 10.
			pendingcount = pendingcount2 + pendingcount3 + pendingcount4 + pendingcount6 + pendingcount7;
			closedcount = countOf("5");
			Pending.setText(String.valueOf(pendingcount));
			Closed.setText(String.valueOf(closedcount));
			Total.setText(String.valueOf(pendingcount + closedcount));
		}
	}

	/**
	 * Number of the site's facility complaints in a status, from the TFMComplaints_GetNewSub list
	 * ("0" when it is empty). Waits for the reply on this thread.
	 */
	private int countOf(String status) {
		// Cleared first so a result left over from the previous status cannot be counted again.
		Counts = "";
		Caller caller = new Caller();
		// parseInt throws NumberFormatException if the stored site id is not numeric, and the
		// catch below does not handle that exception.
		caller.BId = Integer.parseInt(login.get_SideID());
		caller.Status = status;
		caller.User_Id = login.getUserId();
		caller.Str = "TFMComplaints_GetNewSub";
		caller.start();
		try {
			// Blocks the calling thread, here the UI thread during onCreate, until the Caller
			// thread ends.
			caller.join();
			// "0" means no rows. Otherwise the count is the array length, so "[{},{}]" gives 2. If
			// Counts is still empty, JSONArray throws and the catch returns 0.
			return Counts.equals("0") ? 0 : new JSONArray(Counts).length();
		} catch (InterruptedException | JSONException e) {
			// An interruption or an unparsable reply is counted as zero complaints instead of
			// failing the screen.
			return 0;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; the lines below then replace the
		// previous DashBoard with a fresh one.
		super.onBackPressed();
		Intent intent = new Intent(this, DashBoard.class);
		// Finishes the older DashBoard through its static field before starting a new one, so only
		// one copy stays in the back stack.
		DashBoard.acti_dashboad.finish();
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
	 * false if the manager or the list is null, or if none is connected.
	 */
	public boolean isConnectingToInternet(Context _con) {
		ConnectivityManager connectivityManager = (ConnectivityManager) _con.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settingseg) {

			Intent intent = new Intent(this, DashBoard.class);
			DashBoard.acti_dashboad.finish();
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
			finish();
		}

		// Runs even after the settings item has been handled, so the result comes from the
		// superclass.
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("deprecation")
	private void AlertDailogDisplay(Context con, String title, String message, Boolean Status) {

		// Builds a title-less dialog from the custom alert layout, puts the close icon in the
		// image view and uses the OK button only to dismiss it.
		final Dialog dialog = new Dialog(con);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertdialogcustom);
		TextView label = (TextView) dialog.findViewById(R.id.titledialog);
		label.setText(title);

		TextView text = (TextView) dialog.findViewById(R.id.textdialog);
		text.setText(message);
		ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);

		image.setImageResource(R.drawable.close1);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

}
