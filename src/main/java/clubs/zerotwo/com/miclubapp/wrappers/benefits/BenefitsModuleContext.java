/*
 * Holds process-wide state for the benefits module being shown: its id, title, NORMAL or INFINITE
 * type and configuration, plus a table that maps module ids to web-service action names.
 * setBenefitsFragment records that state and resolves the actions for it. Only when actions are
 * found does it swap the benefits fragment into the main container. Later callers read the same
 * state back through getInstance.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBenefitsFragment;

import java.util.HashMap;

public class BenefitsModuleContext {

    /**
     * Table key for the INFINITE type, used in place of the real module id.
     */
    public static Integer BENEFIT_MODULE_INFINITE_ID = -77;

    private static BenefitsModuleContext instance = null;

    public BenefitConfiguration getConfiguration() {
        if(configuration!=null)
            return configuration;
        return  null;
    }

    public void setConfig(BenefitConfiguration config)
    {
        this.configuration= config;
    }
    private BenefitConfiguration configuration;

    private HashMap<Integer,BenefitsActions> benefitsAction;

    protected BenefitsModuleContext() {
    }

    //Method to get the singleton instance of the Singleton object.
    public static BenefitsModuleContext getInstance() {

        if (instance == null) {
            instance = new BenefitsModuleContext();
            // The action table is filled once, when the shared instance is first created.
            instance.setBenefitsActions();
        }
        return instance;
    }

    public String getIdModule() {
        // Returned as text, so id 72 becomes "72"; before any id is set the result is "0".
        return "" + idModule;
    }

    public String getTitleModule() {
        return titleModule;
    }

    private String titleModule;
    private int idModule;

    public  void setIdModule(int id) {

        idModule = id;
    }

    public enum TypeBenefitAIDModule {
        NORMAL(0), INFINITE(1);


        private int value;

        TypeBenefitAIDModule(int value) {
            this.value = value;
        }

        /**
         * This overload compares the stored number with an int, while the lookup below compares
         * enum constants through the inherited equals(Object).
         */
        public boolean equals(int value) {
            return this.value == value;
        }

        public int getIntValue() {
            return this.value;
        }
    }

    private void setBenefitsActions() {

        // Only id 72 and the INFINITE key are registered below, and both hold identical action
        // names; the clear branch empties the table if this runs a second time.
        if (benefitsAction == null) {
            benefitsAction = new HashMap<>();

        } else {
            benefitsAction.clear();
        }

        // These cases are cuando no es infinito id
        this.benefitsAction.put(72 , new BenefitsActions("getconfiguracionbeneficios", "getbeneficio", "getcategoriabeneficio", "getseccionsociobeneficio", "setpreferenciasbeneficio", "getpublicidadbeneficio"));

        // Infinite case
        this.benefitsAction.put(BENEFIT_MODULE_INFINITE_ID, new BenefitsActions("getconfiguracionbeneficios"
                , "getbeneficio", "getcategoriabeneficio", "getseccionsociobeneficio", "setpreferenciasbeneficio", "getpublicidadbeneficio"));

    }

    public BenefitsActions getBenefitsActions() {

        if (benefitsAction != null) {

            // NORMAL looks up by the current id, so 72 finds an entry and any other id gives null;
            // INFINITE always uses the -77 key. typeModule must already be set, which
            // setBenefitsFragment does before calling this.
            if (typeModule.equals(TypeBenefitAIDModule.NORMAL)) {

                return this.benefitsAction.get(this.idModule);
            } else {
                return this.benefitsAction.get(BENEFIT_MODULE_INFINITE_ID);
            }
        }
        return null;
    }

    public TypeBenefitAIDModule getTypeModule() {
        return typeModule;
    }

    private TypeBenefitAIDModule typeModule;

    public void setBenefitsFragment(int id, String titleModule , TypeBenefitAIDModule moduleType, HashMap<String, Object> extras,FragmentManager manager) {
        this.titleModule = titleModule;
        this.typeModule = moduleType;
        this.idModule = id;

        // When no actions exist for this id and type, the state is still stored but no fragment is
        // shown.
        if (this.getBenefitsActions() == null) {
            return;
        }

        if (extras == null) {
            // A null extras map is replaced with an empty one before the fragment is built.
            extras = new HashMap<>();
        }

        manager.beginTransaction().replace(R.id.container, ClubBenefitsFragment.newInstance(extras)).commit();
    }
}
