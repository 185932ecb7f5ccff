package clubs.zerotwo.com.miclubapp.activities.guest.extraForm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessActivity;

/**
 * Shows the extra fields that re-inviting a guest asks for (the fields held by
 * ClubGuestExtraFormContext). When they are filled in, their values are stored back in the context
 * and the screen returns RESULT_OK; the caller then reads them from the context.
 */
public class ClubGuestExtraFormFieldsActivity extends ClubAccessActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    LinearLayout parentFields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_guest_extra_form_fields);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentFields = findViewById(R.id.parentFields);
        findViewById(R.id.sendButton).setOnClickListener(v -> sendFields());
        init();
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        setupClubInfo(true, null);
        fields = ClubGuestExtraFormContext.getInstance().getFieldsForForm();
        repaintFields(false);
    }

    private void sendFields() {
        if (checkCustomFields(true)) {
            ClubGuestExtraFormContext.getInstance().setFieldsForForm(fields);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
