/*
 * Lists the vehicles the valet holds for the member. The parking configuration and the vehicle
 * list are loaded on a single background thread and shown through an ArrayAdapter. Tapping a
 * vehicle starts a chain of dialogs: cancelling when a request already exists, otherwise choosing
 * who receives the vehicle, then the payment type, then a confirmation. Each confirmed action is
 * posted with the member id and followed by a full reload. Selection does nothing until the config
 * has been loaded.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.valetParking.ValetParkingServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ValetParkingContext;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ValetParkingPaymentType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The valet parking module for members (85): the member's vehicles the valet received. A vehicle
 * is asked back for the member or for someone else (whose name is asked), paying in one of the
 * configured ways when there are any; a request already made may be cancelled.
 */
public class ClubValetParkingFragment extends ClubBaseFragment {

    /**
     * These values are sent as the "action" parameter of sendAction's POST and choose what the
     * server does.
     */
    private final String serverActionRequestVehicle = "setsolicitarvehiculo";
    private final String serverActionCancelRequest = "setcancelarsolicitudvehiculo";

    private ListView listView;
    private TextView notResults;

    private ClubMember member;
    private ValetParkingServiceClientRetrofit service;
    /**
     * Set on the background thread. It stays null until getParkingConfig succeeds, and
     * onVehicleSelected refuses to act while it is null.
     */
    private ClubParkingConfig config;
    /**
     * This is the list the adapter wraps. It is cleared and refilled only on the UI thread, and
     * then notifyDataSetChanged is called, so the ListView never sees it changing mid-draw.
     */
    private final List<ClubMemberVehicle> vehicles = new ArrayList<>();
    private ArrayAdapter<ClubMemberVehicle> adapter;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public ClubValetParkingFragment() {
        // Required empty public constructor
    }

    public static ClubValetParkingFragment newInstance() {
        return new ClubValetParkingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club_valet_parking, container, false);
        parentClubLayout = v.findViewById(R.id.parentLayout);
        mProgressView = v.findViewById(R.id.mServiceProgressView);
        listView = v.findViewById(R.id.listView);
        notResults = v.findViewById(R.id.notResults);
        setupClubInfo();

