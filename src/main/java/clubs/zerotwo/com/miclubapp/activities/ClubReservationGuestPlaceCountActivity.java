/*
 * Lets the user choose how many guest places to reserve. init reads the current reservation from
 * the shared context. When it has an id and a positive maximum, one list row is built for each
 * count from minCountGuestPlace to maxCountGuestPlace inclusive, alongside a list of the counts in
 * the same order. Tapping a row looks up the count at the same position, stores it in
 * maxCountGuestPlaceSelected and calls nextStep with GUEST_PLACE_SELECTED.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.util.ArrayList;
import java.util.List;

public class ClubReservationGuestPlaceCountActivity extends ClubTurnRerservationActivityRet {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ClubReservation mService;
    ListView listView;
    ClubListAdapter mAdapter;
    /**
     * Kept in the same order as the adapter rows, so row position p maps to
     * countGuestPlace.get(p).
     */
    List<Integer> countGuestPlace;
    /**
     * Label shown after each count, built by Utils.getStringText from R.string.person and the
     * service's labelGuestCount.
     */
    String personText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_place_count_guest);

        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = (ListView) findViewById(R.id.listView);

        init();
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // With no current reservation, neither the list nor the click listener is set up and the
        // screen stays empty.
        mStrategy = this.mContext.getCurrentReservation();
        countGuestPlace = new ArrayList<>();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null && !TextUtils.isEmpty(mService.id)) {
                setupClubInfo(true, mService.logoReservation);

                personText = Utils.getStringText(getString(R.string.person), mService.labelGuestCount);

                // A maximum of zero or less leaves the list without rows.
                if (mService.maxCountGuestPlace > 0) {
                    setListAdapter();
                }
            } else {
                setupClubInfo(true, null);
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> arg0, View v, final int position, long id) {

                    // The row position indexes countGuestPlace, which setListAdapter fills in step
                    // with the rows.
                    guestSelected(countGuestPlace.get(position));


                }
            });
        }
    }



    private void guestSelected(int guestSelected) {

        mService.maxCountGuestPlaceSelected = guestSelected;
        nextStep(ClubReservationState.GUEST_PLACE_SELECTED.toString());
    }

    /**
     * Clears countGuestPlace on the UI thread and rebuilds both lists. For example, min 1 and max
     * 3 give the rows "1 " + personText, "2 " + personText and "3 " + personText with counts [1,
     * 2, 3]; a min above the max gives no rows.
     */
    public void setListAdapter () {

        runOnUiThread(()-> {
            showProgressDialog(false);
            List<ClubListable> listSchedules = new ArrayList<>();
            countGuestPlace.clear();
            for (int i =mService.minCountGuestPlace; i<= mService.maxCountGuestPlace; i++) {
                // A separate final copy is needed because the anonymous row captures it, while i
                // keeps changing.
                final int guestCount = i;
                ClubListable clubListable = new ClubListable() {

                    @Override
                    public String getTag() {
                        return null;
                    }

                    @Override
                    public String getText1() {
                        return null;
                    }

                    @Override
                    public String getText2() {
                        // Only the second text carries the row label; the other getters return
                        // null or fixed values and the setters ignore their input.
                        return guestCount + " " +personText;
                    }

                    @Override
                    public String getText3() {
                        return null;
                    }

                    @Override
                    public String getText4() {
                        return null;
                    }

                    @Override
                    public String getImage() {
                        return null;
                    }

                    @Override
                    public int getListCellType() {
                        return 0;
                    }

                    @Override
                    public void setListCellType(int cellType) {

                    }

                    @Override
                    public String getAvalaibleText() {
                        return null;
                    }

                    @Override
                    public String getReservedText() {
                        return null;
                    }

                    @Override
                    public boolean isButton2Available() {
                        return true;
                    }

                    @Override
                    public boolean isListableAvailable() {
                        return false;
                    }

                    @Override
                    public String getTextButton2Text() {
                        return null;
                    }

                    @Override
                    public void setButton2Text(String aText) {

                    }

                    @Override
                    public void setText3(String text3) {

                    }

                    @Override
                    public void setListableAvailable(boolean isListableAvailable) {

                    }
                };

                listSchedules.add(clubListable);
                countGuestPlace.add(i);

            }
            // A new adapter is made on each call, styled with colorClub and the guest place cell
            // layout.
            mAdapter = new ClubListAdapter(this, listSchedules, colorClub, R.layout.item_guest_place_cell);
            listView.setAdapter(mAdapter);

            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * These lifecycle overrides only call through to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
