/*
 * Lists the member's school exit authorisations and lets him open one for editing or cancel it.
 * Loads and cancellations run one at a time on a single background thread. Each load builds the
 * row texts off the UI thread, then swaps in both the auths list and a new adapter on the UI
 * thread, so list positions index auths. The list reloads on every resume, so changes made on the
 * edit screen appear on return, and it also reloads after each cancellation.
 */
package clubs.zerotwo.com.miclubapp.activities.permissions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.permissions.PermissionsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The school exit authorisations the member gave. A tap opens one to edit it; a long press cancels
 * it after confirmation.
 */
public class SchoolAuthsMemberActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    PermissionsServiceClientRetrofit service;
    /**
     * Only ever replaced as a whole, on the UI thread; row positions map one to one to its
     * entries.
     */
    List<SchoolAuth> auths = new ArrayList<>();
    String idMember;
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
        setTitle(getString(R.string.content_my_authorizations));
        service = new PermissionsServiceClientRetrofit(this);
        // Read once; every load and cancellation is sent for this member.
        idMember = mContext.getMemberInfo(null).idMember;
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Guards against a tap arriving for a position that the current auths list does not
            // have.
            if (position < auths.size()) {
                Intent intent = new Intent(this, SchoolEditPermissionActivity.class);
                intent.putExtra(SchoolEditPermissionActivity.PARAM_AUTH, auths.get(position));
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener((parent, v, position, id) -> {
            if (position < auths.size()) askDelete(auths.get(position));
            // Returning true consumes the long press so it is not also delivered as a tap.
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAuths();
    }

    @Override
    protected void onDestroy() {
        // shutdown lets a queued task still run but rejects new ones, which deleteAuth expects
        // when it asks for a reload.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    public void getAuths() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                List<SchoolAuth> result = service.getAuthsSchoolMember(idMember);
                // A null answer is shown as an empty list.
                List<SchoolAuth> loaded = result != null ? result : new ArrayList<>();
                List<String> rows = new ArrayList<>();
                for (SchoolAuth auth : loaded) {
                    // Each row holds the student and authorisation names, then the start and end
                    // dates, then the days joined by commas in brackets, left out when there are
                    // none.
                    rows.add(auth.studentName + " - " + auth.name
                            + "\n" + Utils.getvisualFormatDate(auth.initDate, Utils.FORMAT_DATE) + " / " + Utils.getvisualFormatDate(auth.endDate, Utils.FORMAT_DATE)
                            + (auth.days == null || auth.days.isEmpty() ? "" : "  (" + TextUtils.join(",", auth.days) + ")"));
                }
                // auths and the adapter change together on the UI thread, so tapped positions stay
                // in step with the entries.
                runOnUiThread(() -> {
                    auths = loaded;
                    listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
                });
            } catch (IOException | PermissionsServiceClientRetrofit.TimeOutException e) {
                // On any failure the previous auths and rows stay on screen and only the error is
                // shown.
                showDialogResponse(getString(R.string.conection_error));
            } catch (PermissionsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void askDelete(SchoolAuth auth) {
        showMessageTwoButton(getString(R.string.content_cancel_authorization), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        deleteAuth(auth);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    private void deleteAuth(SchoolAuth auth) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                ClubServerResponse response = service.deleteAuth(auth.id, idMember);
                // The server's message is shown whether the cancellation succeeded or not; a null
                // response shows nothing.
                if (response != null) showDialogResponse(response.message);
            } catch (IOException | PermissionsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (PermissionsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            try {
                // Queued behind this task on the same thread, so the reload starts only after the
                // cancellation has finished.
                getAuths();
            } catch (RejectedExecutionException e) {
                // The activity was destroyed meanwhile; the list is no longer needed.
            }
        });
    }
}
