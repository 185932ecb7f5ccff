/*
 * Shows the stored diagnostic history at once, then downloads it on one background thread. When
 * the call ends, whether it succeeded or hit a caught error, the list is redrawn from the context.
 * The refresh button queues another download in the same way. Rows use the platform two-line
 * layout, with the description on top and the date, hour and text below.
 */
package clubs.zerotwo.com.miclubapp.activities.diagnosic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.databinding.ActivityClubDiagnosicHistoryBinding;
import clubs.zerotwo.com.miclubapp.net.diagnostic.DiagnosticServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The diagnostics the member answered. The list comes from the local copy the context keeps;
 * refresh downloads it again from the server (DiagnosticServiceClientRetrofit stores it) and shows
 * the date of the last download.
 */
public class ClubHistoryDiagnosicActivity extends ClubesActivity {

    private ActivityClubDiagnosicHistoryBinding binding;
    private DiagnosticServiceClientRetrofit service;
    private ClubMember member;
    /**
     * The adapter's backing list. showHistory refills it in place and notifies the adapter instead
     * of setting a new one.
     */
    private final List<ClubHistoryDiagnosic> history = new ArrayList<>();
    private ArrayAdapter<ClubHistoryDiagnosic> adapter;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityClubDiagnosicHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        parentClubLayout = binding.parentLayout;
        mProgressView = binding.mServiceProgressView;
        setupClubInfo(true, null);

        service = new DiagnosticServiceClientRetrofit(this);
        member = mContext.getMemberInfo(null);

        // text1 is passed so the base class's default binding has a view to fill. getView then
        // overwrites both lines.
        adapter = new ArrayAdapter<ClubHistoryDiagnosic>(this, android.R.layout.simple_list_item_2, android.R.id.text1, history) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ClubHistoryDiagnosic item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.description);
                // The hour is added with a space only when present, and the text goes on a new
                // line only when present. For example, date "D", hour "H" and an empty text give
                // "D H".
                String when = TextUtils.isEmpty(item.hour) ? item.date : item.date + " " + item.hour;
                String second = TextUtils.isEmpty(item.text) ? when : when + "\n" + item.text;
                ((TextView) row.findViewById(android.R.id.text2)).setText(second);
                return row;
            }
        };
        binding.listView.setAdapter(adapter);
        binding.refresh.setOnClickListener(v -> refreshHistory());

        // Shown before the download, so the stored copy appears while the request runs.
        showHistory();
        refreshHistory();
    }

    private void showHistory() {
        // Posted to the UI thread because refreshHistory also calls it from the background thread.
        runOnUiThread(() -> {
            history.clear();
            List<ClubHistoryDiagnosic> stored = mContext.getDiagnosicHistory();
            if (stored != null) {
                history.addAll(stored);
            }
            adapter.notifyDataSetChanged();
            String lastDate = mContext.getDiagnosicHistoryLastDate();
            // The date of the last download, kept by the context. It shows as blank when none is
            // stored.
            binding.textLabel.setText(TextUtils.isEmpty(lastDate) ? "" : lastDate);
        });
    }

    private void refreshHistory() {
        backgroundExecutor.execute(() -> {
            // With no member nothing is downloaded, and the stored list stays on screen.
            if (member == null) {
                return;
            }
            showProgressDialog(true);
            try {
                // The result is not read here. showHistory reads the stored copy from the context
                // afterwards.
                service.getDiagnosicHistory(member.idMember);
            } catch (IOException | DiagnosticServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DiagnosticServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Redraws after caught errors too, so the screen keeps showing the stored copy.
            showHistory();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
