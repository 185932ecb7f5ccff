package clubs.zerotwo.com.miclubapp.activities.guest.extraForm;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import java.util.List;

/**
 * Hands the extra fields of a re-invitation to the extra form screen and its answers back.
 */
public class ClubGuestExtraFormContext {

    private static ClubGuestExtraFormContext instance;

    private List<ClubField> fieldsForForm;

    public static ClubGuestExtraFormContext getInstance() {
        if (instance == null) {
            instance = new ClubGuestExtraFormContext();
        }
        return instance;
    }

    public List<ClubField> getFieldsForForm() {
        return fieldsForForm;
    }

    public void setFieldsForForm(List<ClubField> fieldsForForm) {
        this.fieldsForForm = fieldsForForm;
    }
}
