/*
 * Keeps the classifieds module's state in one shared instance: its numeric id, title, type and
 * configuration object. setClassifiedsFragment records the module's identity and swaps the
 * module's main fragment into R.id.container. Screens then read those values back through the
 * getters. setConfig is called separately, and getConfiguration returns null until it has been.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubClassifiedsFragment;

import java.util.HashMap;

public class ClassifiedsModuleContext {

    public static final String CATEGORY_NAV_CANDIDATES_TYPE = "aspirantes";
    public static final String CATEGORY_NAV_NORMAL_TYPE = "normal";

    private ClassifiedConfig configuration;

    private static ClassifiedsModuleContext instance;
    private String titleModule;
    private int idModule;
    private TypeClassifiedModule typeModule;

    /**
     * Método para establecer la configuración del modulo de clasificados
     * @param configResponse
     */
    public void setConfig(ClassifiedConfig configResponse){
        this.configuration = configResponse;
    }

    public ClassifiedConfig getConfiguration(){
        if(configuration != null){
            return configuration;
        }
        return null;
    }

    protected ClassifiedsModuleContext() {

    }

    /**
     * Method to start context module
     * @param fm
     */
    public void setClassifiedsFragment(int idModuleSet, String titleModuleSet, TypeClassifiedModule typeModuleSet, HashMap<String,Object> paramsMap, FragmentManager fm){
        titleModule = titleModuleSet;
        typeModule = typeModuleSet;
        idModule = idModuleSet;
        // A null map is replaced with an empty one, so the fragment always receives a map.
        if(paramsMap == null ) paramsMap = new HashMap<>();
        // The module fields are set before this line, so the new fragment finds them filled.
        // replace removes whatever fragment sat in R.id.container, and commit applies the change
        // asynchronously.
        fm.beginTransaction().replace(R.id.container, ClubClassifiedsFragment.newInstance(paramsMap)).commit();
    }

    /*
     * Metodo para retornar el singleton instance
     * @return ClassifiedsModuleContext instance
     */
    public static ClassifiedsModuleContext getInstance() {
        if (instance == null) {
            instance = new ClassifiedsModuleContext();
        }

        return instance;
    }

    public String getTitleModule() {
        return titleModule;
    }
    public String getIdModule() {
        // Concatenation turns the int into text: 12 becomes "12", and an id that was never set
        // reads as "0".
        return "" +idModule;
    }

    public void setIdModule(int idModuleSet) {
        this.idModule = idModuleSet;
    }

    public TypeClassifiedModule getTypeModule() {
        return typeModule;
    }

    /**
     * Each constant carries an int code. equals(int) is an overload, not a replacement for
     * Object.equals, and compares against that code; for example, INFINITE.equals(1) is true.
     */
    public enum TypeClassifiedModule {

        NORMAL(0),
        INFINITE(1);

        private int value;

        TypeClassifiedModule(int value) {
            this.value = value;
        }

        public boolean equals(int value) {
            return this.value == value;
        }

        public int getIntValue() {
            return value;
        }
    }

}
