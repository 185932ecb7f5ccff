/*
 * Keeps one shared category, voting and config in a single lazily created instance. Each setter
 * replaces the stored value, the matching getter returns it until it is set again, and nothing
 * here clears them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

public class AcknowledgeContext {
    private static AcknowledgeContext instance;
    private ClubAcknowledgeCategory mCategory;
    private ClubAcknowledgeVoting mVoting;
    private ClubAcknowledgeConfig mConfig;

    public ClubAcknowledgeCategory getmCategory() {
        return mCategory;
    }

    public void setmCategory(ClubAcknowledgeCategory mCategory) {
        this.mCategory = mCategory;
    }

    public ClubAcknowledgeVoting getmVoting() {
        return mVoting;
    }

    public void setmVoting(ClubAcknowledgeVoting mVoting) {
        this.mVoting = mVoting;
    }

    public ClubAcknowledgeConfig getmConfig() {
        return mConfig;
    }

    public void setmConfig(ClubAcknowledgeConfig mConfig) {
        this.mConfig = mConfig;
    }

    /**
     * The protected constructor leaves getInstance as the only way to reach the shared object from
     * outside the package and its subclasses.
     */
    protected AcknowledgeContext() {}
    public static AcknowledgeContext getInstance() {
        if (instance == null) {
            instance = new AcknowledgeContext();
        }
        return instance;
    }
}
