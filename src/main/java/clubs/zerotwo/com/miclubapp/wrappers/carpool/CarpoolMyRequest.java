package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The member's request to travel on a route
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolMyRequest extends Sectionable {
    public String id;
    public CarpoolResponse travel;
    public String nameState;
    public String colorState;
    public String numDriver;
    public String allowCallDriver;
    public String allowCancel;
    public String allowRate;

    public CarpoolMyRequest() {
    }

    /**
     * A cell of the carpool section lists (0 is a header).
     */
    @Override
    public int getType() {
        return 1;
    }
}
