/*
 * Holds what every raffle request screen shares, loaded in onCreate: the raffle context singleton,
 * its selected service, the member, a raffle client and a single-thread executor for requests.
 * While the screen is resumed, it redraws the remaining time every 500 ms as minutes:seconds. The
 * redraw stops when the time runs out or when the screen pauses.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationRaffleClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the screens of a raffle request: the raffle context and its service, the member, the
 * raffle client and a background executor, and the time left to finish the request shown in
 * mTurnTimerTextView.
 */
public class RaffleTurnActivity extends ClubesActivity {

    public RaffleModuleContext moduleContext;
    public ClubRaffleService mService;
    public ClubMember mMember;
    public ReservationRaffleClientRetrofit service;
    public ExecutorService backgroundExecutor;
    protected TextView mTurnTimerTextView;

    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Redraws only when a subclass has set mTurnTimerTextView; if it is still null at run time,
     * the chain ends until the next onResume.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTurnTimerTextView == null || moduleContext == null) {
                return;
            }
            long millis = moduleContext.getCurrentTime();
            // Negative times show as 0:00. For example, 125400 ms gives 125 s, shown as 2:05.
            int seconds = (int) (Math.max(millis, 0) / 1000);
            mTurnTimerTextView.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            // At zero or below no further run is posted, so the display stops at 0:00.
            if (millis > 0) {
                timerHandler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = RaffleModuleContext.getInstance();
        mService = moduleContext.getServiceSelected();
        mMember = mContext.getMemberInfo(null);
        service = new ReservationRaffleClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the callback first keeps a single chain running even if onResume comes twice
        // without an onPause.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.post(timerRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            // shutdown lets queued requests finish but refuses new ones.
            backgroundExecutor.shutdown();
        }
    }
}
