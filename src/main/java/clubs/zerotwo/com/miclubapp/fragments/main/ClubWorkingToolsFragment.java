/*
 * Fetches the supplies the employee can request, on a background thread, and shows each one's name
 * and description in a two-line list. Tapping a row passes that tool object as an intent extra to
 * ClubWorkingToolsFormActivity. The result is not waited for, so the list is loaded only when the
 * view is created.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.workingTools.ClubWorkingToolsFormActivity;
import clubs.zerotwo.com.miclubapp.databinding.FragmentClubWorkingToolsMainBinding;
import clubs.zerotwo.com.miclubapp.net.workingTools.WorkingToolsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The working tools module (102): the work supplies (dotación) the employee may request; one opens
 * its request form in ClubWorkingToolsFormActivity.
 */
public class ClubWorkingToolsFragment extends ClubBaseFragment {

    private FragmentClubWorkingToolsMainBinding binding;
    private ClubMember member;
    private WorkingToolsServiceClientRetrofit service;
    /**
     * This list backs the adapter. It is replaced only on the UI thread and then
     * notifyDataSetChanged is called.
     */
    private final List<ClubWorkingToolResponse> tools = new ArrayList<>();
    private ArrayAdapter<ClubWorkingToolResponse> adapter;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public ClubWorkingToolsFragment() {
        // Required empty public constructor
    }

    /**
     * params is not read, so every call gives a fresh fragment with no arguments.
     */
    public static ClubWorkingToolsFragment newInstance(HashMap<String, Object> params) {
        return new ClubWorkingToolsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClubWorkingToolsMainBinding.inflate(inflater, container, false);
        parentClubLayout = binding.parentLayout;
        mProgressView = binding.mServiceProgressView;
        setupClubInfo();

        adapter = new ArrayAdapter<ClubWorkingToolResponse>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, tools) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ClubWorkingToolResponse tool = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(tool.name);
                ((TextView) row.findViewById(android.R.id.text2)).setText(TextUtils.isEmpty(tool.description) ? "" : tool.description);
                return row;
            }
        };
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), ClubWorkingToolsFormActivity.class);
            // The whole selected object travels in the intent, so the form needs no second fetch
            // to know which tool was picked.
            intent.putExtra(ClubWorkingToolsFormActivity.PARAM_WORKING_TOOL, tools.get(position));
            startActivity(intent);
        });

        service = new WorkingToolsServiceClientRetrofit(getActivity());
        member = mContext.getMemberInfo(null);
        getTools();
        return binding.getRoot();
    }

    private void getTools() {
        backgroundExecutor.execute(() -> {
            // Nothing loads when the fragment is detached or no member is known, and the list
            // stays as it was.
            if (getActivity() == null || member == null) {
                return;
            }
            showProgressDialog(true);
            List<ClubWorkingToolResponse> result = null;
            try {
                result = service.getWorkingTools(getActivity(), member.idMember);
            } catch (IOException | WorkingToolsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (WorkingToolsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            List<ClubWorkingToolResponse> loaded = result;
            if (getActivity() != null) {
                // The list is replaced even after a failure, when loaded is null, so an error
                // leaves it empty.
                getActivity().runOnUiThread(() -> {
                    tools.clear();
                    if (loaded != null) {
                        tools.addAll(loaded);
                    }
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once shut down, the executor accepts no more loads. A task already running still
        // finishes its UI post only if the activity is still attached.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
