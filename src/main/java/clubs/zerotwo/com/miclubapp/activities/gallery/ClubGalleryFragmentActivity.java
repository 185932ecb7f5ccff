/*
 * Hosts the club galleries fragment for one section, element and list chosen by the caller,
 * passing those three intent extras into the fragment as a map. The title comes from the shared
 * gallery module when that module exists. The ids are also saved into and restored from the
 * instance-state bundle.
 */
package clubs.zerotwo.com.miclubapp.activities.gallery;

import android.app.FragmentManager;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGalleriesFragment;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryModuleContext;

import java.util.HashMap;

public class ClubGalleryFragmentActivity extends ClubesActivity {

    /**
     * Intent extra keys the caller must set. onSaveInstanceState and onRestoreInstanceState reuse
     * them as bundle keys.
     */
    public static final String PARAM_ID_SECTION = "PARAM_ID_SECTION";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";
    public static final String PARAM_ID_LIST_FROM_SECTION_SELECTED = "PARAM_ID_LIST_FROM_SECTION_SELECTED";

    private String idSection;
    private String idElement;
    private String idListFromSectionSelected;

    ClubGalleriesFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);

        // A missing extra gives null here, and that null is put into the map unchanged.
        idSection = getIntent().getStringExtra(PARAM_ID_SECTION);
        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);
        idListFromSectionSelected = getIntent().getStringExtra(PARAM_ID_LIST_FROM_SECTION_SELECTED);

        // The fragment receives these map keys, which are shorter names than the intent extra keys
        // above.
        HashMap<String,Object> values = new HashMap<>();

        values.put("idSection", idSection);
        values.put("idElement", idElement);
        values.put("idListFromSectionSelected", idListFromSectionSelected);

        GalleryModuleContext galleryModule = GalleryModuleContext.getInstance();

        FragmentManager fragmentManager = getFragmentManager();
        fragment = ClubGalleriesFragment.newInstance(values);
        // onCreate runs again when the activity is recreated, so each recreation builds a new
        // fragment from the intent extras and replaces the one in R.id.container.
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

        if(galleryModule != null)
            setTitle(galleryModule.getTitle());

        setupClubInfo(true, null);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(PARAM_ID_SECTION, idSection);
        outState.putString(PARAM_ID_ELEMENT, idElement);
        outState.putString(PARAM_ID_LIST_FROM_SECTION_SELECTED, idListFromSectionSelected);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate, so the restored ids only update the fields. The fragment was
        // already built from the intent values.
        idSection = savedInstanceState.getString(PARAM_ID_SECTION);
        idElement = savedInstanceState.getString(PARAM_ID_ELEMENT);
        idListFromSectionSelected = savedInstanceState.getString(PARAM_ID_LIST_FROM_SECTION_SELECTED);
    }

}
