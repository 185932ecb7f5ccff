/*
 * Shows the member's voting history as a plain list of name and date rows, loaded once when the
 * screen is created. The request and the row building run on a single background thread, and only
 * the new adapter is set on the UI thread. On failure the list stays empty and an error dialog is
 * shown.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.polls.PollsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.poll.VotingHistory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The votings the member took part in.
 */
public class ClubVotingHistoryActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    PollsServiceClientRetrofit service;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_club_content_list);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        setTitle(getString(R.string.content_history));
        service = new PollsServiceClientRetrofit(this);
        getHistory();
    }

    public void getHistory() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // Unlike the poll history, no module id is sent; only the action name and an empty
                // second argument are passed.
                List<VotingHistory> history = service.getVotingHistory("gethistorialvotaciones", "");
                List<String> rows = new ArrayList<>();
                // A null answer gives an empty list rather than an exception.
                if (history != null) {
                    for (VotingHistory item : history) {
                        // The name comes first, then the date formatted with Utils.FORMAT_DATE on
                        // its own line.
                        rows.add(item.name + "\n" + Utils.getvisualFormatDate(item.date, Utils.FORMAT_DATE));
                    }
                }
                runOnUiThread(() -> listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows)));
            } catch (IOException | PollsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (PollsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success and after the handled errors alike, so the progress view is
            // hidden either way.
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a load that is still running and discards any load not yet
        // started.
        backgroundExecutor.shutdownNow();
        super.onDestroy();
    }
}
