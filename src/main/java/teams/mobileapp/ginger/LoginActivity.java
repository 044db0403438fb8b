package teams.mobileapp.ginger;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start screen: signs the user in with user code and password through "LoginDetails", stores the
 * user in the login table and opens DashBoard. A user already stored goes straight to DashBoard.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Display name and id of the signed-in user, read by the complaint screens.
     */
    public static String USerName;
    public static Long ActualUserId;
    /**
     * Caller writes the Login reply here. It is set to "START" before a call and the task below
     * waits while it still holds that value.
     */
    public static volatile String LoginResult = "";

    EditText edt_usercode, edt_password;
    Button btn_signin;
    MyProgressDialog pd;
    Dialog dialog;
    Sqlite_DB login;
    String usercode, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        login = new Sqlite_DB(LoginActivity.this);
        // The getters of Sqlite_DB keep their last value in static fields, so the stored row is
        // counted rather than read through them.
        if (storedUsers(login) > 0) {
            USerName = login.get_username();
            ActualUserId = login.getUserId();
            openDashBoard();
            return;
        }
        setContentView(R.layout.activity_login);
        FirebaseApp.initializeApp(this);

        edt_usercode = (EditText) findViewById(R.id.login_usercode);
        edt_password = (EditText) findViewById(R.id.login_password);
        btn_signin = (Button) findViewById(R.id.login_signin);

        btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usercode = edt_usercode.getText().toString().trim();
                password = edt_password.getText().toString();
                // Checks in this order, first failure only.
                if (usercode.length() == 0) {
                    AlertDailogDisplay(LoginActivity.this, "User Code ?", "Please Enter User Code", R.drawable.close1);
                } else if (password.trim().length() == 0) {
                    AlertDailogDisplay(LoginActivity.this, "Password ?", "Please Enter Password", R.drawable.close1);
                } else if (!DashBoard.isConnectingToInternet(LoginActivity.this)) {
                    AlertDailogDisplay(LoginActivity.this, "Internet Connection", "Please Make sure that Internet Connection is available", R.drawable.warning);
                } else {
                    new LoginTask().execute();
                }
            }
        });
    }

    /**
     * Number of rows in the login table.
     */
    static int storedUsers(Sqlite_DB db) {
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + Sqlite_DB.TABLE_LOGIN, null);
        int rows = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return rows;
    }

    private void openDashBoard() {
        Intent intent = new Intent(LoginActivity.this, DashBoard.class);
        startActivity(intent);
        finish();
    }

    @SuppressLint("StaticFieldLeak")
    private class LoginTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(LoginActivity.this);
            pd.setMessage("Loading. Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        protected String doInBackground(String... params) {
            Caller c = new Caller();
            c.UserName = usercode;
            c.Password = password;
            c.TokenId = FirebaseInstanceId.getInstance().getToken();
            c.Str = "LoginDetails";
            LoginResult = "START";
            c.start();
            // Polls every 10 ms until Caller replaces the marker with the reply or an error text.
            while (LoginResult == "START") {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return LoginResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            Log.e("Login", result);
            // The reply is a bare array holding the user's row, "[]" for a wrong pair. Any text
            // that is not an array is an error text from the call.
            JSONArray array;
            try {
                array = new JSONObject("{\"LoginDetails\":" + result + "}").getJSONArray("LoginDetails");
            } catch (JSONException e) {
                AlertDailogDisplay(LoginActivity.this, "Internet Connection", "Please Make sure that Internet Connection is available", R.drawable.warning);
                return;
            }
            try {
                if (array.length() == 0) {
                    AlertDailogDisplay(LoginActivity.this, "Login Failed", "Invalid User Code or Password", R.drawable.close1);
                    return;
                }
                JSONObject user = array.getJSONObject(0);
                Long userId = user.getLong("UserId");
                String userName = user.getString("UserName");
                // Rows of an earlier user are cleared first, since insert_details always adds a
                // row and the getters keep the last one.
                login.reset();
                login.insert_details(user.getString("UserCode"), password, user.optString("TxtUser"), userName,
                        user.optString("MobileNo"), userId, user.optString("EmailId"), user.getString("SiteId"),
                        user.optInt("RoleId"));
                USerName = userName;
                ActualUserId = userId;
                openDashBoard();
            } catch (JSONException e) {
                AlertDailogDisplay(LoginActivity.this, "Login Failed", "Invalid User Code or Password", R.drawable.close1);
            }
        }
    }

    private void AlertDailogDisplay(Context context, String title, String content, int icon) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledialog = dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);
        TextView textdialog = dialog.findViewById(R.id.textdialog);
        textdialog.setText(content);
        ImageView image = dialog.findViewById(R.id.imagedialog);
        image.setImageResource(icon);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
