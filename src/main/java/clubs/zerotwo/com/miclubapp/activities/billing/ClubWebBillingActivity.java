/*
 * Shows an invoice in a web view. onCreate takes the ClubBilling from the intent, adds the group
 * flag, the chain of group ids and the module selected in BillingModuleContext, and hosts
 * ClubWebViewFragment built from it in the container.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.os.Bundle;
import android.view.WindowManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWebViewFragment;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;

public class ClubWebBillingActivity extends ClubesActivity {

    public static String PARAM_BILLING = "PARAM_BILLING";
    public static String PARAM_IDS_GROUP = "PARAM_IDS_GROUP";
    public static String PARAM_TYPE_GROUP = "PARAM_TYPE_GROUP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
        // Sets the window's hardware-acceleration flag for the web content shown by the fragment.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        ClubBilling billing = getIntent().getParcelableExtra(PARAM_BILLING);
        String chainGroup = getIntent().getStringExtra(PARAM_IDS_GROUP);
        boolean isGroup = getIntent().getBooleanExtra(PARAM_TYPE_GROUP, false);
        BillingModuleContext moduleContext = BillingModuleContext.getInstance();

        // PARAM_TYPE_GROUP defaults to false when absent; these fields are set on the billing
        // object before it is passed to ClubWebViewFragment.newInstance.
        billing.isGroup = isGroup;
        billing.idsBillings = chainGroup;
        billing.idModuleInfinite = moduleContext.getIdModuleSelected();

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, ClubWebViewFragment.newInstance(billing))
                .commit();
        setupActionBar(true);
    }
}
