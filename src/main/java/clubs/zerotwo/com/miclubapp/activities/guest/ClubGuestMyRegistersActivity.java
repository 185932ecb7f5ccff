/*
 * Shows the signed-in member's guest invitations as a list grouped under date headers and lets the
 * member share an invitation's PDF link or cancel the invitation. Network calls run as tasks on
 * the inherited backgroundExecutor, and every view change is posted back with runOnUiThread.
 * getGuests fills mGuests, then setListAdapter flattens it into mListablesFilter, whose positions
 * the adapter's button callbacks use. A confirmed cancel calls the server and then reloads the
 * list through getGuests. onDestroy shuts the executor down, which also stops that reload.
 */
package clubs.zerotwo.com.miclubapp.activities.guest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubNewerDateComparator;
import clubs.zerotwo.com.miclubapp.adapters.guest.ClubGuestMyRegistersAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClubGuestMyRegistersActivity extends ClubAccessActivity {

    private static final int REQUEST_CODE_PERMISSION = 1;
    RelativeLayout parentLayout;

    View mServiceProgressView;
    ListView listView;
    TextView noDataTextView;

    ClubGuestMyRegistersAdapter mAdapter;
    /**
     * Raw list that mixes ClubListElement headers and ClubGuestMember rows; adapter positions
     * index straight into it, so callbacks check the element type before acting.
     */
    List mListablesFilter;

    List<ClubGuestMember> mGuests;
    ClubMember mMember;

    /**
     * PDF link of the last share request, stored so that openFile can read it.
     */
    private String urlImage;

    /**
     * Action value sent with every cancel request.
     */
    String serverActionCancelGuestInvitation = "cancelarinvitacion";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access_my_registers);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        noDataTextView = findViewById(R.id.noReservationText);

        init();
    }

    @Override
    protected void init() {

        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo or any progress call runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // If the label lookup returns an empty string, setTitle is skipped and the activity keeps
        // its existing title.
        String labelTitle = LabelManager.getInstance().getStringKey(ClubGuestMyRegistersActivity.this, "Invitados",
                "TextoMisInvitado");
        if (!TextUtils.isEmpty(labelTitle)) {
            setTitle(labelTitle);
        }

        setupClubInfo(true, null);

        // Must be set before getGuests, because the queued request reads mMember.idMember.
        mMember = mContext.getMemberInfo(null);
        getGuests();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void showData(boolean value) {
        runOnUiThread(()-> {
            if (value) {
                listView.setVisibility(View.VISIBLE);
                noDataTextView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);
            }
        });
    }


    public void getGuests() {
        backgroundExecutor.execute(() -> {
            boolean mayHaveData = false;
            showProgressDialog(true);
            try {
                // If the call throws, mGuests keeps its previous value, so a failed refresh
                // redraws the last loaded list rather than clearing it.
                mGuests = service.getMemberGuests(mMember.idMember);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e){
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // A null or empty result shows the no-data text instead of the list.
            if (mGuests != null && !mGuests.isEmpty()) {
                mayHaveData = true;
            }
            showData(mayHaveData);
            // setListAdapter also hides the progress view, so it is called even when there is no
            // data.
            setListAdapter();
        });
    }

    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            // Progress was already hidden above, so returning here leaves no spinner.
            if (mGuests == null) {
                return;
            }

            mListablesFilter = new ArrayList();

            //Ordenar los accesos de mas reciente a mas antiguo
            Map<String, List<ClubGuestMember>> listsFromTreeMap = new TreeMap<>(new ClubNewerDateComparator());
            // Groups guests by their date string. TreeMap uses the comparator for containsKey, so
            // dates the comparator treats as equal share one group, and guests keep their mGuests
            // order inside it.
            for (ClubGuestMember guestMember : mGuests) {
                if (listsFromTreeMap.containsKey(guestMember.date)) {
                    List<ClubGuestMember> temp = listsFromTreeMap.get(guestMember.date);
                    temp.add(guestMember);
                } else {
                    List<ClubGuestMember> temp = new ArrayList<>();
                    temp.add(guestMember);
                    listsFromTreeMap.put(guestMember.date, temp);
                }
            }

            // Keys come out in comparator order. Example: guests g1 (date A), g2 (B) and g3 (A),
            // with A sorting first, give [header A, g1, g3, header B, g2].
            for (String key : listsFromTreeMap.keySet()) {
                String value = getStringDateFormatString(key);
                // The header starts as getStringDateFormatString(key), but when
                // Utils.getvisualFormatDate gives a result that differs from the raw key (ignoring
                // case), that visual format is used instead.
                if (!key.equalsIgnoreCase(Utils.getvisualFormatDate(key, Utils.FORMAT_DATE))) {
                    value = Utils.getvisualFormatDate(key, Utils.FORMAT_DATE);
                }
                ClubListElement element = new ClubListElement(value);
                element.setListCellType(ClubListableType.HEADER.getIntValue());
                mListablesFilter.add(element);
                List<ClubGuestMember> temp = listsFromTreeMap.get(key);
                for (ClubGuestMember member : temp) {
                    mListablesFilter.add(member);
                }
            }

            mAdapter = new ClubGuestMyRegistersAdapter(ClubGuestMyRegistersActivity.this, mListablesFilter,
                    colorClub, R.layout.item_access_section_header_cell, R.layout.item_guest_member_fragment_cell);

            mAdapter.setListener(new ClubGuestMyRegistersAdapter.ClubGuestMyRegistersListener() {
                @Override
                public void onClickExtraButton(int position) {
                    // Header rows are ignored here; only guest rows start a share or an open.
                    Object object = mListablesFilter.get(position);
                    if (object instanceof ClubGuestMember) {
                        ClubGuestMember guest = (ClubGuestMember) object;
                        // If sharing is allowed, the link goes to the system share sheet through
                        // openFile; otherwise showURL opens it.
                        if (Utils.checkShowServiceField(guest.allowShare)) {
                            urlImage = guest.urlPDF;
                            openFile();
                        } else {
                            showURL(guest.urlPDF);
                        }
                    }
                }

                @Override
                public void onClickImageButton(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubGuestMember) {
                        // The confirmation dialog guards the cancel, and the guest is only cast
                        // and cancelled when the positive button is pressed.
                        showMessageTwoButton(getString(R.string.access_delete_guest_access), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                ClubGuestMember member = (ClubGuestMember) listable;
                                cancelGuestInvitation(member.idInvitation);
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }

                @Override
                public void onClickCell(int position) {
                }
            });

            listView.setAdapter(mAdapter);
        });
    }


    public void cancelGuestInvitation(String idInvitation) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // The last two arguments are sent as empty strings.
                ClubServerResponse response = service.cancelGuestInvitation(mMember.idMember, idInvitation, serverActionCancelGuestInvitation, "", "");
                // The server message is shown only on a true status; a false status shows nothing,
                // but the list still reloads.
                if (response.status) {
                    showDialogResponse(response.message);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // After onDestroy has shut the executor down, this skips the reload, because getGuests
            // would queue another task on it.
            if (!backgroundExecutor.isShutdown()) {
                getGuests();
            }
        });
    }

    public void getFile(String url) {
        backgroundExecutor.execute(()->{
            // An empty link returns before the progress view is shown.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            showProgressDialog(true);
            // sendToShare only queues another task, so progress is hidden right after queueing and
            // not when the chooser opens.
            sendToShare(url);
            showProgressDialog(false);
        });
    }

    public void sendToShare(String imagePath) {
        if (imagePath == null) {
            return;
        }
        // Shares the link as plain text through a chooser; any failure while starting it becomes
        // the share-error dialog.
        backgroundExecutor.execute(()-> {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, imagePath);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            } catch (Exception e) {
                showDialogResponse(getString(R.string.dialog_error_share_document));
            }
        });
    }

    //Al destruir la actividad apagar ejecuciones en segundo plano
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reads the link stored in urlImage by onClickExtraButton, so that field must be set before
     * this is called.
     */
    private void openFile() {
        if (urlImage != null) {
            getFile(urlImage);
        }
    }
}
