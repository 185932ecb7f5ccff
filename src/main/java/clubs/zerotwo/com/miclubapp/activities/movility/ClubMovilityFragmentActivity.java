/*
 * Hosts ClubMovilityFragment inside the container of the activity_change_password layout and sets
 * the screen title from MovilityModuleContext when that title is non-empty. Back presses go to the
 * fragment before the activity closes. onCallHome, required by the fragment's listener interface,
 * does nothing here.
 */
package clubs.zerotwo.com.miclubapp.activities.movility;

import android.app.FragmentManager;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.movility.ClubMovilityFragment;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityModuleContext;

public class ClubMovilityFragmentActivity extends ClubesActivity implements ClubMovilityFragment.OnFragmentInteractionListener {

    ClubMovilityFragment fragment;
    MovilityModuleContext movilityModuleContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        FragmentManager fm = getFragmentManager();

        fragment = ClubMovilityFragment.newInstance();
        fm.beginTransaction().replace(R.id.container, fragment).commit();
        movilityModuleContext = MovilityModuleContext.getInstance();

        setupClubInfo(true, null);

        // A null or empty title leaves mTitle unchanged.
        if (movilityModuleContext.getTitle() != null && !movilityModuleContext.getTitle().isEmpty()) {
            mTitle.setText(movilityModuleContext.getTitle());

        }


        // An enabled callback replaces the default back handling: the fragment is told first via
        // OnBackParentFragmentPressed, then the activity finishes regardless of what the fragment
        // did.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                fragment.OnBackParentFragmentPressed();
                ClubMovilityFragmentActivity.this.finish();
            }
        });


    }


    @Override
    public void onCallHome(boolean callNews) {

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
