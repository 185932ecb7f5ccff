/*
 * Notification entry that Jackson maps from Spanish JSON keys; the read flag and the module,
 * section and detail ids all remain Strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.notifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A notification of the member's list; its ids tell which module, section and element it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNotification {
    @JsonProperty("IDNotificacion")
    public String id;

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("Mensaje")
    public String message;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Leido")
    public String read;

    @JsonProperty("IDModulo")
    public String idModule;

    @JsonProperty("IDSubModulo")
    public String idSubModule;

    @JsonProperty("IDSeccion")
    public String idSection;

    @JsonProperty("IDDetalle")
    public String idDetail;

    public ClubNotification() {
    }

    /**
     * Builds a notification meant only for navigation: module, section and detail ids are set,
     * while title, message, date, read and idSubModule stay null, so code using such an instance
     * must tolerate those nulls.
     */
    public ClubNotification(String idModule, String idSection, String idDetail) {
        this.idModule = idModule;
        this.idSection = idSection;
        this.idDetail = idDetail;
    }
}
