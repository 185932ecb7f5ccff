/*
 * Lists the member's diagnostic forms and checks with the server whether the member must fill one
 * in. If so, the form opens in blocking mode. Loading runs on a single-thread executor.
 * getDiagnosicField fetches the list, posts the refill to the UI thread, then queues
 * validateDiagnosic, so validation runs after the fetch task ends. Validation result is reported
 * to the host activity through OnFragmentInteractionListener and recorded in
 * DiagnosticModuleContext. The form is started for a result. OK unblocks and sends the host home.
 * Any other result reloads the list, which repeats the validation.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.diagnosic.ClubDiagnosicFormActivity;
import clubs.zerotwo.com.miclubapp.activities.diagnosic.ClubHistoryDiagnosicActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubDiagnosticHolder;
import clubs.zerotwo.com.miclubapp.net.diagnostic.DiagnosticServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosicValidation;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.DiagnosticModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ClubDiagnosicListFragment extends ClubBaseFragment {

    private OnFragmentInteractionListener mListener;

    private View mServiceProgressView;
    private ViewGroup parentLayout;

    private RecyclerView listView;
    private TextView notResults;

    ClubMember member;
    List<ClubDiagnosic> diagnostics;
    RecyclerFilterAdapter<ClubDiagnosic, ClubDiagnosticHolder> mAdapter;

    /**
     * Request code matched in onActivityResult to recognise the return from the diagnostic form.
     */
    private int OPEN_DIAGNOSTIC_FORM = 770088;

    DiagnosticServiceClientRetrofit service;
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new DiagnosticServiceClientRetrofit(getActivity());
        member = mContext.getMemberInfo(null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_club_list_diagnostics, container, false);

        listView = root.findViewById(R.id.listView);
        parentLayout =  root.findViewById(R.id.parentLayout);
        mServiceProgressView =  root.findViewById(R.id.mServiceProgressView);
        notResults = root.findViewById(R.id.notResults);

        init();

        View mButton = root.findViewById(R.id.showHistory);
        if (mButton != null) mButton.setOnClickListener(v -> showHistory());

        return root;
    }

    @Override
    protected void init () {
        super.init();

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();
        setupAdapter();
        getUIDiagnosicField();
    }

    private void setupAdapter() {
        // One list instance is shared with the adapter for the fragment's lifetime.
        // paintDiagnostics clears and refills it in place, so notifyDataSetChanged is enough and
        // the adapter is never recreated.
        diagnostics = new ArrayList<>();
        (mAdapter = new RecyclerFilterAdapter<ClubDiagnosic, ClubDiagnosticHolder>(diagnostics, R.layout.item_diagnostic, ClubDiagnosticHolder.class) {
            @Override
            protected void populateViewHolder(ClubDiagnosticHolder viewHolder, ClubDiagnosic model, int position) {
                viewHolder.setData(colorClub, model, new ClubDiagnosticHolder.OnItemListener() {
                    @Override
                    public void onSelectDiagnostic(ClubDiagnosic diagnostic) {
                        openDiagnosticForm(diagnostic, false, "");
                    }
                });
            }
        }).setData(diagnostics);
        listView.setAdapter(mAdapter);
    }

    /**
     * A null diagnostic opens nothing; this happens when findDiagnosticToFill has an empty list.
     * The chosen diagnostic and the block flag with its message are set on the shared
     * DiagnosticModuleContext before the form activity starts.
     */
    private void openDiagnosticForm(ClubDiagnosic diagnostic, boolean blockUI, String message) {
        if (diagnostic != null) {
            DiagnosticModuleContext.getInstance().setCurrentDiagnostic(diagnostic);
            DiagnosticModuleContext.getInstance().setBlockUI(blockUI, message);

            Intent startActivity = new Intent(getActivity(), ClubDiagnosicFormActivity.class);
            startActivityForResult(startActivity, OPEN_DIAGNOSTIC_FORM);
        }
    }

    public void getUIDiagnosicField() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> getDiagnosicField());
    }

    /**
     * Fetches the diagnostics in the background. results stays null on any caught exception, so
     * paintDiagnostics then shows the no-results view. Validation is queued afterwards on the same
     * executor, whether or not the fetch succeeded.
     */
    public void getDiagnosicField() {
        backgroundExecutor.execute(() -> {
            // Returns before showing progress if the fragment is detached or there is no member,
            // so nothing is painted or validated.
            if (getActivity() == null || !isAdded() || member == null) return;
            showProgressDialog(true);

            List<ClubDiagnosic> results = null;
            try {
                results = service.getDiagnosic(member.idMember);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | DiagnosticServiceClientRetrofit.TimeOutException e) {
                Activity activity = getActivity();
                if (activity != null) showDialogResponse(activity.getString(R.string.conection_error));
            } catch (DiagnosticServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            paintDiagnostics(results);
            showProgressDialog(false);
            validateDiagnosic();
        });
    }

    /**
     * Refills the shared list on the UI thread and switches between the list and the no-results
     * text. Passing null gives an empty list.
     */
    public void paintDiagnostics(List<ClubDiagnosic> results) {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            diagnostics.clear();
            if (results != null) diagnostics.addAll(results);

            if (diagnostics.isEmpty()) {
                notResults.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                notResults.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            mAdapter.notifyDataSetChanged();
        });
    }


    public static ClubDiagnosicListFragment newInstance() {
        return new ClubDiagnosicListFragment();
    }

    public void showHistory(){
        Intent history = new Intent(getActivity(), ClubHistoryDiagnosicActivity.class);
        startActivity(history);
    }

    public interface OnFragmentInteractionListener {
        void onCallHome(boolean isComingFromService);
        void onValidateDiagnosicMenu(boolean show, String labelName);
    }

    /**
     * Fails fast if the host activity does not implement OnFragmentInteractionListener.
     * validateDiagnosic and onActivityResult report to the host through it.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Asks the server whether a diagnostic must be filled. The answer goes to the host as a menu
     * flag and label. When filling is required, the matching diagnostic opens in blocking mode. A
     * null validation or a false flag clears the block instead. If mListener is null, the result
     * is dropped. Network errors are only printed.
     */
    public void validateDiagnosic() {
        try {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null || !isAdded() || member == null) return;
            try {
                showProgressDialog(true);
                ClubDiagnosicValidation validation = service.validateUserFillDiagnosic();

                if (mListener != null) {
                    if (validation != null) {
                        mListener.onValidateDiagnosicMenu(Utils.checkShowServiceField(validation.mustFillDiagnosic), validation.labelFillDiagnosic);
                        if (Utils.checkShowServiceField(validation.mustFillDiagnosic)) {
                            // The menu flag and the form share the same mustFillDiagnosic check.
                            // When it is set, the form opens blocking, with the server label as
                            // its message.
                            // Posted to the UI thread after the list refill, so the search sees
                            // the loaded diagnostics.
                            Activity activity = getActivity();
                            if (activity != null) activity.runOnUiThread(() -> openDiagnosticForm(findDiagnosticToFill(validation.idDiagnostic), true, validation.labelFillDiagnosic));
                        } else {
                            unblockUI();
                        }
                    } else {
                        unblockUI();
                    }
                }

            } catch (DiagnosticServiceClientRetrofit.TimeOutException | IOException | DiagnosticServiceClientRetrofit.ServerDataException e) {
                e.printStackTrace();
            }
            showProgressDialog(false);
        });
        } catch (RejectedExecutionException e) {
            // The fragment was destroyed; nothing is left to validate.
        }
    }

    /**
     * Clears the host's diagnostic menu flag and the blocking state in DiagnosticModuleContext. It
     * calls mListener directly, so a listener must be attached.
     */
    private void unblockUI() {
        mListener.onValidateDiagnosicMenu(false, "");
        DiagnosticModuleContext.getInstance().setBlockUI(false, "");
    }

    /**
     * Scans all loaded diagnostics for the server's id; if several match, the last one wins.
     * Without a match it falls back to the first item. Example: ids "a","b" and the id "c" returns
     * "a". An empty or null list returns null, and openDiagnosticForm then opens nothing.
     */
    private ClubDiagnosic findDiagnosticToFill(String diagnosticId) {
        ClubDiagnosic diagnosticToFill = null;
        if (diagnostics != null && diagnostics.size() > 0) {
            for (ClubDiagnosic diagnostic : diagnostics) {
                if (diagnostic.id.equals(diagnosticId)) {
                    diagnosticToFill = diagnostic;
                }
            }
            if (diagnosticToFill == null) {
                diagnosticToFill = diagnostics.get(0);
            }
        } return diagnosticToFill;
    }

    /**
     * RESULT_OK clears the block and sends the host home. Any other result, such as the user
     * backing out, reloads the list. That reload repeats the validation, so a still-required form
     * opens again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_DIAGNOSTIC_FORM) {
            if (resultCode == Activity.RESULT_OK) {
                unblockUI();
                if (mListener != null) mListener.onCallHome(true);
            } else {
                getUIDiagnosicField();
            }
        }
    }

    /**
     * Shutting down the executor makes later execute calls throw RejectedExecutionException.
     * validateDiagnosic catches it, but getDiagnosicField does not.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.backgroundExecutor != null && !this.backgroundExecutor.isShutdown()) {
            this.backgroundExecutor.shutdown();
        }
    }
}
