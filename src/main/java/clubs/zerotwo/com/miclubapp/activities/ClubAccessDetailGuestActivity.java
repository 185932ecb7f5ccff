package clubs.zerotwo.com.miclubapp.activities;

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
 * the vehicle, and a button that opens the invitation's PDF when it has one.
 */
public class ClubAccessDetailGuestActivity extends ClubesActivity {

    public static final String PARAM_GUEST = "PARAM_GUEST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access_detail_guest);
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        setupClubInfo(true, null);

        final ClubAccessGuest guest = getIntent().getParcelableExtra(PARAM_GUEST);
        TextView info = findViewById(R.id.title1);
        Button showPdf = findViewById(R.id.button1);
        if (guest == null) {
            showPdf.setVisibility(View.GONE);
            return;
        }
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

    private String line(String label, String value) {
        return TextUtils.isEmpty(value) ? "" : "<br><b>" + label + ":</b> " + value;
    }
}
