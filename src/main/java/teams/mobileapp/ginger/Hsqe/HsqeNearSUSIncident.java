/*
 * Runs a two-page form for reporting a near incident or a spotting and unsafe act, the kind picked
 * by the "title" argument, and posts it to a server. Block, floor, zone and employee choices load
 * as a cascade. The block list loads on creation, and each later pick loads the next list. Each
 * step starts a Caller, sleeps until a shared static string such as Block or Floors turns
 * non-empty, parses that JSON into SpinnerObject rows and fills the next spinner. Incident and
 * activity types come from fixed JSON built in. The Add button runs Validation2, then ReadJSON,
 * whose worker thread fills a Caller in AddHsqe1 and waits on add_rslt; a camera photo can be
 * shown as a preview.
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
import android.widget.RelativeLayout;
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
 * Fragment whose fields carry the state shared across the form's steps: widgets found once in
 * onCreateView, the selections the cascade listeners store, the validation flags and the photo
 * file waiting for the camera result. It needs a "title" string in its arguments; a null arguments
 * Bundle makes onCreateView throw before anything loads.
 */
public class HsqeNearSUSIncident extends Fragment {

    public EditText edt_date,edt_time,edt_location,edt_about_injury,edt_desc_damage, edt_est_cost,edt_measures_taken,edt_other_name,edt_other_phone,
            edt_other_address,edt_other_comments;
    /**
     * Holds the date picked in the dialog; it starts at the current date and time so the picker
     * first opens on today, and updateLabel formats it into edt_date.
     */
    public Calendar myCalendar = Calendar.getInstance();
    /**
     * Static and volatile, so every instance shares them and a write from another thread is seen
     * by the loops that sleep until one turns non-empty. Each Fill method resets its string to ""
     * after parsing, so the next request waits for a fresh reply.
     */
    public static volatile String result = "", Block = "", Floors = "", Zone = "", Employe = "",Activity_types = "",Inc_types ="",Parts_affected = "",
            Injury_types = "";
    /**
     * Progress dialog that each loading step replaces with a new one; listeners dismiss whichever
     * dialog the field points to at that moment, so a step that opens a dialog leaves it here for
     * the next listener to close.
     */
    public MyProgressDialog pd;
    /**
     * Spinner positions, not row ids, filled only in AddHsqe1 and sent as Block_Id, Floor_ID and
     * Zone_Id.
     */
    public int blockid = 0, floorid = 0, zoneid = 0;
    MultiSelectionSpinner lst_incident_type, lst_activity_types, lst_bodyparts_affected, lst_injury_types;
    /**
     * BlockId holds the block spinner's position, valfloorid the chosen floor's row id (0 when
     * none), ZoneId the zone row id and value_EmpId the chosen employee's id, which AddHsqe1 sends
     * as EmpId.
     */
    public int BlockId, valfloorid, ZoneId, flag_RaisedBy, value_deptid, value_EmpId;
    public static int val = 1;
    public String zonevalue,str_incident_types,str_activity_types,str_body_parts_affected,str_injury_types,str_desc_damage,str_est_cost,str_measure_taken, str_about_injury;

    /**
     * Validation2 sets each flag to 1 when its field is filled and 0 when empty; flag_incident and
     * flag_activity use 2 when the placeholder row is the first selected entry. Only a result of
     * all 1s lets the report be sent.
     */
    public int flag_about_injury = 0,flag_region = 0, flag_branch = 0,flag_site = 0, flag_time = 0, flag_type = 0, flag_date = 0,flag_desc = 0,flag_incident = 0, flag_employee = 0,flag_location = 0,
            flag_activity = 0, flag_body_parts = 0, flag_injury  = 0, flag_desc_dmg = 0, flag_est_cost = 0, flag_msr_tkn = 0;

    /**
     * Next and Back switch between the two pages; Camera and Add are shown only on the activity
     * page.
     */
    public Button Buttonadd,Buttoncamera,Buttonback,Buttonnext;
    public ImageView incident_img;
    public RelativeLayout rl_incidentImg;
    LinearLayout lincident,lactivity,ldescription,l_incidentImg,l_aboutinjury,l_injurytype, l_bodyparts;
    public TextFontStyle txt_incident,txt_activity,txt_description;
    /**
     * Event type sent as EventTypeIdi: 2 for "NEAR INCIDENT", 3 for "SPOTTING & UNSAFE ACT". Any
     * other title leaves it 0, and the Add button then sends nothing.
     */
    public int clock;
    /**
     * The "title" argument; the page switches and the choice of clock all compare it against the
     * two known titles.
     */
    public String value;
    Bitmap bitmap;
    /**
     * File name of the photo last shown, built by showPhoto from the same timestamp as the file on
     * disk.
     */
    public String simg;
    /**
     * Set when the camera opens and read back in onActivityResult, together with photoFile, so
     * both must keep their values until the camera returns.
     */
    public Uri fileuri=null;
    public Spinner spin_Region,spin_Branch,spin_Site;
    File directory, photoFile;
    public String timestamp;
    public View v = null;
    public Spinner spin_afmpl_empl;
    public ArrayAdapter<SpinnerObject> blockAdapter, floorAdapter,zoneAdapter,afmpl_emply;
    /**
     * block_list first holds the block rows and is later replaced by the employee rows in
     * FillIEmployees.
     */
    public List<SpinnerObject> block_list, floor_list,zones_list;
    public List<SpinnerObject> lables_floors, lables_zones;
    /**
     * Reply slot for a report: AddHsqe1 clears it, then waits until it is non-empty, and
     * ReadJSON.onPostExecute treats non-empty as success.
     */
    public static volatile String add_rslt = "";
    /**
     * One-row placeholder lists the floor, zone and employee spinners show until the cascade gives
     * them real rows; Validation2 rejects a spinner still showing its placeholder text.
     */
    public String[] strrr1 = {"Select Floor"};
    public String[] strrr2 = {"Select Zone"};
    public String[] strrr4 = {"Select Employee"};
    public String[] incident_types_selected, activity_types_selected, body_parts_affected_selected,injury_types_selected;

