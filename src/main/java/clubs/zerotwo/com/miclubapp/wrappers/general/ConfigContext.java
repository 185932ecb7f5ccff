package clubs.zerotwo.com.miclubapp.wrappers.general;

import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;

/**
 * What the app already read from the server in this session: the club's system parameters and
 * whether the local-notification list was fetched. Kept in memory by ClubContext.
 */
public class ConfigContext {

    private ClubInformation information;

    private boolean informationReaded;

    private boolean notificationLocalReaded;

    public ClubInformation getInformation() {
        return information;
    }

    public boolean isInformationReaded() {
        return informationReaded;
    }

    public void setInformationReaded(ClubInformation information) {
        this.information = information;
        this.informationReaded = information != null;
    }

    public void cleanInformationReaded() {
        information = null;
        informationReaded = false;
    }

    public boolean notificationsListAreReaded() {
        return notificationLocalReaded;
    }

    public void setNotificationLocalReaded() {
        notificationLocalReaded = true;
    }

    public void cleanAllInfo() {
        cleanInformationReaded();
        notificationLocalReaded = false;
    }
}
