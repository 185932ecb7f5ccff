/*
 * A search screen where the filter button sends the typed text to the club server on a single
 * background thread. The answer replaces the list shown through ClubListAdapter. Tapping a row
 * returns that member to the caller and closes the screen. The members list is read by the adapter
 * and changed only inside runOnUiThread, never on the background thread.
 */
package clubs.zerotwo.com.miclubapp.employees.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds a club member by name or number and returns him in REQUEST_FIELD_EXTRA. TITLE_EXTRA sets
 * the title, FILTER_EXTRA the hint of the search field and CUSTOM_ACTION_SEARCH another search
 * action of the server.
 */
public class ClubSimpleMemberFilterActivity extends ClubesActivity {

    public static final String REQUEST_FIELD_EXTRA = "REQUEST_FIELD_EXTRA";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    EditViewSFUIDisplayThin filterText;
    ListView listView;
    TextView title;

    ClubServiceClientRetrofit service;
    ExecutorService backgroundExecutor;
    /**
     * Backs mAdapter directly, so it is cleared and refilled in place rather than replaced; only
     * the UI thread changes it.
     */
    final List<ClubMember> members = new ArrayList<>();
    ClubListAdapter mAdapter;
    String customAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_simple_member_filter);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        filterText = findViewById(R.id.filterText);
        listView = findViewById(R.id.listView);
        title = findViewById(R.id.title);
        findViewById(R.id.filterButton).setOnClickListener(v -> getMembers(filterText.getText().toString()));

        // Fields inherited from ClubesActivity are pointed at this layout's root and spinner
        // before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        Intent intent = getIntent();
        String titleText = intent.getStringExtra("TITLE_EXTRA");
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        String hint = intent.getStringExtra("FILTER_EXTRA");
        if (!TextUtils.isEmpty(hint)) {
            filterText.setHint(hint);
        }
        // Null when the extra is absent; getMembers then sends an empty string as the action.
        customAction = intent.getStringExtra("CUSTOM_ACTION_SEARCH");

        service = new ClubServiceClientRetrofit(this);
        // One thread, so searches run one after another in the order the button was pressed, and
        // an older answer cannot arrive after a newer one.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        mAdapter = new ClubListAdapter(this, members, colorClub, R.layout.item_member_cell);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The result Intent is the launching Intent itself, so the caller gets back its own
            // extras plus the chosen member.
            Intent result = getIntent();
            result.putExtra(REQUEST_FIELD_EXTRA, members.get(position));
            setResult(RESULT_OK, result);
            finish();
        });
    }

    /**
     * Runs the network call off the UI thread. On any caught failure the result stays null and a
     * message is shown, so the list ends up empty instead of keeping stale rows.
     */
    private void getMembers(String filter) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            List<ClubMember> result = null;
            try {
                String idMember = mContext.getMemberInfo(null).idMember;
                // Sends the filter, the id from mContext's member info, four empty parameters and
                // the custom action, or an empty string when none was given.
                result = service.getClubMembersFilter(filter, idMember, "", "", "", "", customAction != null ? customAction : "");
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Copied into an effectively final local so the UI-thread lambda can read it.
            final List<ClubMember> loaded = result;
            runOnUiThread(() -> {
                members.clear();
                if (loaded != null) {
                    members.addAll(loaded);
                }
                mAdapter.notifyDataSetChanged();
            });
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shutdown lets a search already running finish but accepts no new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
