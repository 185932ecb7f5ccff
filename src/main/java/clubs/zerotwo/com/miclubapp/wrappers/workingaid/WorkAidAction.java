package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

/**
 * The server action words of one working aid module, in the order WorkingAidModuleContext gives
 * them: configuration, aids, create a request, requests to approve, answer a request, reject
 * types, the member's requests and delete a request.
 */
public class WorkAidAction {

    public String actionGetConfig;
    public String actionGetWorkAids;
    public String actionSetWorkAid;
    public String actionGetWorkAidsRequest;
    public String actionSetWorkAidsRequest;
    public String actionGetWorkAidRejectTypes;
    public String actionGetMyWorkAids;
    public String deleteWorkAidMyRequest;

    public WorkAidAction(String actionGetConfig, String actionGetWorkAids, String actionSetWorkAid,
                         String actionGetWorkAidsRequest, String actionSetWorkAidsRequest,
                         String actionGetWorkAidRejectTypes, String actionGetMyWorkAids,
                         String deleteWorkAidMyRequest) {
        this.actionGetConfig = actionGetConfig;
        this.actionGetWorkAids = actionGetWorkAids;
        this.actionSetWorkAid = actionSetWorkAid;
        this.actionGetWorkAidsRequest = actionGetWorkAidsRequest;
        this.actionSetWorkAidsRequest = actionSetWorkAidsRequest;
        this.actionGetWorkAidRejectTypes = actionGetWorkAidRejectTypes;
        this.actionGetMyWorkAids = actionGetMyWorkAids;
        this.deleteWorkAidMyRequest = deleteWorkAidMyRequest;
    }
}
