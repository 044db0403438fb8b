/*
 * Collects an incident report over three panels shown one at a time (incident, activity,
 * description), fills cascading Block, Floor, Zone and Employee choices from replies fetched
 * through Caller, can attach a camera photo, then validates the form and submits it. Each lookup
 * and the submission work the same way: they set fields on a new Caller, call start, then poll a
 * shared static string (Block, Floors, Zone, Employe or add_rslt) until it is no longer the empty
 * literal, parse it and reset it. Spinner selection listeners drive the cascade: a block calls
 * FillFloor, a floor calls FillZone and a zone calls FillIEmployees. The progress dialog shown at
 * each step is closed in the selection callback of the spinner filled next. Submission runs
 * Validation on the UI thread, then ReadJSON runs AddHsqe1 off it, reading the values the Add
 * handler copied into the str_* fields and the selected-id arrays.
 */
package teams.mobileapp.ginger.Hsqe;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.MultiSelectionSpinner;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.SpinnerObject;
import teams.mobileapp.ginger.Sqlite_DB;
import teams.mobileapp.ginger.TextFontStyle;

/**
 * The fragment holds the whole form. Its views are looked up once in onCreateView and then read
 * directly by the validation and submit methods, so those methods need onCreateView to have run
 * first.
 */
public class HsqeIncidentFragment extends Fragment {
    public View v = null;
    /**
     * Set in AddHsqe1 from the spinners' selected positions, not from the items' ids, and sent as
     * the block, floor and zone ids; for example, the third row of a list gives 2.
     */
    public int blockid = 0, floorid = 0, zoneid = 0;
    /**
     * One-row placeholder lists shown until the server lists replace the adapters. Validation
     * compares the chosen label with these exact texts, so changing a text here means changing it
     * there too.
     */
    String[] arrFloor = {"Select Floor"};
    String[] arrZone = {"Select Zone"};
    String[] strrr3 = {"Select Employee"};
    /**
     * Uri passed to the camera as the output target. onActivityResult only prints it and reads the
     * photo through photoFile instead.
     */
    public Uri fileuri = null;

    /**
     * Lists built from server replies. FillZone and FillIEmployees reuse block_list for the
     * employee list, so once a zone is chosen it no longer holds blocks.
     */
    public List<SpinnerObject> block_list, floor_list, zones_list;
    public List<SpinnerObject> lables_zones, lables_floors;
    /**
     * Filled in onCreateView from the hard-coded JSON lists; each starts with a prompt row whose
     * id is 0.
     */
    List<SpinnerObject> List_inci_types = new ArrayList<SpinnerObject>();
    List<SpinnerObject> List_activityy_types = new ArrayList<SpinnerObject>();
    List<SpinnerObject> List_bodyparts = new ArrayList<SpinnerObject>();
    List<SpinnerObject> List_injurytypess = new ArrayList<SpinnerObject>();

    public ArrayAdapter<SpinnerObject> blockAdapter, floorAdapter, zoneAdapter, afmpl_emply;

    Spinner spin_Block, spin_Floor, spin_Zone,spin_afmpl_empl;


    public EditText edt_location,edt_about_injury,edt_desc_damage,edt_est_cost, edt_measures_taken,edt_other_comments;
    public EditText edt_other_name,edt_other_phone,edt_other_address;
    public EditText edt_date, edt_time;
    public ImageView incident_img;

    /**
     * Snapshots of the description fields and of the multi-selection id strings, taken when Add is
     * tapped. Validation checks these snapshots, and AddHsqe1 sends the id strings and
     * str_about_injury from here.
     */
    public String simg, str_about_injury, str_desc_damage, str_est_cost, str_measure_taken;
    public String str_incident_types, str_activity_types,str_body_parts_affected,str_injury_types;
    /**
     * Each array is the matching id string split on commas. In this class only element 0 is
     * examined, and only by the validation methods.
     */
    public String[] incident_types_selected,activity_types_selected,body_parts_affected_selected,injury_types_selected;
    public TextFontStyle txt_incident,txt_activity,txt_description;



    /**
     * clock is reset to 1 on each Add tap and sent as the event type id. ZoneId and valfloorid
     * hold the last chosen zone and floor ids, and valfloorid also decides whether JsonListSites
     * parses a zone reply.
     */
    public int clock = 1, BlockId, ZoneId, valfloorid;
    /**
     * Of these, only value_EmpId is written in this class, by the employee spinner listener; it
     * stays 0 until an employee row is picked.
     */
    public int  value_deptid , value_siteid, value_EmpId, value_branchidreq;
    public String zonevalue;
    public LinearLayout lincident, lactivity, ldescription, l_incident_img,l_aboutinjury,l_injurytype,l_bodyparts,l_act_descp,l_activityType;
    Sqlite_DB login;
    Bitmap bitmap;
    public Button Buttoncamera, Buttonnext, Buttonback, Buttonadd;
    /**
     * Validation flags: 1 means the field passes and 0 means it is missing. The four
     * multi-selection flags use 2 when the first selected id is "0", meaning the prompt row.
     */
    public int flag_about_injury=0,flag_region = 0, flag_branch = 0, flag_site = 0, flag_time = 0, flag_type = 0, flag_date = 0,flag_desc=0,flag_incident=0 ;
    public int flag_RaisedBy,flag_employee = 0,flag_location = 0,flag_activity = 0,flag_body_parts = 0,flag_injury = 0,flag_desc_dmg = 0 ,flag_est_cost = 0,flag_msr_tkn = 0;


    /**
     * photoFile is the target file made for the current capture. It is kept for onActivityResult,
     * which falls back to it when the camera returns no Uri.
     */
    File directory, photoFile;
    /**
     * Time text of the last generated photo name. showPhoto rebuilds the stored file name from it,
     * so it must still belong to the latest capture.
     */
    public String timestamp;
    /**
     * Holds the date chosen in the date picker; the picker reopens at this date and updateLabel
     * formats it.
     */
    public Calendar myCalendar = Calendar.getInstance();
    /**
     * Reply slot for the submission. AddHsqe1 sets it to the empty literal and waits until it
     * holds another string, and ReadJSON reads it to choose between the success and failure
     * messages.
     */
    public static volatile String add_rslt = "";
    /**
     * Reply slots for the lookups, shared across threads, hence volatile. Each Fill method polls
     * its slot until it is no longer the empty literal, parses it and resets it to "" for the next
     * request. The tests use ==, so only the interned literal counts as empty and any other string
     * object ends the wait.
     */
    public static volatile String Block = "", Floors = "", Zone = "",Employe = "",Inc_types= "",Activity_types= "" ,Parts_affected = "" ,Injury_types = "" ;
    public static String result = "";
    /**
     * One progress dialog reference shared by the lookup listeners and ReadJSON. Each new dialog
     * replaces the reference, so a dismiss acts on the most recently shown one.
     */
    public MyProgressDialog pd;



    RadioGroup radio_grp_auth,radio_grp_media;
    RadioButton radio_auth_yes,radio_auth_no,radio_media_yes,radio_media_no;
    MultiSelectionSpinner lst_incident_type,lst_activity_types,lst_bodyparts_affected,lst_injury_types;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every findViewById below relies on this inflated view. v is also kept so Validation and
        // the Fill methods can look up the spinners again.
        v = inflater.inflate(R.layout.hsqeincident, container, false);


        edt_date = (EditText) v.findViewById(R.id.edDate);
        edt_time = (EditText) v.findViewById(R.id.edTime);

