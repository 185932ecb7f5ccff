package clubs.zerotwo.com.miclubapp.activities.guest;

import android.os.Bundle;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessActivity;

/**
 * The form the club asks to fill before paying for re-invited guests: the fields of the first
 * guest that has them (the access context's fields for pay). The answers stay in those fields;
 * RESULT_OK once they pass the checks.
 */
public class ClubFormForPayMyGuestActivity extends ClubAccessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_form_for_pay_my_guest);
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        parentFieldsLayout = findViewById(R.id.parentFields);
        Button send = findViewById(R.id.sendButton);
        setupClubInfo(true, null);
        init();

        if (mAccessContext != null) {
            fields = mAccessContext.findFirstGuestFieldsInscriptionForPay();
        }
        repaintFields(false);

        send.setOnClickListener(v -> {
            if (checkCustomFields(true)) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
