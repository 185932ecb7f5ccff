/*
 * Records which missing-objects module is active (numeric id, title and type) in one lazily
 * created shared instance, then shows the missing-objects screen in the main container.
 * `setMissingObjectsFragment` stores all three values before it commits the fragment replacement,
 * so the getters reflect the module that was opened last.
 */
package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubMissingObjFragment;

import java.util.HashMap;

public class MissingObjectsModuleContext {
    public enum TypeMissingObjectsModule {
        NORMAL(0),
        INFINITE(1);

        private int value;
        TypeMissingObjectsModule(int value) {
            this.value = value;
        }
        /**
         * Overloads `equals` with an int parameter rather than overriding `Object.equals`. It
         * compares the enum's numeric code, so `INFINITE.equals(1)` is true and `NORMAL.equals(1)`
         * is false.
         */
        public boolean equals (int type) {
            return this.value == type;
        }

        public int getIntValue() {
            return this.value;
        }
    }

    private int idModule;
    private String titleModule;
    private TypeMissingObjectsModule typeModule;

    private static MissingObjectsModuleContext instance;

    protected MissingObjectsModuleContext() {
    }

    public static MissingObjectsModuleContext getInstance() {
        if (instance == null) {
            instance = new MissingObjectsModuleContext();
        }

        return instance;
    }

    public String getTitleModule() {
        return this.titleModule;
    }

    /**
     * Returns the id as a decimal string, for example 7 becomes "7". Before any id is set it
     * returns "0".
     */
    public String getIdModule() {
        return "" + this.idModule;
    }

    public void setIdModule (int id) {
       this.idModule = id;
    }

    public TypeMissingObjectsModule getTypeModule() {
        return this.typeModule;
    }

    public void setMissingObjectsFragment(int id, String title, TypeMissingObjectsModule type, HashMap<String, Object> data, FragmentManager fragmentManager) {
        this.titleModule = title;
        this.typeModule = type;
        this.idModule = id;
        // A null map is replaced by an empty one, so `newInstance` always receives a map.
        if (data == null) {
            data = new HashMap<String, Object>();
        }
        fragmentManager.beginTransaction().replace(R.id.container, ClubMissingObjFragment.newInstance(data)).commit();
    }
}
