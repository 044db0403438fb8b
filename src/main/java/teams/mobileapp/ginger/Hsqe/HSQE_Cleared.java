/*
 * Shows a static screen by inflating the hsqecloselayout layout on creation; it has no other
 * behavior or state.
 */
package teams.mobileapp.ginger.Hsqe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import teams.mobileapp.ginger.R;

public class HSQE_Cleared extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsqecloselayout);
    }
}
