package teams.mobileapp.ginger;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the installed version ("old_version" as DashBoard read it, else the package's own) and the
 * newer version DashBoard hands over ("new_version").
 */
public class About extends AppCompatActivity {

    TextView txt_installed, txt_new_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        txt_installed = (TextView) findViewById(R.id.about_installed);
        txt_new_version = (TextView) findViewById(R.id.about_new_version);

        String installed = getIntent().getStringExtra("old_version");
        if (installed == null) {
            try {
                installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                installed = "";
            }
        }
        String newVersion = getIntent().getStringExtra("new_version");
        txt_installed.setText("Installed version: " + installed);
        txt_new_version.setText("New version: " + (newVersion == null ? "" : newVersion));
    }
}
