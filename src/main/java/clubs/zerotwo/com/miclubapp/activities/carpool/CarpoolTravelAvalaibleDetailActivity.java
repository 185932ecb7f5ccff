/*
 * Reads the selected route from the CarpoolModuleContext singleton, which must hold a selection
 * before this screen starts, and closes at once when it holds none. The header uses the route's
 * own format with the module config. The body joins the non-empty vehicle and route fields, one
 * per line. Tapping the button posts the seat request on one background thread with the member's
 * id and the route id. A true status ends the screen with RESULT_OK, while a false status or a
 * caught error shows a dialog and keeps it open.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.carpool.CarpoolServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A route another member published: its summary and vehicle, and the button to ask for a seat.
 * A request made returns RESULT_OK so the routes map reloads.
 */
public class CarpoolTravelAvalaibleDetailActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    TextView headerText;
    TextView descriptionText;
    Button bottomButton;
    CarpoolServiceClientRetrofit service;
    /**
     * The route shown, taken from the module context in onCreate. requestSeat sends its id.
     */
    CarpoolResponse travel;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_club_content_info);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        headerText = findViewById(R.id.headerText);
        descriptionText = findViewById(R.id.descriptionText);
        bottomButton = findViewById(R.id.bottomButton);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        service = new CarpoolServiceClientRetrofit(this);

        CarpoolModuleContext moduleContext = CarpoolModuleContext.getInstance();
        travel = moduleContext.getCarpoolForRequestAvalaibleSelected();
        // With no selected route the screen closes before any view is filled or the button is
        // wired, so requestSeat cannot run.
        if (travel == null) {
            finish();
            return;
        }
        setTitle(moduleContext.getTitle());
        headerText.setText(travel.getStringFormat(moduleContext.getConfig()));
        StringBuilder details = new StringBuilder();
        append(details, travel.brand);
        append(details, travel.model);
        append(details, travel.color);
        append(details, travel.plate);
        append(details, travel.value);
        append(details, travel.description);
        descriptionText.setText(details.toString());
        bottomButton.setText(R.string.content_request_seat);
        bottomButton.setOnClickListener(v -> requestSeat());
    }

    /**
     * Skips null or empty values and adds a newline only between values. For example, brand "A",
     * an empty model and color "B" give "A\nB", with no blank line and no trailing break.
     */
    private static void append(StringBuilder text, String value) {
        if (TextUtils.isEmpty(value)) return;
        if (text.length() > 0) text.append("\n");
        text.append(value);
    }

    private void requestSeat() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", "setsolicitudcarpool");
                // The key for the member id comes from the club context, not from a fixed string.
                params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                params.put("IDViaje", travel.id);
                ClubServerResponse response = service.sendPostAction(params);
                // Only a response whose status is true closes the screen. A false status shows the
                // server's message, and a null response shows nothing and leaves the screen open.
                if (response != null && response.status) {
                    setResult(RESULT_OK);
                    finish();
                } else if (response != null) {
                    showDialogResponse(response.message);
                }
            } catch (IOException | CarpoolServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CarpoolServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy() {
        // shutdown lets a seat request that is already running finish instead of interrupting it.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }
}
