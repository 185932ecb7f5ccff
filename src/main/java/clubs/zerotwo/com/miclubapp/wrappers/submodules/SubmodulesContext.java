package clubs.zerotwo.com.miclubapp.wrappers.submodules;

/**
 * Navigation state shared between the submodule screens and the main screen: set when a guests v2
 * submodule hands control back to the main screen.
 */
public class SubmodulesContext {
    private static SubmodulesContext instance = null;

    public boolean guestV2IsNavigationFrom = false;
    public String idSubmoduleGuestV2 = "";

    protected SubmodulesContext() {
    }

    public static SubmodulesContext getInstance() {
        if (instance == null) {
            instance = new SubmodulesContext();
        }
        return instance;
    }
}
