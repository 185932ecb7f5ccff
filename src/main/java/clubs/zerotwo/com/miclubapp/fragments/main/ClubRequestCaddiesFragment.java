/*
 * Shows the signed-in member's caddie requests and lets them build a new one step by step.
 * onResume loads the caddie configuration and the member's requests in the background, and each
 * row opens the summary, opens it straight to payment or cancels after a confirmation. A new
 * request picks club, service, date and hour through one shared choose helper, and picking the
 * hour loads the caddies available for that slot, one of which is marked. Every server call runs
 * on one single-thread executor, so calls queued one after another run in order, and lists shared
 * with the adapters change only on the UI thread. Confirming sends the request and, when the
 * server returns its id, opens the summary set to pay.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSummaryActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.CaddieRequestCaddieHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.CaddieReservationRequestHolder;
import clubs.zerotwo.com.miclubapp.net.caddies.CaddiesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiePreReservationResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestClubes;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestDates;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestHourElement;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestServices;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The caddies module for members (168): the member's caddie requests (open one in
 * CaddiesSummaryActivity, pay or cancel it) and a new request, built step by step: club, service,
 * date, hour and element, then one of the caddies available then. The request is created with
 * setsolicitudcaddie and opens in the summary, which goes on to its payment.
 */
public class ClubRequestCaddiesFragment extends ClubBaseFragment {

    /**
     * Server action that creates the request in setRequest.
     */
    private final String serverActionSetRequest = "setsolicitudcaddie";
    /**
     * Server action that removes a request in cancelRequest.
     */
    private final String serverActionDeleteRequest = "seteliminarcaddiereserva";

    private TextView introText;
    private Button newRequestButton;
    private RecyclerView list;
    private TextView notResults;
    private ViewGroup stepsLayout;
    /**
     * One button per step; each shows "select" until its step has a value.
     */
    private Button clubButton, serviceButton, dateButton, hourButton, requestButton;
    private RecyclerView caddiesList;

    private ClubMember member;
    private CaddiesServiceClientRetrofit service;
    private CaddiesRequestConfig config;
    /**
     * Backing list of the requests adapter; kept final and refilled in place, since the adapter
     * holds this same list.
     */
    private final List<CaddiesReservationRequest> requests = new ArrayList<>();
    /**
     * Backing list of the caddies adapter, refilled in place the same way; items carry the
     * isSelected flag used for marking.
     */
    private final List<CaddiesRequestCaddies> caddies = new ArrayList<>();
    private RecyclerFilterAdapter<CaddiesReservationRequest, CaddieReservationRequestHolder> requestsAdapter;
    private RecyclerFilterAdapter<CaddiesRequestCaddies, CaddieRequestCaddieHolder> caddiesAdapter;
    /**
     * A single thread, so a reload queued after a cancel or a step after a load runs strictly
     * after it.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Selection chain: each later step reads the earlier ones, and changing an earlier one clears
     * the later ones.
     */
    private CaddiesRequestClubes clubSelected;
    private CaddiesRequestServices serviceSelected;
    private CaddiesRequestDates dateSelected;
    private CaddiesRequestHourElement hourSelected;
    private CaddiesRequestCaddies caddieSelected;

    public ClubRequestCaddiesFragment() {
        // Required empty public constructor
    }

    /**
     * The params map is not read.
     */
    public static ClubRequestCaddiesFragment newInstance(HashMap<String, Object> params) {
        return new ClubRequestCaddiesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club_request_caddies, container, false);
        // The base fragment's layout and progress fields are pointed at this screen's views before
        // setupClubInfo.
        parentClubLayout = v.findViewById(R.id.parentLayout);
        mProgressView = v.findViewById(R.id.mServiceProgressView);
        introText = v.findViewById(R.id.introText);
        newRequestButton = v.findViewById(R.id.newRequestButton);
        list = v.findViewById(R.id.list);
        notResults = v.findViewById(R.id.notResults);
        stepsLayout = v.findViewById(R.id.stepsLayout);
        clubButton = v.findViewById(R.id.clubButton);
        serviceButton = v.findViewById(R.id.serviceButton);
        dateButton = v.findViewById(R.id.dateButton);
        hourButton = v.findViewById(R.id.hourButton);
        requestButton = v.findViewById(R.id.requestButton);
        caddiesList = v.findViewById(R.id.caddiesList);
        setupClubInfo();

