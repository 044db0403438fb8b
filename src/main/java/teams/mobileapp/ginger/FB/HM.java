package teams.mobileapp.ginger.FB;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.LoginActivity;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * Screen that hosts HMfragment in container_body, and offers logout from the menu.
 */
public class HM extends AppCompatActivity {

    Toolbar toolbar;
    TextView title;
    Sqlite_DB login;
    Dialog dialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hm);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        login = new Sqlite_DB(this);
        dialog = new Dialog(this);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        setSupportActionBar(toolbar);
        title.setText("HM ");
        // replace, not add, so a recreated activity swaps out the fragment restored into
        // container_body instead of stacking a second one.
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, new HMfragment());
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dash_board, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_menuslogout) {
            AlertDailogDisplay2(HM.this, "Warning !", "Are you sure want to Logout?");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Two-button confirmation: dialogButtonOK removes the stored user and opens LoginActivity,
     * dialogButtonCancel only dismisses.
     */
    private void AlertDailogDisplay2(Context con, String title, String text) {

        dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.titledialog);
        txtTitle.setText(title);
        TextView txtText = (TextView) dialog.findViewById(R.id.textdialog);
        txtText.setText(text);

        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);

        Button btnOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long user = login.getUserId();
                if (user != null) {
                    login.deleteAll(user);
                }
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancelAll();
                DashBoard.count = 0;
                editor.remove("Count");
                editor.commit();
                dialog.dismiss();
                Intent intent = new Intent(HM.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                Toast.makeText(getApplicationContext(), "LogOut Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
