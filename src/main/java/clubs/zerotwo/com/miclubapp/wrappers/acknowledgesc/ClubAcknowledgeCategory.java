package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A category of acknowledgement: its banners, its reasons and the votes members gave in it
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeCategory {
    public String id;
    public String name;
    public String imageBanner;
    public String imageDetailBanner;
    public String imageScaleType;
    public String textColor;
    public int votes;
    public List<ClubAcknowledgeField> fields;
    public List<ClubAcknowledgeVoting> votings;
    public List<ClubAcknowledgeField> valueSelected;

    public ClubAcknowledgeCategory() {
    }
}
