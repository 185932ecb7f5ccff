package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

/**
 * Shared state of the caddies screens: the module configuration, the request opened in the
 * summary, whether the summary goes straight to payment, and whether the caddies module opens
 * first when the main screen starts.
 */
public class CaddiesModulesContext {

    private static CaddiesModulesContext instance = null;

    private CaddiesRequestConfig config;
    private String idRequestSelected;
    private boolean payIntentDirectly;
    private boolean showSplash;

    protected CaddiesModulesContext() {
    }

    public static CaddiesModulesContext getInstance() {
        if (instance == null) {
            instance = new CaddiesModulesContext();
        }
        return instance;
    }

    public CaddiesRequestConfig getConfig() {
        return config;
    }

    public void setConfig(CaddiesRequestConfig config) {
        this.config = config;
    }

    public String getIdRequestSelected() {
        return idRequestSelected;
    }

    public void setIdRequestSelected(String idRequestSelected) {
        this.idRequestSelected = idRequestSelected;
    }

    public boolean showPayIntentDirectly() {
        return payIntentDirectly;
    }

    public void setPayIntentDirectly(boolean payIntentDirectly) {
        this.payIntentDirectly = payIntentDirectly;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setFlagShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }
}
