/*
 * Opens the news fragment scoped by a section, element and list id taken from the launching
 * intent, and keeps those three ids across state saves. onCreate copies the extras into fields,
 * passes them to ClubNewsFragment.newInstance as a map, sets the title from NewModuleContext and
 * calls setupClubInfo.
 */
package clubs.zerotwo.com.miclubapp.activities.news;

import android.app.FragmentManager;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNewsFragment;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext;

import java.util.HashMap;

public class ClubNewsFragmentActivity extends ClubesActivity {


    public static final String PARAM_ID_SECTION = "PARAM_ID_SECTION";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";
    public static final String PARAM_ID_LIST_FROM_SECTION_SELECTED = "PARAM_ID_LIST_FROM_SECTION_SELECTED";

    ClubNewsFragment fragment;

    private String idSection;
    private String idElement;
    private String idListFromSectionSelected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        idSection = getIntent().getStringExtra(PARAM_ID_SECTION);
        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);
        idListFromSectionSelected = getIntent().getStringExtra(PARAM_ID_LIST_FROM_SECTION_SELECTED);

        // The map keys are the names ClubNewsFragment receives. A missing extra goes in as a null
        // value rather than being left out.
        HashMap<String, Object> hashSetMaps = new HashMap<>();
        hashSetMaps.put("idSection", idSection);
        hashSetMaps.put("idElement", idElement);
        hashSetMaps.put("idListFromSectionSelected", idListFromSectionSelected);

        FragmentManager fm = getFragmentManager();
        fragment = ClubNewsFragment.newInstance(hashSetMaps);

        fm.beginTransaction().replace(R.id.container, fragment).commit();
        NewModuleContext notificationModuleContext = NewModuleContext.getInstance();
        // The title is applied only when getInstance returned an instance.
        if (notificationModuleContext != null) {
            setTitle(notificationModuleContext.getTitle());
        }

        setupClubInfo(true,null);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);


        // The same constant names serve as both intent extra keys and saved-state keys.
        outState.putString(PARAM_ID_SECTION, idSection);
        outState.putString(PARAM_ID_ELEMENT, idElement);
        outState.putString(PARAM_ID_LIST_FROM_SECTION_SELECTED, idListFromSectionSelected);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, so the fragment has already been built from the intent extras; this
        // only refreshes the three fields.
        idSection = savedInstanceState.getString(PARAM_ID_SECTION);
        idElement = savedInstanceState.getString(PARAM_ID_ELEMENT);
        idListFromSectionSelected = savedInstanceState.getString(PARAM_ID_LIST_FROM_SECTION_SELECTED);

    }

}
