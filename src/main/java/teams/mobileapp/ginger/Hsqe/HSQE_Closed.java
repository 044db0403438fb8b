/*
 * Shows a static screen from hsqecloselayout, the same layout the cleared screen inflates; nothing
 * else happens on creation.
 */
package teams.mobileapp.ginger.Hsqe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import teams.mobileapp.ginger.R;

public class HSQE_Closed extends android.support.v7.app.AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsqecloselayout);
    }
}
