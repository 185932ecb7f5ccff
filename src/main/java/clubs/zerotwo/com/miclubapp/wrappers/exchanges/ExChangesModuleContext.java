package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import android.app.Activity;
import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubExchangesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.dataApi.KTExchangeClubResponse;

import java.util.HashMap;

/**
 * State of the exchanges module shared by its screens: its actions, its configuration and the
 * club chosen in the club search.
 */
public class ExChangesModuleContext {

    private static ExChangesModuleContext instance = null;

    private final ExchangesActions exchangesActions = new ExchangesActions(
            "getconfiguracioncanjes", "getpaisescanjes", "getciudadescanjes");
    private ClubExchangesConfig exchangesConfig;
    private KTExchangeClubResponse exchangeClubResponse;

    protected ExChangesModuleContext() {
    }

    public static ExChangesModuleContext getInstance() {
        if (instance == null) {
            instance = new ExChangesModuleContext();
        }
        return instance;
    }

    /**
     * Opens the module from the drawer: a new visit starts with no club chosen in the search.
     */
    public void setExchangesFragment(HashMap<String, Object> params, Activity activity, FragmentManager fragmentManager) {
        exchangeClubResponse = null;
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubExchangesFragment.newInstance(params))
                .commit();
    }

    public ExchangesActions getExchangesActions() {
        return exchangesActions;
    }

    public ClubExchangesConfig getExchangesConfig() {
        return exchangesConfig;
    }

    public void setExchangesConfig(ClubExchangesConfig exchangesConfig) {
        this.exchangesConfig = exchangesConfig;
    }

    public KTExchangeClubResponse getExchangeClubResponse() {
        return exchangeClubResponse;
    }

    public void setExchangeClubResponse(KTExchangeClubResponse exchangeClubResponse) {
        this.exchangeClubResponse = exchangeClubResponse;
    }
}
