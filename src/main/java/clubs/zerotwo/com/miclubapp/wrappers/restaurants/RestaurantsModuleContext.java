/*
 * Keeps one shared holder for the restaurants module: its title, type, selected id and
 * configuration, plus a table that maps module ids to pairs of action names. getInstance builds
 * the table on first use. setupRestaurantsFragment must run before getRestaurantsAction or
 * getIdModuleSelected, because both read typeModule and throw while it is still null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.restaurants;

import java.util.HashMap;

public class RestaurantsModuleContext{

    /**
     * Key for the INFINITE variant's entry in restaurantsActions.
     */
    public static Integer RESTAURANTS_MODULE_INFINITE_ID = -72;

    public enum TypeRestaurantsModule {
        NORMAL(0), INFINITE(1);

        private int value;

        TypeRestaurantsModule (int value) {
            this.value = value;
        }

        public boolean equals(int value) {
            return this.value == value;
        }

        public int getIntValue() {
            return this.value;
        }
    }
    private RestaurantsConfiguration config;
    private HashMap<Integer,RestaurantsAction> restaurantsActions;

    private static RestaurantsModuleContext instance = null;
    private String title;
    private TypeRestaurantsModule typeModule;
    private int idModuleSelected;

    protected RestaurantsModuleContext() {

    }

    public static RestaurantsModuleContext getInstance(){
        if(instance == null){
            instance = new RestaurantsModuleContext();
            instance.setRestaurantsActions();
        }
        return instance;
    }

    /**
     * Fills the table with exactly two entries, keyed 7 and RESTAURANTS_MODULE_INFINITE_ID.
     * Because the table is cleared first, a second call still leaves just those two.
     */
    private void setRestaurantsActions () {
        if(restaurantsActions == null){
            restaurantsActions = new HashMap<>();
        }else{
            restaurantsActions.clear();
        }
        restaurantsActions.put(7,new RestaurantsAction("getrestaurante",
                "getconfiguracionrestaurante"));
        restaurantsActions.put(RESTAURANTS_MODULE_INFINITE_ID
                ,new RestaurantsAction("getrestauranteinfinito",
                        "getconfiguracionrestauranteinfinito"));
    }

    /**
     * A NORMAL module looks up its own id, so id 7 gets the first pair and any other id gets null.
     * An INFINITE module always gets the -72 entry, whatever its id.
     */
    public RestaurantsAction getRestaurantsAction(){
        if(restaurantsActions != null){
            return typeModule.equals(TypeRestaurantsModule.NORMAL)?
                    restaurantsActions.get(idModuleSelected):
                    restaurantsActions.get(RESTAURANTS_MODULE_INFINITE_ID);
        }
        return null;
    }

    public void setupRestaurantsFragment(int idModule, String title,TypeRestaurantsModule type){
        this.title = title;
        this.typeModule = type;
        this.idModuleSelected = idModule;
    }

    public String getIdModuleSelected() {
        // Only INFINITE modules return their id, so 15 gives "15", while NORMAL gives "".
        // getIdModuleForAnalytic returns the id for both types.
        return this.typeModule.equals(TypeRestaurantsModule.INFINITE)?""+idModuleSelected:"";
    }

    public String getIdModuleForAnalytic() {
        return ""+idModuleSelected;
    }

    public String getTitle() {
        return this.title;
    }

    public TypeRestaurantsModule getTypeModule() {
        return this.typeModule;
    }

    public RestaurantsConfiguration getConfig() {
        return this.config;
    }

    public void setConfig(RestaurantsConfiguration config) {
        this.config = config;
    }
}