        // simple_list_item_2 gives two text views: the plate goes in the first and the joined
        // details in the second.
        adapter = new ArrayAdapter<ClubMemberVehicle>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, vehicles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ClubMemberVehicle vehicle = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(vehicle.plate);
                StringBuilder detail = new StringBuilder();
                // Empty parts are skipped. Parking number "12", an empty status and date "D" give
                // "12\nD".
                for (String text : new String[]{vehicle.parkingNumber, vehicle.status, vehicle.date}) {
                    if (!TextUtils.isEmpty(text)) {
                        if (detail.length() > 0) detail.append("\n");
                        detail.append(text);
                    }
                }
                ((TextView) row.findViewById(android.R.id.text2)).setText(detail.toString());
                return row;
            }
        };
        listView.setAdapter(adapter);
        // Positions map straight onto the backing list, since the list has no header rows.
        listView.setOnItemClickListener((parent, view, position, id) -> onVehicleSelected(vehicles.get(position)));

        service = new ValetParkingServiceClientRetrofit(getActivity());
        member = mContext.getMemberInfo(null);
        getData();
        return v;
    }

    private void getData() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null || member == null) {
                return;
            }
            showProgressDialog(true);
            List<ClubMemberVehicle> result = null;
            try {
                // The config is fetched first. If it throws, the vehicle call is skipped, result
                // stays null and the list ends up empty.
                config = service.getParkingConfig();
                ValetParkingContext.getInstance().setConfig(config);
                result = service.getVehiclesMember(member.idMember);
            } catch (IOException | ValetParkingServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ValetParkingServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // An effectively final copy is made so the UI lambda can capture it.
            List<ClubMemberVehicle> loaded = result;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    vehicles.clear();
                    if (loaded != null) {
                        vehicles.addAll(loaded);
                    }
                    adapter.notifyDataSetChanged();
                    // The empty-state label shows both for a real empty list and after a failed
                    // load.
                    notResults.setVisibility(vehicles.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }
        });
    }

    private void onVehicleSelected(ClubMemberVehicle vehicle) {
        if (config == null) {
            return;
        }
        // A vehicle that has already been requested offers only cancellation. Confirming it posts
        // the cancel action with the vehicle id.
        if (vehicle.isRequested()) {
            String message = Utils.getStringText(getString(R.string.employees_valet_cancel_request), config.cancelMessage);
            showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", serverActionCancelRequest);
                    params.put("IDValet", vehicle.id);
                    sendAction(params);
                }

                @Override
                public void doButtonNegative() {
                }
            });
            return;
        }
        // If no label is configured for "someone else", the choice dialog is skipped and the
        // request is for the member.
        if (TextUtils.isEmpty(config.requestButtonOther)) {
            choosePayment(vehicle, null);
            return;
        }
        // Index 0 requests the vehicle for the member. Index 1 asks for the other person's name
        // first.
        String[] options = {Utils.getStringText(getString(R.string.employees_valet_request), config.requestButton), config.requestButtonOther};
        showListChoiceDialog(options, 0, vehicle.plate, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int index) {
                if (index == 0) {
                    choosePayment(vehicle, null);
                } else {
                    showInputDialog(config.requestOtherMessage, "", R.string.dialog_ok, new AlertInputDialogFragmentListener() {
                        @Override
                        public void doButtonPositive(String text) {
                            // An empty name ends the flow without sending anything.
                            if (!TextUtils.isEmpty(text)) {
                                choosePayment(vehicle, text);
                            }
                        }

                        @Override
                        public void doButtonIntern() {
                        }
                    }, "");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void choosePayment(ClubMemberVehicle vehicle, String otherName) {
        // When no payment types are configured, the request is confirmed with no payment, and
        // IDTipoPago is then left out of the POST.
        List<ValetParkingPaymentType> payments = config.paymentTypeList;
        if (payments == null || payments.isEmpty()) {
            confirmRequest(vehicle, otherName, null);
            return;
        }
        String[] options = new String[payments.size()];
        for (int i = 0; i < payments.size(); i++) {
            options[i] = payments.get(i).name;
        }
        showListChoiceDialog(options, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int index) {
                // The index matches the position in options, which were built from this same list
                // in order.
                confirmRequest(vehicle, otherName, payments.get(index));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void confirmRequest(ClubMemberVehicle vehicle, String otherName, ValetParkingPaymentType payment) {
        showMessageTwoButton(Utils.getStringText(getString(R.string.employees_valet_request) + " " + vehicle.plate, config.requestMessage), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                Map<String, String> params = new HashMap<>();
                params.put("action", serverActionRequestVehicle);
                params.put("IDValet", vehicle.id);
                // NombreTercero is sent only for a request made for someone else. IDTipoPago is
                // sent only when a payment type was chosen.
                if (otherName != null) {
                    params.put("NombreTercero", otherName);
                }
                if (payment != null) {
                    params.put("IDTipoPago", payment.id);
                }
                sendAction(params);
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    private void sendAction(Map<String, String> params) {
        backgroundExecutor.execute(() -> {
            if (member == null) {
                return;
            }
            showProgressDialog(true);
            try {
                // The user-id key comes from the context, so it is added here on the background
                // thread just before the post, for both actions.
                params.put(mContext.getKeyParamWSUserId(), member.idMember);
                ClubServerResponse response = service.sendPostAction(params);
                // A message is shown only for a response with a true status. Any other response
                // passes without a dialog, apart from the reload.
                if (response != null && response.status) {
                    showDialogResponse(response.message);
                }
            } catch (IOException | ValetParkingServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ValetParkingServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // After onDestroy a new execute would be refused by the shut-down executor, so the
            // reload is skipped then. Otherwise the list is refreshed whether or not the action
            // succeeded.
            if (!backgroundExecutor.isShutdown()) {
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
