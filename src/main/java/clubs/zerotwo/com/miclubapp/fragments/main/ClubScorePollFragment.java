/*
 * Shows the member's score polls in one list and, when the configuration allows, the history of
 * scored polls in the same list, with the bottom button switching between them. Loading goes
 * config first, then polls, on one single-thread executor, because the header, the button and the
 * form label read the configuration. A tap on a poll opens ClubScorePollFormActivity for a result,
 * and returning from it reloads the polls. An idElement argument makes the matching poll open by
 * itself once, after the first load that contains it.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.scorePolls.ClubScorePollFormActivity;
import clubs.zerotwo.com.miclubapp.net.scorePolls.ScorePollsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollHistory;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Score polls (module 101): the polls the member can score, each opening its form, and the history
 * of the ones already scored.
 */
public class ClubScorePollFragment extends ClubBaseFragment {

    /**
     * Request code that onActivityResult matches to reload the polls after the form closes.
     */
    private static final int REQUEST_FORM = 991;

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView headerText;
    Button bottomButton;
    ScorePollsServiceClientRetrofit service;
    ClubScorePollConfig config;
    /**
     * Replaced on each successful polls load and never null. Row positions index into it only
     * while showingHistory is false.
     */
    List<ClubScorePollResponse> polls = new ArrayList<>();
    /**
     * Set by showList on the UI thread together with the rows, so it names the list currently on
     * screen.
     */
    boolean showingHistory = false;
    /**
     * Id of the poll to open automatically; it is cleared once that poll has been opened.
     */
    String idElement;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static ClubScorePollFragment newInstance(HashMap<String, Object> params) {
        ClubScorePollFragment fragment = new ClubScorePollFragment();
        Bundle args = new Bundle();
        // Only a String value is copied, so any other type or a missing key leaves the argument
        // unset.
        if (params != null && params.get("idElement") instanceof String) {
            args.putString("idElement", (String) params.get("idElement"));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new ScorePollsServiceClientRetrofit(getActivity());
        if (getArguments() != null) idElement = getArguments().getString("idElement");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_content_list, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        listView = view.findViewById(R.id.listView);
        headerText = view.findViewById(R.id.headerText);
        bottomButton = view.findViewById(R.id.bottomButton);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // History rows do nothing when tapped; a poll row opens its form.
            if (!showingHistory && position < polls.size()) openPoll(polls.get(position));
        });
        bottomButton.setOnClickListener(v -> {
            if (showingHistory) getPolls();
            else getHistory();
        });
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getConfig();
    }

    /**
     * The poll travels as an extra, and the result label is added only when the config has loaded.
     */
    private void openPoll(ClubScorePollResponse poll) {
        Intent intent = new Intent(getActivity(), ClubScorePollFormActivity.class);
        intent.putExtra(ClubScorePollFormActivity.POLL_DETAIL_PARAM, poll);
        if (config != null) intent.putExtra(ClubScorePollFormActivity.POLL_LABEL_PARAM, config.labelResult);
        startActivityForResult(intent, REQUEST_FORM);
    }

    /**
     * A failed config request still goes on to load the polls, leaving config as it was.
     */
    public void getConfig() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                config = service.getConfigScoringPoll(getActivity(), mContext.getMemberInfo(null).idMember);
            } catch (IOException | ScorePollsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ScorePollsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // execute on a shut-down executor throws RejectedExecutionException, so the follow-up
            // load is skipped once onDestroy has run.
            if (!backgroundExecutor.isShutdown()) getPolls();
        });
    }

    public void getPolls() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                List<ClubScorePollResponse> result = service.getScorePoll(getActivity(), mContext.getMemberInfo(null).idMember);
                polls = result != null ? result : new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (ClubScorePollResponse poll : polls) names.add(poll.name);
                showList(names, false);
                // For example, idElement "7" and a loaded poll with id "7" opens that form and
                // clears idElement, so the reload after the form returns does not open it again.
                if (!TextUtils.isEmpty(idElement)) {
                    for (ClubScorePollResponse poll : polls) {
                        if (idElement.equals(poll.id)) {
                            idElement = null;
                            getActivity().runOnUiThread(() -> openPoll(poll));
                            break;
                        }
                    }
                }
            } catch (IOException | ScorePollsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ScorePollsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void getHistory() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                // The history request is sent with an empty argument.
                List<ClubScorePollHistory> history = service.getScorePollHistory("");
                List<String> rows = new ArrayList<>();
                if (history != null) {
                    for (ClubScorePollHistory item : history) {
                        // A row reads the name, the formatted date, and then the score in
                        // parentheses when there is one.
                        rows.add(item.name + " - " + Utils.getvisualFormatDate(item.date, Utils.FORMAT_DATE) + (TextUtils.isEmpty(item.score) ? "" : " (" + item.score + ")"));
                    }
                }
                showList(rows, true);
            } catch (IOException | ScorePollsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ScorePollsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Applies the rows and the mode together on the UI thread. The header shows only a non-empty
     * config title, the bottom button shows only when the config allows history, and in history
     * mode the button carries the back text.
     */
    private void showList(List<String> rows, boolean history) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            showingHistory = history;
            headerText.setVisibility(config != null && !TextUtils.isEmpty(config.title) ? View.VISIBLE : View.GONE);
            if (config != null) headerText.setText(config.title);
            bottomButton.setVisibility(config != null && config.isAllowShowHistory() ? View.VISIBLE : View.GONE);
            bottomButton.setText(history ? getString(R.string.back) : Utils.getStringText(getString(R.string.content_history), config != null ? config.labelShowHistory : null));
            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, a cancel included, triggers a reload.
        if (requestCode == REQUEST_FORM) getPolls();
    }

    @Override
    public void onDestroy() {
        backgroundExecutor.shutdown();
        super.onDestroy();
    }
}
