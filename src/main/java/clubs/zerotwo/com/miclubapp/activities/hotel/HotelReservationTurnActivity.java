/*
 * Base screen for a hotel reservation in progress. A countdown clock is redrawn from the time left
 * that the shared HotelManager reports, and save and cancel requests go to the server on one
 * background thread. setReservation posts the map that createParamsMap returns and stores the
 * first reservation returned in HotelManager before opening the detail screen. The three cancel
 * methods send the same remove request but differ in what follows: show the server message and go
 * home, close only this screen, or always go home with the time-out code.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.hotel.HotelServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Progress, dialog and member-info helpers such as mContext and showProgressDialog are inherited
 * from ClubFormActivity.
 */
public class HotelReservationTurnActivity extends ClubFormActivity {

    TextView mTimerTextView;
    Runnable timerRunnable;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so clock
     * ticks run on that thread.
     */
    Handler timerHandler = new Handler();
    /**
     * A single thread runs the requests one at a time in the order they are submitted. After
     * onDestroy shuts it down, further execute calls are rejected.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    HotelServiceClientRetrofit service;
    ClubMember mMember;
    HotelManager hotelManager;

    String saveReservation = "setreservahotelv2";
    /**
     * Sent as the action value by all three cancel methods.
     */
    String serverRemoveHotelReservation = "eliminareservahotel";
    String serverCalculateHotelReservation = "calcularvalorreservahotel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new HotelServiceClientRetrofit(this);
        // The request methods below read getMemberInfo again each time instead of using this
        // cached value.
        mMember = mContext.getMemberInfo(null);
        hotelManager = HotelManager.getInstance();
    }

    /**
     * mTimerTextView must be assigned before the first tick, which runs almost at once. Each call
     * builds a new runnable and stores it in timerRunnable, which is what removeClock cancels.
     */
    protected void painClock(){
        if(hotelManager != null){
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long t = hotelManager.getCurrentTime();
                    if (t > 0){
                        // t is read as milliseconds. For example, t = 125000 gives seconds = 125, which
                        // shows as "2:05".
                        int seconds = (int) (t / 1000);
                        mTimerTextView.setText(String.format("%d:%02d", (seconds / 60), (seconds % 60)));
                        // Polling every half second keeps the shown seconds within about half a
                        // second of HotelManager's value.
                        timerHandler.postDelayed(this, 500);
                    }
                    else{
                        mTimerTextView.setText(String.format("%d:%02d", 0, 0));
                        // The runnable is not posted again here, so the loop ends once the time is
                        // zero or negative. Any tick still queued is removed as well.
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                }
            };
            // A zero delay puts the first tick on the handler's next pass.
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    protected void removeClock() {
        if(timerRunnable != null){
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
    }

    /**
     * Nothing is sent unless mContext and the member info are present. Otherwise the task ends
     * without showing the progress dialog.
     */
    public void setReservation() {
        backgroundExecutor.execute(() -> {
            ClubServerResponse response;
            List<ClubHotelReservation> reservList;
            if (mContext != null) {
                if(mContext.getMemberInfo(null) != null ){
                    showProgressDialog(true);
                    try {
                        Map<String, String> params = createParamsMap();
                        response = service.sendPostHotelResAction(params);

                        if(response != null){
                            // The response data is cast to a reservation list, and only its first
                            // element is used.
                            reservList = (List<ClubHotelReservation>)response.data;
                            if(reservList != null && reservList.size() > 0){
                                // The reservation is stored in the singleton before the detail
                                // activity starts, which gives that screen the data it needs.
                                hotelManager.setCurrReservation(reservList.get(0));
                                startActivity(new Intent(this, ClubHotelReservationDetailActivity.class));
                            }
                            else {
                                showDialogResponse(getString(R.string.error_reservation));
                            }
                        }
                        else{
                            showDialogResponse(getString(R.string.error_reservation));
                        }

                    } catch(IOException | HotelServiceClientRetrofit.TimeOutException ex){
                        showDialogResponse(getString(R.string.conection_error));
                    } catch (HotelServiceClientRetrofit.ServerDataException e) {
                        showDialogResponse(e.getMessage());
                    }
                    // This is reached after success and after both caught exception groups, so the
                    // progress dialog is always hidden on this path.
                    showProgressDialog(false);
                }
            }
        });
    }

    /**
     * On success, the server message is shown with an OK button that returns home with the
     * canceled code. If the message is null, only the progress dialog is hidden. Any caught
     * failure goes home directly, without showing a message.
     */
    public void removeResHotel(String idReserva, String idModulo){
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            Map<String, String> paramsMap = new HashMap<>();

            paramsMap.put("IDReserva", idReserva);
            paramsMap.put("action", serverRemoveHotelReservation);
            paramsMap.put("IDSocio", mContext.getMemberInfo(null).idMember);
            paramsMap.put("IDModulo", idModulo);

            try {
                ClubServerResponse resp = service.sendPostAction(paramsMap);
                String mess = resp.message;
                showProgressDialog(false);
                if (mess != null){
                    showMessageOneButton(mess, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goMyHome(ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }
            } catch(IOException | HotelServiceClientRetrofit.TimeOutException | HotelServiceClientRetrofit.ServerDataException ex){
                showProgressDialog(false);
                goMyHome(ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED);
            }
        });
    }

    /**
     * CLEAR_TOP reuses an existing main navigation activity and removes the activities above it.
     * The extra tells that activity which follow-up to launch, and finish closes this screen.
     */
    protected void goMyHome(int with_params){
        Intent intent = new Intent(HotelReservationTurnActivity.this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, with_params);
        startActivity(intent);
        finish();
    }

    /**
     * Closes only this activity, and only when the server returns a message. A connection failure
     * shows an error and leaves the screen open.
     */
    public void backResHotel(String idReserva, String idModulo){

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("IDReserva", idReserva);
            paramsMap.put("action", serverRemoveHotelReservation);
            paramsMap.put("IDSocio", mContext.getMemberInfo(null).idMember);
            paramsMap.put("IDModulo", idModulo);

            try {
                ClubServerResponse resp = service.sendPostAction(paramsMap);
                String mess = resp.message;
                if (mess != null){
                    finish();
                }
            } catch(IOException | HotelServiceClientRetrofit.TimeOutException ex){
                showDialogResponse(getString(R.string.conection_error));
            } catch (HotelServiceClientRetrofit.ServerDataException e) {
                showProgressDialog(false);
            }
            // This runs after every path, so a ServerDataException hides the progress dialog
            // twice.
            showProgressDialog(false);
        });
    }

    /**
     * The server's reply is not examined. Home is opened with the time-out code whether the
     * request succeeded or threw.
     */
    public void stopReservationHotel(String idReserva, String idModulo){
        backgroundExecutor.execute(()->{
            showProgressDialog(true);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("IDReserva", idReserva);
            paramsMap.put("action", serverRemoveHotelReservation);
            paramsMap.put("IDSocio", mContext.getMemberInfo(null).idMember);
            paramsMap.put("IDModulo", idModulo);
            try {
                ClubServerResponse resp = service.sendPostAction(paramsMap);
                String mess = resp.message;
            } catch(IOException | HotelServiceClientRetrofit.TimeOutException ex){
                showDialogResponse(getString(R.string.conection_error));
            } catch (HotelServiceClientRetrofit.ServerDataException e) {
                showProgressDialog(false);
            }
            goMyHome(ClubMainNavigationActivity.DIALOG_HOTEL_RESERVATION_TIME_OUT);
            showProgressDialog(false);
        });
    }
    /**
     * Returns null here, and setReservation passes the result straight to sendPostHotelResAction.
     */
    protected Map<String, String> createParamsMap(){
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending clock tick, so no tick updates the view after the
        // activity is destroyed.
        timerHandler.removeCallbacksAndMessages(null);
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            // shutdown lets a task that is already running finish but accepts no new ones.
            backgroundExecutor.shutdown();
        }
    }

}
