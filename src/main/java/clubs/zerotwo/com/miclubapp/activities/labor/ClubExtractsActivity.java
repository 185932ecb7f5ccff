/*
 * Shows a billing fragment configured by BillingModuleContext for module id 27 in normal mode with
 * an empty parameter map. The screen title is then replaced by the labor module's title when one
 * is configured.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import java.util.HashMap;

public class ClubExtractsActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_submodule);
        setupClubInfo(true, null);

        FragmentManager manager = getFragmentManager();
        HashMap<String, Object> params = new HashMap<>();
        // Module id 27 and the current title go to the billing context, which builds the fragment
        // through this activity's fragment manager.
        int idModulo = 27;
        BillingModuleContext contextBilling = BillingModuleContext.getInstance();
        contextBilling.setupBillingsFragment(idModulo, mTitle.toString(), BillingModuleContext.TypeBillingModule.NORMAL, params,
                this, manager, true);

        // Key "4" supplies the title, which is applied only when non-empty; mTitle was read
        // earlier, so the fragment keeps the previous title.
        String moduleTitle = LaborModuleContext.getInstance().getLaborConfiguration().getTitleModule("4");
        if (!TextUtils.isEmpty(moduleTitle)) {
            setTitle(moduleTitle);
        }

    }

 }
