/*
 * Lists the hotel rooms free between an entry and an exit date, grouped under one header row per
 * tower. onCreate reads the member and both dates from the launching Intent, init attaches the
 * sectioned adapter to the shared mData list, and getRooms queries the service on a background
 * thread. It keeps the first element of the reply in mHotelResponse before setListAdapter rebuilds
 * mData on the UI thread. When no rooms come back, the user is offered the waiting list if the
 * reply allows it, otherwise shown the server message. Tapping a room starts a reservation through
 * HotelManager, and the second cell button opens the room's detail screen.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.hotel.HotelServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubRoom;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubTower;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubHotelRoomsActivity extends HotelReservationTurnActivity implements ClubListSectionListener
{
    /**
     * Single-thread executor, so room queries run one at a time off the UI thread; getRooms
     * creates a new one if onDestroy has already shut this one down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Request code for the waiting-list screen; onActivityResult closes this activity when that
     * screen returns, whatever its result code.
     */
    private final static int WAITING_LIST_PARAM = 30000;

    public static final String PARAM_ENTRY_DATE = "PARAM_ENTRY_DATE";
    public static final String PARAM_EXIT_DATE = "PARAM_EXIT_DATE";

    TextView hotelText;
    RelativeLayout parentLayout;
    ListView listView;
    View mServiceProgressView;
    ClubListSectionsAdapter mAdapter;
    /**
     * Raw list shared with mAdapter that mixes ClubListElement headers with ClubRoom rows, so the
     * click handlers check instanceof before casting; listener positions index straight into it.
     */
    List mData;
    String sEntryDate, sExitDate;
    HotelModuleContext moduleContext;

    /**
     * First element of the last non-empty response; setListAdapter builds rows from it and
     * onClickCell passes its params on to the reservation.
     */
    ClubHotelResponse mHotelResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_rooms);

        hotelText = findViewById(R.id.hotelText);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);

        mMember = mContext.getMemberInfo(null);
        sEntryDate = getIntent().getStringExtra(PARAM_ENTRY_DATE);
        sExitDate = getIntent().getStringExtra(PARAM_EXIT_DATE);
        this.moduleContext = HotelModuleContext.getInstance();

        // init runs before the checks, so the intro text and the empty list appear even when the
        // member or a date is missing; in that case no query is sent.
        init();
        if(mMember == null || TextUtils.isEmpty(mMember.idMember) || TextUtils.isEmpty(sEntryDate) || TextUtils.isEmpty(sExitDate))
            return;

        getRooms();
    }

    public void init()
    {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mData = new ArrayList<>();
        mAdapter = new ClubListSectionsAdapter(this, mData, colorClub, R.layout.item_hotel_header_cell, R.layout.item_hotel_cell, 0, 0, 0, null, null);
        mAdapter.setListener(this);
        listView.setAdapter(mAdapter);

        // Fills the intro string's two placeholders with the entry date and then the exit date.
        hotelText.setText(String.format(getString(R.string.hotel_rooms_intro), sEntryDate, sExitDate));
    }

    public void getRooms()
    {
        if(this.moduleContext == null)
            return;

        if(backgroundExecutor == null || backgroundExecutor.isShutdown())
            backgroundExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor.execute(() ->
        {
            showProgressDialog(true);

            try
            {
                ClubServerResponse response = service.getRoomsAvalaible(sEntryDate, sExitDate, this.moduleContext.getIdModuleSelected());
                // data is treated as a list and only its first item is used; a null or empty list
                // leaves mHotelResponse unchanged and posts no list update.
                if(response != null && response.data != null && ((List) response.data).size() > 0)
                {
                    mHotelResponse = (ClubHotelResponse)((List) response.data).get(0);
                    setListAdapter(response.message);
                }
            }
            catch (IOException | HotelServiceClientRetrofit.TimeOutException e)
            {
                // network error
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (HotelServiceClientRetrofit.ServerDataException e)
            {
                // data error
                showDialogResponse(e.getMessage());
            }

            // Reached after success and after either caught error, so the progress view is hidden
            // in every case; setListAdapter also hides it on the UI thread.
            showProgressDialog(false);
        });
    }

    public void setListAdapter(String message)
    {
        // Posted to the UI thread because getRooms calls this from the background executor and
        // views and the adapter must be changed on the UI thread.
        runOnUiThread(() ->
        {
            showProgressDialog(false);

            if(mHotelResponse == null)
                return;

            if(mHotelResponse.rooms == null  ||  mHotelResponse.rooms.size() == 0)
            {
                if(mHotelResponse.isAllowWaitinglist())
                {
                    // OK opens the waiting-list confirmation with the same dates and, when
                    // available, the selected module id; Cancel closes this screen.
                    showMessageTwoButton(Utils.getStringText(getString(R.string.not_results_hotel_wait_list), mHotelResponse.messageWaitingList), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener()
                    {
                        @Override
                        public void doButtonPositive()
                        {
                            Intent intentActivity = new Intent(ClubHotelRoomsActivity.this, ConfirmWaitingListActivity.class);
                            intentActivity.putExtra("PARAM_TYPE_WL", "Hotel");
                            intentActivity.putExtra("PARAM_INIT_DATE", sEntryDate);
                            intentActivity.putExtra("PARAM_END_DATE", sExitDate);
                            if(moduleContext != null)
                                intentActivity.putExtra("PARAM_ID_MODULE_HOTEL", moduleContext.getIdModuleSelected());
                            ClubHotelRoomsActivity.this.startActivityForResult(intentActivity, WAITING_LIST_PARAM);
                        }

                        @Override
                        public void doButtonNegative()
                        {
                            finish();
                        }
                    });
                }
                else
                    showDialogResponse(message);

                // Removing the adapter leaves the list with no rows after an empty result.
                listView.setAdapter(null);
                return;
            }

            mData.clear();
            // add section for each tower
            ClubHotelConfiguration config = HotelManager.getInstance().getConfigHotel();
            if(config == null)
                return;

            // Flattening example: two towers with 3 and 2 rooms give 7 rows, header at 0, rooms at
            // 1 to 3, header at 4, rooms at 5 and 6.
            for(ClubTower tower : mHotelResponse.rooms)
            {
                ClubListElement towerElement = new ClubListElement(tower.name);
                towerElement.setListCellType(ClubListableType.HEADER.getIntValue());
                mData.add(towerElement);
                // add rooms in current section
                for(ClubRoom room : tower.rooms)
                {
                    // Each room keeps its tower name, which the detail screen receives as
                    // PARAM_TEXT, and the show-detail flag read from the hotel configuration.
                    room.nameTower = tower.name;
                    room.bShowDetail = config.showDetailRoom();
                    mData.add(room);
                }
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // shutdown lets a query already submitted finish, so its UI update may still be posted.
        if(backgroundExecutor != null && (!backgroundExecutor.isShutdown()))
            backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == WAITING_LIST_PARAM)
        {
            finish();
        }
    }

    @Override
    public void onClickCell(int position)
    {
        if(mData == null)
            return;

        Object obj = mData.get(position);
        if(obj instanceof ClubRoom)
        {
            ClubRoom room = (ClubRoom)mData.get(position);

            // The timer is started before initRoomReservation hands the room, both dates and the
            // response params to HotelManager for the reservation screen.
            HotelManager.getInstance().startTimer();
            HotelManager.getInstance().initRoomReservation(room, sEntryDate, sExitDate, mHotelResponse.getParams());
            Intent hotelIntent = new Intent(this, ClubHotelReservationActivity.class);
            startActivity(hotelIntent);
        }
    }

    @Override
    public void onClickCellImageParent(int position)
    {

    }

    @Override
    public void onClickCellButton2(int position)
    {
        if(mData == null)
            return;

        Object obj = mData.get(position);
        if(obj instanceof ClubRoom)
        {
            ClubRoom room = (ClubRoom)mData.get(position);

            // go to detail room
            Intent intent = new Intent(this, ClubRoomDetailActivity.class);
            // For number 101 and name Suite the title is "101 | Suite".
            String sTitle = room.number + " | " + room.name;
            intent.putExtra("PARAM_TITLE", sTitle);
            intent.putExtra("PARAM_TEXT", room.nameTower);
            intent.putExtra("PARAM_DESC", room.detail);
            startActivity(intent);
        }

    }
    @Override
    public void onClickCellParent(int position) {
    }
}
