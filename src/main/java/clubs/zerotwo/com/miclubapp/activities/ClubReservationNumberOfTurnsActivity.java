/*
 * Lets the member choose how many turns to book for the reservation held by the context's current
 * strategy, then moves the reservation flow on. init reads the service from that strategy, clears
 * its userSetMaxTurns and copies its maxNumberOfTurns. The picker button opens a list of the
 * values 1 to that maximum. The returned choice is stored both in numberOfTurnSelected and on the
 * service. The send button calls nextStep with NUMBER_OF_TURNS_SELECTED only once a positive count
 * has been picked; otherwise it shows an error message.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

public class ClubReservationNumberOfTurnsActivity extends ClubTurnRerservationActivityRet {


    /**
     * Turn count picked on this screen, from 1 up to maxNumberOfTurns; it stays 0 until a pick
     * comes back, and sendButtonClick treats 0 as no choice.
     */
    int numberOfTurnSelected;
    int maxNumberOfTurns;

    /**
     * Tags the list screen opened by showMaxNumTurns so that onActivityResult can recognise its
     * reply.
     */
    private int REQUEST_CODE_NUMBER_OF_TURNS = 2;

    TextViewSFUIDisplayThin textView;


    View mServiceProgressView;
    Button setNumberOfTurns;
    ImageView logoClub;
    RelativeLayout parentLayout;


    ClubReservation mService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_number_of_turns);

        textView = findViewById(R.id.textView);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        logoClub = findViewById(R.id.logoClub);
        parentLayout = findViewById(R.id.parentLayout);

        setNumberOfTurns = findViewById(R.id.setNumberOfTurns);
        setNumberOfTurns.setOnClickListener((View v) -> setNumberOfTurnsClick());

        findViewById(R.id.sendButton).setOnClickListener((View v) -> sendButtonClick());

        this.init();

    }


    void init() {

        // club layout views
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        this.mStrategy = this.mContext.getCurrentReservation();
        if (this.mStrategy != null) {
            this.mService = this.mStrategy.getService();

            if (this.mService != null) {

                // Clears any count left on the shared service by an earlier pass, so only a pick
                // made here sets it again.
                this.mService.userSetMaxTurns = 0;
                maxNumberOfTurns = this.mService.maxNumberOfTurns;

            }

        }

    }

    public void setNumberOfTurnsClick() {

        if (this.mService != null) {

            showMaxNumTurns();

        }

    }

    public void showMaxNumTurns() {

        runOnUiThread(() -> {

            // With a maximum of 0 or less, which includes the case where init found no service, no
            // list opens. For a maximum of 3 the entries are "1", "2" and "3".
            if (maxNumberOfTurns > 0) {

                String arrayName[] = new String[maxNumberOfTurns];

                for(int i=0 ;i<maxNumberOfTurns; i++) {
                    arrayName[i] = (i + 1) + "";
                }

                showIntentList(ClubReservationNumberOfTurnsActivity.this,arrayName,null,REQUEST_CODE_NUMBER_OF_TURNS);
            }

        });
    }



    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // The progress indicator is hidden for every result, including a cancelled one, before the
        // response code is checked.
        showProgressDialog(false);

        if (responseCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CODE_NUMBER_OF_TURNS) {

                // The extra is parsed as the position chosen in the list. With a zero-based index,
                // picking "3" returns 2, and 2 + 1 gives 3 turns. A null or non-numeric extra
                // makes parseInt throw NumberFormatException.
                int index = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                numberOfTurnSelected = index + 1;
                mService.userSetMaxTurns = numberOfTurnSelected;
                setNumberOfTurns.setText("" + mService.userSetMaxTurns);

            }

        }

    }

    public void sendButtonClick(){

        // The check uses the local field, not the service, so the flow only moves on after a pick
        // made on this screen.
        if (numberOfTurnSelected>0){
            nextStep(ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString());
        }else {
            showMessageOneButton( getString(R.string.reservation_num_turns_error), R.string.dialog_ok, null);

        }


    }



    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onStop() {
        super.onStop();

    }


}
