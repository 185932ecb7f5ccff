/*
 * A RecyclerView list of caddie reservation requests, reloaded from the caddies service each time
 * the fragment resumes. getData runs on a single background thread. It first stores the caddies
 * config in the CaddiesModulesContext singleton, then loads the requests and swaps them into the
 * adapter's list on the UI thread. Each row button goes through confirmAction, a two-button
 * dialog, and then sendAction. sendAction posts the chosen action with the member id and request
 * id and then reloads. Opening a row writes the request id into CaddiesModulesContext before
 * starting the summary screen.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSummaryActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.caddies.CaddiesMyScheduleActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.CaddieEmployeeRequestHolder;
import clubs.zerotwo.com.miclubapp.net.caddies.CaddiesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The caddies module for caddies (168, employee login): the requests assigned to the caddie, which
 * he accepts or declines while they wait for him and may cancel once confirmed; a request opens in
 * CaddiesSummaryActivity, and the schedule button opens the caddie's weekly schedule
 * (CaddiesMyScheduleActivity).
 */
public class ClubCaddiesFragment extends ClubBaseFragment {

    /**
     * The three action names sent as the "action" parameter; the accept, decline and cancel
     * buttons each map to one of them.
     */
    private final String serverActionAcceptRequest = "setaceptarcaddiereserva";
    private final String serverActionDeclineRequest = "setrechazarcaddiereserva";
    private final String serverActionCancelRequest = "setcancelarcaddiereserva";

    private RecyclerView list;
    private TextView notResults;
    private ClubMember member;
    private CaddiesServiceClientRetrofit service;
    /**
     * Backing list of mAdapter, cleared and refilled in place, and changed only on the UI thread.
     */
    private final List<CaddiesReservationRequest> requests = new ArrayList<>();
    private RecyclerFilterAdapter<CaddiesReservationRequest, CaddieEmployeeRequestHolder> mAdapter;
    /**
     * One thread for loads and actions, so a reload queued after an action runs after it.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public ClubCaddiesFragment() {
        // Required empty public constructor
    }

    /**
     * params is not read; every call returns a fresh fragment with no arguments.
     */
    public static ClubCaddiesFragment newInstance(HashMap<String, Object> params) {
        return new ClubCaddiesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club_caddies, container, false);
        parentClubLayout = v.findViewById(R.id.parentLayout);
        mProgressView = v.findViewById(R.id.mServiceProgressView);
        list = v.findViewById(R.id.list);
        notResults = v.findViewById(R.id.notResults);
        // Opens the schedule screen with no extras.
        v.findViewById(R.id.scheduleButton).setOnClickListener(view ->
                startActivity(new Intent(getActivity(), CaddiesMyScheduleActivity.class)));
        setupClubInfo();

        mAdapter = new RecyclerFilterAdapter<CaddiesReservationRequest, CaddieEmployeeRequestHolder>(requests, R.layout.item_caddie_employee_request_cell, CaddieEmployeeRequestHolder.class) {
            @Override
            protected void populateViewHolder(CaddieEmployeeRequestHolder viewHolder, CaddiesReservationRequest model, int position) {
                viewHolder.setData(colorClub, model, new CaddieEmployeeRequestHolder.OnItemListener() {
                    @Override
                    public void onAceptSelected(CaddiesReservationRequest module) {
                        confirmAction(getString(R.string.employees_caddie_accept), serverActionAcceptRequest, module);
                    }

                    @Override
                    public void onElementSelected(CaddiesReservationRequest module) {
                        // No extras go on the Intent. The request id and a false direct-payment
                        // flag are written into the shared CaddiesModulesContext before the
                        // activity starts.
                        CaddiesModulesContext.getInstance().setIdRequestSelected(module.id);
                        CaddiesModulesContext.getInstance().setPayIntentDirectly(false);
                        startActivity(new Intent(getActivity(), CaddiesSummaryActivity.class));
                    }

                    @Override
                    public void onDeclineSelected(CaddiesReservationRequest module) {
                        confirmAction(getString(R.string.employees_caddie_decline), serverActionDeclineRequest, module);
                    }

                    @Override
                    public void onCancelSelected(CaddiesReservationRequest module) {
                        confirmAction(getString(R.string.are_you_sure_cancel), serverActionCancelRequest, module);
                    }
                });
            }
        };
        list.setAdapter(mAdapter);

        service = new CaddiesServiceClientRetrofit(getActivity());
        // Read once when the view is created; if it is null, getData and sendAction return without
        // calling the server.
        member = mContext.getMemberInfo(null);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including when coming back from the summary or schedule screen.
        getData();
    }

    private void getData() {
        backgroundExecutor.execute(() -> {
            // Checked on the background thread; a detached fragment or a missing member skips the
            // load entirely.
            if (getActivity() == null || member == null) {
                return;
            }
            showProgressDialog(true);
            List<CaddiesReservationRequest> result = null;
            try {
                // The config is fetched and stored before the requests; if this call throws, the
                // requests are not loaded in that pass and the list is cleared.
                CaddiesModulesContext.getInstance().setConfig(service.getCaddiesConfig());
                result = service.getCaddiesMemberReservation(null);
            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            List<CaddiesReservationRequest> loaded = result;
            // Checked again because the fragment may have been detached during the network calls;
            // in that case the list is left as it was.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    requests.clear();
                    if (loaded != null) {
                        requests.addAll(loaded);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Shown whenever the list is empty, including after a failed load, which
                    // clears it.
                    notResults.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }
        });
    }

    private void confirmAction(String message, String action, CaddiesReservationRequest request) {
        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                sendAction(action, request);
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    private void sendAction(String action, CaddiesReservationRequest request) {
        backgroundExecutor.execute(() -> {
            if (member == null) {
                return;
            }
            showProgressDialog(true);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", action);
                // The key name for the user id comes from mContext rather than a fixed string.
                params.put(mContext.getKeyParamWSUserId(), member.idMember);
                // IDSolicitud carries the id of the request whose button was tapped.
                params.put("IDSolicitud", request.id);
                ClubServerResponse response = service.sendPostAction(params);
                // The message is shown only on success; a false status with no exception shows
                // nothing.
                if (response != null && response.status) {
                    showDialogResponse(response.message);
                }
            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Called on the executor's own thread, so this queues the reload behind the current
            // task instead of running it inline.
            getData();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops new loads once the fragment is destroyed; a task already running still finishes.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
