package clubs.zerotwo.com.miclubapp.wrappers;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A module of the member's app, shown in the drawer or on the home grid. id is the module's
 * index (ClubMainNavigationActivity's constants), typeModule its kind of screen. typeSection
 * (drawer or home) and countNotReaded are set by the app.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAppModule {

    @JsonProperty("IDModulo")
    public String id;

    @JsonProperty("NombreModulo")
    public String name;

    @JsonProperty("Icono")
    public String icon;

    @JsonProperty("Orden")
    public String position;

    @JsonProperty("TieneSubmodulos")
    public String allowSubModules;

    @JsonProperty("TipoModulo")
    public String typeModule;

    @JsonProperty("MostrarBadgeNotificaciones")
    public String showBadgeNotification;

    @JsonProperty("TagAnalytics")
    public String analitycsGooTag;

    public int typeSection;

    public int countNotReaded;

    public String getImage() {
        return icon;
    }

    public boolean isShowBadgeNotifications() {
        return Utils.checkShowServiceField(showBadgeNotification);
    }
}
