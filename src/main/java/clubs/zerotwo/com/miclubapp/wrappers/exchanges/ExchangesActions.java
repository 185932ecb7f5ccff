package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

/**
 * The server actions of the exchanges module: its configuration, countries and cities.
 */
public class ExchangesActions {

    public String actionGetConfig;
    public String actionGetCountries;
    public String actionGetCities;

    public ExchangesActions(String actionGetConfig, String actionGetCountries, String actionGetCities) {
        this.actionGetConfig = actionGetConfig;
        this.actionGetCountries = actionGetCountries;
        this.actionGetCities = actionGetCities;
    }
}
