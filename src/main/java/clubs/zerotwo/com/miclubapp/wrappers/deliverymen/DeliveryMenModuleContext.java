/*
 * Keeps one process-wide holder, created lazily on the first getInstance call, through which the
 * delivery men screens share the loaded configuration.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliverymen;

/**
 * Shared state of the delivery men screens: the configuration the module loaded.
 */
public class DeliveryMenModuleContext {

    private static DeliveryMenModuleContext instance = null;

    private DeliveryMenConfiguration configuration;

    protected DeliveryMenModuleContext() {
    }

    public static DeliveryMenModuleContext getInstance() {
        if (instance == null) {
            instance = new DeliveryMenModuleContext();
        }
        return instance;
    }

    public DeliveryMenConfiguration getConfiguration() {
        // Null until some screen calls setConfiguration.
        return configuration;
    }

    public void setConfiguration(DeliveryMenConfiguration configuration) {
        // Replaces the shared value for every later reader.
        this.configuration = configuration;
    }
}
