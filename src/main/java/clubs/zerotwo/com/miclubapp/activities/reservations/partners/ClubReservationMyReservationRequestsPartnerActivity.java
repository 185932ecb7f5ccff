/*
 * Lists the partner requests received on the reservation held by mContext as the current detail
 * reservation, and lets the member delete, accept or reject each one. init tints the icon, builds
 * the adapter and starts the first load only when a current reservation exists. getPartnersRequest
 * clears the list, fetches requests by reservation id on a single-thread executor, refills the
 * list and refreshes it on the UI thread, and then fills the reservation text. Each row action
 * opens a confirmation dialog whose positive button posts a request on the executor. A success
 * dialog then reloads the list, and onDestroy shuts the executor down.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.PartnerReservationRequestMemberHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersMyReservationData;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersMyReservationRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubReservationMyReservationRequestsPartnerActivity extends ClubesActivity  {


    /**
     * Reservation whose requests are shown; only assigned in init.
     */
    ClubReservation mService;

    ClubMember member;

    private RecyclerView submodulesList;
    private ViewGroup parentLayout;
    private ImageView icon;
    private TextView textView;

    private View mServiceProgressView;
    private ReservationClientRetrofit service;

    List<PartnersMyReservationData> partnerApplications;
    RecyclerFilterAdapter<PartnersMyReservationData, PartnerReservationRequestMemberHolder> mAdapter;

    private ExecutorService backgroundExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_partner_request);

        // May be null; the list still loads, but delete, accept and reject return before sending
        // anything.
        member = mContext.getMemberInfo(null);
        partnerApplications = new ArrayList<>();

        submodulesList = (RecyclerView) findViewById(R.id.submodulesList);
        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        icon = (ImageView) findViewById(R.id.icon);
        textView = (TextView) findViewById(R.id.textView);

        // Tasks run one at a time in submission order, so a reload queued by a success dialog runs
        // after the action that produced it.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);

        init();

    }




    void init() {
        // Hands this screen's root layout and progress view to the inherited fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        Utils.setColorImageView(icon, colorClub);
        // The adapter is built before loading so the clear-and-notify at the start of the load has
        // an adapter to refresh.
        setupAdapter();
        mService = mContext.getCurrentDetailReservation();
        // With no current reservation, nothing is loaded and the descriptor text stays unset.
        if (mService == null)  return ;

        getPartnersRequest();



    }


    /**
     * Fills the text view with the reservation's long description, built with the
     * reservation_final_text resource.
     */
    public void setupReservationInfo() {

        if (mService == null)  return ;
        String info = mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text);
        textView.setText(info);

    }


    public void getPartnersRequest() {
        backgroundExecutor.execute(() -> {

            // Posted first so the old rows vanish before the fetch; the UI-thread queue then runs
            // clear, refill, refresh and reservation text in that order.
            runOnUiThread(() -> {
                partnerApplications.clear();
                mAdapter.notifyDataSetChanged();
            });
            showProgressDialog(true);
            try {

                // mService is non-null here because init returns before the first load when it is
                // null, and later reloads come from dialogs reached through loaded rows.
                PartnersMyReservationRequest partnersMyReservationRequest = service.getMyReservationPartnerRequest(mService.idReservation);
                // A null requests field leaves the list empty after the earlier clear.
                if (partnersMyReservationRequest.requests != null ) {
                    runOnUiThread(() -> partnerApplications.addAll(partnersMyReservationRequest.requests));
                }

                showReservations();

            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            } catch (IOException ioe) {
                // IOException shows server_not_found, while a timeout shows the connection error.
                String message = getString(R.string.server_not_found);
                showDialogResponse(message);
            } catch (ReservationClientRetrofit.TimeOutException toe) {
                String message = getString(R.string.conection_error);
                showDialogResponse(message);
            } catch (ReservationClientRetrofit.ServerDataException sde) {
                String message = sde.getMessage();
                showDialogResponse(message);
            }
            // Runs after every caught outcome, so the reservation text below is set whether or not
            // the fetch succeeded.
            showProgressDialog(false);
            runOnUiThread(() -> {
                setupReservationInfo();

            });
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
        mAdapter = new RecyclerFilterAdapter<PartnersMyReservationData, PartnerReservationRequestMemberHolder>(partnerApplications, R.layout.item_reservation_partner_request_member, PartnerReservationRequestMemberHolder.class) {

            @Override
            protected void populateViewHolder(PartnerReservationRequestMemberHolder holder, PartnersMyReservationData module, int position) {
                // Wires the row's three taps: delete opens the delete confirmation, reject calls
                // the shared confirmation with false, accept calls it with true.
                holder.setData(ClubReservationMyReservationRequestsPartnerActivity.this, colorClub, module, new PartnerReservationRequestMemberHolder.OnItemListener() {
                    @Override
                    public void onDeleteReservation(PartnersMyReservationData module) {
                        showMessageConfirmDeleteReservation(module);
                    }

                    @Override
                    public void onRejectReservation(PartnersMyReservationData module) {
                        showMessageConfirmAcceptReservation(module, false);
                    }

                    @Override
                    public void onAcceptReservation(PartnersMyReservationData module) {
                        showMessageConfirmAcceptReservation(module, true);

                    }
                });
            }
        };
        submodulesList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }


    public void showMessageConfirmDeleteReservation(PartnersMyReservationData module) {

        runOnUiThread(() -> {
            // HTML text: bold title and then body, each combining a string resource with the
            // item's own delete field through Utils.getStringText.
            String message = "<b>" + Utils.getStringText(getString(R.string.reservation_partner_delete_title), module.deleteTitle) + "</b><br>" + Utils.getStringText(getString(R.string.reservation_partner_text_notification), module.deleteText);
            showMessageImageTwoButtons(message, getString(R.string.delete_my_partner_application), getString(R.string.cancel), R.drawable.ic_reservation_partner_delete_warning, new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    // Only the positive button deletes; cancel does nothing.
                    deletePartnerRequest(module);
                }

                @Override
                public void doButtonNegative() {
                }
            }, false);
        });

    }


    /**
     * Builds and shows the dialog on the calling thread without runOnUiThread. With isApproved
     * true it uses the accept title and text, the approve button label and the accept icon; with
     * false it uses the reject title and text, the reject label and the request icon.
     */
    public void showMessageConfirmAcceptReservation(PartnersMyReservationData module, boolean isApproved) {
        String message  = "";
        // Overwritten in both branches below.
        String title = getString(R.string.reservavation_partner_approve);
        String cancel =  getString(R.string.cancel);
        int drawable;
        if (isApproved) {
            message = "<b>" + Utils.getStringText(getString(R.string.reservation_partner_accept_title), module.acceptTitle) + "</b><br>" + Utils.getStringText(getString(R.string.reservation_partner_text_notification), module.acceptText);
            title = getString(R.string.reservavation_partner_approve);
            drawable = R.drawable.ic_reservation_partner_request_accept;
        } else {
            message = "<b>" + Utils.getStringText(getString(R.string.reservation_partner_reject_title), module.rejectTitle) + "</b><br>" + Utils.getStringText(getString(R.string.reservation_partner_text_notification), module.rejectText);
            title = getString(R.string.reservavation_partner_reject);
            drawable = R.drawable.ic_reservation_partner_request;
        }
        showMessageImageTwoButtons(message, title, cancel, drawable, new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // Passes the same flag on, so the button pressed decides whether the request
                // approves or rejects.
                approveRejectRequest(module, isApproved);
            }

            @Override
            public void doButtonNegative() {
            }
        }, false);

    }

    /**
     * Success dialog for any action; pressing accept reloads the list for the same reservation.
     */
    public void showMessage(String message ) {

        runOnUiThread(() -> {
            showMessageImage(message, getString(R.string.acept), R.drawable.ic_reservation_parner_send, new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    getPartnersRequest();
                }

                @Override
                public void doButtonNegative() {
                }
            }, false);
        });

    }


    public void deletePartnerRequest(PartnersMyReservationData module) {

        backgroundExecutor.execute(() -> {

            // Checked inside the task, so with no member the confirmed delete does nothing.
            if (member == null) {
                return;
            }

            showProgressDialog(true);
            try {

                HashMap<String, String> params = new HashMap<>();

                // Same parameter layout as the other actions, with the request's id sent as
                // IDPostulacionReserva.
                params.put("action", "eliminarsolicitudpostulacionmireservasocio");
                params.put(mContext.getKeyParamWSUserId(), member.idMember);
                params.put("IDPostulacionReserva", module.id);
                ClubServerResponse clubServerResponse = service.sendPostAction(params);

                // Only status true shows the success dialog and so triggers a reload; a null or
                // false response just hides the progress view.
                if (clubServerResponse != null && clubServerResponse.status) {
                    showMessage(clubServerResponse.message);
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


    /**
     * Sends the accept or reject answer for one request in the background; the success dialog then
     * reloads the list.
     */
    public void approveRejectRequest(PartnersMyReservationData module, boolean isApproved) {

        backgroundExecutor.execute(() -> {

            if (member == null) {
                return;
            }

            showProgressDialog(true);
            try {

                HashMap<String, String> params = new HashMap<>();

                params.put("action", "respondersolicitudpostulacionmireservasocio");
                params.put(mContext.getKeyParamWSUserId(), member.idMember);
                params.put("IDPostulacionReserva", module.id);
                // "S" approves the request, "N" rejects it
                params.put("Aprobar",isApproved ? "S": "N");
                ClubServerResponse clubServerResponse = service.sendPostAction(params);
                // Only status true shows the success dialog; otherwise the list is not reloaded.
                if (clubServerResponse != null && clubServerResponse.status) {
                    showMessage(clubServerResponse.message);
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                String message = getString(R.string.conection_error);
                showDialogResponse(message);
            } catch (ReservationClientRetrofit.ServerDataException e) {
                String message = e.getMessage();
                showDialogResponse(message);
            }
            // Runs after every caught outcome, including the early return being skipped only when
            // member is null.
            showProgressDialog(false);
        });

    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // After shutdown, queued tasks still run but execute rejects new ones with
        // RejectedExecutionException.
        if (backgroundExecutor != null) {
            if (!backgroundExecutor.isShutdown()) {
                backgroundExecutor.shutdown();
            }
        }

    }

}
