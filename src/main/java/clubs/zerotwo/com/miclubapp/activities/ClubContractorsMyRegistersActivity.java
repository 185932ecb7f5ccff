/*
 * Lists the contractor authorizations of the logged-in member, grouped under date headers, and
 * lets the user edit, cancel, open the PDF or request a pre-exit for each one. Loading runs on the
 * inherited backgroundExecutor and service, and its result is stored in guestsAccessMember.
 * setListAdapter flattens that result into mListablesFilter, a list of header rows and records,
 * and every adapter callback position indexes into that list. The list reloads when an edit
 * returns RESULT_OK, after a cancel that returns a message, and after a successful pre-exit is
 * acknowledged.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubNewerDateComparator;
import clubs.zerotwo.com.miclubapp.adapters.guest.ClubContractorsMyRegistersAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClubContractorsMyRegistersActivity extends ClubAccessActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;

    ListView listView;
    TextView noReservationText;


    ClubContractorsMyRegistersAdapter mAdapter;

    /**
     * Action names sent to the access service for pre-exit and for listing this member's
     * contractor authorizations.
     */
    String serverActionSetPreExitContract = "setpresalidacontratista";
    String serverActionMemberContractorAccess = "getmisautorizacionescontratista";

    /**
     * Navigation module mode taken from mAccessContext, sent as the origin on every server call
     * here; it stays "" when there is no access context.
     */
    private String guestModeModuleNav = "";

    /**
     * Mixed list of header ClubListElement rows and ClubAccessContractor records; it must stay the
     * same list given to the adapter, because click positions index into it.
     */
    List mListablesFilter;

    /**
     * Result of the latest successful load; an exception, or missing member info, leaves the
     * previous value in place.
     */
    List<ClubAccessContractor> guestsAccessMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access_my_registers);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        listView = findViewById(R.id.listView);
        noReservationText = findViewById(R.id.noReservationText);

        init();
    }

    @Override
    protected void init() {
        // The base init runs first, then this screen's layout and progress view are registered.
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        if (mAccessContext != null) {
            guestModeModuleNav = mAccessContext.navigationModuleMode;
        }

        // The first load starts as soon as the screen initialises.
        getAccessGuestMembers();

        // Row taps are ignored here; clicks are handled by the adapter listener set in
        // setListAdapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Posted to the UI thread because its callers run on the executor; toggles between the list
     * and the empty-state text.
     */
    private void showData(boolean show) {
        runOnUiThread(() -> {
            if (show) {
                listView.setVisibility(View.VISIBLE);
                noReservationText.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noReservationText.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Loads the authorizations in the background. A null result shows a server-not-found dialog.
     * After any outcome, the empty state is updated and the adapter rebuilt from whatever
     * guestsAccessMember holds.
     */
    public void getAccessGuestMembers() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                if (mContext.getMemberInfo(null) != null) {
                    guestsAccessMember = service.getContractorAccessForMember(mContext.getMemberInfo(null).idMember, serverActionMemberContractorAccess, "", guestModeModuleNav);
                    if (guestsAccessMember == null) {
                        showDialogResponse(getString(R.string.server_not_found));
                    }
                }

            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Example: an empty result shows noReservationText, yet setListAdapter still builds an
            // adapter with no rows.
            showData(!(guestsAccessMember == null || guestsAccessMember.isEmpty()));
            setListAdapter();
        });
    }

    /**
     * Rebuilds the list on the UI thread and hides the progress; a null result clears the adapter.
     */
    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);

            if (guestsAccessMember == null) {
                listView.setAdapter(null);
                return;
            }
            mListablesFilter = new ArrayList<>();

            // Groups records by their raw entryDate string, ordered by ClubNewerDateComparator;
            // records with identical date strings share a section and keep the server's order
            // inside it.
            Map<String, List<ClubAccessContractor>> map = new TreeMap<>(new ClubNewerDateComparator());

            for (ClubAccessContractor guestAccessMember : guestsAccessMember) {
                if (map.containsKey(guestAccessMember.entryDate)) {
                    map.get(guestAccessMember.entryDate).add(guestAccessMember);
                } else {
                    List<ClubAccessContractor> gList = new ArrayList<>();
                    gList.add(guestAccessMember);
                    map.put(guestAccessMember.entryDate, gList);
                }
            }

            for (final String key : map.keySet()) {
                // Header text defaults to getStringDateFormatString; when
                // Utils.getvisualFormatDate returns something other than the key, that formatted
                // date is used instead.
                String sectionName = getStringDateFormatString(key);
                String sectionNameFormatted = Utils.getvisualFormatDate(key, Utils.FORMAT_DATE);
                if (!key.equalsIgnoreCase(sectionNameFormatted)) {
                    sectionName = sectionNameFormatted;
                }
                ClubListElement sectionCell = new ClubListElement(sectionName);
                sectionCell.setListCellType(ClubListableType.HEADER.getIntValue());

                mListablesFilter.add(sectionCell);

                for (ClubAccessContractor guestMember : map.get(key)) {
                    mListablesFilter.add(guestMember);

                    // Pre-exit preference and the second button's text are set on each record
                    // while the list is built; an allowPreExit of "S", ignoring case, gives
                    // "Presalida".
                    guestMember.allowPreExitPreferences = mContext.isAllowPreExit();
                    guestMember.setButton2Text(guestMember.allowPreExit.equalsIgnoreCase("S") ? "Presalida" : "Presalida deshabilitada");
                }
            }

            mAdapter = new ClubContractorsMyRegistersAdapter(ClubContractorsMyRegistersActivity.this,
                    mListablesFilter, colorClub, R.layout.item_access_section_header_cell,
                    R.layout.item_access_section_cell);

            mAdapter.setListener(new ClubContractorsMyRegistersAdapter.ClubContractorsMyRegistersListener() {
                @Override
                public void onClickCellParent(int position) {
                    // Header rows are ignored; a record opens the edit form with request code
                    // 1000.
                    Object data = mListablesFilter.get(position);
                    if (data instanceof ClubAccessContractor) {
                        ClubAccessContractor obj = (ClubAccessContractor) data;
                        Intent intent = new Intent(ClubContractorsMyRegistersActivity.this, ClubContractorEditFormActivity.class);
                        intent.putExtra("PARAM_GUEST", obj);
                        startActivityForResult(intent, 1000);
                    }
                }

                @Override
                public void onClickCancelImageButton(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessContractor) {

                        // Asks for confirmation first, and only OK cancels the authorization by
                        // its idInvitation.
                        showMessageTwoButton(ClubContractorsMyRegistersActivity.this.getString(R.string.access_delete_guest_access), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                ClubAccessContractor guestAccessMember = (ClubAccessContractor) listable;
                                cancelAccessAuth(guestAccessMember.idInvitation);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    }
                }

                @Override
                public void onClickExtraButton(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessContractor) {
                        ClubAccessContractor member = (ClubAccessContractor) listable;
                        // The PDF opens from urlPDF only when the record's third text is
                        // non-empty.
                        if (!member.getText3().isEmpty()) {
                            ClubContractorsMyRegistersActivity.this.showURL(member.urlPDF);
                        }
                    }
                }

                @Override
                public void onClickCellButton2(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessContractor) {
                        ClubAccessContractor member = (ClubAccessContractor) listable;
                        // Pre-exit is sent only when allowPreExit is "S", ignoring case; otherwise
                        // the tap does nothing.
                        if (member.allowPreExit.equalsIgnoreCase("S")) {
                            setPreExit(member);
                        }
                    }
                }
            });

            listView.setAdapter(mAdapter);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress view is hidden whatever result comes back.
        showProgressDialog(false);

        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK from the edit form, request code 1000, reloads the list.
            if (requestCode == 1000) {
                getAccessGuestMembers();
            }
        }
    }

    /**
     * Cancels an authorization in the background; the list reloads only when the response carries
     * a non-empty message, and the progress is hidden at the end on every path.
     */
    public void cancelAccessAuth(final String idInvitation) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                if (mContext.getMemberInfo(null) != null) {
                    String memberId = mContext.getMemberInfo(null).idMember;

                    ClubServerResponse response = service.cancelAutorization(memberId, idInvitation, serverActionCancelContractorAccess, guestModeModuleNav);
                    if (response != null) {
                        String message = response.message;
                        if (!TextUtils.isEmpty(message)) {
                            showMessageOneButton(message, R.string.dialog_ok, null);
                            // Submits a new load task to the executor, separate from this one.
                            getAccessGuestMembers();
                        }
                    }
                }

            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * Sends a pre-exit request in the background with "IDSocio" (only when member info exists),
     * "action", "IDInvitacion" and "Origen".
     */
    public void setPreExit(final ClubAccessContractor guest) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                final HashMap<String, String> urlParams = new HashMap<>();

                if (mContext.getMemberInfo(null) != null) {
                    urlParams.put("IDSocio", mContext.getMemberInfo(null).idMember);
                }

                urlParams.put("action", serverActionSetPreExitContract);
                urlParams.put("IDInvitacion", guest.idInvitation);
                urlParams.put("Origen", guestModeModuleNav);

                final ClubServerResponse resobj = service.sendPostAction(urlParams);
                if (resobj != null) {
                    showMessageOneButton(resobj.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // The list reloads after OK only when the server reports success; a
                            // failure message is just shown.
                            if (resobj.status) {
                                getAccessGuestMembers();
                            }
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }

            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            // shutdownNow drops queued loads and interrupts a running request.
            backgroundExecutor.shutdownNow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
