/*
 * Lists the member's time-table reservations for the module chosen in the shared
 * ReservationsTimeTableContext and opens the detail of the one tapped. getReservations loads on a
 * background thread. On the UI thread it rebuilds two parallel lists: the reservation objects and
 * their display text, which the ArrayAdapter shows. A tap stores the reservation in the context
 * before starting the detail screen, and a RESULT_OK from that screen triggers a new load.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.reservationtimetable.ReservationTimeTableClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableMyReservations;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The hours the member booked on the time tables of the module. Tapping one opens its detail,
 * where it can be cancelled; the list is reloaded when that happens.
 */
public class ReservationsTimeTableReservationsActivity extends ClubesActivity {

    /**
     * Request code that ties the detail screen's result to the reload in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 301;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView noDataText;

    ReservationTimeTableClientRetrofit service;
    ExecutorService backgroundExecutor;
    ReservationsTimeTableContext moduleContext;
    final List<ReservationsTimeTableMyReservations> reservations = new ArrayList<>();
    /**
     * Kept index for index with reservations: the adapter shows this list, and the click handler
     * uses the same position to pick the reservation object.
     */
    final List<String> reservationsText = new ArrayList<>();
    ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservations_time_table_reservations);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        noDataText = findViewById(R.id.noDataFoundText);

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        moduleContext = ReservationsTimeTableContext.getInstance();
        ReservationsTimeTableConfig config = moduleContext.getConfig();
        setTitle(Utils.getStringText(getString(R.string.title_activity_my_reservations), config != null ? config.labelButtonMyReserves : null));

        service = new ReservationTimeTableClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, reservationsText);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The intent carries no extras, so the reservation reaches the detail screen only
            // through the shared context and must be stored before that screen starts.
            moduleContext.setReserveSelected(reservations.get(position));
            startActivityForResult(new Intent(this, ReservationsTimeTableDetailActivity.class), REQUEST_DETAIL);
        });

        getReservations();
    }

    private void getReservations() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            // Stays null when the request throws, so a failed load still clears the rows and shows
            // the no-data text.
            List<ReservationsTimeTableMyReservations> loaded = null;
            try {
                loaded = service.getReservationsTimeTableMyReservations(moduleContext.getIdModuleSelected());
            } catch (IOException | ReservationTimeTableClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationTimeTableClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Copied into a final local because the lambda below cannot capture loaded, which is
            // reassigned.
            final List<ReservationsTimeTableMyReservations> result = loaded;
            runOnUiThread(() -> {
                reservations.clear();
                reservationsText.clear();
                if (result != null) {
                    for (ReservationsTimeTableMyReservations reservation : result) {
                        reservations.add(reservation);
                        reservationsText.add(describe(reservation));
                    }
                }
                // Shown whenever no reservation is left, after a failed load as well as an empty
                // one.
                noDataText.setVisibility(reservations.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * Date and hour, then service, element and child, one per line.
     */
    private String describe(ReservationsTimeTableMyReservations reservation) {
        // For example, a date and hour, a service name, an empty element name and a child name
        // give three lines, and the empty element adds no blank line.
        StringBuilder text = new StringBuilder();
        // The joining space is always there, so this line is never empty and always comes first.
        appendLine(text, reservation.visualDate + " " + reservation.visualHour);
        appendLine(text, reservation.nameService);
        appendLine(text, reservation.nameElement);
        appendLine(text, reservation.nameChild);
        return text.toString();
    }

    private void appendLine(StringBuilder text, String line) {
        if (TextUtils.isEmpty(line)) return;
        // The separator goes only between lines, so the text never starts or ends with a newline.
        if (text.length() > 0) text.append("\n");
        text.append(line);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the detail with back, keeps the list as it is.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            getReservations();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets a load already submitted run to the end and accepts no new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
