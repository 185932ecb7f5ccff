/*
 * Shows the reservation held as the selection in the shared module context and lets the member
 * cancel it. onCreate reads the member, config and selected reservation, binds the views, creates
 * a single-thread executor and the Retrofit client, then calls init, which fills the inherited
 * layout fields and calls setupInfo to render the summary and guest rows. Cancelling shows a
 * confirmation dialog, then setCancel posts the cancel request on the executor. On success the
 * member confirms a non-cancellable message and the activity finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.reservationtimetable.ReservationTimeTableClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableGuest;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableMyReservations;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReservationsTimeTableDetailActivity extends ClubesActivity {
    ReservationTimeTableClientRetrofit service;
    /**
     * Runs network calls off the UI thread, one at a time in submission order; it is created in
     * onCreate and shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor;
    RelativeLayout parentLayout;

    View mServiceProgressView;
    TextView summary;
    Button cancelButton;
    LinearLayout parentGuest;

    ClubMember mMember;
    ReservationsTimeTableContext mModuleContext;
    ReservationsTimeTableConfig config;
    ReservationsTimeTableMyReservations reserve;

    ///////////////////////////////////////////////////////////////////////////////////////
    ////  INITIALIZE
    ///////////////////////////////////////////////////////////////////////////////////////

    void init() {

        // Hands this screen's root layout and progress view to the inherited fields, so it must
        // run after onCreate has bound the views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        this.setTitle(Utils.getStringText(getString(R.string.title_activity_my_reservations), config.labelButtonMyReserves));

        this.setupClubInfo(true, null);

        setupInfo();
    }
    ///////////////////////////////////////////////////////////////////////////////////////
    ////  INITIALIZE
    ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservations_time_table_detail);

        // mMember, config and reserve are read once here; the rest of the activity uses these
        // cached values.
        mMember = mContext.getMemberInfo(null);
        mModuleContext = ReservationsTimeTableContext.getInstance();
        config = mModuleContext.getConfig();
        reserve = mModuleContext.getReserveSelected();

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        summary = (TextView) findViewById(R.id.summary);
        parentGuest = (LinearLayout) findViewById(R.id.parentGuest);

        cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(view -> cancelButton());

        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationTimeTableClientRetrofit(this);

        // Called last because init and setupInfo read the config, the reservation and the views
        // set above.
        init();
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new tasks but still lets an already queued cancel request run to
        // completion.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Builds an HTML string with bold labels and their values appended directly after, then
     * renders it with Html.fromHtml. Guest rows are added without removing existing children, so a
     * second call would list the guests twice.
     */
    public void setupInfo() {

        runOnUiThread(() -> {

            // With no config or reservation nothing is filled in, and the views keep their layout
            // defaults.
            if(config != null && reserve != null) {

                String title = String.format(getString(R.string.reservations_detail_title_header), mMember.memberName);

                String str = "";

                str += "<br><br>"+title+"</br></br>";

                str += "<br><br><b>"+getString(R.string.reservation_date)+"</b>" + reserve.visualDate  +"</br></br>";
                str += "<br><b>"+getString(R.string.reservation_hour)+"</b>" + reserve.visualHour  +"</br>";
                str += "<br>" + reserve.nameChild + "</br>";
                str += "<br>" + reserve.nameService + "</br>";
                str += "<br>" + reserve.nameElement + "</br>";


                Spanned html;
                html = Html.fromHtml(str);

                summary.setText(html);

                cancelButton.setText(Utils.getStringText(getString(R.string.cancel), config.labelButtonDeleteReserve));

                // The guest section is shown only when the list has at least one entry; otherwise
                // it is removed from layout with GONE.
                if(reserve.guests != null && !reserve.guests.isEmpty()){

                    parentGuest.setVisibility(View.VISIBLE);

                    for(ReservationsTimeTableGuest guest: reserve.guests){

                        View viewGuest = createViewForGuest(guest);

                        parentGuest.addView(viewGuest);

                    }

                } else {

                    parentGuest.setVisibility(View.GONE);
                }
            }

        });

    }

    public void cancelButton()
    {
        // Only the positive button triggers the request; the negative button just closes the
        // dialog.
        this.showMessageTwoButton(getString(R.string.sure_delete), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setCancel();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }


    public void setCancel(){

        backgroundExecutor.execute(() -> {

            // The guard returns before the progress indicator is shown, so nothing on screen
            // changes when data is missing.
            if(mMember == null || reserve == null || mModuleContext == null) return;

            showProgressDialog(true);

            HashMap<String, String> params = new HashMap<>();
            params.put("action", "setcancelarreservahorario");
            // The user-id key name comes from the app context rather than a fixed string; the
            // other keys are fixed request fields.
            params.put(mContext.getKeyParamWSUserId(), mMember.idMember);

            params.put("IDReservaHorario", reserve.idReserve);
            params.put("IDHijo", reserve.idChild);
            params.put("IDModulo", mModuleContext.getIdModuleSelected());

            try {
                ClubServerResponse response = service.sendPostAction(params);
                // A response with status false shows no message; the progress indicator is simply
                // hidden below.
                if (response.status) {

                    this.showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            backAndReload();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });


                }

            } catch (IOException | ReservationTimeTableClientRetrofit.TimeOutException error) {

                // I/O and timeout failures show a generic connection message, while a
                // ServerDataException shows the server-supplied text.
                this.showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationTimeTableClientRetrofit.ServerDataException error) {

                this.showDialogResponse(error.getMessage());
            }

            // Reached after success or any caught exception; an uncaught runtime exception would
            // leave the progress indicator showing.
            showProgressDialog(false);

        });

    }

    private void backAndReload() {

        // Returns the launching intent with RESULT_OK so the caller can tell that a cancellation
        // happened.
        setResult(Activity.RESULT_OK, getIntent());
        finish();

    }

    private View createViewForGuest(ReservationsTimeTableGuest guest) {

        LayoutInflater inflater = this.getLayoutInflater();
        // Inflating with a null root means the layout_* attributes on the cell's root are not
        // applied until parentGuest adds it.
        View view = inflater.inflate(R.layout.item_rtt_guest_history_cell, null);

        TextView name = view.findViewById(R.id.name);
        TextView extraText = view.findViewById(R.id.extraText);

        name.setText(guest.name);
        extraText.setText(guest.extraText);

        return view;
    }

}
