package clubs.zerotwo.com.miclubapp.wrappers.poll;

/**
 * Hands the poll picked in the list to the poll form, with the kind of list it came from.
 */
public class PollsVotingModuleContext {
    private static PollsVotingModuleContext instance = null;

    private ClubPollResponse currentPoll;
    private int typePollReq;

    protected PollsVotingModuleContext() {
    }

    public static PollsVotingModuleContext getInstance() {
        if (instance == null) {
            instance = new PollsVotingModuleContext();
        }
        return instance;
    }

    public void setCurrentPoll(ClubPollResponse currentPoll, int typePollReq) {
        this.currentPoll = currentPoll;
        this.typePollReq = typePollReq;
    }

    public ClubPollResponse getCurrentPoll() {
        return currentPoll;
    }

    public int getTypePollReq() {
        return typePollReq;
    }
}