        // Request rows: tapping opens the summary, pay opens it with the pay flag set, and cancel
        // asks for confirmation before deleting.
        requestsAdapter = new RecyclerFilterAdapter<CaddiesReservationRequest, CaddieReservationRequestHolder>(requests, R.layout.item_caddie_reservation_request_cell, CaddieReservationRequestHolder.class) {
            @Override
            protected void populateViewHolder(CaddieReservationRequestHolder viewHolder, CaddiesReservationRequest model, int position) {
                viewHolder.setData(colorClub, model, new CaddieReservationRequestHolder.OnItemListener() {
                    @Override
                    public void onElementSelected(CaddiesReservationRequest module) {
                        openSummary(module.id, false);
                    }

                    @Override
                    public void onCancelSelected(CaddiesReservationRequest module) {
                        cancelRequest(module);
                    }

                    @Override
                    public void onPaySelected(CaddiesReservationRequest module) {
                        openSummary(module.id, true);
                    }
                });
            }
        };
        list.setAdapter(requestsAdapter);

        // Caddie rows: tapping the row or its check both mark that caddie.
        caddiesAdapter = new RecyclerFilterAdapter<CaddiesRequestCaddies, CaddieRequestCaddieHolder>(caddies, R.layout.item_caddie_request_caddie_cell, CaddieRequestCaddieHolder.class) {
            @Override
            protected void populateViewHolder(CaddieRequestCaddieHolder viewHolder, CaddiesRequestCaddies model, int position) {
                viewHolder.setData(colorClub, model, new CaddieRequestCaddieHolder.OnItemListener() {
                    @Override
                    public void onElementSelected(CaddiesRequestCaddies module) {
                        selectCaddie(module);
                    }

                    @Override
                    public void onCheckSelected(CaddiesRequestCaddies module) {
                        selectCaddie(module);
                    }
                });
            }
        };
        caddiesList.setAdapter(caddiesAdapter);

        // The step section stays hidden until a new request is started, and again after one is
        // created.
        stepsLayout.setVisibility(View.GONE);
        newRequestButton.setOnClickListener(view -> startNewRequest());
        clubButton.setOnClickListener(view -> chooseClub());
        serviceButton.setOnClickListener(view -> chooseService());
        dateButton.setOnClickListener(view -> chooseDate());
        hourButton.setOnClickListener(view -> chooseHour());
        requestButton.setOnClickListener(view -> confirmRequest());

