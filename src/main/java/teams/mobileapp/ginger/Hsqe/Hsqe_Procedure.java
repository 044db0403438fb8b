/*
 * Shows a static screen by inflating the hsqeprocedure layout; Hsqe1 starts it from its check
 * procedure button.
 */
package teams.mobileapp.ginger.Hsqe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import teams.mobileapp.ginger.R;

public class Hsqe_Procedure extends android.support.v7.app.AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsqeprocedure);
    }
}
