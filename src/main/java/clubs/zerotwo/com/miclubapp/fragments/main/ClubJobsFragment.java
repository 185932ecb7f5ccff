/*
 * Shows the member's job offers in a two-line list and fetches them on a single background thread.
 * onCreateView builds the list and calls getJobs. getJobs fetches the configuration first and the
 * offers second, then passes the result to paintJobs on the UI thread. paintJobs refills the
 * shared jobs list, switches between the list and the empty-state text, and shows the publish
 * button only when the fetched config allows it. It also opens the offer whose id arrived as
 * idElement. The config field is written by the worker and read by paintJobs, and onDestroy shuts
 * the executor down.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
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
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobPublishActivity;
import clubs.zerotwo.com.miclubapp.net.jobs.JobsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobAction;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The job vacancies module (80 and 124, set up in JobModuleContext before this fragment is made):
 * loads the module's configuration and the offers, opens an offer in ClubJobDetailActivity and,
 * when the module allows it, lets the member publish an offer (ClubJobPublishActivity). The list
 * reloads after an application, an edit or a publication. An offer id passed as idElement (from a
 * notification) opens that offer once the list is loaded.
 */
public class ClubJobsFragment extends ClubBaseFragment {

    /**
     * Used for both the detail and the publish screens, so onActivityResult reloads after either
     * one returns RESULT_OK.
     */
    private static final int REQUEST_JOB_CHANGE = 1800;

    private ListView listView;
    private TextView notResults;
    private Button publishButton;

    private ClubMember member;
    private JobsServiceClientRetrofit service;
    private JobAction actions;
    private JobVacancyConfig config;
    /**
     * Backing list of the adapter; it is only cleared and refilled in place, so the adapter keeps
     * pointing at the same list.
     */
    private final List<JobVacancy> jobs = new ArrayList<>();
    private ArrayAdapter<JobVacancy> adapter;
    /**
     * Offer id to open once after a load; paintJobs clears it, so later reloads do not open the
     * offer again.
     */
    private String idElement;
    /**
     * A single worker thread, so two reloads run one after the other and never at the same time.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public ClubJobsFragment() {
        // Required empty public constructor
    }

    /**
     * Copies idElement from params into the arguments. A null map yields a null id, and a value
     * that is not a String makes the cast throw.
     */
    public static ClubJobsFragment newInstance(HashMap<String, Object> params) {
        ClubJobsFragment fragment = new ClubJobsFragment();
        if (params == null) params = new HashMap<>();
        Bundle args = new Bundle();
        args.putString("idElement", (String) params.get("idElement"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idElement = getArguments().getString("idElement");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club_jobs, container, false);
        parentClubLayout = v.findViewById(R.id.parentLayout);
        mProgressView = v.findViewById(R.id.mServiceProgressView);
        listView = v.findViewById(R.id.listView);
        notResults = v.findViewById(R.id.notResults);
        publishButton = v.findViewById(R.id.publishButton);
        setupClubInfo();

        // ArrayAdapter over jobs with the stock two-line layout; getView sets both lines itself
        // instead of relying on the item's toString.
        adapter = new ArrayAdapter<JobVacancy>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, jobs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                JobVacancy job = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(job.getText1());
                // The second line joins text3, text4 and initDate with newlines and skips empty
                // values. For example, text3 "A", an empty text4 and initDate "B" give "A\nB".
                StringBuilder second = new StringBuilder();
                for (String text : new String[]{job.getText3(), job.getText4(), job.initDate}) {
                    if (!TextUtils.isEmpty(text)) {
                        if (second.length() > 0) second.append("\n");
                        second.append(text);
                    }
                }
                ((TextView) row.findViewById(android.R.id.text2)).setText(second.toString());
                return row;
            }
        };
        listView.setAdapter(adapter);
        // The position indexes jobs directly because the adapter is built on that same list.
        listView.setOnItemClickListener((parent, view, position, id) -> openJob(jobs.get(position)));

        // Stays hidden until paintJobs learns from the config whether publishing is allowed.
        publishButton.setVisibility(View.GONE);
        publishButton.setOnClickListener(view ->
                startActivityForResult(new Intent(getActivity(), ClubJobPublishActivity.class), REQUEST_JOB_CHANGE));

        service = new JobsServiceClientRetrofit(getActivity());
        // member and actions are read before getJobs runs; if either is null, the worker task
        // returns without loading anything.
        member = mContext.getMemberInfo(null);
        actions = JobModuleContext.getInstance().getJobAction();
        getJobs();
        return v;
    }

    private void getJobs() {
        backgroundExecutor.execute(() -> {
            // Checked on the worker because the fragment may have detached before the task ran.
            if (getActivity() == null || member == null || actions == null) {
                return;
            }
            showProgressDialog(true);
            List<JobVacancy> result = null;
            try {
                // The config call comes first, and its result is stored in JobModuleContext's
                // shared instance and later decides the publish button. If it throws, the offers
                // call is skipped and result stays null.
                config = service.getJobObjConfiguration(actions.actionGetConfig, member.idMember);
                JobModuleContext.getInstance().setConfig(config);
                result = service.getJobsUser(actions.actionGetJobs, member.idMember);
            } catch (IOException | JobsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (JobsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached on both success and failure. On failure paintJobs receives null, which
            // empties the list and shows the no-results text.
            showProgressDialog(false);
            paintJobs(result);
        });
    }

    private void paintJobs(List<JobVacancy> result) {
        if (getActivity() == null) {
            return;
        }
        // Every change to jobs and to the views happens on the UI thread; the worker never touches
        // the list.
        getActivity().runOnUiThread(() -> {
            jobs.clear();
            if (result != null) {
                jobs.addAll(result);
            }
            adapter.notifyDataSetChanged();
            notResults.setVisibility(jobs.isEmpty() ? View.VISIBLE : View.GONE);
            listView.setVisibility(jobs.isEmpty() ? View.GONE : View.VISIBLE);

            // The button appears only when a config arrived and Utils.checkShowServiceField
            // accepts allowPublishOffer. The config's label replaces the layout text only when it
            // is non-empty.
            if (config != null && Utils.checkShowServiceField(config.allowPublishOffer)) {
                publishButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(config.labelPublishOffer)) {
                    publishButton.setText(config.labelPublishOffer);
                }
            } else {
                publishButton.setVisibility(View.GONE);
            }

            // The id is copied and cleared before the search, so it is used only once, even when
            // no loaded offer matches it.
            if (!TextUtils.isEmpty(idElement)) {
                String idToOpen = idElement;
                idElement = null;
                for (JobVacancy job : jobs) {
                    if (idToOpen.equals(job.id)) {
                        openJob(job);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Passes the whole JobVacancy under the detail screen's key and waits for a result under the
     * shared request code.
     */
    private void openJob(JobVacancy job) {
        Intent intent = new Intent(getActivity(), ClubJobDetailActivity.class);
        intent.putExtra(ClubJobDetailActivity.JOB_DETAIL_PARAM, job);
        startActivityForResult(intent, REQUEST_JOB_CHANGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes leave the current list as it is.
        if (requestCode == REQUEST_JOB_CHANGE && resultCode == Activity.RESULT_OK) {
            getJobs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets a load already running finish but rejects new tasks.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
