/*
 * Shows ClubDeliveriesFragment full screen, handing it the module id that the starting intent
 * carries.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.FragmentManager;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDeliveriesFragment;

import java.util.HashMap;

/**
 * The products of the restaurant chosen in the restaurants list (the delivery manager of the
 * module holds its id), in ClubDeliveriesFragment.
 */
public class ClubDeliveriesFragmentActivity extends ClubesActivity {

    /**
     * Intent extra key for the module id; an intent without it yields 0.
     */
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.container, which receives the fragment below.
        setContentView(R.layout.activity_change_password);

        HashMap<String, Object> params = new HashMap<>();
        // The id is boxed as an Integer under "module"; a missing extra stores 0.
        params.put("module", getIntent().getIntExtra(PARAM_ID_MODULE, 0));

        FragmentManager fragmentManager = getFragmentManager();
        // replace, not add, so a recreated activity ends with one fragment in the container and
        // not a stacked duplicate.
        fragmentManager.beginTransaction().replace(R.id.container, ClubDeliveriesFragment.newInstance(params))
                .commit();

        setupClubInfo(true, null);
    }
}
