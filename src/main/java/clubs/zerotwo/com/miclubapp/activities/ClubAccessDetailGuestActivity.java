package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

/**
 * An invitation of the member's registers (PARAM_GUEST): the guest, the document, the dates and
 * the vehicle, a button that opens the invitation's PDF when it has one, and one that edits the
 * invitation (ClubAccessEditFormActivity) and sends the edit.
 */
public class ClubAccessDetailGuestActivity extends ClubAccessActivity {

    public static final String PARAM_GUEST = "PARAM_GUEST";
    private static final int REQUEST_EDIT = 950;
    private ClubAccessGuest guest;
    private int typeForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access_detail_guest);
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        setupClubInfo(true, null);
        init();

        guest = getIntent().getParcelableExtra(PARAM_GUEST);
        typeForm = getIntent().getIntExtra(ClubAccessEditFormActivity.ARG_ACCESS_TYPE_FORM, -1);
        TextView info = findViewById(R.id.title1);
        Button showPdf = findViewById(R.id.button1);
        Button edit = findViewById(R.id.button2);
        if (guest == null || mAccessContext == null) {
            edit.setVisibility(View.GONE);
        }
        if (guest == null) {
            showPdf.setVisibility(View.GONE);
            return;
        }
        // The edit form edits the context's mGuestEdit in place and answers RESULT_OK.
        edit.setOnClickListener(v -> {
            mAccessContext.mGuestEdit = guest;
            Intent intent = new Intent(this, ClubAccessEditFormActivity.class);
            intent.putExtra(ClubAccessEditFormActivity.ARG_ACCESS_TYPE_FORM, typeForm);
            startActivityForResult(intent, REQUEST_EDIT);
        });
        String text = "<b>" + guest.getText1() + "</b>";
        text += line(getString(R.string.fragment_add_guest_doc), guest.documentNum);
        text += line(getString(R.string.entry), guest.entryDate);
        text += line(getString(R.string.exit), guest.exitDate);
        text += line(getString(R.string.plate), guest.car);
        text += line("Email", guest.email);
        info.setText(Utils.getSpannedText(text));

        showPdf.setVisibility(TextUtils.isEmpty(guest.urlPDF) ? View.GONE : View.VISIBLE);
        showPdf.setOnClickListener(v -> showURL(guest.urlPDF));
    }

    /**
     * setUpdateAccess sends the context's guest, dates, days and data-policy answer: they are taken
     * from the edited guest.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && mAccessContext != null) {
            mAccessContext.cleanAccessGuest();
            mAccessContext.addGuest(guest);
            mAccessContext.sEntryDate = guest.entryDate;
            mAccessContext.sExitDate = guest.exitDate;
            mAccessContext.sDaySelected = guest.daysSelected;
            mAccessContext.checkSecuritySocial = guest.isCheckedSocialSecurity;
            setUpdateAccess(guest.idInvitation, mAccessContext.getServerTypeNavigation(typeForm), mAccessContext.navigationModuleMode);
        }
    }

    private String line(String label, String value) {
        return TextUtils.isEmpty(value) ? "" : "<br><b>" + label + ":</b> " + value;
    }
}
