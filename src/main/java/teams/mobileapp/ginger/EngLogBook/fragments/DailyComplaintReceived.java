/*
 * Builds a form of fourteen text boxes holding a "today" and a "month to date" complaint count for
 * each of seven categories: Electrical, Plumbing, Aircondition, Television, Telephone, Carpentry
 * and Other. onCreateView binds the views, stamps the current date and time, greys out Save when
 * the SyncData query finds a matching entry, wires the Save and Update buttons, and calls
 * display() when the EngLogBooks table has rows. display() refills the boxes from stored rows and
 * swaps Save for Update. Both buttons write one row per category through db, then show a result
 * dialog and replace this fragment. Validation() and the two dialog helpers report problems to the
 * user.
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
 * The form's state lives in instance fields because the anonymous click listeners created in
 * onCreateView read and write it long after that method returns.
 */
public class DailyComplaintReceived extends Fragment {

	/**
	 * The boxes come in pairs (today, month to date) in a fixed category order. The save and
	 * update loops and display() all rely on that same order.
	 */
	EditText edit_dailycmp_elect_today, edit_dailycmp_elect_monthtodate,
			edit_dailycmp_plumb_today, edit_dailycmp_plumb_monthtodate,
			edit_dailycmp_Aircondition_today,
			edit_dailycmp_Aircondition_monthtodate,
			edit_dailycmp_Television_today, edit_dailycmp_Television_monthtodate,
			edit_dailycmp_Telephone_today, edit_dailycmp_Telephone_monthtodate,
			edit_dailycmp_Carpentry_today, edit_dailycmp_Carpentry_monthtodate,
			edit_dailycmp_Other_today, edit_dailycmp_Other_monthtodate;

	/**
	 * Snapshots of the box text, taken at the start of each button click. Each click writes these
	 * copies, so the text present at the moment of the click is what gets stored.
	 */
	String str_dailycmp_elect_today, str_dailycmp_elect_monthtodate,
			str_dailycmp_plumb_today, str_dailycmp_plumb_monthtodate,
			str_dailycmp_Aircondition_today,
			str_dailycmp_Aircondition_monthtodate,
			str_dailycmp_Television_today, str_dailycmp_Television_monthtodate,
			str_dailycmp_Telephone_today, str_dailycmp_Telephone_monthtodate,
			str_dailycmp_Carpentry_today, str_dailycmp_Carpentry_monthtodate,
			str_dailycmp_Other_today, str_dailycmp_Other_monthtodate;

	TextView txt_username, txt_location;

	/**
	 * Each flag is 1 when its box holds non-blank text after trimming and 0 otherwise. Only
	 * Validation() sets them, and they keep their last values between calls.
	 */
	int flag_elect_today = 0, flag_elect_monthtodate = 0, flag_plumb_today = 0,
			flag_plumb_monthtodate = 0, flag_Aircondition_today = 0,
			flag_Aircondition_monthtodate = 0, flag_Television_today = 0,
			flag_Television_monthtodate = 0, flag_Telephone_today = 0,
			flag_Telephone_monthtodate = 0, flag_Carpentry_today = 0,
			flag_Carpentry_monthtodate = 0, flag_Other_today = 0,
			flag_Other_monthtodate = 0;

	/**
	 * Writable handle from db. It serves the row-count query in onCreateView and is fetched again
	 * in display().
	 */
	SQLiteDatabase mydb;
	Sqlite_DB_EngBook db;

	/**
	 * Handle from SyncDB, used here only for the repeat-entry lookup that decides whether Save
	 * starts greyed out.
	 */
	SQLiteDatabase sqldb;
	SyncDB sdb;
	/**
	 * Cursor for the SyncData lookup. It is closed as soon as the check is done.
	 */
	Cursor c;

	Button btn_save_dailycomplaints, btn_update_dc;
	Sqlite_DB login;

	/**
	 * strDate and strTime are set once, when the view is built. A save or update made much later
	 * therefore records the time the screen was opened, not the time of the click.
	 */
	String strDate, strTime, query;
	/**
	 * Running results of the save loop (insertvalue) and the update loop (value). Each loop starts
	 * its flag at true.
	 */
	boolean insertvalue, value;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself. Attaching it here as well would add it twice.
		View rootView = inflater.inflate(
				R.layout.fragment_daily_complaint_received, container, false);