        edt_location = (EditText) v.findViewById(R.id.edlocation);
        edt_about_injury = (EditText) v.findViewById(R.id.edittext_about_injury);
        edt_desc_damage = (EditText) v.findViewById(R.id.edittext_description_damage);
        edt_est_cost = (EditText) v.findViewById(R.id.edittext_estimated_cost);
        edt_measures_taken = (EditText) v.findViewById(R.id.edittext_measures_taken);
        edt_other_comments = (EditText) v.findViewById(R.id.edittext_other_comments);
        incident_img = (ImageView) v.findViewById(R.id.image_new_incident);

        edt_other_name = (EditText) v.findViewById(R.id.edittext_otherindividual_name);
        edt_other_phone = (EditText) v.findViewById(R.id.edittext_otherindividual_phoneno);
        edt_other_address = (EditText) v.findViewById(R.id.edittext_otherindividual_address);
        edt_other_comments = (EditText) v.findViewById(R.id.edittext_other_comments);


        radio_grp_auth = (RadioGroup) v.findViewById(R.id.radiogroup_auth);
        radio_grp_media = (RadioGroup) v.findViewById(R.id.radiogroup_media);

        radio_auth_yes = (RadioButton) v.findViewById(R.id.checkedbox_authorities_yes);
        radio_auth_no = (RadioButton) v.findViewById(R.id.checkedbox_authoriies_no);
        radio_media_yes = (RadioButton) v.findViewById(R.id.checkedbox_media_attention_yes);
        radio_media_no = (RadioButton) v.findViewById(R.id.checkedbox_mediaatn_no);

        l_aboutinjury = (LinearLayout) v.findViewById(R.id.layout_abtinjury);
        l_injurytype = (LinearLayout) v.findViewById(R.id.layout_injury_type);
        l_bodyparts = (LinearLayout) v.findViewById(R.id.layout_bodyparts);


        Buttonadd = (Button) v.findViewById(R.id.btn_add);
        Buttonback = (Button) v.findViewById(R.id.btn_back);
        Buttonnext = (Button) v.findViewById(R.id.btn_next);
        Buttoncamera = (Button) v.findViewById(R.id.btn_camera);

        // Next and Back show one of these three step panels and hide the other two.
        lincident = (LinearLayout) v.findViewById(R.id.lout_incident);
        lactivity = (LinearLayout) v.findViewById(R.id.lout_activity);
        ldescription = (LinearLayout) v.findViewById(R.id.lout_description);
        // Photo preview row. showPhoto shows it after a capture, and Next and Back hide it again.
        l_incident_img = (LinearLayout) v.findViewById(R.id.layout_img_incident);

        txt_incident = (TextFontStyle) v.findViewById(R.id.incidenttxt);
        txt_activity = (TextFontStyle) v.findViewById(R.id.activitytxt);
        txt_description = (TextFontStyle) v.findViewById(R.id.desptxt);

        // The ids spin_region, spin_branch and spin_site hold the block, floor and zone spinners,
        // matching the labels Validation checks.
        spin_Block = (Spinner) v.findViewById(R.id.spin_region);
        spin_Floor = (Spinner) v.findViewById(R.id.spin_branch);
        spin_Zone = (Spinner) v.findViewById(R.id.spin_site);

        // Local store that supplies the site id and user id sent with the requests.
        login = new Sqlite_DB(getActivity());

        // FillBlock runs on the UI thread and holds it in its polling loop until the block reply
        // arrives. Without a connection only the alert is shown, and this code gives the block
        // spinner no adapter.
        if (onCheckConnectivity(getActivity()) == true) {
            FillBlock();
        } else {
            AlertDailogDisplay(getActivity(), "InternetConnection",
                    "Please Make sure that Internet Connection is Available", false);
        }

