/*
 * Builds the form from the ClubField list in the intent, which the ClubFormActivity base draws
 * into parentFieldsLayout. It returns the answers only after the name and the fields pass the
 * checks. The base class works on the inherited parentFields and fields members, so both are set
 * before repaintFields and checkFields run.
 */
package clubs.zerotwo.com.miclubapp.activities.contactRegister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import java.util.ArrayList;

/**
 * The form for a contact who is not a member: the name and the contact fields the register asks
 * for (FIELDS_PARAM). It returns the name (PARAM_NAME_EXTERN) and the answered fields
 * (PARAM_VALUES_FIELDS).
 */
public class ClubContactRegisterFormActivity extends ClubFormActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    LinearLayout parentFieldsLayout;
    EditText nameText;
    Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_contact_register_form);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout);
        nameText = findViewById(R.id.nameText);
        sendButton = findViewById(R.id.sendButton);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // repaintFields draws into parentFields, so it is pointed at this layout before the fields
        // are painted.
        parentFields = parentFieldsLayout;
        setupClubInfo(true, null);

        ArrayList<ClubField> received = getIntent().getParcelableArrayListExtra("FIELDS_PARAM");
        // A missing extra becomes an empty list, so the form shows only the name and can still be
        // sent.
        fields = received != null ? received : new ArrayList<>();
        repaintFields();
        sendButton.setOnClickListener(v -> send());
    }

    private void send() {
        String name = nameText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            nameText.setError(getString(R.string.empty_field));
            return;
        }
        // checkFields(true) runs only after the name passes. If it fails, the screen stays open
        // and sets no result.
        if (!checkFields(true)) return;
        Intent data = new Intent();
        data.putExtra("PARAM_NAME_EXTERN", name);
        // Returns the same fields list that was drawn and checked.
        data.putParcelableArrayListExtra("PARAM_VALUES_FIELDS", fields);
        setResult(RESULT_OK, data);
        finish();
    }
}