		btn_save_dailycomplaints = (Button) rootView
				.findViewById(R.id.button_daily_cmp_recvd);
		btn_update_dc = (Button) rootView.findViewById(R.id.button_update_dc);
		// The helpers use the hosting activity as their context. That activity is available here
		// because onCreateView runs only while the fragment is attached.
		db = new Sqlite_DB_EngBook(getActivity());
		sdb = new SyncDB(getActivity());

		login = new Sqlite_DB(getActivity());

		txt_username = (TextView) rootView
				.findViewById(R.id.textview_currentusername);
		txt_location = (TextView) rootView
				.findViewById(R.id.textview_currentlocation);

		// DashBoard.name_top is read once when the view is built, so a later change to it is not
		// shown until the fragment is recreated. The location line is cleared.
		txt_username.setText(DashBoard.name_top);
		txt_location.setText("");

		edit_dailycmp_elect_today = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_elect_today);
		edit_dailycmp_elect_monthtodate = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_elect_monthtodate);
		edit_dailycmp_plumb_today = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_plumb_today);
		edit_dailycmp_plumb_monthtodate = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_plumb_monthtodate);
		edit_dailycmp_Aircondition_today = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_Aircondition_today);
		edit_dailycmp_Aircondition_monthtodate = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_Aircondition_monthtodate);
		edit_dailycmp_Television_today = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_Television_today);
		edit_dailycmp_Television_monthtodate = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_Television_monthtodate);
		edit_dailycmp_Telephone_today = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_Telephone_today);
		edit_dailycmp_Telephone_monthtodate = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_Telephone_monthtodate);
		edit_dailycmp_Carpentry_today = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_Carpentry_today);
		edit_dailycmp_Carpentry_monthtodate = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_Carpentry_monthtodate);
		edit_dailycmp_Other_today = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_Other_today);
		edit_dailycmp_Other_monthtodate = (EditText) rootView
				.findViewById(R.id.edit_dailycmp_Other_monthtodate);

		// The date string uses a two-digit day and month and a four-digit year, separated by
		// slashes. The same string is the key in the SyncData query, in insertData/updateData and
		// in display(), so all of them must format it the same way.
		SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
		strDate = dateformat.format(new Date());

		// "HH" is the 24-hour clock, so 14:05:09 is stored as "14:05:09".
		SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
		strTime = timeformat.format(new Date());

		// Both databases are opened before the repeat-entry query below, which needs sqldb.
		mydb = db.getWritableDatabase();
		sqldb = sdb.getWritableDatabase();

		// Repeat Entry: disable saving if this site, date and shift were already synced
		c = sqldb.rawQuery(
				"SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?",
				new String[] { login.get_SideID().toString(), strDate,
						String.valueOf(SlidingActivity.s2) });

		// Save is greyed and disabled only when the cursor exists, has a first row, and that row's
		// first column is above zero. In every other case it is enabled. display() may still hide
		// this button later in onCreateView.
		if (c != null && c.moveToFirst() && c.getInt(0) > 0) {
			btn_save_dailycomplaints.setEnabled(false);
			btn_save_dailycomplaints.setTextColor(Color
					.parseColor("#737373"));
			btn_save_dailycomplaints
					.setBackgroundResource(R.drawable.listbackground);
		} else {
			btn_save_dailycomplaints.setEnabled(true);
		}
		// Closing the cursor releases it right away; nothing below reads from it again.
		if (c != null) {
			c.close();
		}

		// Save path: read all fourteen boxes, insert seven rows when none is empty, report the
		// combined result, then go back to HomeFragment.
		btn_save_dailycomplaints.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reading Values
				str_dailycmp_elect_today = edit_dailycmp_elect_today.getText()
						.toString();
				str_dailycmp_elect_monthtodate = edit_dailycmp_elect_monthtodate
						.getText().toString();
				str_dailycmp_plumb_today = edit_dailycmp_plumb_today.getText()
						.toString();
				str_dailycmp_plumb_monthtodate = edit_dailycmp_plumb_monthtodate
						.getText().toString();

				str_dailycmp_Aircondition_today = edit_dailycmp_Aircondition_today
						.getText().toString();
				str_dailycmp_Aircondition_monthtodate = edit_dailycmp_Aircondition_monthtodate
						.getText().toString();
				str_dailycmp_Television_today = edit_dailycmp_Television_today
						.getText().toString();
				str_dailycmp_Television_monthtodate = edit_dailycmp_Television_monthtodate
						.getText().toString();

				str_dailycmp_Telephone_today = edit_dailycmp_Telephone_today
						.getText().toString();
				str_dailycmp_Telephone_monthtodate = edit_dailycmp_Telephone_monthtodate
						.getText().toString();
				str_dailycmp_Carpentry_today = edit_dailycmp_Carpentry_today
						.getText().toString();
				str_dailycmp_Carpentry_monthtodate = edit_dailycmp_Carpentry_monthtodate
						.getText().toString();

				str_dailycmp_Other_today = edit_dailycmp_Other_today.getText()
						.toString();
				str_dailycmp_Other_monthtodate = edit_dailycmp_Other_monthtodate
						.getText().toString();

				// Any exception thrown while reading the ids, inserting or switching fragments is
				// logged and not rethrown. If it happens before a dialog is shown, the click ends
				// with no message to the user.
				try {

					// All fourteen snapshots must be non-empty before anything is written.
					// Otherwise Validation() names the first empty box, and no row is inserted.
					if (!str_dailycmp_elect_today.equals("")
							&& !str_dailycmp_elect_monthtodate.equals("")
							&& !str_dailycmp_plumb_today.equals("")
							&& !str_dailycmp_plumb_monthtodate.equals("")
							&& !str_dailycmp_Aircondition_today.equals("")
							&& !str_dailycmp_Aircondition_monthtodate.equals("")
							&& !str_dailycmp_Television_today.equals("")
							&& !str_dailycmp_Television_monthtodate.equals("")
							&& !str_dailycmp_Telephone_today.equals("")
							&& !str_dailycmp_Telephone_monthtodate.equals("")
							&& !str_dailycmp_Carpentry_today.equals("")
							&& !str_dailycmp_Carpentry_monthtodate.equals("")
							&& !str_dailycmp_Other_today.equals("")
							&& !str_dailycmp_Other_monthtodate.equals("")) {

						// Per-row holders that the switch refills on each pass. Each case sets all
						// three before the insert uses them.
						String rowInfo = null, str_today = null, str_monthtodate = null;

						// Inserting Values
						insertvalue = true;

						// i drives both the category chosen by the switch and the row number
						// passed as String.valueOf(i). For example, i = 3 selects "Aircondition"
						// and its two boxes and stores row number "3". display() later reads its
						// lists by index 0 to 6 in this same order.
						for (int i = 1; i <= 7; i++) {
							switch (i) {
							case 1:
								rowInfo = "Electrical";
								str_today = str_dailycmp_elect_today;
								str_monthtodate = str_dailycmp_elect_monthtodate;
								break;

							case 2:
								rowInfo = "Plumbing";
								str_today = str_dailycmp_plumb_today;
								str_monthtodate = str_dailycmp_plumb_monthtodate;
								break;

							case 3:
								rowInfo = "Aircondition";
								str_today = str_dailycmp_Aircondition_today;
								str_monthtodate = str_dailycmp_Aircondition_monthtodate;
								break;

							case 4:
								rowInfo = "Television";
								str_today = str_dailycmp_Television_today;
								str_monthtodate = str_dailycmp_Television_monthtodate;
								break;

							case 5:
								rowInfo = "Telephone";
								str_today = str_dailycmp_Telephone_today;
								str_monthtodate = str_dailycmp_Telephone_monthtodate;
								break;

							case 6:
								rowInfo = "Carpentry";
								str_today = str_dailycmp_Carpentry_today;
								str_monthtodate = str_dailycmp_Carpentry_monthtodate;
								break;

							case 7:
								rowInfo = "Other";
								str_today = str_dailycmp_Other_today;
								str_monthtodate = str_dailycmp_Other_monthtodate;
								break;

							// Never reached, because i only runs from 1 to 7 and every value has
							// its own case.
							default:
								break;

							}

							// insertvalue stays true only if every row is inserted, so the dialog
							// below reports success only when all seven rows were written.
							// "0000 Hrs", "11" and the trailing "0"
							// values must match the arguments that display() uses to read the rows
							// back.
							insertvalue = db.insertData(login.get_SideID()
									.toString(), SlidingActivity.s2,
									"0000 Hrs", login.getUserId().toString(),
									strDate, "0", "0", "11", String
											.valueOf(i), rowInfo.toString(),
									str_today.toString(),
									str_monthtodate.toString(), "0", "0", "0",
									"0", "0", strTime) && insertvalue;
						}

						// The insert call sits to the left of "&& insertvalue", so all seven
						// inserts run even after an earlier one fails. The flag only records
						// whether any of them returned false.
						if (insertvalue) {
							AlertDailogDisplay(getActivity(), "Success  !",
									"Data Inserted Successfully", false);
						} else {
							AlertDailogDisplay(getActivity(), "Warning  !",
									"Sorry ! Data Not Inserted ", false);
						}

						// Back to the home screen

						Fragment fragment = new HomeFragment();
						// The dialog belongs to the activity window, not to this fragment's view,
						// so it stays on screen after the fragment is replaced.
						getFragmentManager().beginTransaction()
								.replace(R.id.fragment_detail, fragment)
								.commit();

					} else {
						// Reached only when at least one box is empty. Validation() shows the
						// dialog for it, and nothing is written.
						Validation();
					}
				} catch (Exception ex) {
					// The exception is only logged; the user is not told.
					Log.e("Error ", ex.getMessage());
				}
			}
		});

		// Button Update
		btn_update_dc.setOnClickListener(new View.OnClickListener() {

			// Update path: the same reading and the same non-empty check as Save, but the rows are
			// passed to db.updateData instead of being inserted.
			@Override
			public void onClick(View arg0) {
				// Reading Values
				str_dailycmp_elect_today = edit_dailycmp_elect_today.getText()
						.toString();
				str_dailycmp_elect_monthtodate = edit_dailycmp_elect_monthtodate
						.getText().toString();
				str_dailycmp_plumb_today = edit_dailycmp_plumb_today.getText()
						.toString();
				str_dailycmp_plumb_monthtodate = edit_dailycmp_plumb_monthtodate
						.getText().toString();

				str_dailycmp_Aircondition_today = edit_dailycmp_Aircondition_today
						.getText().toString();
				str_dailycmp_Aircondition_monthtodate = edit_dailycmp_Aircondition_monthtodate
						.getText().toString();
				str_dailycmp_Television_today = edit_dailycmp_Television_today
						.getText().toString();
				str_dailycmp_Television_monthtodate = edit_dailycmp_Television_monthtodate
						.getText().toString();

				str_dailycmp_Telephone_today = edit_dailycmp_Telephone_today
						.getText().toString();
				str_dailycmp_Telephone_monthtodate = edit_dailycmp_Telephone_monthtodate
						.getText().toString();
				str_dailycmp_Carpentry_today = edit_dailycmp_Carpentry_today
						.getText().toString();
				str_dailycmp_Carpentry_monthtodate = edit_dailycmp_Carpentry_monthtodate
						.getText().toString();

				str_dailycmp_Other_today = edit_dailycmp_Other_today.getText()
						.toString();
				str_dailycmp_Other_monthtodate = edit_dailycmp_Other_monthtodate
						.getText().toString();

				try {

					// Same all-fields-filled rule as the Save path. A single empty box sends
					// control to Validation() with no update attempted.
					if (!str_dailycmp_elect_today.equals("")
							&& !str_dailycmp_elect_monthtodate.equals("")
							&& !str_dailycmp_plumb_today.equals("")
							&& !str_dailycmp_plumb_monthtodate.equals("")
							&& !str_dailycmp_Aircondition_today.equals("")
							&& !str_dailycmp_Aircondition_monthtodate.equals("")
							&& !str_dailycmp_Television_today.equals("")
							&& !str_dailycmp_Television_monthtodate.equals("")
							&& !str_dailycmp_Telephone_today.equals("")
							&& !str_dailycmp_Telephone_monthtodate.equals("")
							&& !str_dailycmp_Carpentry_today.equals("")
							&& !str_dailycmp_Carpentry_monthtodate.equals("")
							&& !str_dailycmp_Other_today.equals("")
							&& !str_dailycmp_Other_monthtodate.equals("")) {

						// Per-row holders, reused across the seven passes in the same way as in
						// the Save loop.
						String rowInfo = null, str_today = null, str_monthtodate = null;
						// Updating Values
						value = true;

						// Same category-to-row mapping as the Save loop, so row "1" is Electrical
						// and row "7" is Other. updateData gets the insertData arguments minus the
						// two "0" values that follow strDate. Because the call sits left of "&&
						// value", every row is attempted.
						for (int i = 1; i <= 7; i++) {
							switch (i) {
							case 1:
								rowInfo = "Electrical";
								str_today = str_dailycmp_elect_today;
								str_monthtodate = str_dailycmp_elect_monthtodate;
								break;

							case 2:
								rowInfo = "Plumbing";
								str_today = str_dailycmp_plumb_today;
								str_monthtodate = str_dailycmp_plumb_monthtodate;
								break;

							case 3:
								rowInfo = "Aircondition";
								str_today = str_dailycmp_Aircondition_today;
								str_monthtodate = str_dailycmp_Aircondition_monthtodate;
								break;

							case 4:
								rowInfo = "Television";
								str_today = str_dailycmp_Television_today;
								str_monthtodate = str_dailycmp_Television_monthtodate;
								break;

							case 5:
								rowInfo = "Telephone";
								str_today = str_dailycmp_Telephone_today;
								str_monthtodate = str_dailycmp_Telephone_monthtodate;
								break;

							case 6:
								rowInfo = "Carpentry";
								str_today = str_dailycmp_Carpentry_today;
								str_monthtodate = str_dailycmp_Carpentry_monthtodate;
								break;

							case 7:
								rowInfo = "Other";
								str_today = str_dailycmp_Other_today;
								str_monthtodate = str_dailycmp_Other_monthtodate;
								break;

							default:
								break;

							}

							// value stays true only if every row is updated, as with insertvalue on save.
							value = db.updateData(login.get_SideID().toString(),
									SlidingActivity.s2, "0000 Hrs",
									login.getUserId().toString(), strDate,
									"11", String.valueOf(i),
									rowInfo.toString(), str_today.toString(),
									str_monthtodate.toString(), "0", "0", "0",
									"0", "0", strTime) && value;
						}

						// A single dialog reports all seven updates together. One false result
						// turns the whole message into the warning.
						if (value) {
							AlertDailogDisplay(getActivity(), "Success  !",
									"Data Updated Successfully", false);
						} else {
							AlertDailogDisplay(getActivity(), "Warning  !",
									"Sorry ! Data Not Updated ", false);
						}

						// Reloading Screen

						getFragmentManager().beginTransaction()
								.replace(R.id.fragment_detail, new DailyComplaintReceived())
								.commit();
					} else {
						// Reached only when a box is empty. Validation() reports it, and no row is
						// updated.
						Validation();
					}
				} catch (Exception ex) {
					// As in the Save path, a failure is logged only.
					Log.e("Error ", ex.getMessage());
				}
			}
		});

		// Show stored values if the table has any rows
		Cursor cur = mydb.rawQuery("select count(*) from EngLogBooks", null);
		// count(*) always returns exactly one row. display() runs only when that count is above
		// zero, and the count covers the whole table, whatever the date or user. The filtered
		// lookups happen inside display(). If they return fewer than seven entries, the get calls
		// there throw, and its catch leaves the form as built, with Save still showing.
		if (cur != null) {
			if (cur.moveToFirst()) {
				if (cur.getInt(0) > 0) {
					display();
				}
			}
			cur.close();
		}

		// The returned view is what the fragment manager places into the container.
		return rootView;
	}

	/**
	 * Recomputes all fourteen flags from the trimmed box text, so text made only of spaces counts
	 * as blank here. It shows at most one dialog, for the first blank box in on-screen order. For
	 * example, with both Electrical boxes filled and both Plumbing today and Other today blank,
	 * only "Plumbing Today ?" appears. It returns true only when every flag is 1.
	 */
	public boolean Validation() {
		if (!edit_dailycmp_elect_today.getText().toString().trim().equals(""))
			flag_elect_today = 1;
		else
			flag_elect_today = 0;

		if (!edit_dailycmp_elect_monthtodate.getText().toString().trim()
				.equals(""))
			flag_elect_monthtodate = 1;
		else
			flag_elect_monthtodate = 0;

		if (!edit_dailycmp_plumb_today.getText().toString().trim().equals(""))
			flag_plumb_today = 1;
		else
			flag_plumb_today = 0;

		if (!edit_dailycmp_plumb_monthtodate.getText().toString().trim()
				.equals(""))
			flag_plumb_monthtodate = 1;
		else
			flag_plumb_monthtodate = 0;

		if (!edit_dailycmp_Aircondition_today.getText().toString().trim()
				.equals(""))
			flag_Aircondition_today = 1;
		else
			flag_Aircondition_today = 0;

		if (!edit_dailycmp_Aircondition_monthtodate.getText().toString().trim()
				.equals(""))
			flag_Aircondition_monthtodate = 1;
		else
			flag_Aircondition_monthtodate = 0;

		if (!edit_dailycmp_Television_today.getText().toString().trim()
				.equals(""))
			flag_Television_today = 1;
		else
			flag_Television_today = 0;

		if (!edit_dailycmp_Television_monthtodate.getText().toString().trim()
				.equals(""))
			flag_Television_monthtodate = 1;
		else
			flag_Television_monthtodate = 0;

		if (!edit_dailycmp_Telephone_today.getText().toString().trim()
				.equals(""))
			flag_Telephone_today = 1;
		else
			flag_Telephone_today = 0;

		if (!edit_dailycmp_Telephone_monthtodate.getText().toString().trim()
				.equals(""))
			flag_Telephone_monthtodate = 1;
		else
			flag_Telephone_monthtodate = 0;

		if (!edit_dailycmp_Carpentry_today.getText().toString().trim()
				.equals(""))
			flag_Carpentry_today = 1;
		else
			flag_Carpentry_today = 0;

		if (!edit_dailycmp_Carpentry_monthtodate.getText().toString().trim()
				.equals(""))
			flag_Carpentry_monthtodate = 1;
		else
			flag_Carpentry_monthtodate = 0;

		if (!edit_dailycmp_Other_today.getText().toString().trim().equals(""))
			flag_Other_today = 1;
		else
			flag_Other_today = 0;

		if (!edit_dailycmp_Other_monthtodate.getText().toString().trim()
				.equals(""))
			flag_Other_monthtodate = 1;
		else
			flag_Other_monthtodate = 0;

		// Only the first missing field is reported

		if (flag_elect_today == 0) {
			AlertDailogDisplay2(getActivity(), " Electrical Today ?",
					"Please Enter Electrical Today", false);
		} else if (flag_elect_monthtodate == 0) {
			AlertDailogDisplay2(getActivity(),
					" Electrical MonthToDate ?",
					"Please Enter Electrical MonthToDate", false);
		} else if (flag_plumb_today == 0) {
			AlertDailogDisplay2(getActivity(), " Plumbing Today ?",
					"Please Enter Plumbing Today", false);
		} else if (flag_plumb_monthtodate == 0) {
			AlertDailogDisplay2(getActivity(), " Plumbing MonthToDate ?",
					"Please Enter Plumbing MonthToDate", false);
		} else if (flag_Aircondition_today == 0) {
			AlertDailogDisplay2(getActivity(), " Aircondition Today ?",
					"Please Enter Aircondition Today", false);
		} else if (flag_Aircondition_monthtodate == 0) {
			AlertDailogDisplay2(getActivity(),
					" Aircondition MonthToDate ?",
					"Please Enter Aircondition MonthToDate", false);
		} else if (flag_Television_today == 0) {
			AlertDailogDisplay2(getActivity(), " Television Today ?",
					"Please Enter Television Today", false);
		} else if (flag_Television_monthtodate == 0) {
			AlertDailogDisplay2(getActivity(), " Television MonthToDate ?",
					"Please Enter Television MonthToDate", false);
		} else if (flag_Telephone_today == 0) {
			AlertDailogDisplay2(getActivity(), " Telephone Today ?",
					"Please Enter Telephone Today", false);
		} else if (flag_Telephone_monthtodate == 0) {
			AlertDailogDisplay2(getActivity(),
					" Telephone MonthToDate ?",
					"Please Enter Telephone MonthToDate", false);
		} else if (flag_Carpentry_today == 0) {
			AlertDailogDisplay2(getActivity(), " Carpentry Today ?",
					"Please Enter Carpentry Today", false);
		} else if (flag_Carpentry_monthtodate == 0) {
			AlertDailogDisplay2(getActivity(),
					" Carpentry MonthToDate ?",
					"Please Enter Carpentry MonthToDate", false);
		} else if (flag_Other_today == 0) {
			AlertDailogDisplay2(getActivity(), " Other Today ?",
					"Please Enter Other Today", false);
		} else if (flag_Other_monthtodate == 0) {
			AlertDailogDisplay2(getActivity(), " Other MonthToDate ?",
					"Please Enter Other MonthToDate", false);
		}

		// True only when all fourteen flags are 1. In that case none of the dialogs above was
		// shown.
		return ((flag_elect_today == 1) && (flag_elect_monthtodate == 1)

		&& (flag_plumb_today == 1) && (flag_plumb_monthtodate == 1)

		&& (flag_Aircondition_today == 1)
				&& (flag_Aircondition_monthtodate == 1)

				&& (flag_Television_today == 1)
				&& (flag_Television_monthtodate == 1)

				&& (flag_Telephone_today == 1)
				&& (flag_Telephone_monthtodate == 1)

				&& (flag_Carpentry_today == 1)
				&& (flag_Carpentry_monthtodate == 1)

				&& (flag_Other_today == 1) && (flag_Other_monthtodate == 1));

	}

	/**
	 * Loads the stored rows for SlidingActivity.s2, the current user id, strDate and the same
	 * fixed keys used when writing. The first list fills the today boxes and the second fills the
	 * month-to-date boxes, each read at index 0 to 6 in category order. Once values are shown,
	 * only Update stays reachable for this screen.
	 */
	public void display() {
		// For Retriving Values

		try {
			List oldTitle = new ArrayList();
			List currentTitle = new ArrayList();

			// A writable handle is fetched again here, so display() does not depend on the one
			// opened in onCreateView.
			mydb = db.getWritableDatabase();
			String currentTablesCount = db.get_title(
					SlidingActivity.s2, strDate, "0000 Hrs", "11",
					"0").toString();
			List dataVal1 = db.getData(SlidingActivity.s2, login
					.getUserId().toString(), strDate, "0000 Hrs", "11", "0");
			List dataVal2 = db.getDataVal1(SlidingActivity.s2, login
					.getUserId().toString(), strDate, "0000 Hrs", "11", "0");
			// Both lists are logged in full before any box is filled.
			Log.e("Value1", dataVal1.toString());
			Log.e("Value2", dataVal2.toString());
			// String.valueOf turns a null entry into the text "null" instead of throwing, so such
			// a value shows up as that word in the box.
			edit_dailycmp_elect_today.setText(String
					.valueOf(dataVal1.get(0)));
			edit_dailycmp_plumb_today.setText(String
					.valueOf(dataVal1.get(1)));
			edit_dailycmp_Aircondition_today.setText(String
					.valueOf(dataVal1.get(2)));
			edit_dailycmp_Television_today.setText(String
					.valueOf(dataVal1.get(3)));
			edit_dailycmp_Telephone_today.setText(String
					.valueOf(dataVal1.get(4)));
			edit_dailycmp_Carpentry_today.setText(String
					.valueOf(dataVal1.get(5)));
			edit_dailycmp_Other_today.setText(String
					.valueOf(dataVal1.get(6)));

			edit_dailycmp_elect_monthtodate.setText(String.valueOf(dataVal2
					.get(0)));
			edit_dailycmp_plumb_monthtodate.setText(String.valueOf(dataVal2
					.get(1)));
			edit_dailycmp_Aircondition_monthtodate
					.setText(String.valueOf(dataVal2.get(2)));
			edit_dailycmp_Television_monthtodate.setText(String
					.valueOf(dataVal2.get(3)));
			edit_dailycmp_Telephone_monthtodate.setText(String
					.valueOf(dataVal2.get(4)));
			edit_dailycmp_Carpentry_monthtodate
					.setText(String.valueOf(dataVal2.get(5)));
			edit_dailycmp_Other_monthtodate
					.setText(String.valueOf(dataVal2.get(6)));

			// Save is removed from the layout, not just disabled, so the stored rows can only be
			// changed through Update.
			btn_save_dailycomplaints.setVisibility(View.GONE);
			btn_update_dc.setVisibility(View.VISIBLE);

		} catch (Exception ex) {
			Log.e("Error Retrieve", ex.getMessage());
		}

	}

	/**
	 * Result dialog for the Save and Update paths. It shows the title and message in the custom
	 * layout and picks the icon and title colour from the title text. "Success  !" gives the
	 * success icon with a green title, and "Warning  !" gives the close icon with a red title. Any
	 * other title keeps the layout's defaults.
	 */
	private void AlertDailogDisplay(Context context, String titletext,
			String TextDisplay, Boolean giveaccess) {

		final Dialog dialog = new Dialog(context);

		// The window feature has to be requested before setContentView; the framework rejects
		// feature requests made after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertdialogcustom);

		TextView text_title = (TextView) dialog.findViewById(R.id.titledialog);
		text_title.setText(titletext);

		ImageView image = (ImageView) dialog.findViewById(R.id.dialogline1);

		TextView text_dialog = (TextView) dialog.findViewById(R.id.textdialog);
		text_dialog.setText(TextDisplay);

		ImageView image_dialog = (ImageView) dialog
				.findViewById(R.id.imagedialog);

		// The titles compared here must be the same literals the callers pass, including the two
		// spaces before the exclamation mark.
		if (titletext == "Success  !") {
			image_dialog.setImageResource(R.drawable.success1);
			text_title.setTextColor(Color.GREEN);

		} else if (titletext == "Warning  !") {
			image_dialog.setImageResource(R.drawable.close1);
			text_title.setTextColor(Color.RED);
		}

		// The OK button is the dialog's own way to close. It only dismisses the dialog and changes
		// no form state.
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		// show() returns at once. The caller goes on to replace the fragment while the dialog
		// stays visible.
		dialog.show();

	}

	/**
	 * Dialog used by Validation() for a missing box. It uses the same layout as
	 * AlertDailogDisplay, but always shows the close icon and never changes the title colour.
	 */
	private void AlertDailogDisplay2(Context context, String titletext,
			String TextDisplay, Boolean giveaccess) {

		final Dialog dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertdialogcustom);

		TextView text_title = (TextView) dialog.findViewById(R.id.titledialog);
		text_title.setText(titletext);

		ImageView image = (ImageView) dialog.findViewById(R.id.dialogline1);

		TextView text_dialog = (TextView) dialog.findViewById(R.id.textdialog);
		text_dialog.setText(TextDisplay);

		ImageView image_dialog = (ImageView) dialog
				.findViewById(R.id.imagedialog);

		// The icon is fixed, so every validation message looks like a warning, whatever title it
		// carries.
		image_dialog.setImageResource(R.drawable.close1);

		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		// Dismissing this dialog leaves the typed values in place, so the user can fill the named
		// box and press the same button again.
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		dialog.show();

	}

}