        // A null key listener stops typing, so these fields are filled only through the pickers
        // opened by their click listeners.
        edt_date.setKeyListener(null);
        edt_time.setKeyListener(null);


        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, like Calendar.MONTH, so no offset is applied: picking
                // March stores 2, which the dd/MM/yyyy format prints as 03.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        // The time dialog opens at the current clock time in 24-hour mode (the last argument is
        // true) and writes the time through pad, so 9 and 5 become 09:05.
        edt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Process to get Current Time
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener()
                {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // display the time in edt_time as HH:mm
                        edt_time.setText( pad(hourOfDay)+":"+ pad(minute));
                    }
                }, mHour, mMinute, true);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();

            }
        });


        edt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at myCalendar's fields, so a second tap starts from the date chosen before
                // rather than from today.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

         /*
          -------next button -----
           */
        Buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next moves from incident to activity to description, and the visible panel
                // decides the step. Setting the heading text and then testing it lets each block
                // run.
                if (lincident.getVisibility() == View.VISIBLE) {
                    txt_activity.setText("ACTIVITY");
                    if (txt_activity.getText().toString().equals("ACTIVITY")) {
                        Buttonback.setVisibility(View.VISIBLE);
                        Buttonnext.setVisibility(View.VISIBLE);
                        Buttoncamera.setVisibility(View.GONE);
                        Buttonadd.setVisibility(View.GONE);
                        l_incident_img.setVisibility(View.GONE);
                        lincident.setVisibility(View.GONE);
                        lactivity.setVisibility(View.VISIBLE);
                        ldescription.setVisibility(View.GONE);

                        // The body part and injury type rows are shown on entering the activity
                        // step; the Back handler does not hide them.
                        l_bodyparts.setVisibility(View.VISIBLE);
                        l_injurytype.setVisibility(View.VISIBLE);

                    }
                } else if (lactivity.getVisibility() == View.VISIBLE) {
                    txt_description.setText("DESCRIPTION");
                    if (txt_description.getText().toString().equals("DESCRIPTION")) {
                        Buttonback.setVisibility(View.VISIBLE);
                        Buttonnext.setVisibility(View.GONE);
                        // Camera and Add appear only on the description step, so a report can be
                        // sent only from there; Next is hidden because this is the last step.
                        Buttoncamera.setVisibility(View.VISIBLE);
                        Buttonadd.setVisibility(View.VISIBLE);
                        lincident.setVisibility(View.GONE);
                        lactivity.setVisibility(View.GONE);
                        ldescription.setVisibility(View.VISIBLE);
                        l_aboutinjury.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

         /*
         --------------back button ------------------
          */
        Buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back reverses the Next steps. From the activity step it returns to the incident
                // step and hides Back, since that is the first step.
                if (lactivity.getVisibility() == View.VISIBLE) {
                    txt_incident.setText("INCIDENT");
                    if (txt_incident.getText().toString().equals("INCIDENT")) {
                        Buttonback.setVisibility(View.GONE);
                        Buttonnext.setVisibility(View.VISIBLE);
                        Buttoncamera.setVisibility(View.GONE);
                        Buttonadd.setVisibility(View.GONE);
                        l_incident_img.setVisibility(View.GONE);
                        lincident.setVisibility(View.VISIBLE);
                        lactivity.setVisibility(View.GONE);
                        ldescription.setVisibility(View.GONE);
                    }
                } else if (ldescription.getVisibility() == View.VISIBLE) {
                    txt_activity.setText("ACTIVITY");
                    if (txt_activity.getText().toString().equals("ACTIVITY")) {
                        Buttonback.setVisibility(View.VISIBLE);
                        Buttonnext.setVisibility(View.VISIBLE);
                        Buttoncamera.setVisibility(View.GONE);
                        Buttonadd.setVisibility(View.GONE);
                        l_incident_img.setVisibility(View.GONE);
                        lincident.setVisibility(View.GONE);
                        lactivity.setVisibility(View.VISIBLE);
                        ldescription.setVisibility(View.GONE);
                    }
                }

            }
        });
         /*
                    ---------camera button ---------------
                     */

        Buttoncamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The Uri is kept in fileuri because the camera may return no data Intent. From
                // Android 7 on, a file Uri may not leave the app, so the app's FileProvider serves it.
                photoFile = getOutPutPhotoFile();
                // getOutPutPhotoFile shows its own toast and returns null when the folder cannot
                // be made, so no camera is launched.
                if (photoFile == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileuri = FileProvider.getUriForFile(getActivity(), "teams.mobileapp.ginger.provider", photoFile);
                } else {
                    fileuri = Uri.fromFile(photoFile);
                }
                // The grant flags let the camera app read and write the content Uri built above.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Log.e("Uri", String.valueOf(fileuri));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileuri);
                // Request code 0 is the value onActivityResult checks for.
                startActivityForResult(intent, 0);
            }
        });

         /*
        ------------buttonadd button-------------------
       ---------------------------------------------------*/


        Buttonadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                get text from editboxes
                 */
                str_about_injury = edt_about_injury.getText().toString();
                str_desc_damage = edt_desc_damage.getText().toString();
                str_est_cost = edt_est_cost.getText().toString();
                str_measure_taken = edt_measures_taken.getText().toString();

                /*
                get string from multiselectionspinner
                 */

                str_incident_types = lst_incident_type.getSelectedItemsIds();
                // Splitting on commas gives the ids: "0,3" gives ["0","3"], whose first element is
                // the prompt id. An empty string splits to one empty element, so element 0 is ""
                // and reads as nothing chosen.
                incident_types_selected = str_incident_types.split(",");

                str_activity_types = lst_activity_types.getSelectedItemsIds();
                activity_types_selected = str_activity_types.split(",");

                str_body_parts_affected = lst_bodyparts_affected.getSelectedItemsIds();
                body_parts_affected_selected = str_body_parts_affected.split(",");

                str_injury_types = lst_injury_types.getSelectedItemsIds();
                injury_types_selected = str_injury_types.split(",");



                // clock is set to 1 here, so the branch below is taken on every tap and the report
                // is sent with event type 1.
                clock = 1;
                if (clock == 1) {
                    // Because of the &&, Validation and its alerts run only when a network is
                    // connected; offline, the tap shows nothing.
                    if (isConnectingToInternet(getActivity()) && Validation()) {

                        // The submission runs in ReadJSON so that the polling in AddHsqe1 happens
                        // off the UI thread.
                        new ReadJSON().execute();
                    }
                }
            }
        });
        /***********************************Floor Adapter**************************************/


        ArrayAdapter<String> adapterMry = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_item, arrFloor);
        // Placeholder adapter. FillFloor swaps in the server list once a block is picked; until
        // then Validation sees "Select Floor" and fails the floor check.
        adapterMry
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_Floor.setAdapter(adapterMry);

         /*************************************Zone Adapter*********************************************/


        ArrayAdapter<String> adapterWth = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_item, arrZone);
        // Same for zones: FillZone replaces this once a floor with an id above 0 is chosen.
        adapterWth
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_Zone.setAdapter(adapterWth);


      /*            Employee Spinner             */

        spin_afmpl_empl = (Spinner) v.findViewById(R.id.spin_employee);

        // Employee placeholder, replaced by FillIEmployees once a zone with an id above 0 is
        // chosen.
        ArrayAdapter<String> adapter_afmple = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_item, strrr3);
        adapter_afmple.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_afmpl_empl.setAdapter(adapter_afmple);



        /*  -------------- Incidents Spinner JSON --------------  */


        try {
            // Fixed incident types in the same {"Data":[...]} shape that the server lists are
            // wrapped into; the prompt row with id 0 comes first.
            String incidentTypes = "{\"Data\": [{\"IncidentId\":0,\"IncidentName\":\"Select Incident Type\"},{\"IncidentId\":1,\"IncidentName\":\"Fatality\"},{\"IncidentId\":2,\"IncidentName\":\"Lost Time\"},{\"IncidentId\":3,\"IncidentName\":\"Restricted Work\"},{\"IncidentId\":4,\"IncidentName\":\"Medical Treatment\"},{\"IncidentId\":5,\"IncidentName\":\"First Aid\"},{\"IncidentId\":6,\"IncidentName\":\"Fire/Explosion\"},{\"IncidentId\":7,\"IncidentName\":\"Motor Vehicle Accident\"},{\"IncidentId\":8,\"IncidentName\":\"Property Damage\"},{\"IncidentId\":9,\"IncidentName\":\"None\"},{\"IncidentId\":10,\"IncidentName\":\"Other\"}]}\n";
            JSONObject json = new JSONObject(incidentTypes);
           JSONArray jsonArray1 = json.getJSONArray("Data");
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject jrsObject1 = jsonArray1.getJSONObject(i);
                String value_incident_type = jrsObject1.getString("IncidentName").toString();
                // getString returns the number's text, which parseInt turns back into the int id.
                int value_incident_id = Integer.parseInt(jrsObject1.getString("IncidentId").toString());
                List_inci_types.add(new SpinnerObject(value_incident_id,value_incident_type));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<SpinnerObject> item = List_inci_types;
        lst_incident_type = (MultiSelectionSpinner) v.findViewById(R.id.spin_incident);
        // The multi-selection spinner takes plain strings, so each entry's toString text is copied
        // in list order; spinner row j matches List_inci_types.get(j).
        String[] str = new String[item.size()];
        for (int j = 0; j < item.size(); j++) {
            str[j] = item.get(j).toString();
        }
        lst_incident_type.setItems(str);


       /* ----------  ACTIVITY JSON  ------------------ */

        try {
            // Fixed activity types, parsed the same way as the incident types, with the prompt row
            // first.
            String activityTypes = "{\"Data\":[{\"ActivityTypeId\":0,\"Activity\":\"Select Activity Types\"},{\"ActivityTypeId\":1,\"Activity\":\"HIGH RISK WORKS(EXTERNAL)\"},{\"ActivityTypeId\":2,\"Activity\":\"PROJECT CLEANING(INTERNAL)\"},{\"ActivityTypeId\":3,\"Activity\":\"LANDSCAPING\"},{\"ActivityTypeId\":4,\"Activity\":\"CONTRACT CLEANING\"},{\"ActivityTypeId\":5,\"Activity\":\"SECURITY MANAGEMENT\"},{\"ActivityTypeId\":6,\"Activity\":\"WORKS AT HEIGHT(>1.5m)\"},{\"ActivityTypeId\":7,\"Activity\":\"HYGEINE SERVICES\"},{\"ActivityTypeId\":8,\"Activity\":\"PEST CONTROL\"}]}\n ";
            JSONObject json = new JSONObject(activityTypes);
            JSONArray jsonArray2 = json.getJSONArray("Data");
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jrsObject2 = jsonArray2.getJSONObject(i);
                String value_activity = jrsObject2.getString("Activity").toString();
                int value_activity_id = Integer.parseInt(jrsObject2.getString("ActivityTypeId").toString());
                List_activityy_types.add(new SpinnerObject(value_activity_id,value_activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<SpinnerObject> item1 = List_activityy_types;
        lst_activity_types = (MultiSelectionSpinner) v.findViewById(R.id.listview_activity_types);
        String[] str1 = new String[item1.size()];
        for (int j = 0; j < item1.size(); j++) {
            str1[j] = item1.get(j).toString();
        }
        lst_activity_types.setItems(str1);

        /* ---------- PART AFFECTED JSON-------------*/

        try {
            // Fixed body part list: the prompt row and two parts.
            String bodyParts = "{\"Data\": [{\"PartId\":0,\"PartAffected\":\"Select Body Parts Affected\"},{\"PartId\":1,\"PartAffected\":\"Leg\"},{\"PartId\":2,\"PartAffected\":\"Hand\"}]}\n";
            JSONObject json = new JSONObject(bodyParts);
            JSONArray jsonArray2 = json.getJSONArray("Data");
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jrsObject2 = jsonArray2.getJSONObject(i);
                String value_part_affected = jrsObject2.getString("PartAffected").toString();
                int value_part_id = Integer.parseInt(jrsObject2.getString("PartId").toString());
                List_bodyparts.add(new SpinnerObject(value_part_id,value_part_affected));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<SpinnerObject> item2 = List_bodyparts;
        lst_bodyparts_affected = (MultiSelectionSpinner) v.findViewById(R.id.listview_body_parts_affected);
        String[] str2 = new String[item2.size()];
        for (int j = 0; j < item2.size(); j++) {
            str2[j] = item2.get(j).toString();
        }
        lst_bodyparts_affected.setItems(str2);


         /* ---------- INJURY TYPE JSON-------------*/


        try {
            // Fixed injury type list: the prompt row and one type.
            String injuryTypes = "{\"Data\": [{\"InjuryTypeId\":0,\"InjuryType\":\"Select Injury Type\"},{\"InjuryTypeId\":1,\"InjuryType\":\"Normal\"}]}\n ";
            JSONObject json = new JSONObject(injuryTypes);
            JSONArray jsonArray2 = json.getJSONArray("Data");
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jrsObject2 = jsonArray2.getJSONObject(i);
                String value_injury_types = jrsObject2.getString("InjuryType").toString();
                int value_injury_id = Integer.parseInt(jrsObject2.getString("InjuryTypeId").toString());
                List_injurytypess.add(new SpinnerObject(value_injury_id,value_injury_types));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<SpinnerObject> item3 = List_injurytypess;
        lst_injury_types = (MultiSelectionSpinner) v.findViewById(R.id.listview_injury_types);
        String[] str3 = new String[item3.size()];
        for (int j = 0; j < item3.size(); j++) {
            str3[j] = item3.get(j).toString();
        }

        lst_injury_types.setItems(str3);


        // The returned view already has its listeners and placeholder adapters in place.
        return v;


    }

    /*             -------UPDATE LABEL DATE--------             */

    private void updateLabel() {
        // Formats the picked date with a two-digit day and month and a four-digit year; Locale.US
        // keeps the digits ASCII whatever the device locale.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        edt_date.setText(sdf.format(myCalendar.getTime()));
    }

    /*      -----------------PAD TIME ------------------------*/
    private static String pad(int tt) {
        // Left-pads one-digit values: 7 gives "07", while 10 and above are returned unchanged.
        if (tt >= 10)
            return String.valueOf(tt);
        return "0" + String.valueOf(tt);
    }

    private File getOutPutPhotoFile() {
        // Photos go into a folder named Incident inside the shared public Pictures directory,
        // which is created on first use.
        directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Incident");
        // mkdirs is tried only when the folder is missing. If creation fails, a toast is shown and
        // null is returned, which the camera handler treats as a stop.
        if (!directory.exists())
            if (!directory.mkdirs()) {
                Toast.makeText(getActivity(), "Failed to Create Storage Directory",
                        Toast.LENGTH_SHORT).show();
                return null;
            }
        // The pattern gives the year, month, day, hour, minute and the millisecond field (S). The
        // value is also kept in timestamp so showPhoto can rebuild the same name.
        timestamp = new SimpleDateFormat("yyyMMdd_HHmmSS")
                .format(new Date());
        return new File(directory.getPath() + File.separator + "IncidentIMG_"
                + timestamp + ".jpg");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 0 is the request code the camera button uses.
        if (requestCode == 0){

            // RESULT_OK is -1. Of the other results, 0 is reported as a cancel and anything else
            // as a failed capture.
            if (resultCode == getActivity().RESULT_OK){
                Uri photoUri;
                // When EXTRA_OUTPUT is given, the camera may return no data Intent, so the path
                // comes from photoFile, the file made for this capture.
                if (data == null) {
                    Toast.makeText(getActivity(), "Image saved succssfully",
                            Toast.LENGTH_SHORT).show();
                    photoUri = Uri.fromFile(photoFile);
                    Log.e("URI", String.valueOf(photoUri));
                    Toast.makeText(getActivity(), "Image Location issss "+fileuri,Toast.LENGTH_SHORT).show();

                } else {
                    // When an Intent comes back without a Uri, photoFile is used as the fallback
                    // too.
                    photoUri = data.getData();
                    if (photoUri == null) {
                        photoUri = Uri.fromFile(photoFile);
                    }
                    Toast.makeText(getActivity(), "Image saved succssfully in"
                            + data.getData(), Toast.LENGTH_SHORT).show();
                }
                // getPath on a file Uri gives the file system path. showPhoto does nothing when
                // that path is not an existing file.
                showPhoto(photoUri.getPath());
            } else if (resultCode == 0) {
                Toast.makeText(getActivity(), "Image cancelled", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(getActivity(), "Image capture failed", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void reload() {
        // Restarts the host activity with its own launching intent and no transition animation:
        // finish first, then startActivity.
        Intent intent = getActivity().getIntent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        getActivity().finish();

        startActivity(intent);
    }

    private void showPhoto(String photoPath) {
        // Only an existing file is decoded; otherwise the image row stays as it was.
        File imgFile = new File(photoPath);
        if (imgFile.exists()) {
            // Decoded at full size, kept in the bitmap field and shown in the preview.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            // simg is rebuilt from timestamp with the same prefix and extension as in
            // getOutPutPhotoFile, so it matches the captured file's name while timestamp is
            // unchanged.
            simg = "IncidentIMG_" + timestamp + ".jpg";
            bitmap = myBitmap;
            Drawable d = new BitmapDrawable(getActivity().getResources(),
                    myBitmap);
            incident_img.setImageDrawable(d);

            l_incident_img.setVisibility(View.VISIBLE);
        }
    }


    /* ------VALIDATION----- */


    public boolean Validation() {
        /* Block Validation */


        Spinner block_txt = (Spinner) v.findViewById(R.id.spin_region);
        // Reads the current labels from the spinners, and only the exact prompt text counts as no
        // choice, so any server row passes. The str_* snapshots and *_selected arrays read below
        // must have been filled by the Add handler first.
        String block = block_txt.getSelectedItem().toString().trim();

        if (!block.equals("Select Block")) {
            flag_region = 1;

        } else {
            flag_region = 0;
        }

    /* Floor Validation */


        Spinner floor_txt = (Spinner) v.findViewById(R.id.spin_branch);
        String floor = floor_txt.getSelectedItem().toString().trim();

        if (!floor.equals("Select Floor")) {
            flag_branch = 1;

        } else {
            flag_branch = 0;
        }

    /* Zone Validation */


        Spinner Zone_txt = (Spinner) v.findViewById(R.id.spin_site);
        String Zone = Zone_txt.getSelectedItem().toString().trim();

        if (!Zone.equals("Select Zone")) {
            flag_site = 1;

        } else {
            flag_site = 0;
        }
        /*      Location Validation */

        String location1 = edt_location.getText().toString();
        // Any non-empty text passes, even spaces only, because this value is not trimmed, unlike
        // the date and time.
        if (location1.length() >=1) {
            flag_location = 1;
        } else {
            flag_location = 0;
        }


     /* Date validation */


        String date = edt_date.getText().toString().trim();

        if (!date.equals("")) {
            flag_date = 1;
        } else {
            flag_date = 0;
        }

    /* Time Validation */

        String time = edt_time.getText().toString().trim();

        if (!time.equals("")) {
            flag_time = 1;
        } else {
            flag_time = 0;
        }

    /* Incident Validation*/
        if(incident_types_selected[0].equals("0")){flag_incident = 2;}
        else if(incident_types_selected[0].equals("")){flag_incident =0;}
        else {flag_incident=1;}


       /*Activity Type Validation */
        if(activity_types_selected[0].equals("0")){flag_activity = 2;}
        else if(activity_types_selected[0].equals("")){flag_activity =0;}
        else {flag_activity=1;}

       /*Body parts Validation*/

        if(body_parts_affected_selected[0].equals("0")){flag_body_parts = 2;}
        else if(body_parts_affected_selected[0].equals("")){flag_body_parts =0;}
        else {flag_body_parts=1;}

      /*Injury Type */

        if(injury_types_selected[0].equals("0")){flag_injury = 2;}
        else if(injury_types_selected[0].equals("")){flag_injury =0;}
        else {flag_injury=1;}

       /*Employe Type */

        Spinner Employye_txt = (Spinner) v.findViewById(R.id.spin_employee);
        // Until FillIEmployees has run, the employee spinner holds only the placeholder, so this
        // check fails unless a zone was chosen.
        String employe = Employye_txt.getSelectedItem().toString().trim();

        if(!employe.equals("Select Employee")) {
            flag_employee  = 1;
        } else {
            flag_employee = 0;
        }


        /*About injury Validation */
        if (str_about_injury.length() < 1) {
            flag_about_injury = 0;
        } else {
            flag_about_injury = 1;
        }
        /* Description Validation */

        if (str_desc_damage.length() < 1) {
            flag_desc_dmg = 0;
        } else {
            flag_desc_dmg = 1;
        }

          /* Est Cost Validation */

        if (str_est_cost.length() < 1) {
            flag_est_cost = 0;
        } else {
            flag_est_cost = 1;
        }

        /*Measures Taken Validation */
        if (str_measure_taken.length() < 1) {
            flag_msr_tkn = 0;
        } else {
            flag_msr_tkn = 1;
        }
        // All flags are computed first. Then only the first failing check, in this fixed order,
        // gets an alert, so one tap reports one problem.
        if (flag_region == 0) {
            AlertDailogDisplay(getActivity(), "Region ?", "Please Select any Block", false);
        }
        else if(flag_branch == 0){
            AlertDailogDisplay(getActivity(),"Branch ?","Please Select any Floor",false);
        }
        else if(flag_site == 0){
            AlertDailogDisplay(getActivity(),"Site ?","Please Select any Zone",false);
        }
        else if(flag_location == 0){
            AlertDailogDisplay(getActivity(),"Location ?","Please Enter Location",false);
        }
        else if (flag_date==0) {
            AlertDailogDisplay(getActivity(), "Date ?", "Please Enter Date", false);
        }
        else if(flag_time==0){
            AlertDailogDisplay(getActivity(),"Time ?","Please Enter Time",false);
        }

        else if(flag_incident==0){
            AlertDailogDisplay(getActivity(),"Incident Type ?","Please Select any Incident Types",false);
        }
        else if(flag_incident==2){
            AlertDailogDisplay(getActivity(),"Incident Type ?","Please Uncheck Select Incident Type and Select Others",false);
        }
        else if(flag_employee==0){
            AlertDailogDisplay(getActivity(),"Employee ?","Please Select any Employee",false);
        }
        else if(flag_activity==0){
            AlertDailogDisplay(getActivity(),"Activity Type ?","Please Select any Activity Types",false);
        }
        else if(flag_activity==2){
            AlertDailogDisplay(getActivity(),"Activity Type ?","Please Uncheck Select Activity Types and Select Others",false);
        }
        else  if(flag_body_parts==0){
            AlertDailogDisplay(getActivity(), "Body Parts Affected ?", "Please Select any Body Parts Affected", false);
        }
        else if(flag_body_parts==2){
            AlertDailogDisplay(getActivity(),"Body Parts Affected ?" ,"Please Uncheck Select Body Parts Affected and Select Others",false);
        }
        else  if(flag_injury==0){
            AlertDailogDisplay(getActivity(), "Injury Type ?", "Please Select any Injury Type", false);
        }
        else if(flag_injury==2){
            AlertDailogDisplay(getActivity(),"Injury Type ?","Please Uncheck Select Injury Type and Select Others",false);
        }


        else if(flag_about_injury==0){
            AlertDailogDisplay(getActivity(),"About Injury ?","Please Write About injury",false);
        }
        else if(flag_desc_dmg==0){
            AlertDailogDisplay(getActivity(),"Description of Damage ?","Please Write some description of damage",false);
        }
        else if(flag_est_cost==0){
            AlertDailogDisplay(getActivity(),"Estimated Cost ?","Please Enter some estimated cost",false);
        }
        else  if(flag_msr_tkn==0){
            AlertDailogDisplay(getActivity(),"Measures Taken ?","Please Enter the measures taken",false);
        }
        // True only when every flag is 1; a flag of 2 also fails.
        return flag_region == 1 && flag_branch == 1 && flag_site == 1 && flag_location ==1 && flag_date == 1 && flag_time == 1 && flag_incident ==1 && flag_activity == 1 && flag_body_parts==1 && flag_injury==1 && flag_employee==1 && flag_about_injury==1 && flag_desc_dmg==1 && flag_est_cost==1 && flag_msr_tkn==1;

    }


    /*-------VALIDATION without body parts and injury type -----*/

    public boolean Validation2(){

        /* Block Validation */


        Spinner block_txt = (Spinner) v.findViewById(R.id.spin_region);
        // Same checks as Validation without body parts, injury type and about injury. It reads the
        // same snapshots and overwrites the same flag fields.
        String block = block_txt.getSelectedItem().toString().trim();

        if (!block.equals("Select Block")) {
            flag_region = 1;

        } else {
            flag_region = 0;
        }

    /* Floor Validation */


        Spinner floor_txt = (Spinner) v.findViewById(R.id.spin_branch);
        String floor = floor_txt.getSelectedItem().toString().trim();

        if (!floor.equals("Select Floor")) {
            flag_branch = 1;

        } else {
            flag_branch = 0;
        }

    /* Zone Validation */


        Spinner Zone_txt = (Spinner) v.findViewById(R.id.spin_site);
        String Zone = Zone_txt.getSelectedItem().toString().trim();

        if (!Zone.equals("Select Zone")) {
            flag_site = 1;

        } else {
            flag_site = 0;
        }
        /*      Location Validation */

        String location1 = edt_location.getText().toString();
        if (location1.length() >=1) {
            flag_location = 1;
        } else {
            flag_location = 0;
        }

          /*Incident Validation*/


        if(incident_types_selected[0].equals("0")){flag_incident = 2;}
        else if(incident_types_selected[0].equals("")){flag_incident =0;}
        else {flag_incident=1;}



        /*Activity Type Validation */
        if(activity_types_selected[0].equals("0")){flag_activity = 2;}
        else if(activity_types_selected[0].equals("")){flag_activity =0;}
        else {flag_activity=1;}


        /*Employe Type */

        Spinner Employye_txt = (Spinner) v.findViewById(R.id.spin_employee);
        String employe = Employye_txt.getSelectedItem().toString().trim();

        if(!employe.equals("Select Employee")) {
            flag_employee  = 1;
        } else {
            flag_employee = 0;
        }


        /* Description Validation */

        if (str_desc_damage.length() < 1) {
            flag_desc_dmg = 0;
        } else {
            flag_desc_dmg = 1;
        }

          /* Est Cost Validation */

        if (str_est_cost.length() < 1) {
            flag_est_cost = 0;
        } else {
            flag_est_cost = 1;
        }

        /*Measures Taken Validation */
        if (str_measure_taken.length() < 1) {
            flag_msr_tkn = 0;
        } else {
            flag_msr_tkn = 1;
        }


         /* Time Validation */

        String time = edt_time.getText().toString().trim();

        if (!time.equals("")) {
            flag_time = 1;
        } else {
            flag_time = 0;
        }


     /* Date validation */


        String date = edt_date.getText().toString().trim();

        if (!date.equals("")) {
            flag_date = 1;
        } else {
            flag_date = 0;
        }

        if (flag_region == 0) {
            AlertDailogDisplay(getActivity(), "Block ?", "Please Select any Block", false);
        }
        else if(flag_branch == 0){
            AlertDailogDisplay(getActivity(),"Floor ?","Please Select any Floor",false);
        }
        else if(flag_site == 0){
            AlertDailogDisplay(getActivity(),"Zone ?","Please Select any Zone",false);
        }
        else if(flag_location == 0){
            AlertDailogDisplay(getActivity(),"Location ?","Please Enter Location",false);
        }

        else if(flag_date==0){
            AlertDailogDisplay(getActivity(),"Date ?","Please Enter Date",false);
        }
        else if(flag_time==0){
            AlertDailogDisplay(getActivity(),"Time ?","Please Enter Time",false);
        }
         else if(flag_incident==0){
            AlertDailogDisplay(getActivity(),"Incident Type ?","Please Select any Incident Types",false);
        }
        else if(flag_incident==2){
            AlertDailogDisplay(getActivity(),"Incident Type ?","Please Uncheck Select Incident Type and Select Others",false);
        }

        else if(flag_employee==0){
            AlertDailogDisplay(getActivity(),"Employee ?","Please Select any Employee",false);
        }
        else if(flag_activity==0){
            AlertDailogDisplay(getActivity(),"Activity Type","Please Select any Activity Types",false);
        }
        else if(flag_activity==2){
            AlertDailogDisplay(getActivity(),"Activity Type ?","Please Uncheck Select Activity Types and Select Others",false);
        }
        else if(flag_about_injury==0){
            // flag_about_injury is not recomputed in this method, so this branch uses the value
            // left by the last Validation call, and that flag is not part of the result below.
            AlertDailogDisplay(getActivity(),"About Injury ?","Please Write About injury",false);
        }
        else if(flag_desc_dmg==0){
            AlertDailogDisplay(getActivity(),"Description of Damage ?","Please Write some description of damage",false);
        }
        else if(flag_est_cost==0){
            AlertDailogDisplay(getActivity(),"Estimated Cost ?","Please Enter some estimated cost",false);
        }
         else if(flag_msr_tkn==0){
            AlertDailogDisplay(getActivity(),"Measures Taken ?","Please Enter the measures taken",false);
        }
        // The result leaves out the date and time flags, so their alerts can appear while this
        // method still returns true.
        return flag_incident ==1 && flag_region==1 && flag_branch==1 && flag_site==1 && flag_activity==1 && flag_employee==1 && flag_location==1 && flag_about_injury==1 && flag_desc_dmg==1 && flag_est_cost==1 && flag_msr_tkn==1;

    }


    /*Add Hsqe1  */

    public void AddHsqe1() {

       blockid = spin_Block.getSelectedItemPosition();
       floorid = spin_Floor.getSelectedItemPosition();
       zoneid = spin_Zone.getSelectedItemPosition();
        Log.e("HSqe b, f, z", blockid + ", " + floorid + ", " + zoneid);
        // A new Caller is used for each submission, and the form values are set as its fields
        // before start.
        Caller caller = new Caller();
        try {
            // Cleared first so the wait below holds until this report's reply arrives.
            add_rslt = "";
            caller.join();

            caller.Location1 = edt_location.getText().toString().trim();
            caller.DamageDesc = edt_desc_damage.getText().toString().trim();
            // An empty cost sends 0.0. Text that is not a number throws NumberFormatException,
            // caught below, which skips start and the wait; add_rslt then stays empty and ReadJSON
            // reports Failure.
            if(edt_est_cost.getText().toString().length()>=1){caller.EstCost = Double.parseDouble(edt_est_cost.getText().toString().trim());}
            else{ caller.EstCost = 0.0;}
            caller.MeasuresTaken = edt_measures_taken.getText().toString().trim();
            caller.Name = edt_other_name.getText().toString().trim();
            caller.Phone = edt_other_phone.getText().toString().trim();
            caller.Address = edt_other_address.getText().toString().trim();
            caller.Comments = edt_other_comments.getText().toString().trim();

            // Only a checked Yes sends "1"; a checked No and no choice both send "0". Media below
            // follows the same rule.
            if (radio_auth_yes.isChecked()) {
                caller.AuthNotified = "1";
            } else if (radio_auth_no.isChecked()) {
                caller.AuthNotified = "0";
            } else {
                caller.AuthNotified = "0";
            }

            if (radio_media_yes.isChecked()) {
                caller.Media = "1";
            } else if (radio_media_no.isChecked()) {
                caller.Media = "0";
            } else {
                caller.Media = "0";
            }

            // The Add handler sets clock to 1 just before ReadJSON starts, so this sends 1.
            caller.EventTypeIdi = clock;
            // The multi-selection values are sent as the raw comma-separated id strings copied on
            // Add, not as the split arrays.
            caller.IncTypeId = str_incident_types;
            // Involves is sent as the short value 0; the individual and attachment fields below
            // are sent as empty strings.
            Short shortVal = Short.parseShort(String.valueOf(0));
            caller.Involves = shortVal;
            caller.IndInvolved = "";
            caller.IndCompany = "";
            caller.PartId = str_body_parts_affected;
            caller.InjuryTypeId = str_injury_types;
            caller.ActivityTypeId = str_activity_types;
            caller.OtherActType = "";
            caller.Description1 = str_about_injury;
            caller.InfAttached = "";
            caller.OtherInfAttach = "";
            caller.Str = "Inc_InsUpd";
            // The site and user come from the local store. A site id that is not an integer throws
            // here and ends the submission the same way as a bad cost.
            caller.SiteIdi = Integer.parseInt(login.get_SideID().toString());
            caller.HSId = Long.parseLong(String.valueOf(0));
            caller.Dated = edt_date.getText().toString().trim();
            caller.IncTime = edt_time.getText().toString().trim();
            // value_EmpId is the id of the employee row last selected, or 0 if none was.
            caller.EmpId = Long.parseLong(String.valueOf(value_EmpId));
            caller.User_Id = login.getUserId();
            Log.e("Inci UID", String.valueOf(login.getUserId()));
            caller.Block_Id = Long.parseLong(String.valueOf(blockid));
            caller.Floor_ID = Long.parseLong(String.valueOf(floorid));
            caller.Zone_Id = Long.parseLong(String.valueOf(zoneid));
            caller.start();
            // Polls every 200 ms, with no time limit, until add_rslt is no longer the empty
            // literal. This runs on the ReadJSON worker thread, so the UI stays responsive while
            // it waits.
            while (add_rslt == "") {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* Runs AddHsqe1 in the background behind a progress dialog */

    public class ReadJSON extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the shared pd field, replacing any lookup dialog reference
            // still held there.
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading... Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Holds the worker until a reply arrives or an exception occurs. The returned value is
            // ignored, since onPostExecute reads add_rslt instead.
            AddHsqe1();
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // add_rslt is compared by reference with the empty literal, so any reply string counts
            // as success, while the exception path that leaves it as "" leads to Failure.
            if (add_rslt != "") {
                AlertDailogDisplay3(getActivity(), "Success", "Hsqe added Successfully", false);

            } else {
                pd.dismiss();
                AlertDailogDisplay(getActivity(), "Failure", "Failure", false);
            }
        }

    }

    /**
     * Returns true when any network the ConnectivityManager lists is CONNECTED, and false when the
     * service or its list is null; the test is the same as in onCheckConnectivity.
     */
    public boolean isConnectingToInternet(Context activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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

    private void AlertDailogDisplay3(Context context, String title, String mess,
                                     Boolean status) {
        // Success dialog built from the shared alert layout, with a green title and a red message.
        // Its OK button leaves this screen for DashBoard instead of just closing the dialog.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txttittle = (TextView) dialog.findViewById(R.id.titledialog);
        txttittle.setText(title);
        int greencolor = getResources().getColor(
                android.R.color.holo_green_dark);
        txttittle.setTextColor(greencolor);
        ImageView imgline = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView txtdesc = (TextView) dialog.findViewById(R.id.textdialog);
        txtdesc.setText(mess);
        int redcolor = getResources().getColor(android.R.color.holo_red_dark);
        txtdesc.setTextColor(redcolor);

        ImageView imgchk = (ImageView) dialog.findViewById(R.id.imagedialog);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The host activity is finished after DashBoard starts, so Back does not return to
                // the filled form.
                Intent i = new Intent(getActivity(), DashBoard.class);
                startActivity(i);
                getActivity().finish();
            }
        });

        dialog.show();
    }


    /* -----ALERT DIALOG ------*/

    private void AlertDailogDisplay(Context context, String title, String mess,
                                    Boolean status) {
        // Generic alert used for validation and failure messages. It shows the close1 icon and
        // only dismisses itself on OK, leaving the form as it was.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txttittle = (TextView) dialog.findViewById(R.id.titledialog);
        txttittle.setText(title);

        ImageView imgline = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView txtdesc = (TextView) dialog.findViewById(R.id.textdialog);
        txtdesc.setText(mess);

        ImageView imgchk = (ImageView) dialog.findViewById(R.id.imagedialog);
        imgchk.setImageResource(R.drawable.close1);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }



    /*
     *   --*----------------Spinner Structure Block,Floor,Zone Starts From Here----------*
	 */

    public void FillBlock() {
        // Sends FillBlocksNew with the stored site id and holds the calling thread, the UI thread
        // when called from onCreateView, until the reply arrives.
        Caller caller = new Caller();
        try {
            String siteid = login.get_SideID().toString();
            caller.join();
            caller.MethodName = "FillBlocksNew";
            caller.Str = "FillBlockI";
            caller.Site_Id = Integer.parseInt(siteid);
            caller.start();
            // Polls every 100 ms with no time limit. Block must be the empty literal on entry, and
            // the reset below keeps it so for later calls.
            while (Block == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw reply is wrapped and parsed; a parse error gives an empty or partial list, not
        // null.
        block_list = JsonListNew(Block);

        if (block_list != null) {

            spin_Block = (Spinner) v.findViewById(R.id.spin_region);
            blockAdapter = new ArrayAdapter<SpinnerObject>(getActivity(),
                    R.layout.spinner_item, block_list);
            blockAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_Block.setAdapter(blockAdapter);
            // Reset so the next FillBlock waits for a fresh reply instead of reusing this one.
            Block = "";

            spin_Block
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> spinner, View arg1,
                                                   int position, long id) {
                            // BlockId stores the row position, not the item's id.
                            BlockId = position;

                            if (position > 0) {
                                // This dialog is closed by the floor spinner's listener when the
                                // new floor list reports its first selection.
                                pd = new MyProgressDialog(getActivity());
                                pd.setMessage("Loading. Please wait...");
                                pd.setCancelable(false);
                                pd.show();
                                // The block's SpinnerObject id is passed as the block id. Position 0
                                // never triggers a floor load.
                                String Bid = String.valueOf(((SpinnerObject) spinner.getItemAtPosition(position)).getId());
                                FillFloor(Bid);

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });

        }
    }

      /* ------Fill Floor------- */

    public void FillFloor(String BID) {
        Caller caller = new Caller();
        try {

            // Cleared so that JsonListSites ignores zone replies until a floor with a positive id
            // is chosen from this new list.
            valfloorid = 0;
            caller.join();
            caller.MethodName = "FillFloorsNew";
            caller.Str = "FillBranchesBasedOnRegions";
            caller.BlockId = BID;
            caller.User_Id = login.getUserId();
            caller.start();
            // Same polling as in FillBlock, but here it runs inside the block spinner's selection
            // callback on the UI thread.
            while (Floors == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No prompt row is added here, unlike the employee list, so every row comes from the
        // reply.
        lables_floors = JsonListBranches(Floors);
        floor_list = lables_floors;

        if (floor_list != null) {

            spin_Floor = (Spinner) v.findViewById(R.id.spin_branch);
            floorAdapter = new ArrayAdapter<SpinnerObject>(getActivity(),
                    R.layout.spinner_item, lables_floors);
            floorAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_Floor.setAdapter(floorAdapter);
            // Cleared for the next floor request.
            Floors = "";

            spin_Floor
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> spar, View vay,
                                                   int pos, long id) {
                            // Closes the dialog opened in the block listener; on later picks,
                            // dismissing an already closed dialog has no visible effect.
                            pd.dismiss();

                            int value_branchid = ((SpinnerObject) spin_Floor.getItemAtPosition(pos)).getId();

                            // Unlike blocks, floors are judged by the item id: an id of 0 or below
                            // clears valfloorid and loads no zones.
                            if (value_branchid > 0) {

                                pd = new MyProgressDialog(getActivity());
                                pd.setMessage("Loading. Please wait...");
                                pd.show();
                                // Set before FillZone, because JsonListSites parses the reply only
                                // when valfloorid is above 0.
                                valfloorid = value_branchid;
                                String Bid = String.valueOf(value_branchid);
                                Log.e("Floor Id:", Bid + ", " + value_branchid);
                                FillZone(Bid);

                            } else {
                                valfloorid = 0;
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parta) {

                        }
                    });

        }
    }


    public void FillZone(String SID) {
        Log.e("FloorId", SID);
        Caller caller = new Caller();
        try {

            caller.join();
            caller.MethodName = "FillZonesNew";
            caller.Str = "FillZoneIncident";
            caller.FloorID = SID;
            caller.User_Id = login.getUserId();
            caller.start();
            // Polls every 100 ms on the UI thread until the zone reply arrives.
            while (Zone == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gives an empty list when valfloorid is 0, leaving the zone spinner with no rows.
        lables_zones = JsonListSites(Zone);
        zones_list = lables_zones;

        if (zones_list != null) {

            spin_Zone = (Spinner) v.findViewById(R.id.spin_site);
            zoneAdapter = new ArrayAdapter<SpinnerObject>(getActivity(),
                    R.layout.spinner_item, lables_zones);
            zoneAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_Zone.setAdapter(zoneAdapter);
            // Cleared for the next zone request.
            Zone = "";

            spin_Zone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> sBar, View siew, int sPos, long sids) {
                    // Closes the dialog opened by the floor listener.
                    pd.dismiss();

                    int value_zoneid = ((SpinnerObject) spin_Zone.getItemAtPosition(sPos)).getId();
                    // zonevalue keeps the chosen zone's text, and ZoneId below keeps its id.
                    zonevalue = ((SpinnerObject) spin_Zone.getItemAtPosition(sPos)).getValue();

                    ZoneId = value_zoneid;

                    if (value_zoneid > 0) {
                        pd = new MyProgressDialog(getActivity());
                        pd.setMessage("Loading Employees. Please wait...");
                        pd.setCancelable(false);
                        pd.show();
                        // Employe is cleared so FillIEmployees waits for a new reply, and
                        // block_list is cleared because it is about to hold the employee list.
                        Employe = "";
                        block_list = null;
                        String siteid = login.get_SideID().toString();
                        // The employee request uses the site id from the local store, not the
                        // chosen zone, so the same site id is sent for any zone with a positive
                        // id.
                        long SiteId = Long.parseLong(siteid);
                        FillIEmployees(SiteId);
                    }



                }

                @Override
                public void onNothingSelected(AdapterView<?> sar) {

                }
            });

        }
    }

    public void FillIEmployees(Long site_id) {
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "FillEmployees";
            caller.Str = "FillEmployeesIn";
            caller.SiteId = site_id;
            // Department 0 is sent as a short.
            Short shortVal = Short.parseShort("0");
            caller.DeptId = shortVal;
            caller.start();
            // Polls every 10 ms until the employee reply arrives.
            while (Employe == "") {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The employee list is stored in block_list, replacing the blocks held there;
        // JsonListEmployee puts a "Select Employee" row with id 0 first.
        block_list = JsonListEmployee(Employe);

        if (block_list != null) {

            spin_afmpl_empl = (Spinner) v.findViewById(R.id.spin_employee);
            afmpl_emply = new ArrayAdapter<SpinnerObject>(getActivity(),
                    R.layout.spinner_item, block_list);
            afmpl_emply.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_afmpl_empl.setAdapter(afmpl_emply);
            // Closes the employee-loading dialog once the adapter is set. The listener below
            // dismisses pd again on each pick, which has no effect on a closed dialog.
            pd.dismiss();
            Employe = "";


            spin_afmpl_empl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> bar, View arg1,
                                           int position, long id) {
                    pd.dismiss();
                    // Picking the placeholder row sets value_EmpId to 0, and Validation rejects
                    // that row by its text.
                    value_EmpId = ((SpinnerObject) spin_afmpl_empl.getItemAtPosition(position)).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        }
    }

     /*-----BLOCK SPINNER--------------*/
    public List<SpinnerObject> JsonListNew(String result) {
        List<SpinnerObject> labels_new = new ArrayList<SpinnerObject>();

        // The reply is a bare JSON array, so it is wrapped as the value of "Data" to be parsed
        // with JSONObject; a reply of [] gives an empty list.
        String block_lst = "{\"Data\":" + result + "}";
        try {
            JSONObject jsonObject = new JSONObject(block_lst);

            JSONArray jsonArray = jsonObject.getJSONArray("Data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jrsObject = jsonArray.getJSONObject(i);

                // Storing each json item values in variable
                String value = jrsObject.getString("name").toString();
                // Ids arrive under "id" and are read as text, then parsed. An id that is not an
                // integer raises NumberFormatException, which the JSONException catch below does
                // not handle.
                int id_val = Integer.parseInt(jrsObject.getString("id")
                        .toString());

                labels_new.add(new SpinnerObject(id_val, value));
            }
        } catch (JSONException e) {
            // On malformed JSON the error is logged and the rows added so far are returned.
            Log.e("jsn error", "Block list " + e.getMessage());
        }
        return labels_new;
    }

     /*-----FLOOR SPINNER --------------*/


    public List<SpinnerObject> JsonListBranches(String result) {
        List<SpinnerObject> labels = new ArrayList<SpinnerObject>();

        // Same wrapping and keys as in JsonListNew.
        String branch_lst = "{\"Data\":" + result + "}";
        try {
            JSONObject jsonObjects = new JSONObject(branch_lst);

            JSONArray jsonArray = jsonObjects.getJSONArray("Data");

            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jfsObj = jsonArray.getJSONObject(j);
                String value = jfsObj.getString("name").toString();
                int id_val = Integer.parseInt(jfsObj.getString("id")
                        .toString());
                labels.add(new SpinnerObject(id_val, value));
            }
        } catch (JSONException e) {
            Log.e("jsn error", "Floor list " + e.getMessage());
        }
        return labels;
    }


    /* -----ZONE SPINNER --------*/

    public List<SpinnerObject> JsonListSites(String result) {
        List<SpinnerObject> labels = new ArrayList<SpinnerObject>();

        // Zones are parsed only after a floor with a positive id has been chosen; otherwise the
        // reply is ignored and the list stays empty.
        if (valfloorid > 0) {
            String div_lst = "{\"Data\":" + result + "}";
            try {
                JSONObject jsonObjects = new JSONObject(div_lst);

                JSONArray jsonArray = jsonObjects.getJSONArray("Data");

                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jDsObj = jsonArray.getJSONObject(k);

                    String value = jDsObj.getString("name").toString();
                    // Zone rows carry their id under "Id" with a capital I, unlike the block and
                    // floor rows.
                    int id_val = Integer.parseInt(jDsObj.getString("Id").toString());
                    labels.add(new SpinnerObject(id_val, value));
                }
            } catch (JSONException e) {
                Log.e("jsn error", "Zone list " + e.getMessage());
            }

        }
        return labels;
    }

     /* Employee Spinner Json */

    public List<SpinnerObject> JsonListEmployee(String result) {
        List<SpinnerObject> labels = new ArrayList<SpinnerObject>();
        // The prompt row is added before parsing, so even a failed parse leaves one row, which
        // Validation rejects.
        labels.add(new SpinnerObject(0, "Select Employee"));
        String empl_lst = "{\"Data\":" + result + "}";
        try {
            JSONObject jsonObject = new JSONObject(empl_lst);

            JSONArray jsonArray = jsonObject.getJSONArray("Data");

            for (int l = 0; l < jsonArray.length(); l++) {
                JSONObject jeObj = jsonArray.getJSONObject(l);

                // Storing each json item values in variable
                String value = jeObj.getString("EmpName").toString();
                // Employee rows use the EmpName and EmpId keys.
                int value_id = Integer.parseInt(jeObj.getString("EmpId").toString());
                labels.add(new SpinnerObject(value_id, value));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return labels;
    }


    /**
     * Called from onCreateView to decide whether to load blocks; returns true as soon as any
     * listed network is CONNECTED.
     */
    public boolean onCheckConnectivity(Context activity) {
        ConnectivityManager connect = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect != null) {
            NetworkInfo[] info = connect.getAllNetworkInfo();
            if (info != null) {
                for (int m = 0; m < info.length; m++) {
                    if (info[m].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
