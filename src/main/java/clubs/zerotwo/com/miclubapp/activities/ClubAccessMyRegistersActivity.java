/*
 * Shows the signed-in member's guest access authorizations grouped under date headers. It lets the
 * member open a guest's detail screen, request a pre-exit, cancel an authorization, or share or
 * open a guest's PDF link. Loading runs on backgroundExecutor: getAccessGuestMembers fills
 * guestsAccessMember, then showData switches between the list and the empty-state text, and
 * setListAdapter rebuilds the sectioned rows on the UI thread. The adapter callbacks index by
 * position into mListablesFilter, the mixed header and guest list built there. Pre-exit and cancel
 * post to the backend and can trigger a fresh getAccessGuestMembers call.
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
import clubs.zerotwo.com.miclubapp.adapters.guest.ClubAccessMyRegistersAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ClubAccessMyRegistersActivity extends ClubAccessActivity {

    /**
     * Action names sent to the backend with the pre-exit and authorization-list requests.
     */
    String serverActionSetPreExitAccess = "setpresalida";
    String serverActionMemberGuestAccess = "getmisautorizacionesinvitados";
    private static final int REQUEST_CODE_PERMISSION = 10221;
    /**
     * Intent extra key for the form type; read in init and forwarded unchanged to the detail
     * screen.
     */
    public static final String ARG_ACCESS_TYPE_FORM = "ARG_ACCESS_TYPE_FORM";
    /**
     * Empty until init copies it from mAccessContext; stays empty when that context is null and is
     * then sent as an empty string.
     */
    private String guestModeServerNav = "";
    int typeForm = -1;
    private String guestModeModuleNav = "";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView noReservationText;
    /**
     * Mixes ClubListElement headers and ClubAccessGuest rows in display order, so an adapter
     * position maps directly to an index here.
     */
    List mListablesFilter;
    ClubAccessMyRegistersAdapter mAdapter;
    List<ClubAccessGuest> guestsAccessMember;

    /**
     * PDF link of the last guest chosen for sharing, read by openFile.
     */
    private String urlImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access_my_registers);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        noReservationText = findViewById(R.id.noReservationText);
        // init runs after the views are bound because it hands parentLayout and
        // mServiceProgressView to inherited fields and attaches a listener to listView.
        init();
    }

    /**
     * Performs set ups on layout elements and gets information from backend
     */
    @Override
    protected void init() {
        super.init();
        // Assigns this screen's root layout and progress view to the inherited fields before any
        // background work starts.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // -1 when the launching intent carries no form type.
        typeForm = getIntent().getIntExtra(ARG_ACCESS_TYPE_FORM, -1);

        if (mAccessContext != null) {
            guestModeModuleNav = mAccessContext.navigationModuleMode;
            guestModeServerNav = mAccessContext.getServerTypeNavigation(typeForm);
        }
        // The fetch is started before the list adapter exists; setListAdapter creates it once the
        // response arrives.
        getAccessGuestMembers();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long id) {
            }

        });
    }

    /**
     * Shows data according to response from make access requests
     * @param successful boolean indicating if service was successful or not
     */
    private void showData(final boolean successful) {
        // Called from executor tasks, so view visibility is switched on the UI thread.
        runOnUiThread(() -> {
            if (successful) {
                listView.setVisibility(View.VISIBLE);
                noReservationText.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noReservationText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Gets the member's guest access authorizations from backend service
     */
    public void getAccessGuestMembers() {

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                // With no member info no request is sent, and guestsAccessMember keeps its
                // previous value, which is null on the first load.
                if (mContext.getMemberInfo(null) != null) {
                    guestsAccessMember = service.getGuestAccessForMember(mContext.getMemberInfo(null).idMember,
                            serverActionMemberGuestAccess, "", guestModeServerNav, guestModeModuleNav);
                    // A null list from the service is reported as an unreachable server.
                    if (guestsAccessMember == null) {
                        showDialogResponse(getString(R.string.server_not_found));
                    }
                }
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e1) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // The list is shown only for a non-null, non-empty result; an empty list shows the
            // no-reservation text and yields an adapter with no rows.
            showData(!(guestsAccessMember == null || guestsAccessMember.isEmpty()));
            setListAdapter();
        });
    }

    /**
     * Shows data in list view by setting adapter and determining listener
     */
    public void setListAdapter() {

        // The progress indicator is hidden here, on the UI thread, whether or not there is data.
        runOnUiThread(() -> {
            showProgressDialog(false);

            // A null result clears the adapter so stale rows from an earlier load are not shown.
            if (guestsAccessMember == null) {
                listView.setAdapter(null);
                return;
            }

            mListablesFilter = new ArrayList<>();

            // Sections are keyed by the raw entryDate string and ordered by
            // ClubNewerDateComparator instead of insertion order; the TreeMap also uses that
            // comparator to decide whether two dates are the same key.
            Map<String, List<ClubAccessGuest>> sections = new TreeMap<>(new ClubNewerDateComparator());

            // Guests sharing an entryDate land in one list and keep their order from the server
            // response.
            for (ClubAccessGuest clubAccess : guestsAccessMember) {
                if (sections.containsKey(clubAccess.entryDate)) {
                    sections.get(clubAccess.entryDate).add(clubAccess);
                } else {
                    List<ClubAccessGuest> clubList = new ArrayList<>();
                    clubList.add(clubAccess);
                    sections.put(clubAccess.entryDate, clubList);
                }
            }
            Set<String> keys = sections.keySet();
            for (String s : keys) {
                // Header text starts from getStringDateFormatString. It is replaced by
                // Utils.getvisualFormatDate's result whenever that result differs from the raw
                // key, so the first value is kept only when the visual formatter returns the key
                // unchanged.
                String nuevoString = getStringDateFormatString(s);
                String visualDate = Utils.getvisualFormatDate(s, Utils.FORMAT_DATE);
                if (!s.equalsIgnoreCase(visualDate)) {
                    nuevoString = visualDate;
                }
                ClubListElement headerListable = new ClubListElement(nuevoString);
                // Marking the element as HEADER lets the adapter use the section-header layout
                // instead of the guest row layout.
                headerListable.setListCellType(ClubListableType.HEADER.getIntValue());
                mListablesFilter.add(headerListable);
                List<ClubAccessGuest> auxClubAcessList = sections.get(s);
                for (ClubAccessGuest guest : auxClubAcessList) {
                    mListablesFilter.add(guest);
                    // Each guest receives the app-level pre-exit setting. The second button label
                    // follows the guest's own allowPreExit flag, case-insensitively: "s" or "S"
                    // gives "Presalida", and any other value gives the disabled label.
                    guest.allowPreExitPreferences = mContext.isAllowPreExit();
                    guest.setButton2Text(guest.allowPreExit.equalsIgnoreCase("S")?"Presalida":"Presalida deshabilitada");
                }
            }

            // The two layout ids are the header cell and the guest cell, matching the two kinds of
            // element in mListablesFilter.
            mAdapter = new ClubAccessMyRegistersAdapter(this, mListablesFilter, colorClub, R.layout.item_access_section_header_cell, R.layout.item_access_section_cell);

            mAdapter.setListener(new ClubAccessMyRegistersAdapter.ClubAccessMyRegistersListener() {
                @Override
                public void onClickExtraButton(int position) {
                    // Positions that point at a header are ignored by the instanceof check below.
                    Object object = mListablesFilter.get(position);

                    if (object instanceof ClubAccessGuest) {
                        ClubAccessGuest guest = (ClubAccessGuest) object;

                        // Nothing happens when the guest's third text is empty. Otherwise
                        // allowShare decides between sharing the PDF link through the chooser and
                        // opening it with showURL.
                        if (!guest.getText3().isEmpty()) {
                            if (Utils.checkShowServiceField(guest.allowShare)) {
                                urlImage = guest.urlPDF;
                                openFile();
                            } else {
                                showURL(guest.urlPDF);
                            }
                        }
                    }
                }

                @Override
                public void onClickCellParent(int position) {
                    Object object = mListablesFilter.get(position);

                    if (object instanceof ClubAccessGuest) {
                        ClubAccessGuest guestInvitacion = (ClubAccessGuest) object;
                        // The detail screen receives the whole guest object and the same form type
                        // this screen was opened with.
                        Intent intent = new Intent(ClubAccessMyRegistersActivity.this, ClubAccessDetailGuestActivity.class);
                        intent.putExtra(ClubAccessDetailGuestActivity.PARAM_GUEST, guestInvitacion);
                        intent.putExtra(ARG_ACCESS_TYPE_FORM,typeForm);
                        startActivity(intent);
                    }
                }

                @Override
                public void onClickCellButton2(int position) {
                    Object object = mListablesFilter.get(position);
                    if (object instanceof ClubAccessGuest) {
                        ClubAccessGuest invitation = ((ClubAccessGuest) object);
                        // Uses the same "S" test as the button label, so a disabled button does
                        // nothing.
                        if (invitation.allowPreExit.equalsIgnoreCase("S")) {
                            setPreExit(((ClubAccessGuest) object));
                        }

                    }
                }

                @Override
                public void onClickCancelImageButton(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessGuest) {
                        // Cancellation is sent only from the positive button; it uses the current
                        // server navigation mode.
                        showMessageTwoButton(getString(R.string.access_delete_guest_access), R.string.dialog_ok, R.string.dialog_cancel,
                                new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        ClubAccessGuest guest = ((ClubAccessGuest) listable);
                                        cancelAccessAuth(guest.idInvitation, guestModeServerNav);
                                    }

                                    @Override
                                    public void doButtonNegative() {

                                    }
                                });
                    }
                }
            });

            listView.setAdapter(mAdapter);
        });
    }


    public void setPreExit(final ClubAccessGuest clubaccess) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                // Built fresh for each request. IDSocio is left out when no member info is
                // available, but the rest of the request is still sent.
                HashMap<String, String> parameters = new HashMap<>();

                if (mContext.getMemberInfo(null) != null) {
                    parameters.put("IDSocio", mContext.getMemberInfo(null).idMember);
                }

                parameters.put("action", serverActionSetPreExitAccess);
                parameters.put("IDInvitacion", clubaccess.idInvitation);
                parameters.put("ModoInvitacion", guestModeServerNav);
                parameters.put("Origen", guestModeModuleNav);

                // A null response shows no message, and the list is not reloaded.
                final ClubServerResponse resobj = service.sendPostAction(parameters);
                if (resobj != null) {
                    runOnUiThread(() -> showMessageOneButton(resobj.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // The list is reloaded only for a successful status, and only after
                            // the member presses OK.
                            if (resobj.status) {
                                getAccessGuestMembers();
                            }
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    }));
                }

            } catch ( IOException | AccessServiceClientRetrofit.TimeOutException e1) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Runs after both the success path and the handled exceptions, so the progress
            // indicator does not stay visible after a failed request.
            showProgressDialog(false);
        });
    }

    public void cancelAccessAuth(final String idInvitation, final String serverTypeGuestNav) {

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                if (mContext.getMemberInfo(null) != null) {
                    final String idMember = mContext.getMemberInfo(null).idMember;
                    // serverActionCancelGuestsAccess is an inherited action name; the module
                    // navigation mode comes from this screen's state.
                    final ClubServerResponse resObj = service.cancelGuestInvitation(idMember, idInvitation, serverActionCancelGuestsAccess, serverTypeGuestNav, guestModeModuleNav);

                    if (resObj != null) {
                        final String message = resObj.message;
                        // When the response message is empty, no dialog is shown and no reload is
                        // triggered, even if the cancellation succeeded.
                        if (!TextUtils.isEmpty(message)) {
                            runOnUiThread(() -> {
                                showMessageOneButton(message, R.string.dialog_ok, null);
                                // The reload starts right after the dialog is shown, without
                                // waiting for the member to dismiss it.
                                getAccessGuestMembers();
                            });
                        }
                    }
                }
            } catch ( IOException | AccessServiceClientRetrofit.TimeOutException e1) {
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
        // shutdownNow drops queued tasks and interrupts running ones, so pending loads stop once
        // the screen is destroyed.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void openFile() {
        // With no stored link, nothing is shared.
        if (urlImage != null) {
            getFile(urlImage);
        }
    }


    public void getFile(final String url) {
        backgroundExecutor.execute(() -> {
            // The empty check comes before the progress indicator is shown, so an empty link
            // produces no progress indicator at all.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            showProgressDialog(true);

            sendToShare(url);
            showProgressDialog(false);
        });
    }

    public void sendToShare(String url) {

        if (url == null) {
            return;
        }

        try {
            // The link is shared as plain text through a chooser. A failure to start it is caught
            // and reported as a link error instead of crashing.
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
        } catch (Exception e) {
            showDialogResponse(getString(R.string.events_reservation_error_png_url));
        }
    }
}
