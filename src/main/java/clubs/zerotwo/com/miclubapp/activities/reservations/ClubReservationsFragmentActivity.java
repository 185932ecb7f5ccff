/*
 * Hosts ClubReservationsFragment. onCreate inflates the layout, replaces the contents of
 * R.id.container with a new fragment through the platform FragmentManager, and then sets up the
 * club info. The state-saving overrides add nothing beyond the superclass.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations;

import android.app.FragmentManager;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;

public class ClubReservationsFragmentActivity extends ClubesActivity {

    ClubReservationsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        FragmentManager fragmentManager = getFragmentManager();
        // A new instance is created on every onCreate, including after a configuration change, and
        // it replaces any restored fragment.
        fragment = ClubReservationsFragment.newInstance();

        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

        setupClubInfo(true, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
