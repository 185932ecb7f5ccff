/*
 * Screen where a member builds a guest list for a raffle turn before choosing an element. It binds
 * its views, hands its layout, progress view and timer label to the inherited fields, then reads
 * the selected service from moduleContext. Guests come either from a member filter screen opened
 * for a result or from an external-guest input dialog. Both lists live in moduleContext, and
 * repaintGuests rebuilds the rows from them after every change. Sending checks the minimum guest
 * count, validates the guests with the server on backgroundExecutor and, on success, opens
 * RaffleElementTurnsActivity.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationRaffleClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;

import java.io.IOException;
import java.util.HashMap;

public class RafflesTurnGuestActivity extends RaffleTurnActivity {
    /**
     * Request code for the member filter screen; onActivityResult does not check it and repaints
     * for any request or result.
     */
    public static final int FILTER_RAFFLE_MEMBER = 77991;

    /**
     * Holds the last shown input dialog so the date picker callback can write the chosen birthdate
     * into it; null until showGuestInput runs.
     */
    GuestReservationInputDialogFragment guestFragment;
    /**
     * Taken from moduleContext in init; sendButton and validateGuests return early while it is
     * null.
     */
    ClubRaffleService mService;
    //UI
    TextViewSFUIDisplayThin textView;
    LinearLayout parentGuestLayout;
    View mServiceProgressView;
    Button       addGuessButton        ;
    RelativeLayout parentLayout;
    TextView timerTextView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffles_guest);

        /*findView Section*/
        textView          = findViewById(R.id.textView);
        parentGuestLayout = findViewById(R.id.parentGuestLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        addGuessButton       = findViewById(R.id.addGuessButton);
        parentLayout         = findViewById(R.id.parentLayout);
        timerTextView        = findViewById(R.id.timerTextView);
        /*findViewSection*/

        addGuessButton.setOnClickListener(view -> addGuessButton());
        findViewById(R.id.sendButton).setOnClickListener(view -> sendButton());
        // Runs after the views are bound, since init copies them into inherited fields.
        init();
    };

    void init(){
        // The inherited layout and progress fields point at this screen's views before
        // setupClubInfo(true, null) is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        if (moduleContext != null) {
            mService = moduleContext.getServiceSelected();
            if (mService != null) {
                setupReservationInfo();
            }
        }
        mTurnTimerTextView = timerTextView;
    }


    private void setupReservationInfo() {

        // A non-empty service label replaces the button text from the layout; an empty one keeps
        // it.
        if (!TextUtils.isEmpty(mService.labelAddGuest)) {
            addGuessButton.setText(mService.labelAddGuest);
        }
        textView.setText(moduleContext.getLongDescriptor(mMember));

        repaintGuests();

    }

    /*
    * Click en agregar invitado muestra 2 botones:
        * "Socio": abre la lista de socios para agregar como invitados.
        * "Externo": muestra los campos del invitado externo y lo agrega a la lista de invitados externos.
    * */

    public void addGuessButton(){

        String optSociosText = getString(R.string.reservation_guess_member_type);
        String optExternosText = getString(R.string.reservation_guess_extern_type);

        // Non-empty service labels override the string resources, so a labelAddGuestMember of
        // "Socio Club" replaces the default member option text.
        optSociosText  = !TextUtils.isEmpty(mService.labelAddGuestMember)?mService.labelAddGuestMember:optSociosText;
        optExternosText = !TextUtils.isEmpty(mService.labelAddGuestExtern)?mService.labelAddGuestExtern:optExternosText;

        String message = getString(R.string.reservation_guess_type);

        // The positive button adds a member guest and the negative button adds an external guest.
        showMessageTwoButton(message, optSociosText, optExternosText, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                //Socio
                Intent intent = new Intent(RafflesTurnGuestActivity.this, RaffleMemberFilterActivity.class);
                startActivityForResult(intent, FILTER_RAFFLE_MEMBER);
            }

            @Override
            public void doButtonNegative() {
                //Externo
                showGuestInput(new GuestReservationInputDialogFragmentListener() {
                    @Override
                    public void doButtonPositive(String email, String birthdate, String documentNum, String name) {

                        // The guest is stored in moduleContext first, so the repaint that follows
                        // shows it.
                        moduleContext.addGuestExternReservation(email, birthdate, documentNum, name);
                        repaintGuests();
                    }

                    @Override
                    public void doButtonNegativeFields() {
                        showToastMesagge(getString(R.string.error_guest_fields_must_completed));
                    }

                    @Override
                    public void doBirthDateShow() {
                        setGuestBirthdate();
                    }
                });
            }
        });
    }

    public void setGuestBirthdate(){
        // The picked date is formatted with getStringDateFormat and written into the open dialog;
        // it is dropped if no dialog has been created.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMont) {
                String stringDate  = getStringDateFormat(year, monthOfYear, dayOfMont);
                if (guestFragment != null){
                    guestFragment.setBirthDate(stringDate);
                }
            }
        });
    }

    public void showGuestInput(GuestReservationInputDialogFragmentListener listener) {
        // Each checkShowServiceField result controls whether the email, id and birthdate fields
        // are shown, and the three empty strings are their starting values.
        guestFragment = GuestReservationInputDialogFragment.newInstance(colorClub, getString(R.string.reservation_guess_dialog_message), false
                ,Utils.checkShowServiceField(mService.allowExternalGuestEmail)
                ,Utils.checkShowServiceField(mService.allowExternalGuestId)
                ,Utils.checkShowServiceField(mService.allowExternalGuestBirthDate),
                "","","",
                listener);

        // The dialog is shown only when a fragment manager is available.
        if (getFragmentManager() != null){
            guestFragment.show(getFragmentManager(), "dialog_reservation_guestinput");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the filter screen returns, the rows are read again from moduleContext, whatever
        // requestCode or resultCode came back.
        repaintGuests();
    }

    private void repaintGuests() {
        if (moduleContext != null) {
            // Rows are cleared and rebuilt, external guests first and then members. Each row keeps
            // its index in its own list, so two externals and one member give rows with positions
            // 0 and 1 (external) and 0 (member).
            parentGuestLayout.removeAllViews();
            if (moduleContext.guestExternList != null) {
                for (int i =0; i < moduleContext.guestExternList.size(); i++) {
                    View view = createView(moduleContext.guestExternList.get(i).getExternalTextDesc(), i, true);
                    if (view != null) {
                        parentGuestLayout.addView(view);
                    }
                }
            }
            if (moduleContext.guestMemberList != null) {
                for (int i =0; i < moduleContext.guestMemberList.size(); i++) {
                    View view = createView(moduleContext.guestMemberList.get(i).memberName, i, false);
                    if (view != null) {
                        parentGuestLayout.addView(view);
                    }
                }
            }
        }
    }

    /**
     * The captured position matches the list only until that list changes, which is why each
     * removal repaints and builds fresh rows with new positions.
     */
    private View createView(String description, final int position, final boolean isExternGuess) {
        RelativeLayout resultView = null;
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            // Inflated without a parent, styled with setColor, then given the description text and
            // a delete handler that picks the list from isExternGuess.
            resultView = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);
            setColor(resultView);
            ((TextView) resultView.findViewById(R.id.guessText)).setText(description);
            resultView.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isExternGuess){
                        removeExternGuest(position);
                    }else{
                        removeMemberGuest(position);
                    }
                }
            });
        }
        return resultView;
    }


    public void removeExternGuest(int position){
        if (moduleContext == null){
            return;
        }
        // External guests are removed from the list by index, while member guests go through
        // removeGuesMemberReservation with the guest object.
        moduleContext.guestExternList.remove(position);
        repaintGuests();
    }

    public void removeMemberGuest(int position){
        if (moduleContext == null){
            return;
        }
        moduleContext.removeGuesMemberReservation(moduleContext.guestMemberList.get(position));
        repaintGuests();
    }

    public void sendButton(){
        if (moduleContext == null || mService == null){
            return;
        }
        try {
            int minGuestSelection = mService.minGuestSelection;
            // With a minGuestSelection of 2 and one guest in total, the must_select_guest_count
            // message is shown with "2" and nothing is sent.
            if (moduleContext.getAllGuestCount() < minGuestSelection){
                showDialogResponse(String.format(getString(R.string.must_select_guest_count), "" + minGuestSelection));
                return;
            }

            // Any exception thrown while checking or starting validation is caught and ignored.
            validateGuests();

        }catch (Exception e){

        }

    }

    public void validateGuests(){
        // The network call runs off the UI thread, and each UI step inside the task goes through
        // the inherited helpers or runOnUiThread.
        backgroundExecutor.execute(() -> {


            // The nulls are checked again inside the task before the progress indicator is shown,
            // so an early return never leaves it visible.
            if (mMember == null || moduleContext == null || mService == null) {
                return;
            }

            showProgressDialog(true);

            HashMap<String, String> params = new HashMap<>();
            // The action name and the user id key from mContext identify the request, and the
            // guests are sent as the JSON from getGuestMapsJson.
            params.put("action", "validarinvitadossorteo");
            params.put(mContext.getKeyParamWSUserId(), mMember.idMember);

            // Fecha is sent only when a date is selected in moduleContext.
            if (moduleContext.getDateSelected() != null){
                params.put("Fecha", moduleContext.getDateSelected().date);
            }

            params.put("IDServicio", mService.id );
            params.put("Invitados", moduleContext.getGuestMapsJson());

            try{
                // Only a true status moves on to element selection; a false status just hides the
                // progress indicator.
                if (service.sendPostAction(params).status) {
                    startSelectElement();
                }

            }catch (IOException e){
                // Timeouts and IO failures both show the connection error, while server data
                // errors show the server's own message.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationRaffleClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (ReservationRaffleClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());

            }
            // Reached after success and after each caught exception, so the progress indicator is
            // hidden in both cases.
            showProgressDialog(false);





        });
    }
    public void startSelectElement(){
        // Called from the background task, so the activity is started on the UI thread.
        runOnUiThread(() -> {
            startActivity(new Intent(RafflesTurnGuestActivity.this, RaffleElementTurnsActivity.class));
        });
    }

}
