/*
 * Hosts the contacts list fragment for a chosen directory section, element and list. onCreate
 * reads four string extras, builds ClubContactsFragment from the list id alone, places it in
 * R.id.container and sets the title from the extra or, failing that, from the shared
 * ContactModuleContext. The ids are written to the saved state and read back on recreation.
 */
package clubs.zerotwo.com.miclubapp.activities.directory;

import android.app.FragmentManager;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubContactsFragment;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ContactModuleContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that shows a list of contacts of the selected section, element or list.
 */
public class ClubContactsFragmentActivity extends ClubesActivity {

    // Keys of the intent extras and of the saved state.
    public static final String PARAM_ID_SECTION = "PARAM_ID_SECTION";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";
    public static final String PARAM_ID_LIST_FROM_SECTION_SELECTED = "PARAM_ID_LIST_FROM_SECTION_SELECTED";
    public static final String PARAM_ID_TITLE_SUB_MODULE = "PARAM_ID_TITLE_SUB_MODULE";

    // Controls the view section, element and list that were selected.
    private String idSection;
    private String idElement;
    private String idListFromSectionSelected;
    private String titleSubmodule;

    ClubContactsFragment fragment; //Fragment to show the contacts.


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        //Controls the data module selected.
        idSection = getIntent().getStringExtra(PARAM_ID_SECTION);
        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);
        idListFromSectionSelected = getIntent().getStringExtra(PARAM_ID_LIST_FROM_SECTION_SELECTED);
        titleSubmodule = getIntent().getStringExtra(PARAM_ID_TITLE_SUB_MODULE);

        Map<String, String> extraContactFields = new HashMap<>();
        extraContactFields.put("idSection", idSection);
        extraContactFields.put("idElement", idElement);
        extraContactFields.put("idListFromSectionSelected", idListFromSectionSelected);

        final ContactModuleContext moduleContext = ContactModuleContext.getInstance();
        final FragmentManager fragmentManager = getFragmentManager();

        // The fragment gets only the list id; the section and element ids stay in this activity.
        final ClubContactsFragment contactsFragment =
                ClubContactsFragment.newInstance(idListFromSectionSelected);

        fragment = contactsFragment;
        // replace, not add: on recreation the framework has already restored the old fragment into
        // the container, and replace swaps it for the new one instead of stacking a second.
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

        // The title extra wins; the module title is the fallback, and if both are missing the
        // title stays at the activity's default.
        if(titleSubmodule != null){
            setTitle(titleSubmodule);
        }else{
            if(moduleContext != null){
                setTitle(moduleContext.getTitle());
            }
        }
        setupClubInfo(true, null);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARAM_ID_SECTION, idSection);
        outState.putString(PARAM_ID_ELEMENT, idElement);
        outState.putString(PARAM_ID_LIST_FROM_SECTION_SELECTED, idListFromSectionSelected);
        outState.putString(PARAM_ID_TITLE_SUB_MODULE, titleSubmodule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so these saved values overwrite the ones onCreate read from
        // the intent.
        idSection = savedInstanceState.getString(PARAM_ID_SECTION);
        idElement = savedInstanceState.getString(PARAM_ID_ELEMENT);
        idListFromSectionSelected = savedInstanceState.getString(PARAM_ID_LIST_FROM_SECTION_SELECTED);
    }
}
