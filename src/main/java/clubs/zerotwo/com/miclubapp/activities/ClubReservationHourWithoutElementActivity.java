/*
 * Shows the bookable hours for the selected service and date when the reservation needs no
 * element, and lets the user either pick an available hour or join a waiting list. init reads the
 * current reservation strategy and its service. getHours then fetches the hours on
 * backgroundExecutor, and setListAdapter binds them on the UI thread. The hours field is shared by
 * the fetch, the list click listener and the adapter's waiting-list callback. Picking an available
 * hour copies its settings into the service and advances to ELEMENT_HOUR_SELECTED, and a confirmed
 * waiting-list result advances to RESERVATION_FINISHED.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubStatusColorListWLAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClubReservationHourWithoutElementActivity extends ClubTurnRerservationActivityRet {

    /**
     * Reservation service taken from the current strategy; its fields are read to build requests
     * and written when an hour is picked.
     */
    ClubReservation mService;
    View mServiceProgressView;
    RelativeLayout parentLayout;
    TextViewSFUIDisplayThin tDate;
    ListView listView;
    ClubStatusColorListWLAdapter mAdapter;
    int indexSelected;
    String dateSelected;
    /**
     * Hours for dateSelected as returned by the server; stays null until a fetch succeeds, and
     * both click handlers return early while it is null.
     */
    List<ClubResHour> hours;
    /**
     * Request code for the waiting-list screen; onActivityResult reacts only to RESULT_OK under
     * this same code.
     */
    private static final int WAITING_LIST_PARAM = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_reservation_hours_without_element);
        parentLayout = findViewById(R.id.parentLayout);
        tDate = findViewById(R.id.tDate);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);

        init();
    }

    void init() {
        // The inherited layout and progress-view fields are pointed at this screen's views before
        // setupClubInfo runs, so the shared helpers act on this layout.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // support may core reservation service
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();

            // Hours are fetched only for a service with a non-empty id; otherwise the date label
            // stays unset and the list stays empty, though the click listener is still attached
            // below.
            if (mService != null && !TextUtils.isEmpty(mService.id)) {
                dateSelected = mService.dateSelected;
                tDate.setText(Utils.getvisualFormatDate(dateSelected, Utils.FORMAT_DATE));
                getHours();
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (hours == null || hours.get(position) == null) return;

                    // For an available hour, the hour-level guest and member counts, their minima
                    // and the repeat-reservation data are copied onto the service, so later steps
                    // read them from the service rather than from the hour.
                    if (hours.get(position).isListableAvailable()) {
                        mService.dateSelected = dateSelected;
                        mService.hourSelected = hours.get(position);
                        mService.guestNumber = hours.get(position).guestNumber;
                        mService.membersNumber = hours.get(position).membersNumber;
                        mService.idRepeatReservation = hours.get(position).idRepeatReservation;
                        mService.repeatReservation = hours.get(position).repeatReservation;
                        mService.guestNumberMin = hours.get(position).guestNumberMin;
                        mService.membersNumberMin = hours.get(position).membersNumberMin;

                        nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
                    } else { // check if has block dates
                        // For an unavailable hour, a server-configured alert takes precedence;
                        // only without it, and only when the hour carries a reservation id, are
                        // the existing reservations loaded with the hour's reservedShowText.
                        if (Utils.checkShowServiceField(hours.get(position).showNotAvalaibleAlert)) {
                            showDialogResponse(hours.get(position).textNotAvalaibleAlert);
                        } else if (!TextUtils.isEmpty(hours.get(position).idReservation)) {
                            getReservations(hours.get(position).idReservation, hours.get(position).reservedShowText);
                        }
                    }
                }
            });
        }
    }

    public void getHours() {
        // The whole fetch is skipped when no date is chosen. The turn type id is sent only when a
        // turn type with a non-empty id is selected, otherwise an empty string is sent. A null
        // result, a connection or timeout failure, or a server data error each show a dialog.
        backgroundExecutor.execute(() -> {
            if (!TextUtils.isEmpty(dateSelected)) {
                showProgressDialog(true);

                try {
                    if (mService.mTurnTypeSelected != null && !TextUtils.isEmpty(mService.mTurnTypeSelected.id)) {
                        hours = service.getHoursWithoutElementService(mService.id, dateSelected, mService.userSetMaxTurns, mService.mTurnTypeSelected.id, mService.idClubAssociatedReservation);
                    } else {
                        hours = service.getHoursWithoutElementService(mService.id, dateSelected, mService.userSetMaxTurns, "", mService.idClubAssociatedReservation);
                    }
                    if (hours == null) {
                        showDialogResponse(getString(R.string.server_not_found));
                    }
                } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ReservationClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }

                // Reached after success and after every failure, so the progress indicator is
                // hidden and the list reflects whatever hours now holds, including null.
                setListAdapter();
            }
        });

    }

    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);

            // A failed fetch clears any previously shown list instead of leaving stale hours.
            if (hours == null) {
                listView.setAdapter(null);
                return;
            }

            // The adapter gets the club color, the grey, white and text colors, and the
            // available/reserved labels, and the service's isAllowWaitingList flag decides whether
            // waiting-list cells are offered.
            mAdapter = new ClubStatusColorListWLAdapter(this, hours, colorClub,
                    getResources().getColor(R.color.gray_member),
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.gray_member_text),
                    getString(R.string.reservation_available),
                    getString(R.string.reservation_reserved),
                    R.layout.item_hour_cell_wl,
                    mService.isAllowWaitingList);
            mAdapter.setListenerDate(new ClubStatusColorListWLAdapter.ClubListWLSectionListener() {
                @Override
                public void onClickCell(int position) {
                    if (hours == null || hours.get(position) == null) return;
                    // The waiting-list screen receives the tapped hour as both start and end hour,
                    // an empty element id, the member id only when a member reservation exists,
                    // and the service's waiting-list settings.
                    Intent intent = new Intent(ClubReservationHourWithoutElementActivity.this, ConfirmWaitingListActivity.class);
                    intent.putExtra("PARAM_TYPE_WL", "Reserva");
                    intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                    intent.putExtra("PARAM_INIT_HOUR", hours.get(position).hour);
                    intent.putExtra("PARAM_END_HOUR", hours.get(position).hour);
                    intent.putExtra("PARAM_ID_SERVICE", mService.id);
                    intent.putExtra("PARAM_ID_ELEMENT_SERVICE", "");
                    intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation != null ? mService.memberReservation.idMember : null);
                    intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
                    intent.putExtra("PARAM_ALLOW_FOR_ALL_ELEMENTS", mService.allowShowWaitingListAll);
                    intent.putExtra("PARAM_LABEL_FOR_ALL_ELEMENTS", mService.labelShowWaitingListAll);
                    intent.putExtra("PARAM_HEADER_WAITING_LIST_SERVICE", mService.headerWaitingList);
                    intent.putExtra("PARAM_MESSAGE_WAITING_LIST_SERVICE", mService.messageWaitingList);
                    intent.putExtra("PARAM_ALLOW_ADD_BENEFICIARIES", mService.allowWLAddBeneficiaries);
                    intent.putExtra("PARAM_LABEL_TEXT_BENEFICIARIES", mService.labelTextWLBeneficiaries);
                    intent.putExtra("PARAM_BLOCK_HOUR_SELECTION_WL", mService.blockHourSelectionWL);
                    // After the loop the PARAM_HOURS extra holds every hour string of the day in
                    // list order; for example, hours 07:00 and 08:00 give ["07:00", "08:00"].
                    List<String> _horas = new ArrayList<String>();
                    for (ClubResHour hour : hours) {
                        _horas.add(hour.hour);
                        intent.putExtra("PARAM_HOURS", (ArrayList<String>) _horas);
                    }
                    // The result returns through onActivityResult under WAITING_LIST_PARAM.
                    startActivityForResult(intent, WAITING_LIST_PARAM);
                }
            });

            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // ExecutorService.shutdown lets tasks that were already submitted finish but rejects new
        // ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed waiting-list entry ends the reservation flow; a cancel leaves the user
        // on the hour list.
        if (resultCode == Activity.RESULT_OK && requestCode == WAITING_LIST_PARAM) {
            nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
        }
    }
}