        // Service and member are set here, before onResume first calls getData, which needs both.
        service = new CaddiesServiceClientRetrofit(getActivity());
        member = mContext.getMemberInfo(null);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the summary shows paid or changed requests.
        getData();
    }

    private void getData() {
        backgroundExecutor.execute(() -> {
            // Nothing is loaded when detached or when there is no member info.
            if (getActivity() == null || member == null) {
                return;
            }
            showProgressDialog(true);
            List<CaddiesReservationRequest> result = null;
            try {
                // The configuration is fetched first and stored in the shared caddies context; if
                // it throws, the requests are not fetched and result stays null.
                config = service.getCaddiesConfig();
                CaddiesModulesContext.getInstance().setConfig(config);
                result = service.getCaddiesMemberReservation(null);
            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Copied into an effectively final local so the UI lambda can use it.
            List<CaddiesReservationRequest> loaded = result;
            runOnUi(() -> {
                // config is not cleared on failure, so texts from an earlier successful load stay
                // in place.
                if (config != null) {
                    introText.setText(config.introText);
                    introText.setVisibility(TextUtils.isEmpty(config.introText) ? View.GONE : View.VISIBLE);
                    // The button label is built by Utils.getStringText from the default string and
                    // the label in the configuration.
                    newRequestButton.setText(Utils.getStringText(getString(R.string.employees_caddie_new_request), config.labelNewRequest));
                }
                // Cleared before adding, so a failed load leaves an empty list and shows the
                // no-results text.
                requests.clear();
                if (loaded != null) {
                    requests.addAll(loaded);
                }
                requestsAdapter.notifyDataSetChanged();
                notResults.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    /**
     * The runnable is dropped if the fragment is detached, since there is no activity to post to.
     */
    private void runOnUi(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * The id and pay flag are stored in the shared caddies context before the summary activity
     * starts.
     */
    private void openSummary(String idRequest, boolean pay) {
        CaddiesModulesContext.getInstance().setIdRequestSelected(idRequest);
        CaddiesModulesContext.getInstance().setPayIntentDirectly(pay);
        startActivity(new Intent(getActivity(), CaddiesSummaryActivity.class));
    }

    private void cancelRequest(CaddiesReservationRequest request) {
        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                backgroundExecutor.execute(() -> {
                    if (member == null) {
                        return;
                    }
                    showProgressDialog(true);
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", serverActionDeleteRequest);
                        // The user id key comes from the app context, and the request is named by
                        // its id.
                        params.put(mContext.getKeyParamWSUserId(), member.idMember);
                        params.put("IDSolicitud", request.id);
                        ClubServerResponse response = service.sendPostAction(params);
                        // Only a reply with status true shows its message; any other reply shows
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
                    // Queued on the same executor, so the reload starts after this task ends,
                    // whatever the result.
                    getData();
                });
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    //NEW REQUEST
    //=========================================================================================
    private void startNewRequest() {
        // Clears every selection, including the club, then opens the club picker at once.
        stepsLayout.setVisibility(View.VISIBLE);
        clubSelected = null;
        resetFromService();
        clubButton.setText(R.string.select);
        chooseClub();
    }

    /**
     * Clears the service and every step after it, plus the caddie list, but keeps the club.
     */
    private void resetFromService() {
        serviceSelected = null;
        dateSelected = null;
        hourSelected = null;
        caddieSelected = null;
        serviceButton.setText(R.string.select);
        dateButton.setText(R.string.select);
        hourButton.setText(R.string.select);
        caddies.clear();
        caddiesAdapter.notifyDataSetChanged();
    }

    /**
     * Loaders may throw the service's checked exceptions, so choose can handle them in one place
     * for every step.
     */
    private interface Loader<T> {
        List<T> load() throws IOException, CaddiesServiceClientRetrofit.TimeOutException, CaddiesServiceClientRetrofit.ServerDataException;
    }

    private interface Chooser<T> {
        void onChosen(T item);
    }

    private interface Namer<T> {
        String name(T item);
    }

    /**
     * Loads the options of a step in the background and lets the member pick one.
     */
    private <T> void choose(Loader<T> loader, Namer<T> namer, Chooser<T> chooser) {
        // Runs the load in the background, then builds the names and shows a single-choice dialog
        // on the UI thread.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            List<T> options = null;
            try {
                options = loader.load();
            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            List<T> loaded = options;
            // With no options, or after a failed load, no dialog is shown and the step keeps its
            // old value.
            if (loaded == null || loaded.isEmpty()) {
                return;
            }
            runOnUi(() -> {
                String[] names = new String[loaded.size()];
                for (int i = 0; i < loaded.size(); i++) {
                    names[i] = namer.name(loaded.get(i));
                }
                showListChoiceDialog(names, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String item, int index) {
                        // The index refers to the same loaded list the names were built from, so
                        // it selects the matching item.
                        chooser.onChosen(loaded.get(index));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            });
        });
    }

    private void chooseClub() {
        // A new club resets the service and everything after it.
        choose(() -> service.getClubesCaddies(), club -> club.name, club -> {
            clubSelected = club;
            clubButton.setText(club.name);
            resetFromService();
        });
    }

    private void chooseService() {
        // Each step needs the one before: service needs club, date needs service, hour needs date.
        if (clubSelected == null) {
            showToastMesagge(getString(R.string.empty_field));
            return;
        }
        choose(() -> service.getServicesCaddies(clubSelected.id), item -> item.name, item -> {
            // The reset runs before the new service is assigned, since it clears serviceSelected;
            // the other order would erase the pick.
            resetFromService();
            serviceSelected = item;
            serviceButton.setText(item.name);
        });
    }

    private void chooseDate() {
        if (serviceSelected == null) {
            showToastMesagge(getString(R.string.empty_field));
            return;
        }
        choose(() -> service.getDatesCaddies(clubSelected.id, serviceSelected.id), item -> item.date, item -> {
            dateSelected = item;
            // Only the hour is cleared here; the caddie list is reloaded once a new hour is
            // picked.
            hourSelected = null;
            dateButton.setText(item.date);
            hourButton.setText(R.string.select);
        });
    }

    private void chooseHour() {
        if (dateSelected == null) {
            showToastMesagge(getString(R.string.empty_field));
            return;
        }
        choose(() -> service.getHourElementsCaddies(clubSelected.id, serviceSelected.id, dateSelected.date),
                item -> item.hour + " - " + item.nameElement, item -> {
                    hourSelected = item;
                    hourButton.setText(item.hour + " - " + item.nameElement);
                    // Picking an hour loads the caddies for the full selection at once.
                    getCaddies();
                });
    }

    private void getCaddies() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            List<CaddiesRequestCaddies> result = null;
            try {
                // The first argument is an empty string; the rest is the whole selection, ending
                // with the element of the chosen hour.
                result = service.getCaddiesRequest("", clubSelected.id, serviceSelected.id, dateSelected.date, hourSelected.hour, hourSelected.idElement);
            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            List<CaddiesRequestCaddies> loaded = result;
            runOnUi(() -> {
                // The previous caddie pick is cleared and the list replaced; a failed load leaves
                // it empty.
                caddieSelected = null;
                caddies.clear();
                if (loaded != null) {
                    caddies.addAll(loaded);
                }
                caddiesAdapter.notifyDataSetChanged();
            });
        });
    }

    private void selectCaddie(CaddiesRequestCaddies caddie) {
        // Single selection: every flag is cleared and then the chosen one set, so with three
        // caddies only the tapped one stays marked.
        for (CaddiesRequestCaddies item : caddies) {
            item.isSelected = false;
        }
        caddie.isSelected = true;
        caddieSelected = caddie;
        caddiesAdapter.notifyDataSetChanged();
    }

    private void confirmRequest() {
        // An hour can only be set after club, service and date, and any change to an earlier step
        // clears it, so this check covers all earlier steps.
        if (hourSelected == null) {
            showToastMesagge(getString(R.string.empty_field));
            return;
        }
        if (caddieSelected == null) {
            // The message is formatted with the caddie label string.
            showToastMesagge(String.format(getString(R.string.must_select_caddie), getString(R.string.caddie_name)));
            return;
        }
        showMessageTwoButton(getString(R.string.employees_caddie_confirm_request), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setRequest();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    private void setRequest() {
        backgroundExecutor.execute(() -> {
            if (member == null) {
                return;
            }
            showProgressDialog(true);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", serverActionSetRequest);
                params.put(mContext.getKeyParamWSUserId(), member.idMember);
                // Club, service, date, hour and element come from the selection chain, and the
                // caddie from the marked row.
                params.put("IDClubSeleccion", clubSelected.id);
                params.put("IDServicio", serviceSelected.id);
                params.put("Fecha", dateSelected.date);
                params.put("Hora", hourSelected.hour);
                params.put("IDElemento", hourSelected.idElement);
                params.put("IDCaddie", caddieSelected.id);
                ClubServerResponse<CaddiePreReservationResponse> response = service.sendPostPayCaddieAction(params);
                // Success means a reply whose data has a non-empty id; anything else closes
                // neither the steps nor shows a message.
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.id)) {
                    String idRequest = response.data.id;
                    runOnUi(() -> {
                        // The steps are hidden and the new request opens in the summary with the
                        // pay flag set.
                        stepsLayout.setVisibility(View.GONE);
                        openSummary(idRequest, true);
                    });
                }
            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }
    //=========================================================================================

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks, but tasks already queued still run.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
