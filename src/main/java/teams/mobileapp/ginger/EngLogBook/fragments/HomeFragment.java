/*
 * Supplies the home screen by inflating fragment_home; DieselStock switches to it after a save
 * attempt.
 */
package teams.mobileapp.ginger.EngLogBook.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import teams.mobileapp.ginger.R;

public class HomeFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home,container,false);
    }

}
