/*
 * Guard-side screen with up to three buttons, one for each kind of invitation. onCreate reads the
 * member id and navigation mode from the Intent, runs showOptions on whatever parameters are held,
 * then fetches the access parameters in the background. The answer is stored in the inherited
 * mAccessParameters and wrapped in a new ClubAccessContext, which is also handed to the
 * application. showOptions then runs again to reveal and relabel the buttons that the parameters
 * allow. Each button opens ClubAccessInitFormActivity with only the form type as an extra.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.view.View;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;

import java.io.IOException;

/**
 * At the gate, the guard invites guests in the name of a member (ARG_ACCESS_ID_MEMBER): the
 * access parameters of the given navigation mode are loaded into a new access context for that
 * member, and the kinds of invitation allowed open the invitation form.
 */
public class ClubGroupGuestActivity extends ClubAccessActivity {

    public static final String ARG_ACCESS_ID_MEMBER = "ARG_ACCESS_ID_MEMBER";
    public static final String ARG_NAVIGATION_MODE = "ARG_NAVIGATION_MODE";

    Button individualButton, groupButton, individual2Button;
    String idMember;
    String navigationMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_club_group_guest);
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        individualButton = findViewById(R.id.individualButton);
        groupButton = findViewById(R.id.groupButton);
        individual2Button = findViewById(R.id.individual2Button);
        setupClubInfo(true, null);

        idMember = getIntent().getStringExtra(ARG_ACCESS_ID_MEMBER);
        navigationMode = getIntent().getStringExtra(ARG_NAVIGATION_MODE);
        // A missing or empty mode falls back to NAVIGATION_MODE_FROM_ACCESS_V1, so the server call
        // always gets a mode.
        if (TextUtils.isEmpty(navigationMode)) {
            navigationMode = ClubAccessContext.NAVIGATION_MODE_FROM_ACCESS_V1;
        }

        individualButton.setOnClickListener(v -> openForm(ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST));
        groupButton.setOnClickListener(v -> openForm(ClubAccessInitFormActivity.ARG_GROUP_GUEST));
        individual2Button.setOnClickListener(v -> openForm(ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST_2));
        // If mAccessParameters is still null, as before the first load, every button stays hidden
        // until the answer arrives.
        showOptions();
        getAccessParameters();
    }

    /**
     * Runs on the inherited backgroundExecutor and service. If the call throws, the previous
     * parameters and context stay. If it returns null, mAccessParameters becomes null and no
     * context is built, which hides all three buttons.
     */
    void getAccessParameters() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                mAccessParameters = service.getAccessParameters(navigationMode);
                if (mAccessParameters != null) {
                    // Built only for a non-null answer; it bundles the mode, the parameters and
                    // the member id in one object.
                    ClubAccessContext accessContext = new ClubAccessContext(navigationMode);
                    accessContext.mAccessParameters = mAccessParameters;
                    accessContext.idMember = idMember;
                    // application may be null; mAccessContext is set either way.
                    if (application != null) {
                        application.setAccessContext(accessContext);
                    }
                    mAccessContext = accessContext;
                }
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // View changes must run on the UI thread, so showOptions is posted there after the
            // spinner is turned off.
            runOnUiThread(this::showOptions);
        });
    }

    void showOptions() {
        // Each kind is shown only when its flag passes Utils.checkShowServiceField; with no
        // parameters all three are hidden.
        boolean individual = mAccessParameters != null && Utils.checkShowServiceField(mAccessParameters.avalaibleIndividual);
        boolean group = mAccessParameters != null && Utils.checkShowServiceField(mAccessParameters.avalaibleFamilyGroup);
        boolean individual2 = mAccessParameters != null && Utils.checkShowServiceField(mAccessParameters.avalaibleIndividual2);
        individualButton.setVisibility(individual ? View.VISIBLE : View.GONE);
        groupButton.setVisibility(group ? View.VISIBLE : View.GONE);
        individual2Button.setVisibility(individual2 ? View.VISIBLE : View.GONE);
        if (mAccessParameters != null) {
            // Labels from the server replace the layout's default text only when they are
            // non-empty.
            if (!TextUtils.isEmpty(mAccessParameters.individualName)) individualButton.setText(mAccessParameters.individualName);
            if (!TextUtils.isEmpty(mAccessParameters.familyGroupName)) groupButton.setText(mAccessParameters.familyGroupName);
            if (!TextUtils.isEmpty(mAccessParameters.labelInvitation_2)) individual2Button.setText(mAccessParameters.labelInvitation_2);
        }
    }

    void openForm(int typeForm) {
        Intent intent = new Intent(this, ClubAccessInitFormActivity.class);
        // typeForm is one of the three ARG_ constants of ClubAccessInitFormActivity, picked by the
        // button tapped.
        intent.putExtra(ClubAccessInitFormActivity.ARG_ACCESS_TYPE_FORM, typeForm);
        startActivity(intent);
    }
}
