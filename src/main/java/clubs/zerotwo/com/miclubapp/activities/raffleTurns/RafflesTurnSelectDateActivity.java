/*
 * Loads the dates of the selected raffle service on the background executor inherited from
 * RaffleTurnActivity and lists them by their visible text. dates and datesText are parallel lists
 * refilled on the UI thread, with datesText backing the adapter, so a tapped position indexes the
 * matching ClubRaffleDate. Choosing a date stores it in the raffle context and opens the guests
 * screen.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationRaffleClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleDate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * First screen of a raffle request: the dates open to the raffle of the service. Picking one
 * starts the time to finish the request and goes on to the guests.
 */
public class RafflesTurnSelectDateActivity extends RaffleTurnActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView introText;
    ListView listView;
    /**
     * Kept in the same order as datesText; both are only changed together on the UI thread.
     */
    final List<ClubRaffleDate> dates = new ArrayList<>();
    final List<String> datesText = new ArrayList<>();
    ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffles_select_date);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        introText = findViewById(R.id.textView);
        listView = findViewById(R.id.listView);

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // Without a selected service, the title and the intro keep their layout defaults and
        // getDates loads nothing.
        if (mService != null) {
            setTitle(mService.name);
            introText.setText(mService.introSelectDate);
            introText.setVisibility(TextUtils.isEmpty(mService.introSelectDate) ? View.GONE : View.VISIBLE);
        }

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, datesText);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> dateSelected(dates.get(position)));

        getDates();
    }

    private void getDates() {
        backgroundExecutor.execute(() -> {
            // With no service nothing is requested and the progress view is never shown.
            if (mService == null) return;
            showProgressDialog(true);
            List<ClubRaffleDate> result = null;
            try {
                result = service.getDatesRaffle(mService.id);
            } catch (IOException | ReservationRaffleClientRetrofit.TimeOutException e) {
                // On failure result stays null, so the list below is cleared and shown empty.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationRaffleClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            final List<ClubRaffleDate> loaded = result;
            runOnUiThread(() -> {
                // The lists are cleared in place because the adapter holds datesText itself;
                // replacing the list would leave the adapter on the old one.
                dates.clear();
                datesText.clear();
                if (loaded != null) {
                    for (ClubRaffleDate date : loaded) {
                        dates.add(date);
                        // The server's visualDate is used when present; otherwise the raw date is
                        // formatted with Utils.FORMAT_DATE.
                        datesText.add(!TextUtils.isEmpty(date.visualDate) ? date.visualDate
                                : Utils.getvisualFormatDate(date.date, Utils.FORMAT_DATE));
                    }
                }
                mAdapter.notifyDataSetChanged();
            });
            showProgressDialog(false);
        });
    }

    private void dateSelected(ClubRaffleDate date) {
        // The date is handed over only through the raffle context; the guests screen is started
        // with no extras.
        moduleContext.setDateSelected(this, date);
        startActivity(new Intent(this, RafflesTurnGuestActivity.class));
    }
}
