/*
 * Keeps one process-wide instance holding the carpool module's state, so its screens can hand data
 * to each other without passing it as arguments. getInstance creates the instance on its first
 * call, without synchronization. idModule and idSubmodule are set only by setCarpoolFragment, so
 * they read as null until it runs. Every value stays until a setter replaces it, so anything left
 * from an earlier visit to the module is still returned.
 */
package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import android.app.FragmentManager;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubCarpoolFragment;

import java.util.HashMap;

/**
 * State of the carpool module shared by its screens: config, the direction and point chosen, and
 * the route or request being looked at.
 */
public class CarpoolModuleContext {
    /**
     * The only instance, null until the first getInstance call.
     */
    private static CarpoolModuleContext instance = null;

    private CarpoolConfig config;
    private String title;
    private String idModule;
    private String idSubmodule;
    private String directionSelected;
    private CarpoolResponse carpoolToEdit;
    private CarpoolDataPoint pointSelected;
    private CarpoolResponse myPublicationSelected;
    private CarpoolMyRequest myRequestSelected;
    private CarpoolResponse carpoolForRequestAvalaibleSelected;

    /**
     * Protected, so code outside the package and its subclasses must go through getInstance.
     */
    protected CarpoolModuleContext() {
    }

    public static CarpoolModuleContext getInstance() {
        if (instance == null) {
            instance = new CarpoolModuleContext();
        }
        return instance;
    }

    /**
     * The ids are stored before the transaction so the new fragment can read them from this
     * context. commit() only schedules the replacement of R.id.container's content, so the
     * fragment is attached later.
     */
    public void setCarpoolFragment(FragmentManager fragmentManager, String idModule, String idSubmodule, HashMap<String, Object> params) {
        this.idModule = idModule;
        this.idSubmodule = idSubmodule;
        fragmentManager.beginTransaction().replace(R.id.container, ClubCarpoolFragment.newInstance(params)).commit();
    }

    /**
     * The point of the route away from the club: where it starts when it goes to the club, where
     * it ends otherwise.
     */
    public CarpoolPoint getPointDirection(CarpoolResponse response) {
        // A null response gives null. Direction is compared with "HaciaClub" ignoring case, so
        // "haciaclub" returns originPoint, while null, empty or any other value returns
        // destinyPoint.
        if (response == null) return null;
        if (!TextUtils.isEmpty(response.direction) && response.direction.equalsIgnoreCase("HaciaClub")) {
            return response.originPoint;
        }
        return response.destinyPoint;
    }

    public CarpoolConfig getConfig() {
        return config;
    }

    public void setConfig(CarpoolConfig config) {
        this.config = config;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdModule() {
        return idModule;
    }

    public String getIdSubmodule() {
        return idSubmodule;
    }

    public String getDirectionSelected() {
        return directionSelected;
    }

    public void setDirectionSelected(String directionSelected) {
        this.directionSelected = directionSelected;
    }

    public CarpoolResponse getCarpoolToEdit() {
        return carpoolToEdit;
    }

    public void setCarpoolToEdit(CarpoolResponse carpoolToEdit) {
        this.carpoolToEdit = carpoolToEdit;
    }

    public CarpoolDataPoint getPointSelected() {
        return pointSelected;
    }

    /**
     * The setter for pointSelected, under a different name from its getter.
     */
    public void setDataPointMapSelected(CarpoolDataPoint pointSelected) {
        this.pointSelected = pointSelected;
    }

    public CarpoolResponse getMyPublicationSelected() {
        return myPublicationSelected;
    }

    public void setMyPublicationSelected(CarpoolResponse myPublicationSelected) {
        this.myPublicationSelected = myPublicationSelected;
    }

    public CarpoolMyRequest getMyRequestSelected() {
        return myRequestSelected;
    }

    public void setMyRequestSelected(CarpoolMyRequest myRequestSelected) {
        this.myRequestSelected = myRequestSelected;
    }

    public CarpoolResponse getCarpoolForRequestAvalaibleSelected() {
        return carpoolForRequestAvalaibleSelected;
    }

    public void setCarpoolForRequestAvalaibleSelected(CarpoolResponse carpoolForRequestAvalaibleSelected) {
        this.carpoolForRequestAvalaibleSelected = carpoolForRequestAvalaibleSelected;
    }
}
