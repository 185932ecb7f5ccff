package clubs.zerotwo.com.miclubapp.wrappers.directory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Options of a directory module: how sections and contacts are listed
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContactsConfig {
    public String myContacts;
    public String typeSection;
    public String typeList;

    public ClubContactsConfig() {
    }

    /**
     * How contacts are listed: "Ranking" shows the rated list, anything else the alphabetical one.
     */
    public enum TypeList {
        ALPHABETIC, RANKING
    }

    public TypeList getTypeList() {
        return "Ranking".equalsIgnoreCase(typeList) ? TypeList.RANKING : TypeList.ALPHABETIC;
    }

    /**
     * Never null, so callers can compare it directly ("SeccionHeader" lists contacts without sections).
     */
    public String getTypeSection() {
        return typeSection != null ? typeSection : "";
    }
}
