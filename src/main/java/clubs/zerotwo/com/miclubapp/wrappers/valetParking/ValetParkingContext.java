/*
 * Keeps one process-wide holder of the valet parking configuration, so every valet screen reads
 * the same object without passing it in Intents. getInstance creates the holder on its first call,
 * and nothing here ever resets it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

/**
 * Shared state of the valet parking screens: the configuration the module loaded.
 */
public class ValetParkingContext {

    private static ValetParkingContext instance = null;

    /**
     * Stays null until setConfig runs, so readers must handle null.
     */
    private ClubParkingConfig config;

    protected ValetParkingContext() {
    }

    public static ValetParkingContext getInstance() {
        if (instance == null) {
            instance = new ValetParkingContext();
        }
        return instance;
    }

    public ClubParkingConfig getConfig() {
        return config;
    }

    public void setConfig(ClubParkingConfig config) {
        this.config = config;
    }
}
