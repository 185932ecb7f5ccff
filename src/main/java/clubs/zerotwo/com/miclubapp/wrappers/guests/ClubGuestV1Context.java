package clubs.zerotwo.com.miclubapp.wrappers.guests;

import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;

/**
 * State the member guests module (v1) shares between its screens: the configuration loaded by the
 * guest fragment, and the previous guest and invitation type chosen before the extra form opens.
 */
public class ClubGuestV1Context {

    private static ClubGuestV1Context instance;

    private ConfigGuestV1 configGuestV1;
    private ClubGuestMember memberSelected;
    private String idChangeTypeSelection;

    public static ClubGuestV1Context getInstance() {
        if (instance == null) {
            instance = new ClubGuestV1Context();
        }
        return instance;
    }

    public ConfigGuestV1 getConfigGuestV1() {
        return configGuestV1;
    }

    public void setConfigGuestV1(ConfigGuestV1 configGuestV1) {
        this.configGuestV1 = configGuestV1;
    }

    public ClubGuestMember getMemberSelected() {
        return memberSelected;
    }

    public void setMemberSelected(ClubGuestMember memberSelected) {
        this.memberSelected = memberSelected;
    }

    public String getIdChangeTypeSelection() {
        return idChangeTypeSelection;
    }

    public void setIdChangeTypeSelection(String idChangeTypeSelection) {
        this.idChangeTypeSelection = idChangeTypeSelection;
    }
}
