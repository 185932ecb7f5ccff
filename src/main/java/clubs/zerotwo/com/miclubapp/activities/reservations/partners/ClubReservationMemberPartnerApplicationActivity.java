/*
 * Shows the signed-in member's own partner reservation applications in a list and lets the member
 * withdraw one. onCreate builds the views, a single-thread executor and the adapter, then loads
 * the list only when member info is available. Network calls run on that executor, while list
 * changes and adapter refreshes are posted to the UI thread. A delete tap opens a confirmation
 * dialog, the confirmed delete runs in the background, and a success dialog whose accept button
 * reloads the list. onDestroy shuts the executor down.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.PartnerReservationsMemberHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubReservationMemberPartnerApplicationActivity extends ClubesActivity {


    ClubMember member;
    private String labelDelete;
    /**
     * Intent extra key for the delete-button label read in onCreate; the key text differs from the
     * constant's name, so callers must use this constant rather than retyping the string.
     */
    public static String PARAM_LABEL_DELETE_PARTNER = "PARAM_NAME_MY_RESERVATIONS_TITLE";

    RecyclerView submodulesList;
    ViewGroup parentLayout;
    View mServiceProgressView;
    ReservationClientRetrofit service;

    List<PartnersReservationMember> partnerApplications;
    RecyclerFilterAdapter<PartnersReservationMember, PartnerReservationsMemberHolder> mAdapter;

    private ExecutorService backgroundExecutor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_partner_member_application);

        // One worker thread runs tasks one at a time in submission order, so a reload queued after
        // a delete starts only once the delete finishes.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);

        submodulesList = (RecyclerView) findViewById(R.id.submodulesList);
        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        // A missing or empty extra falls back to the reservation_partner_delete string.
        labelDelete = getIntent().getStringExtra(PARAM_LABEL_DELETE_PARTNER);
        if (TextUtils.isEmpty(labelDelete)) {
            labelDelete =  getString(R.string.reservation_partner_delete);
        }
        // May be null; then the list stays empty, no load is requested and deletePartnerRequest
        // returns before sending anything.
        member = mContext.getMemberInfo(null);
        partnerApplications = new ArrayList<>();
        // init runs before the first load so mAdapter exists before any notifyDataSetChanged call.
        init();
        if (member == null) {
            return;
        }
        geMyPartnerReservations();
    }

    void init() {
        // Hands this screen's root layout and progress view to the inherited fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        setupAdapter();
    }

    public void geMyPartnerReservations() {
        // The list is replaced on the UI thread once a response arrives, so a null or empty
        // response leaves it empty. The progress view is hidden after every caught outcome. An
        // IllegalStateException is only logged, with no dialog and no adapter refresh.
        backgroundExecutor.execute(() -> {

            // Runs on the worker thread, as does the blocking service call below.
            showProgressDialog(true);
            try {

                List<PartnersReservationMember> partnerApplicationsTemp = service.getMyPartnerReservationApplications();
                runOnUiThread(() -> {
                    partnerApplications.clear();
                    // A null or empty response leaves the list cleared.
                    if (partnerApplicationsTemp != null && partnerApplicationsTemp .size() > 0) {
                        partnerApplications.addAll(partnerApplicationsTemp);
                    }
                });

                // Posted after the replacement runnable, and UI-thread posts run in order, so the
                // refresh sees the new data.
                showReservations();

            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            } catch (IOException ioe) {
                // IOException shows server_not_found here, while a timeout shows the connection
                // error.
                String message = getString(R.string.server_not_found);
                showDialogResponse(message);
            } catch (ReservationClientRetrofit.TimeOutException toe) {
                String message = getString(R.string.conection_error);
                showDialogResponse(message);
            } catch (ReservationClientRetrofit.ServerDataException sde) {
                String message = sde.getMessage();
                showDialogResponse(message);
            }
            showProgressDialog(false);
        });
    }


    /**
     * Hides the progress view and redraws the rows on the UI thread.
     */
    public void showReservations() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            mAdapter.notifyDataSetChanged();
        });
    }

    public void setupAdapter() {

        // partnerApplications is passed in here and afterwards only cleared and refilled in place,
        // never reassigned.
        mAdapter = new RecyclerFilterAdapter<PartnersReservationMember, PartnerReservationsMemberHolder>(partnerApplications, R.layout.item_reservation_partner_application_member, PartnerReservationsMemberHolder.class) {

            @Override
            protected void populateViewHolder(PartnerReservationsMemberHolder holder, PartnersReservationMember module, int position) {
                // Each row gets the delete label, the club colour and a listener that routes the
                // row's delete tap to the confirmation dialog.
                holder.setData(ClubReservationMemberPartnerApplicationActivity.this, labelDelete, colorClub, module, new PartnerReservationsMemberHolder.OnItemListener() {
                    @Override
                    public void onDeleteReservation(PartnersReservationMember module) {
                        showMessageConfirmDeleteReservation(module);

                    }
                });
            }
        };
        submodulesList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }


    public void showMessageConfirmDeleteReservation(PartnersReservationMember module) {

        runOnUiThread(() -> {
            // HTML text: the item's confirmation title in bold, a line break, then its
            // confirmation body.
            String message = "<b>" + module.titleConfirmationMessage + "</b><br>" + module.confirmationMessage;
            showMessageImageTwoButtons(message, getString(R.string.delete_my_partner_application), getString(R.string.cancel), R.drawable.ic_reservation_partner_delete_warning, new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    // Only the positive button deletes; the negative button does nothing.
                    deletePartnerRequest(module);
                }

                @Override
                public void doButtonNegative() {
                }
            }, false);
        });

    }

    /**
     * Success dialog for a delete; pressing accept reloads the list from the server.
     */
    public void showMessageDeleteeReservation(String message ) {

        runOnUiThread(() -> {
            showMessageImage(message, getString(R.string.acept), R.drawable.ic_reservation_parner_send, new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    geMyPartnerReservations();
                }

                @Override
                public void doButtonNegative() {
                }
            }, false);
        });

    }


    public void deletePartnerRequest(PartnersReservationMember module) {

        backgroundExecutor.execute(() -> {

            // Checked inside the task, so with no member the tap does nothing.
            if (member == null) {
                return;
            }

            showProgressDialog(true);
            try {

                HashMap<String, String> params = new HashMap<>();

                // The request carries the action name, the member id under the key name supplied
                // by mContext, and the application's id.
                params.put("action", "eliminarpostulacionreservasocio");
                params.put(mContext.getKeyParamWSUserId(), member.idMember);
                params.put("IDPostulacionReserva", module.id);
                ClubServerResponse clubServerResponse = service.sendPostAction(params);

                // Only a response with status true shows the success dialog; a null or false
                // response just hides the progress view.
                if (clubServerResponse != null && clubServerResponse.status) {
                    showMessageDeleteeReservation(clubServerResponse.message);
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                String message = getString(R.string.conection_error);
                showDialogResponse(message);
            } catch (ReservationClientRetrofit.ServerDataException e) {
                String message = e.getMessage();
                showDialogResponse(message);
            }
            showProgressDialog(false);
        });

    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // After shutdown, already queued tasks still run but execute rejects new ones with
        // RejectedExecutionException.
        if (backgroundExecutor != null) {
            if (!backgroundExecutor.isShutdown()) {
                backgroundExecutor.shutdown();
            }
        }
    }

}
