/*
 * Hosts ClubBillingsFragment for one element. The element id from the intent is passed to the
 * fragment in a parameter map under the key "idElement". The screen title comes from the intent's
 * sub-module title when one is present, and otherwise from the shared BillingModuleContext.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.app.FragmentManager;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBillingsFragment;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;

import java.util.HashMap;

public class ClubBillingFragmentActivity extends ClubesActivity {

    public static final String PARAM_ID_TITLE_SUB_MODULE = "PARAM_ID_TITLE_SUB_MODULE";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";
    private String idElement;

    ClubBillingsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the container view that the fragment is placed into.
        setContentView(R.layout.activity_change_password);

        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);
        String titleSub = getIntent().getStringExtra(PARAM_ID_TITLE_SUB_MODULE);

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("idElement", idElement);

        BillingModuleContext moduleContext = BillingModuleContext.getInstance();

        FragmentManager fragmentManager = getFragmentManager();

        fragment = ClubBillingsFragment.newInstance(param);

        // replace() swaps out any fragment already in the container, so a recreated activity
        // installs a new fragment.
        fragmentManager.beginTransaction().replace(R.id.container, fragment)
                .commit();

        // Title precedence: the intent's sub-module title, then the module context title,
        // otherwise the title is left unchanged.
        if(titleSub!=null){
            setTitle(titleSub);

        }else if(moduleContext!=null){
            setTitle(moduleContext.getTitle());
        }

        setupClubInfo(true,null);


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the element id is saved; the title is read from the intent again.
        outState.putString(PARAM_ID_ELEMENT, idElement);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the fragment was already built with the intent value.
        idElement = savedInstanceState.getString(PARAM_ID_ELEMENT);
    }
}