    Sqlite_DB login;

    RadioGroup radio_grp_auth, radio_grp_media;
    RadioButton radio_auth_yes,radio_auth_no, radio_media_yes,radio_media_no;

    public HsqeNearSUSIncident() {
        // Required empty public constructor
    }
    List<SpinnerObject> List_regions = new ArrayList<SpinnerObject>();
    /**
     * List_inci_types and List_activityy_types receive the rows parsed from the fixed JSON in
     * onCreateView.
     */
    List<SpinnerObject> List_inci_types = new ArrayList<SpinnerObject>();
    List<SpinnerObject> List_activityy_types = new ArrayList<SpinnerObject>();


    /**
     * Finds every widget, reads the title, loads blocks when a network is connected, wires the
     * pickers and buttons, then fills the incident and activity type lists. FillBlock runs on the
     * calling thread and sleeps until the block reply arrives, so the view is returned only after
     * that reply.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.hsqe_nearsus_incident, container, false);
        edt_date = (EditText) v.findViewById(R.id.edDate);
        edt_time = (EditText)v.findViewById(R.id.edTime);
        edt_location = (EditText)v.findViewById(R.id.edlocation);
        edt_about_injury = (EditText)v.findViewById(R.id.edittext_about_injury);
        edt_desc_damage = (EditText)v.findViewById(R.id.edittext_description_damage);
        edt_est_cost = (EditText)v.findViewById(R.id.edittext_estimated_cost);
        edt_other_comments = (EditText)v.findViewById(R.id.edittext_other_comments);
        edt_measures_taken = (EditText)v.findViewById(R.id.edittext_measures_taken);
        incident_img = (ImageView)v.findViewById(R.id.image_new_incident);
        edt_other_name = (EditText)v.findViewById(R.id.edittext_otherindividual_name);
        edt_other_phone = (EditText)v.findViewById(R.id.edittext_otherindividual_phoneno);
        edt_other_address = (EditText)v.findViewById(R.id.edittext_otherindividual_address);

        radio_grp_auth = (RadioGroup)v.findViewById(R.id.radiogroup_auth);
        radio_grp_media = (RadioGroup)v.findViewById(R.id.radiogroup_media);
        radio_auth_yes = (RadioButton)v.findViewById(R.id.checkedbox_authorities_yes);
        radio_auth_no = (RadioButton)v.findViewById(R.id.checkedbox_authoriies_no);
        radio_media_yes = (RadioButton)v.findViewById(R.id.checkedbox_media_attention_yes);
        radio_media_no = (RadioButton)v.findViewById(R.id.checkedbox_mediaatn_no);
        l_incidentImg = (LinearLayout)v.findViewById(R.id.layout_img_incident);
        l_aboutinjury = (LinearLayout)v.findViewById(R.id.layout_abtinjury);
        l_injurytype = (LinearLayout)v.findViewById(R.id.layout_injury_type);
        l_bodyparts = (LinearLayout)v.findViewById(R.id.layout_bodyparts);
        Buttonadd = (Button)v.findViewById(R.id.btn_add);
        Buttonback = (Button)v.findViewById(R.id.btn_back);
        Buttonnext = (Button)v.findViewById(R.id.btn_next);
        Buttoncamera = (Button)v.findViewById(R.id.btn_camera);
        lincident = (LinearLayout)v.findViewById(R.id.lout_incident);
        lactivity = (LinearLayout)v.findViewById(R.id.lout_activity);

        ldescription = (LinearLayout)v.findViewById(R.id.lout_description);
        txt_incident = (TextFontStyle)v.findViewById(R.id.incidenttxt);
        txt_activity = (TextFontStyle)v.findViewById(R.id.activitytxt);
        txt_description = (TextFontStyle)v.findViewById(R.id.desptxt);
        spin_Region = (Spinner) v.findViewById(R.id.spin_region);
        spin_Branch = (Spinner) v.findViewById(R.id.spin_branch);
        spin_Site = (Spinner) v.findViewById(R.id.spin_site);

        // Local store that supplies the site id and user id the server requests need.
        login = new Sqlite_DB(getActivity());
        Bundle bundle = this.getArguments();
        value =  bundle.getString("title");
        Log.e("Title Value",value);
        // FillBlock is skipped when no network reports CONNECTED; the block spinner then stays
        // empty and only the alert tells the user why.
        boolean connectionCheck = onCheckConnectivity(getActivity());
        if(connectionCheck) {
            FillBlock();
        }else {AlertDailogDisplay(getActivity(), "InternetConnection", "Please Make sure that Internet Connection is Available", false);}
        // Picks the event type and the first page's title from the argument; any other string
        // leaves clock at 0 and the incident page's visibility as the layout sets it.
        if(value.equals("NEAR INCIDENT")) {
            clock = 2;
            lincident.setVisibility(View.VISIBLE);
            txt_incident.setText("NEAR INCIDENT");

        }else if(value.equals("SPOTTING & UNSAFE ACT")) {
            clock = 3;
            lincident.setVisibility(View.VISIBLE);
            txt_incident.setText("SPOTTING & UNSAFE ACT");
        }

        // With no key listener the date and time fields can't be typed into, so their text comes
        // only from the pickers below.
        edt_date.setKeyListener(null);
        edt_time.setKeyListener(null);

        // Stores the picked day in myCalendar so the next opening of the picker starts on it.
        // monthOfYear is 0-based like Calendar.MONTH, so day 5 with month 2 shows as "05/03/"
        // followed by the year.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        edt_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The picker opens on the current time in 24-hour form; pad gives two digits, so
                // hour 7 and minute 5 become "07:05".
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        edt_time.setText(pad(selectedHour) + ":" + pad(selectedMinute));
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });

        edt_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Moves from the incident page to the activity page: Next hides, Back, Camera and Add
        // appear, and the photo preview is hidden. Both titles take the same steps, and nothing
        // happens unless the incident page is visible.
        Buttonnext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(value.equals("NEAR INCIDENT")) {
                    if (lincident.getVisibility() == View.VISIBLE) {
                        txt_activity.setText("ACTIVITY");

                        if (txt_activity.getText().toString().equals("ACTIVITY")) {
                            Buttonback.setVisibility(View.VISIBLE);
                            Buttonnext.setVisibility(View.GONE);
                            Buttoncamera.setVisibility(View.VISIBLE);
                            Buttonadd.setVisibility(View.VISIBLE);
                            l_incidentImg.setVisibility(View.GONE);
                            lincident.setVisibility(View.GONE);
                            lactivity.setVisibility(View.VISIBLE);
                        }
                    }
                }else if(value.equals("SPOTTING & UNSAFE ACT")) {
                    if (lincident.getVisibility() == View.VISIBLE) {
                        txt_activity.setText("ACTIVITY");

                        if (txt_activity.getText().toString().equals("ACTIVITY")) {
                            Buttonback.setVisibility(View.VISIBLE);
                            Buttonnext.setVisibility(View.GONE);
                            Buttoncamera.setVisibility(View.VISIBLE);
                            Buttonadd.setVisibility(View.VISIBLE);
                            l_incidentImg.setVisibility(View.GONE);
                            lincident.setVisibility(View.GONE);
                            lactivity.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Reverses Next: back to the incident page, with Add and Camera hidden so a report can be
        // sent only from the activity page. The preview is hidden again and returns only through
        // showPhoto after a new capture.
        Buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(value.equals("NEAR INCIDENT")) {
                    if (lactivity.getVisibility() == View.VISIBLE) {
                        txt_incident.setText("NEAR INCIDENT");
                        if (txt_incident.getText().toString().equals("NEAR INCIDENT")) {
                            Buttonback.setVisibility(View.GONE);
                            Buttonnext.setVisibility(View.VISIBLE);
                            Buttonadd.setVisibility(View.GONE);
                            Buttoncamera.setVisibility(View.GONE);
                            l_incidentImg.setVisibility(View.GONE);
                            lincident.setVisibility(View.VISIBLE);
                            lactivity.setVisibility(View.GONE);
                        }
                    }
                }else if(value.equals("SPOTTING & UNSAFE ACT")) {
                    if (lactivity.getVisibility() == View.VISIBLE) {
                        txt_incident.setText("SPOTTING & UNSAFE ACT");
                        if (txt_incident.getText().toString().equals("SPOTTING & UNSAFE ACT")) {
                            Buttonback.setVisibility(View.GONE);
                            Buttonnext.setVisibility(View.VISIBLE);
                            Buttonadd.setVisibility(View.GONE);
                            Buttoncamera.setVisibility(View.GONE);
                            lincident.setVisibility(View.VISIBLE);
                            l_incidentImg.setVisibility(View.GONE);
                            lactivity.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });


        Buttoncamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes the full-size photo to fileuri. Request code 0 is what
                // onActivityResult matches. From Android 7 on, a file Uri may not leave the app,
                // so the app's FileProvider serves it.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoFile = getOutPutPhotoFile();
                // getOutPutPhotoFile returns null, after a toast, when the Incident directory
                // can't be made; the camera is then not started.
                if (photoFile == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileuri = FileProvider.getUriForFile(getActivity(), "teams.mobileapp.ginger.provider", photoFile);
                } else {
                    fileuri = Uri.fromFile(photoFile);
                }
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Log.e("Uri", String.valueOf(fileuri));
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,fileuri);
                startActivityForResult(cameraIntent, 0);
            }
        });
        // Copies the text fields and the multi-select ids before validating, because Validation2
        // checks these copies rather than the widgets. split(",") on an empty selection gives one
        // empty string, which Validation2 reads as nothing chosen.
        Buttonadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_desc_damage = edt_desc_damage.getText().toString();
                str_est_cost = edt_est_cost.getText().toString();
                str_measure_taken = edt_measures_taken.getText().toString();
                str_incident_types =  lst_incident_type.getSelectedItemsIds();
                incident_types_selected = str_incident_types.split(",");
                str_activity_types = lst_activity_types.getSelectedItemsIds();
                activity_types_selected = str_activity_types.split(",");

                // Both event types take the same path: a submit needs a connected network and a
                // passing Validation2. With no network the button does nothing visible.
                if(clock == 2) {
                    boolean con_check = isConnectingToInternet(getActivity());
                    if (con_check) {
                        if (Validation2() == true) {
                            new ReadJSON().execute();
                        }
                    }
                }
                if(clock == 3) {
                    boolean con_check = isConnectingToInternet(getActivity());
                    if (con_check) {
                        if (Validation2() == true) {
                            new ReadJSON().execute();
                        }
                    }
                }
            }
        });

        // These spinners hold a single placeholder row each until FillFloor, FillZone and
        // FillIEmployees replace their adapters. FillBlock has already returned by this point, so
        // these adapters are set after the block reply.
        spin_Branch = (Spinner)v.findViewById(R.id.spin_branch);
        ArrayAdapter<String> dataAdapterbranch = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, strrr1);
        spin_Branch.setAdapter(dataAdapterbranch);

        spin_Site = (Spinner)v.findViewById(R.id.spin_site);
        ArrayAdapter<String> dataAdaptersite = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, strrr2);
        spin_Site.setAdapter(dataAdaptersite);

        spin_afmpl_empl = (Spinner)v.findViewById(R.id.spin_employee);
        ArrayAdapter<String> dataAdapterafmpl = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, strrr4);
        spin_afmpl_empl.setAdapter(dataAdapterafmpl);

        try {
            // Fixed incident type rows. The first row, id 0, is a placeholder, and Validation2
            // rejects a selection whose first id is "0" and asks the user to uncheck it.
            String incident_json_string = "{\"Data\": [{\"IncidentId\":0,\"IncidentName\":\"Select Incident Type\"}," +
                    "{\"IncidentId\":1,\"IncidentName\":\"Fatality\"}," +
                    "{\"IncidentId\":2,\"IncidentName\":\"Lost Time\"}," +
                    "{\"IncidentId\":3,\"IncidentName\":\"Restricted Work\"}," +
                    "{\"IncidentId\":4,\"IncidentName\":\"Medical Treatment\"}," +
                    "{\"IncidentId\":5,\"IncidentName\":\"First Aid\"}," +
                    "{\"IncidentId\":6,\"IncidentName\":\"Fire/Explosion\"}," +
                    "{\"IncidentId\":7,\"IncidentName\":\"Motor Vehicle Accident\"}," +
                    "{\"IncidentId\":8,\"IncidentName\":\"Property Damage\"}," +
                    "{\"IncidentId\":9,\"IncidentName\":\"None\"},"+
                    "{\"IncidentId\":10,\"IncidentName\":\"Other\"}]}\n";
            JSONObject jsnobject = new JSONObject(incident_json_string);
            JSONArray jsonArray = jsnobject.getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.getJSONObject(i);
                String name = row.getString("IncidentName").toString();
                int id = Integer.parseInt(row.getString("IncidentId").toString());
                List_inci_types.add(new SpinnerObject(id , name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The MultiSelectionSpinner gets only the labels, each row's toString(), in list order, so
        // the order of the JSON rows is the order the user sees.
        List<SpinnerObject> labelsss2 = List_inci_types;
        String[] strings2 = new String[labelsss2.size()];
        lst_incident_type = (MultiSelectionSpinner)v.findViewById(R.id.spin_incident);
        for (int i = 0; i < labelsss2.size(); i++) {
            strings2[i] = labelsss2.get(i).toString();
        }
        lst_incident_type.setItems(strings2);

        try {
            // Fixed activity type rows, with the same id 0 placeholder first; Validation2 treats a
            // leading "0" here as the placeholder still checked.
            String inc_types_json_string = "{\"Data\":[{\"ActivityTypeId\":0,\"Activity\":\"Select Activity Types\"}," +
                    "{\"ActivityTypeId\":1,\"Activity\":\"HIGH RISK WORKS(EXTERNAL)\"}," +
                    "{\"ActivityTypeId\":2,\"Activity\":\"PROJECT CLEANING(INTERNAL)\"}," +
                    "{\"ActivityTypeId\":3,\"Activity\":\"LANDSCAPING\"}," +
                    "{\"ActivityTypeId\":4,\"Activity\":\"CONTRACT CLEANING\"}," +
                    "{\"ActivityTypeId\":5,\"Activity\":\"SECURITY MANAGEMENT\"}," +
                    "{\"ActivityTypeId\":6,\"Activity\":\"WORKS AT HEIGHT(>1.5m)\"}," +
                    "{\"ActivityTypeId\":7,\"Activity\":\"HYGEINE SERVICES\"}," +
                    "{\"ActivityTypeId\":8,\"Activity\":\"PEST CONTROL\"}]}\n ";
            JSONObject jsnobject = new JSONObject(inc_types_json_string);
            JSONArray jsonArray = jsnobject.getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.getJSONObject(i);
                String name = row.getString("Activity").toString();
                int id = Integer.parseInt(row.getString("ActivityTypeId").toString());
                List_activityy_types.add(new SpinnerObject(id , name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<SpinnerObject> labelsss1 = List_activityy_types;
        String[] strings1 = new String[labelsss1.size()];
        lst_activity_types = (MultiSelectionSpinner)v.findViewById(R.id.listview_activity_types);
        for (int i = 0; i < labelsss1.size(); i++) {
            strings1[i] = labelsss1.get(i).toString();
        }
        lst_activity_types.setItems(strings1);

        return v;
    }

    /**
     * Formats myCalendar as day/month/year with two-digit day and month; Locale.US keeps Western
     * digits whatever the device language.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edt_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Left-pads 0 to 9 with a zero, so 5 becomes "05" and 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }
    /**
     * Builds a JPEG path in an Incident folder under the public Pictures directory, creating the
     * folder if missing. The timestamp is kept in a field because showPhoto rebuilds the file name
     * from it.
     */
    private File getOutPutPhotoFile() {
        directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Incident");
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Toast.makeText(getActivity(), "Failed to Create Storage Directory", Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        timestamp = new SimpleDateFormat("yyyMMdd_HHmmSS").format(new Date());

        return new File(directory.getPath() + File.separator + "IncidentIMG_" + timestamp + ".jpg");
    }

    /**
     * Camera apps given EXTRA_OUTPUT often return null data. The file behind fileuri then stands
     * in for the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0)
        {
            // Only RESULT_OK shows the photo; cancel and any other code just toast, leaving any
            // earlier preview as it is.
            if(getActivity().RESULT_OK == resultCode)
            {
                if(data == null)
                {
                    Toast.makeText(getActivity(), "Image saved succssfully",
                            Toast.LENGTH_SHORT).show();
                    data = new Intent();
                    data.setData(Uri.fromFile(photoFile));
                    Log.e("URI", String.valueOf(fileuri));
                    Toast.makeText(getActivity(), "Image Location issss " + fileuri,
                            Toast.LENGTH_SHORT).show();

                }
                else
                {
                    Toast.makeText(getActivity(), "Image saved succssfully in"+data.getData(),
                            Toast.LENGTH_SHORT).show();
                }
                // The photo is read from photoFile, the file the camera was asked to write.
                showPhoto(photoFile.getPath());
            }
            else if(getActivity().RESULT_CANCELED == resultCode)
            {
                Toast.makeText(getActivity(), "Image cancelled",
                        Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(getActivity(), "Image capture failed",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes the whole file at full size into bitmap and shows it in the preview; a path with no
     * file behind it leaves the preview and simg unchanged.
     */
    private void showPhoto(String imageUri){
        File imageFile= new File(imageUri);
        if(imageFile.exists()){
            bitmap= BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            simg = "IncidentIMG_" + timestamp + ".jpg";

            BitmapDrawable drawable=new BitmapDrawable(getActivity().getResources(),bitmap);
            incident_img.setImageDrawable(drawable);
            l_incidentImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets one flag per field, shows an alert for only the first missing field in a fixed order,
     * and returns true only when all twelve flags are 1. It reads the str_ and _selected copies
     * the Add button takes, so it must run after them. The other-person fields, comments and both
     * radio groups are not checked.
     */
    public boolean Validation2() {
	// A null selection, as with an empty block list, counts as no block chosen.
	if(spin_Region.getSelectedItem() != null && !spin_Region.getSelectedItem().toString().trim().equals("Select Block")) {
            this.flag_region = 1;
        }else {
            this.flag_region = 0;
        }
        if(!spin_Branch.getSelectedItem().toString().trim().equals("Select Floor")) {
            this.flag_branch = 1;
        }else {
            this.flag_branch = 0;
        }
        if(!spin_Site.getSelectedItem().toString().trim().equals("Select Zone")) {
            this.flag_site = 1;
        }else {
            this.flag_site = 0;
        }
        if (edt_location.getText().toString().length() >= 1) {
            this.flag_location = 1;
        }else {
            this.flag_location = 0;
        }
        // Only the first entry is looked at. Worked cases: "" gives 0 (nothing chosen), "0,3"
        // gives 2 (placeholder checked first), "3,5" gives 1.
        if (incident_types_selected[0].equals("0")) {
            this.flag_incident = 2;
        }else if (incident_types_selected[0].equals("")) {
            this.flag_incident = 0;
        }else {
            this.flag_incident = 1;
        }
        if (activity_types_selected[0].equals("0")) {
            this.flag_activity = 2;
        }else if (activity_types_selected[0].equals("")) {
            this.flag_activity = 0;
        }else {
            this.flag_activity = 1;
        }
        if(!spin_afmpl_empl.getSelectedItem().toString().trim().equals("Select Employee")) {
            this.flag_employee = 1;
        }else {
            this.flag_employee = 0;
        }

        if(str_desc_damage.length() <1) {
            this.flag_desc_dmg = 0;
        }else {
            this.flag_desc_dmg = 1;
        }
        if(str_est_cost.length() <1) {
            this.flag_est_cost = 0;
        }else {
            this.flag_est_cost = 1;
        }
        if(str_measure_taken.length() <1) {
            this.flag_msr_tkn = 0;
        }else {
            this.flag_msr_tkn = 1;
        }

        if(!edt_time.getText().toString().trim().equals("")) {
            this.flag_time = 1;
        }else {
            this.flag_time = 0;
        }
        if(!edt_date.getText().toString().trim().equals("")) {
            this.flag_date = 1;
        }else {
            this.flag_date = 0;
        }

        // The else-if chain means a form missing several fields reports them one at a time, in
        // this order.
        if(flag_region == 0) {
            AlertDailogDisplay(getActivity(), "Block ?", "Please Select any Region", false);
        }else if(flag_branch == 0) {
            AlertDailogDisplay(getActivity(), "Floor ?", "Please Select any Branch", false);
        }else if(flag_site == 0) {
            AlertDailogDisplay(getActivity(), "Zone ?", "Please Select any Site", false);
        }else if(flag_location == 0) {
            AlertDailogDisplay(getActivity(), "Location ?", "Please Enter Location", false);
        }else if(flag_date == 0) {
            AlertDailogDisplay(getActivity(), "Date ?", "Please Enter Date", false);
        }else if(flag_time == 0) {
            AlertDailogDisplay(getActivity(), "Time ?", "Please Enter Time", false);
        }else if (flag_incident == 0) {
            AlertDailogDisplay(getActivity(), "Incident Type ?", "Please Select any Incident Types", false);
        }else if (flag_incident == 2) {
            AlertDailogDisplay(getActivity(), "Incident Type ?", "Please Uncheck Select Incident Type and Select Others", false);
        }else if(flag_employee == 0) {
            AlertDailogDisplay(getActivity(), "Employee ?", "Please Select any Employee", false);
        }else if(flag_activity == 0) {
            AlertDailogDisplay(getActivity(), "Activity Type", "Please Select any Activity Types", false);
        }else if (flag_activity == 2) {
            AlertDailogDisplay(getActivity(), "Activity Type ?", "Please Uncheck Select Activity Types and Select Others", false);
        }else if(flag_desc_dmg == 0) {
            AlertDailogDisplay(getActivity(), "Description of Damage ?", "Please Write some description of damage", false);
        }else if(flag_est_cost == 0) {
            AlertDailogDisplay(getActivity(), "Estimated Cost ?", "Please Enter some estimated cost", false);
        }else if(flag_msr_tkn == 0) {
            AlertDailogDisplay(getActivity(), "Measures Taken ?", "Please Enter the measures taken", false);
        }

        // A flag of 2 fails here too, so a placeholder first in either type list blocks the
        // submit.
        if(flag_incident == 1 && flag_region == 1 && flag_branch == 1 && flag_site == 1 && flag_activity == 1 && flag_employee == 1 && flag_location == 1
                && flag_date == 1 && flag_time == 1 && flag_desc_dmg == 1 && flag_est_cost == 1 && flag_msr_tkn == 1) {
            return true;
        }else {
            return false;
        }
    }
    /**
     * Runs on ReadJSON's worker thread: fills a Caller with the form values and fixed defaults,
     * starts it, and sleeps in 200 ms steps until add_rslt turns non-empty. If anything throws
     * before start, the outer catch returns with add_rslt still empty, which onPostExecute reports
     * as Failure.
     */
    public void AddHsqe1() {

        // The spinners' positions are sent here, not the row ids the cascade uses; position 0 is
        // the first row of each list.
        blockid = spin_Region.getSelectedItemPosition();
        floorid = spin_Branch.getSelectedItemPosition();
        zoneid = spin_Site.getSelectedItemPosition();
        Log.e("HSqe b, f, z", blockid + ", " + floorid +", "+zoneid);
        Caller caller = new Caller();
        try {
            // Cleared first so the wait below holds until this report's reply arrives.
            add_rslt = "";
            caller.join();
            caller.Location1 = edt_location.getText().toString();
            caller.DamageDesc = edt_desc_damage.getText().toString();

            // An empty cost is sent as 0; text that is not a number makes parseDouble throw, and
            // the report is then not sent.
            if(edt_est_cost.getText().toString().length() >= 1) {
                caller.EstCost = Double.parseDouble(edt_est_cost.getText().toString()) ;
            }else {
                caller.EstCost = 0D;
            }

            caller.MeasuresTaken = edt_measures_taken.getText().toString();
            caller.Name = edt_other_name.getText().toString();
            caller.Phone = edt_other_phone.getText().toString();
            caller.Address = edt_other_address.getText().toString();
            caller.Comments = edt_other_comments.getText().toString();
            // Neither radio checked counts as "0", the same as No; the media flag below follows
            // the same rule.
            if (radio_auth_yes.isChecked()) {
                caller.AuthNotified  = "1";
            }else if(radio_auth_no.isChecked()) {
                caller.AuthNotified   = "0";
            }else {
                caller.AuthNotified   = "0";
            }

            if (radio_media_yes.isChecked()) {
                caller.Media   = "1";
            }else if(radio_media_no.isChecked()) {
                caller.Media  = "0";
            }else {
                caller.Media  = "0";
            }
            // Event type is 2 or 3 from the title, and the type lists go as the comma-separated
            // ids read when Add was pressed. The fields this form doesn't collect are sent empty
            // or 0.
            caller.EventTypeIdi  = clock;
            caller.IncTypeId  = str_incident_types;
            caller.Involves  = Short.parseShort(String.valueOf(0));
            caller.IndInvolved  = "";
            caller.IndCompany  = "";
            caller.PartId  ="";
            caller.InjuryTypeId  = "";
            caller.ActivityTypeId  = str_activity_types;
            caller.OtherActType  = "";
            caller.Description1  = "";
            caller.InfAttached  = "";
            caller.OtherInfAttach  = "";
            caller.Str  = "Inc_InsUpdNS";
            // The site id from the local store must be an integer string, or parseInt throws and
            // the report is not sent.
            caller.SiteIdi = Integer.parseInt(login.get_SideID().toString());
            caller.HSId = Long.parseLong(String.valueOf(0));
            caller.Dated  = edt_date.getText().toString();
            caller.IncTime  = edt_time.getText().toString();
            // value_EmpId is set by the employee spinner's listener and stays 0 until an employee
            // list has loaded.
            caller.EmpId = Long.parseLong(String.valueOf(value_EmpId));
            caller.User_Id  = login.getUserId();
            caller.Block_Id = Long.parseLong(String.valueOf(blockid));
            caller.Floor_ID = Long.parseLong(String.valueOf(floorid));
            caller.Zone_Id = Long.parseLong(String.valueOf(zoneid));

            caller.start();
            // The loop has no time limit; it ends only when add_rslt becomes non-empty.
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

    /**
     * True as soon as any network from getAllNetworkInfo is CONNECTED; false when there is no
     * ConnectivityManager, no network info or none connected. onCheckConnectivity gives the same
     * result.
     */
    public boolean isConnectingToInternet(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
        }
        return false;
    }

    /**
     * Shows the custom alert layout with a close icon; its OK button only dismisses the dialog,
     * leaving the form as it was.
     */
    private void AlertDailogDisplay(Context context, String headertxt, String displytxt, Boolean success_flag) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView header_txt = (TextView) dialog.findViewById(R.id.titledialog);
        header_txt.setText(headertxt);
        ImageView line_img = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView tv = (TextView) dialog.findViewById(R.id.textdialog);
        tv.setText(displytxt);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Success alert with a green title and red body; its OK button opens DashBoard and finishes
     * the host activity, so the user leaves the form after a successful report.
     */
    private void AlertDailogDisplay3(Context context, String headertxt, String displytxt, Boolean success_flag) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView header_txt = (TextView) dialog.findViewById(R.id.titledialog);
        header_txt.setText(headertxt);
        header_txt.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
        ImageView line_img = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView tv = (TextView) dialog.findViewById(R.id.textdialog);
        tv.setText(displytxt);
        tv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                Intent intent = new Intent(getActivity(), DashBoard.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        dialog.show();
    }


    /**
     * Requests the block list for the stored site id and blocks the calling thread in 100 ms steps
     * until Block is non-empty, then fills the block spinner. Its listener starts FillFloor for
     * any position above 0 and leaves a progress dialog open for the floor step to close.
     */
    public void FillBlock() {
        Caller caller = new Caller();
        try {

            String buil_id = login.get_SideID().toString();
            caller.join();
            caller.MethodName = "FillBlocksNew";
            caller.Str = "FillBlockNS";
            caller.Site_Id = Integer.parseInt(buil_id);
            caller.start();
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
        // JsonListNew always returns a list, so this branch also runs when the reply can't be
        // parsed, leaving the block spinner empty.
        block_list = JsonListNew(Block);
        if (block_list != null) {
            spin_Region = (Spinner) v.findViewById(R.id.spin_region);
            blockAdapter = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, block_list);
            blockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_Region.setAdapter(blockAdapter);
            // Cleared after parsing so a later wait on Block does not see this reply.
            Block = "";
            spin_Region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    BlockId = position;
                    // Position 0 is treated as "no block" and loads nothing. FillFloor receives
                    // the row's id.
                    if (BlockId > 0) {
                        String valueBlockId = String.valueOf(((SpinnerObject) parent.getItemAtPosition(position)).getId());
                        // This non-cancelable dialog is closed in the floor spinner's listener,
                        // which fires when the new floor adapter selects its first row, or in
                        // FillFloor when no floor rows arrive.
                        pd = new MyProgressDialog(getActivity());
                        pd.setMessage("Loading. Please wait...");
                        pd.setCancelable(false);
                        pd.show();

                        FillFloor(valueBlockId);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }
    /**
     * Requests floors for the chosen block and waits on Floors in 100 ms steps. valfloorid is
     * reset first, so the zone list stays empty until a floor with an id above 0 is picked.
     */
    public void FillFloor(String valueBlockId) {
        Caller caller = new Caller();
        try {
            valfloorid = 0;
            caller.join();
            caller.MethodName = "FillFloorsNew";
            caller.Str = "FillFloorNS";
            caller.BlockId = valueBlockId;
            caller.User_Id = login.getUserId();
            caller.start();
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
        lables_floors = JsonListBranches(Floors);
        floor_list = lables_floors;
        // JsonListBranches never returns null, so this always runs after the wait.
        if (floor_list != null) {
            spin_Branch = (Spinner) v.findViewById(R.id.spin_branch);
            floorAdapter = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, lables_floors);
            floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_Branch.setAdapter(floorAdapter);
            // With no floor rows the listener never fires, so the dialog is closed here.
            if (lables_floors.isEmpty()) {
                pd.dismiss();
            }
            Floors = "";
            spin_Branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Closes the dialog the block step left open. A floor id above 0 opens a new
                    // dialog and loads zones; id 0 clears valfloorid.
                    pd.dismiss();
                    SpinnerObject spino = (SpinnerObject) spin_Branch.getItemAtPosition(position);
                    int valueFloorId = spino.getId();
                    if(valueFloorId > 0) {
                        pd = new MyProgressDialog(getActivity());
                        pd.setMessage("Loading. Please wait...");
                        pd.show();
                        // Set before FillZone because JsonListSites parses only when valfloorid is
                        // above 0; setting it afterwards would give an empty zone list.
                        valfloorid = valueFloorId;
                        String valueFloorId1 = String.valueOf(valueFloorId);
                        Log.e("Floor Id:", valueFloorId1 + ", " + valueFloorId);
                        FillZone(valueFloorId1);
                    }else {
                        valfloorid = 0;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
    /**
     * Requests zones for the chosen floor, waits on Zone in 100 ms steps and fills the zone
     * spinner. Its listener closes the floor step's dialog, stores the zone id and label, and for
     * an id above 0 loads the site's employees.
     */
    public void FillZone(String valueFloorId1) {
        Log.e("FloorId", valueFloorId1);
        Caller caller = new Caller();
        try {

            caller.join();
            caller.MethodName = "FillZonesNew";
            caller.Str = "FillZoneNS";
            caller.FloorID = valueFloorId1;
            caller.User_Id = login.getUserId();
            caller.start();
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
        lables_zones = JsonListSites(Zone);
        zones_list = lables_zones;
        if (zones_list != null) {
            spin_Site = (Spinner) v.findViewById(R.id.spin_site);
            zoneAdapter = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, lables_zones);
            zoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_Site.setAdapter(zoneAdapter);
            Zone = "";
            spin_Site.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    pd.dismiss();
                    SpinnerObject spinzo = (SpinnerObject) spin_Site.getItemAtPosition(position);
                    int valueZoneId = spinzo.getId();
                    String valueZoneIdString = spinzo.getValue();
                    zonevalue = valueZoneIdString;
                    ZoneId = valueZoneId;
                    if(valueZoneId > 0) {
                        pd = new MyProgressDialog(getActivity());
                        pd.setMessage("Loading Employees. Please wait...");
                        pd.setCancelable(false);
                        pd.show();
                        // Employe is cleared so the wait in FillIEmployees holds until the new
                        // reply; block_list is cleared because the employee rows reuse that field.
                        Employe = "";
                        block_list = null;
                        String buil_id = login.get_SideID().toString();
                        // Employees are requested by site, not by the chosen zone; the zone only
                        // decides whether the request is made.
                        Long siteId = Long.parseLong(buil_id);
                        FillIEmployees(siteId);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }
    /**
     * Requests the employee list for the site with department 0, waits on Employe in 10 ms steps,
     * fills the employee spinner and closes the loading dialog. The listener stores each picked
     * row's id in value_EmpId, which AddHsqe1 sends; the placeholder row gives 0.
     */
    public void FillIEmployees(Long valueSiteId1) {
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "FillEmployees";
            caller.Str = "FillEmployeesNS";
            caller.SiteId = valueSiteId1;
            caller.DeptId = Short.parseShort("0");
            caller.start();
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
        block_list = JsonListEmployee(Employe);
        if (block_list != null) {
            spin_afmpl_empl = (Spinner) v.findViewById(R.id.spin_employee);
            afmpl_emply = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, block_list);
            afmpl_emply.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_afmpl_empl.setAdapter(afmpl_emply);
            pd.dismiss();
            Employe = "";
            spin_afmpl_empl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    pd.dismiss();
                    SpinnerObject spino = (SpinnerObject) spin_afmpl_empl.getItemAtPosition(position);
                    int valueEmpId = spino.getId();
                    value_EmpId = valueEmpId;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
    /**
     * The reply is a bare JSON array, so it is wrapped as the value of "Data" to be read through
     * JSONObject. Each row needs "name" and "id"; for example [{"id":"4","name":"A"}] gives one
     * row with id 4 and label A. On a JSONException the rows read before the error are returned,
     * and an empty reply gives an empty list.
     */
    public List<SpinnerObject> JsonListNew(String result) {
        String try1 = "{\"Data\":" + result + "}";
        List<SpinnerObject> jsonlabelsListNew = new ArrayList<SpinnerObject>();
        try {
            JSONObject jsnobject = new JSONObject(try1);
            JSONArray jsonArray = jsnobject.getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.getJSONObject(i);
                String name = row.getString("name").toString();
                // getString returns numbers as text, so numeric and quoted ids both parse; an id
                // that is not an integer makes parseInt throw NumberFormatException, which the
                // catch below does not cover.
                int id = Integer.parseInt(row.getString("id").toString());
                jsonlabelsListNew.add(new SpinnerObject(id, name));
            }
        } catch (JSONException e) {
            Log.e("jsn error", "Block list " + e.getMessage());
        }
        return jsonlabelsListNew;
    }

    /**
     * Same parsing as JsonListNew for floor rows, with "name" and "id" keys; a failure is logged
     * as the floor list.
     */
    public List<SpinnerObject> JsonListBranches(String result) {
        String try1 = "{\"Data\":" + result + "}";
        List<SpinnerObject> jsonlabelsListRepeat = new ArrayList<SpinnerObject>();
        try {
            JSONObject jsnobject = new JSONObject(try1);
            JSONArray jsonArray = jsnobject.getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.getJSONObject(i);
                String name = row.getString("name").toString();
                int id = Integer.parseInt(row.getString("id").toString());
                jsonlabelsListRepeat.add(new SpinnerObject(id, name));
            }
        } catch (JSONException e) {
            Log.e("jsn error", "Floor list " + e.getMessage());
        }
        return jsonlabelsListRepeat;
    }
    /**
     * Zone rows use "Id" with a capital I, not "id". Nothing is parsed unless valfloorid is above
     * 0, so the list is empty when no floor has been picked.
     */
    public List<SpinnerObject> JsonListSites(String result) {
        String try1 = "{\"Data\":" + result + "}";
        List<SpinnerObject> jsonlabelsSitesList = new ArrayList<SpinnerObject>();
        if (valfloorid > 0) {
            try {
                JSONObject jsnobject = new JSONObject(try1);
                JSONArray jsonArray = jsnobject.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    String name = row.getString("name").toString();
                    int id = Integer.parseInt(row.getString("Id").toString());
                    jsonlabelsSitesList.add(new SpinnerObject(id, name));
                }
            } catch (JSONException e) {
                Log.e("jsn error", "Zone list " + e.getMessage());
            }
        }
        return jsonlabelsSitesList;
    }
    /**
     * Always starts with a "Select Employee" row of id 0, so the list is never empty and its first
     * row is the placeholder Validation2 checks by text. Rows need "EmpName" and "EmpId"; a parse
     * error keeps the placeholder and any rows read before it.
     */
    public List<SpinnerObject> JsonListEmployee(String result) {
        int id = 0;
        String try1 = "{\"Data\":" + result + "}";
        List<SpinnerObject> jsonlabelsListEmployee = new ArrayList<SpinnerObject>();
        jsonlabelsListEmployee.add(new SpinnerObject(id, "Select Employee"));
        try {
            JSONObject jsnobject = new JSONObject(try1);
            JSONArray jsonArray = jsnobject.getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject row = jsonArray.getJSONObject(i);
                String name = row.getString("EmpName").toString();
                int id1 = Integer.parseInt(row.getString("EmpId").toString());
                jsonlabelsListEmployee.add(new SpinnerObject(id1, name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonlabelsListEmployee;
    }
    /**
     * Same test as isConnectingToInternet; onCreateView uses this one to decide whether to load
     * blocks.
     */
    public boolean onCheckConnectivity(Context context) {
        boolean isonline = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
        }
        return isonline;
    }
    /**
     * Sends the report off the UI thread. onPreExecute shows a non-cancelable dialog,
     * doInBackground runs AddHsqe1, which blocks until a reply or an early exception, and
     * onPostExecute picks the alert. The String from doInBackground plays no part; add_rslt
     * decides the outcome.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading... Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... args) {
            AddHsqe1();
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // add_rslt is non-empty whenever AddHsqe1 got through its wait, so Failure appears
            // only when AddHsqe1 threw before starting the Caller.
            if (add_rslt != "") {
                AlertDailogDisplay3(getActivity(), "Success", "Hsqe added Successfully", false);
            } else {
                pd.dismiss();
                AlertDailogDisplay(getActivity(), "Failure", "Failure", false);
            }
        }
    }
}
