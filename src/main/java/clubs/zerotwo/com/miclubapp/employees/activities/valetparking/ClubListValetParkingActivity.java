/*
 * Valet screen for employees. On open and on each search tap, getVehicles sends the typed plate to
 * the valet service on a single background thread, and the answer replaces the ArrayAdapter's
 * backing list on the UI thread. Tapping a row opens a two-button confirmation. On OK,
 * deliverVehicle posts the delivery action with the employee's id and the vehicle id, shows the
 * server's message on success and then reloads the list. All network calls share one executor, so
 * a delivery and the reload after it run in order.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.valetparking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.valetParking.ValetParkingServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ValetParkingContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The vehicles the valet holds, for employees, searched by plate (all of them with an empty
 * plate). Choosing one records its delivery (setentregarvehiculo) and the list reloads.
 */
public class ClubListValetParkingActivity extends ClubesActivity {

    /**
     * Action name sent in the "action" parameter to record a delivery.
     */
    private final String serverActionDeliverVehicle = "setentregarvehiculo";

    private EditText plateText;
    private TextView notResults;
    private ListView listView;

    private ClubMember mMember;
    private ValetParkingServiceClientRetrofit service;
    private final List<ClubReqVehicle> vehicles = new ArrayList<>();
    private ArrayAdapter<ClubReqVehicle> adapter;
    /**
     * Single thread: searches and deliveries run one at a time, in the order they are submitted.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list_valet_parking);

        ViewGroup parentLayout = findViewById(R.id.parentLayout);
        View mServiceProgressView = findViewById(R.id.mServiceProgressView);
        plateText = findViewById(R.id.plateText);
        Button searchButton = findViewById(R.id.searchButton);
        notResults = findViewById(R.id.notResults);
        listView = findViewById(R.id.listView);

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // The plate field's hint comes from the shared valet config when the config and its label
        // are present; otherwise the layout's hint stays.
        ClubParkingConfig config = ValetParkingContext.getInstance().getConfig();
        if (config != null && !TextUtils.isEmpty(config.labelTextPlate)) {
            plateText.setHint(config.labelTextPlate);
        }

        // Built on simple_list_item_2 with text1 as the resource the base adapter fills; getView
        // then overwrites both lines.
        adapter = new ArrayAdapter<ClubReqVehicle>(this, android.R.layout.simple_list_item_2, android.R.id.text1, vehicles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ClubReqVehicle vehicle = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(vehicle.plate + " - " + vehicle.parkingNumber);
                StringBuilder detail = new StringBuilder();
                // Non-empty fields are joined with line breaks and empty ones are skipped; with
                // only memberName and status set, the detail shows those two on separate lines.
                for (String text : new String[]{vehicle.memberName, vehicle.otherName, vehicle.status, vehicle.date}) {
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
        // Reads from vehicles, the same list the adapter shows, so the position matches the tapped
        // row.
        listView.setOnItemClickListener((parent, view, position, id) -> confirmDelivery(vehicles.get(position)));
        searchButton.setOnClickListener(v -> getVehicles());

        service = new ValetParkingServiceClientRetrofit(this);
        // Loaded once; if it is null, deliverVehicle sends nothing.
        mMember = mContext.getMemberInfo(null);
        getVehicles();
    }

    private void getVehicles() {
        // Read on the UI thread before handing off, since views must not be touched from the
        // background task.
        String plate = plateText.getText().toString();
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            List<ClubReqVehicle> result = null;
            try {
                result = service.getVehicles(plate);
            } catch (IOException | ValetParkingServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ValetParkingServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            List<ClubReqVehicle> loaded = result;
            // Any failure leaves loaded null, which empties the list and shows the no-results
            // text.
            runOnUiThread(() -> {
                vehicles.clear();
                if (loaded != null) {
                    vehicles.addAll(loaded);
                }
                adapter.notifyDataSetChanged();
                notResults.setVisibility(vehicles.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    private void confirmDelivery(ClubReqVehicle vehicle) {
        showMessageTwoButton(getString(R.string.employees_valet_deliver) + " " + vehicle.plate, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                deliverVehicle(vehicle);
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    private void deliverVehicle(ClubReqVehicle vehicle) {
        backgroundExecutor.execute(() -> {
            // Without a member no request is sent and no reload follows, since the task returns
            // first.
            if (mMember == null) {
                return;
            }
            showProgressDialog(true);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", serverActionDeliverVehicle);
                // IDUsuario carries the employee's member id and IDValet the id of the chosen
                // vehicle.
                params.put("IDUsuario", mMember.idMember);
                params.put("IDValet", vehicle.id);
                ClubServerResponse response = service.sendPostAction(params);
                // The message is shown only on success; a false status with no exception shows
                // nothing.
                if (response != null && response.status) {
                    showDialogResponse(response.message);
                }
            } catch (IOException | ValetParkingServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ValetParkingServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            runOnUiThread(() -> {
                // Skips the reload once onDestroy has shut the executor, since submitting to it
                // then would throw RejectedExecutionException.
                if (!backgroundExecutor.isShutdown()) {
                    getVehicles();
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets a call already running finish but refuses new ones; the check before the reload
        // depends on this.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
