package clubs.zerotwo.com.miclubapp.wrappers.restaurants;

/**
 * The server actions of a restaurants module: its restaurants and its configuration.
 */
public class RestaurantsAction {

    public String actionGetRestaurants;
    public String actionGetConfig;

    public RestaurantsAction(String actionGetRestaurants, String actionGetConfig) {
        this.actionGetRestaurants = actionGetRestaurants;
        this.actionGetConfig = actionGetConfig;
    }
}
