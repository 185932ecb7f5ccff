/*
 * Lists the signed-in member's hotel reservations for the selected hotel module and opens the
 * detail screen for the one tapped. onCreate reads the member and an optional reservation id
 * extra. getReservations then clears the list, fetches on a single background thread through the
 * hotel service, and setListAdapter posts the result back to the UI thread. When a reservation id
 * was passed, the screen does not show the list: it jumps straight to the first returned
 * reservation's detail and closes itself. A RESULT_OK from the detail screen reloads the full
 * list.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.hotel.HotelServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResType;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubHotelMemberReservationsActivity extends ClubesActivity {
    /**
     * Request code that onActivityResult matches to recognise a return from the detail screen.
     */
    public static final int REQ_RESERVATION_DETAIL = 1;
    /**
     * Intent extra key; a non-empty value switches the screen into redirect mode instead of list
     * mode.
     */
    public static final String PARAM_ID_RESERVATION = "PARAM_ID_RESERVATION";

    HotelServiceClientRetrofit service;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    HotelModuleContext moduleContext;
    ClubMember mMember;
    ClubListAdapter adapter;
    ListView listView;
    /**
     * Replaced wholesale by each background fetch and read by position in the click listener, so
     * it must match the rows the adapter shows.
     */
    List<ClubHotelMemReservation> mReservations;
    String idReservation;
    /**
     * A single thread, so fetches run one after another; it is shut down in onDestroy.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_member_reservations);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);

        service = new HotelServiceClientRetrofit(this);

        mMember = mContext.getMemberInfo(null);
        idReservation = getIntent().getStringExtra(PARAM_ID_RESERVATION);

        moduleContext = HotelModuleContext.getInstance();

        init();

        // Reservations are only requested when the member has a non-empty idMember.
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember)){
            getReservations(idReservation);
        }
    }

    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        mReservations = new ArrayList<>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on null entries are ignored.
                if(mReservations.get(position) != null){
                    goToDetailReservation(mReservations.get(position));
                }
            }
        });
    }

    private void goToDetailReservation(ClubHotelMemReservation reservation){
        // Stores the tapped reservation's type and label in the shared HotelManager before the
        // detail screen starts; only the id travels as the "PARAM_RES_HOTEL" extra.
        HotelManager.getInstance().setTypeReservation(new ClubHotelResType(reservation.reservationType, reservation.reservationTypeLabel));

        Intent intent = new Intent(this, ClubHotelMemberResDetailActivity.class);
        intent.putExtra("PARAM_RES_HOTEL", reservation.id);
        startActivityForResult(intent, REQ_RESERVATION_DETAIL);
    }

    public void getReservations(String idReservation){
        // Without a module context there is no module id to query, so nothing is fetched.
        if(moduleContext == null){
            return;
        }

        clearData();
        showProgressDialog(true);
        backgroundExecutor.execute(() -> {
            try {
                // On an exception the error dialog is shown and mReservations keeps whatever list
                // it held before.
                mReservations = service.getHotelMemberReservations(idReservation, moduleContext.getIdModuleSelected());
            }catch (IOException | HotelServiceClientRetrofit.TimeOutException e){
                showDialogResponse(getString(R.string.conection_error));
            }catch (HotelServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            }
            // Runs after failures too, so the progress indicator is hidden in every case.
            setListAdapter();
        });
    }

    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            // Redirect mode uses only the first returned reservation; if none came back, the
            // method returns without building an adapter.
            if(!TextUtils.isEmpty(idReservation)){
                ClubHotelMemReservation reservation = mReservations != null && !mReservations.isEmpty() ? mReservations.get(0) : null;
                if(reservation != null){
                    goToDetailReservation(reservation);
                    finish();
                }
                return;
            }
            // A new adapter is built on each load rather than refilling the old one.
            adapter = new ClubListAdapter(this, mReservations, colorClub, R.layout.item_hotel_res_cell);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        });
    }

    public void clearData(){
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (mReservations != null) {
                // Empties the list in place so an existing adapter shows no rows while the new
                // fetch runs.
                mReservations.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen triggers a reload; the empty id selects
        // list mode.
        if(resultCode == Activity.RESULT_OK && requestCode == REQ_RESERVATION_DETAIL){
            showProgressDialog(true);
            getReservations("");
        }
    }
}
