/*
 * Lists the member's hotel guests for the module selected in HotelModuleContext and returns the
 * chosen guest to the caller as an activity result. In normal mode, getGuests loads the list on a
 * single-thread executor and setListAdapter binds it on the UI thread. Tapping a row, or getting a
 * guest back from ClubHotelGuestFormActivity, puts that guest under VALUE_GUEST_PARAM and
 * finishes. In edit mode, started with EDIT_MODE and GUEST_EDIT extras, the guest goes straight to
 * the form, and an OK from the form ends this screen with a null guest.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.net.hotel.HotelServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubGuestHotelActivity extends ClubesActivity implements ClubListSectionListener {


    /**
     * Request code for the form opened by showMyPreviousGuest; an OK result carries the picked
     * guest under VALUE_GUEST_PARAM.
     */
    public static final int REQUEST_HEADER_GUEST_RESERVATION = 7;
    /**
     * Key used both to read the form's returned guest and to hand the chosen guest back to whoever
     * started this activity.
     */
    public static final String VALUE_GUEST_PARAM = "VALUE_GUEST_PARAM";

    HotelServiceClientRetrofit service;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;

    ClubListAdapter mAdapter;
    /**
     * Written by getGuests on the background thread and read on the UI thread by setListAdapter
     * and onClickCell; null means the list has not loaded or the load failed.
     */
    List<ClubHotelGuess> mHotelGuest;
    ClubHotelGuess editGuest;
    boolean isInEditMode;
    /**
     * A single thread makes overlapping loads from onCreate and onResume run one after another
     * rather than in parallel.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    HotelModuleContext moduleContext;
    ClubMember mMember;

    /**
     * Same key string as ClubHotelGuestFormActivity.GUEST_EDIT, so the guest passed on below is
     * found by the form.
     */
    public static final String GUEST_EDIT = "GUEST_EDIT";
    public static final String EDIT_MODE = "EDIT_MODE";
    /**
     * Request code for the edit flow; an OK result makes onActivityResult finish this screen with
     * a null guest.
     */
    public static final int REQUEST_EDIT_GUEST = 8;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guest_hotel);
        service = new HotelServiceClientRetrofit(this);

        // Read before init, because init decides from the member id whether to load guests.
        mMember = mContext.getMemberInfo(null);
        parentLayout = findViewById (R.id.parentLayout);
        mServiceProgressView = findViewById (R.id.mServiceProgressView);
        listView = findViewById (R.id.listView);

        moduleContext = HotelModuleContext.getInstance();
        init();

        View sendNewsButtom = findViewById(R.id.showMyPreviousGuest);
        if (sendNewsButtom != null) {
            sendNewsButtom.setOnClickListener(v -> showMyPreviousGuest());
        }
    }


    void init () {
        // Copies the local views into the inherited fields before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        isInEditMode = getIntent().getBooleanExtra(EDIT_MODE,false);
        editGuest = getIntent().getParcelableExtra(GUEST_EDIT);
        // In edit mode a missing guest extra closes the screen at once without setting a result,
        // so the caller sees RESULT_CANCELED.
        if(isInEditMode)
        {
            if(editGuest != null) {
                Intent intent = new Intent(ClubGuestHotelActivity.this, ClubHotelGuestFormActivity.class);
                intent.putExtra(GUEST_EDIT,editGuest);
                startActivityForResult(intent, REQUEST_EDIT_GUEST);
            } else {
                finish();
            }

        }
        else {
            // Guests are fetched only for a member with a non-empty id; otherwise the list stays
            // empty.
            if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
                getGuests();
            }
        }
        listView.setItemsCanFocus(true);
    }


    public void getGuests () {
        // Without a module context nothing is requested and the progress indicator is never shown.
        if (moduleContext == null) {
            return;
        }

        backgroundExecutor.execute( () -> {
            showProgressDialog(true);

            try {
                mHotelGuest = service.getGuestHotel(moduleContext.getIdModuleSelected());
                // A null list is reported as a server error; setListAdapter then hides progress
                // and leaves the list unchanged.
                if (mHotelGuest == null) {
                    showDialogResponse(getString(R.string.server_error));
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.server_error));
            } catch (IOException | HotelServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (HotelServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());

            }

            // Runs after success and after every caught failure, so those paths always hide the
            // progress indicator.
            runOnUiThread(this::setListAdapter);
        });
    }


    public void setListAdapter () {
        runOnUiThread( () -> {
            showProgressDialog(false);
            if (mHotelGuest == null) {
                return;
            }

            // A new adapter is built on each load with the club color and guest cell layout;
            // setting this as listener routes row taps to onClickCell with the row index as
            // section.
            mAdapter = new ClubListAdapter(this, mHotelGuest, colorClub, R.layout.item_hotel_guest_cell);
            mAdapter.setListener(this);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }


    @Override
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onDestroy () {
        super.onDestroy();
        // The guard avoids calling shutdown on an executor that is already shut down.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop () {
        super.onStop();

    }

    @Override
    public void onResume () {
        super.onResume();
        // The member is re-read on every resume, so returning from the form, for example, triggers
        // a fresh load.
        mMember = mContext.getMemberInfo(null);
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getGuests();
        }
    }


    public void showMyPreviousGuest () {
        Intent intent = new Intent(ClubGuestHotelActivity.this, ClubHotelGuestFormActivity.class);
        startActivityForResult(intent, REQUEST_HEADER_GUEST_RESERVATION);
    }


    @Override
    public void onClickCellParent (int section) {

    }

    @Override
    public void onClickCellImageParent (int section) {

    }

    @Override
    public void onClickCell (int section) {
        if (mHotelGuest != null) {
            // The section index from the adapter is used directly as the position in mHotelGuest.
            setReturnHotelGuest(mHotelGuest.get(section));
        }
    }

    @Override
    public void onClickCellButton2 (int section) {

    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored and this screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_HEADER_GUEST_RESERVATION) {
            // Reads the guest under the same key string as VALUE_GUEST_PARAM; a guest from the
            // form is passed straight back to this activity's caller.
            ClubHotelGuess guest = data.getParcelableExtra("VALUE_GUEST_PARAM");
            setReturnHotelGuest(guest);
        }

        if (requestCode == REQUEST_EDIT_GUEST) {
            // After an edit, the caller receives OK with a null guest.
            setReturnHotelGuest(null);
        }
    }

    /**
     * regresa al flujo de reservacion el invitado seleccionado
     */
    public void setReturnHotelGuest (ClubHotelGuess guest) {
        // Reuses the launching intent, so the extras it arrived with go back to the caller
        // together with the guest.
        Intent intent = getIntent();
        intent.putExtra(VALUE_GUEST_PARAM, guest);
        setResult(RESULT_OK, intent);
        finish();
    }

}
