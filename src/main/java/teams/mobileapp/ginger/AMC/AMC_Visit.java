/*
 * Opens the AMC visit screen by inflating its layout and keeping references to the toolbar, four
 * remark fields and the add button. The day fragment's start button launches it with the equipment
 * id in the "id" extra.
 */
package teams.mobileapp.ginger.AMC;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;

public class AMC_Visit extends AppCompatActivity {

    public static String ResultNew = "";
    Toolbar toolbar;
    EditText tremark, cremark, aremark, spremark;
    Button btn_add;
    Short value_DeptId;
    int flag_tr = 0, flag_cr = 0, flag_ar = 0, flag_spr = 0;
    MyProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amcvisit);

        // These IDs must exist in activity_amcvisit; otherwise findViewById returns null and the
        // fields stay null.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tremark = (EditText) findViewById(R.id.technician_remark);
        cremark = (EditText) findViewById(R.id.client_remark);
        aremark = (EditText) findViewById(R.id.absotherm_remark);
        spremark = (EditText) findViewById(R.id.sp_remark);
        btn_add = (Button) findViewById(R.id.btn_Add);
    }
}
