/*
 * Keeps the PQR module's title, type, id and screen config in one lazily created, shared instance,
 * and opens either the employee or the member PQR fragment in the main container. setPQRFragment
 * stores the title, type and id before it commits the transaction; the config is set separately
 * through setConfig. The class declares no constructor, so other instances can be made with new
 * and do not share state with getInstance().
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubPQREmployeeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPQRFragment;

import java.util.HashMap;

public class PQRModuleContext {

    private static PQRModuleContext instance = null;

    private String titleModule;
    private PQRModuleContext.TypePQRModule typeModule;
    private ClubPQRConfig config;
    private int idModule;

    /**
     * Not synchronized; the first call creates the instance.
     */
    public static PQRModuleContext getInstance() {
        if (instance == null)
            instance = new PQRModuleContext();

        return instance;
    }

    public String getTitleModule() {
        return titleModule;
    }

    /**
     * Decimal string of the int id, "0" until an id is set.
     */
    public String getIdModule() {
        return idModule + "";
    }

    public void setIdModule(int idModule) {
        this.idModule = idModule;
    }

    public PQRModuleContext.TypePQRModule getTypeModule() {
        return typeModule;
    }

    public void setPQRFragment(int idModule, String titleModule, PQRModuleContext.TypePQRModule typeModule, HashMap<String, Object> args,  FragmentManager fragmentManager, boolean isEmployee){
        this.titleModule = titleModule;
        this.typeModule = typeModule;
        this.idModule = idModule;

        // A null args map becomes an empty one, so newInstance always receives a map.
        if (args == null) args = new HashMap<>();

        // isEmployee picks between the employee and the member fragment; both replace whatever is
        // in R.id.container.
        if(isEmployee){
            fragmentManager.beginTransaction().replace(R.id.container, ClubPQREmployeeFragment.newInstance(args)).commit();
        }else{
            fragmentManager.beginTransaction().replace(R.id.container, ClubPQRFragment.newInstance(args)).commit();
        }
    }

    public ClubPQRConfig getConfig() {
        return config;
    }

    public void setConfig(ClubPQRConfig config) {
        this.config = config;
    }

    public enum TypePQRModule {
        NORMAL(0), INFINITE(1);
        private int value;

        TypePQRModule(int value) {
            this.value = value;
        }

        /**
         * Overloads equals with an int argument rather than overriding equals(Object), so
         * NORMAL.equals(0) is true.
         */
        public boolean equals(int number){
            return this.value == number;
        }

        public int getIntValue() {
            return value;
        }
    }

}
