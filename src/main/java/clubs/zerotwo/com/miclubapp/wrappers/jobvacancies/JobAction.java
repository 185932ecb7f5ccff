package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

/**
 * The server action words of one job vacancies module: its offers, its configuration, applying to
 * an offer and publishing (or editing) an offer.
 */
public class JobAction {

    public String actionGetJobs;
    public String actionGetConfig;
    public String actionSetApplyJob;
    public String actionSetJob;

    public JobAction(String actionGetJobs, String actionGetConfig, String actionSetApplyJob, String actionSetJob) {
        this.actionGetJobs = actionGetJobs;
        this.actionGetConfig = actionGetConfig;
        this.actionSetApplyJob = actionSetApplyJob;
        this.actionSetJob = actionSetJob;
    }
}
