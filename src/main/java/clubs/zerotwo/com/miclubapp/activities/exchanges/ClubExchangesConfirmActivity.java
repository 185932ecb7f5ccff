/*
 * Final confirmation step of an exchange request. It reads the chosen country, city, club, start
 * date, number of days, beneficiaries and comment from the intent, shows them as a summary, and
 * sends them to the server when the button is pressed. setupInfo picks one of four summary
 * templates depending on which of the country and city names are present. setExchange builds the
 * request parameters on a single background thread. On a successful status, it shows a
 * non-cancellable message whose OK button returns to main navigation on the my-exchanges screen.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.exchanges.ExchangesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubExchangesConfirmActivity extends ClubesActivity
{
    /**
     * Intent extra keys read in onCreate; the club and the member list arrive as parcelables, and
     * every other value arrives as a string.
     */
    public static final String PARAM_COUNTRY_SELECTED = "PARAM_COUNTRY_SELECTED";
    public static final String PARAM_COUNTRY_ID_SELECTED = "PARAM_COUNTRY_ID_SELECTED";
    public static final String PARAM_CITY_SELECTED = "PARAM_CITY_SELECTED";
    public static final String PARAM_CITY_ID_SELECTED = "PARAM_CITY_ID_SELECTED";
    public static final String PARAM_CLUB_SELECTED = "PARAM_CLUB_SELECTED";
    public static final String PARAM_DATE_SELECTED = "PARAM_DATE_SELECTED";
    public static final String PARAM_DAY_SELECTED = "PARAM_DAY_SELECTED";
    public static final String PARAM_MEMBERS_SELECTED = "PARAM_MEMBERS_SELECTED";
    public static final String PARAM_COMMENT = "PARAM_COMMENT";



    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextViewSFUIDisplayThin textView;
    Button sendButton;
    /**
     * Value sent as the "action" parameter of the request built in setExchange.
     */
    String  serverSetExchange = "setsolicitudcanje";
    ArrayList<ClubMember> selectedUsers;
    String countrySelected;
    String countryIdSelected;
    String citySelected;
    String cityIdSelected;
    ClubExchange clubSelected;
    String dateSelected;
    String daysSelected;
    String comment;

    ExchangesServiceClientRetrofit exchangesService;

    /**
     * A single-thread executor, so repeated taps queue their requests one after another instead of
     * running them in parallel.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_confirm);

        textView = findViewById(R.id.textView);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        sendButton           = findViewById(R.id.sendButton);
        parentLayout         = findViewById(R.id.parentLayout);

        //setup service referrals
        exchangesService = new ExchangesServiceClientRetrofit(this);


        //setup information club selected sent from the user.
        countrySelected = getIntent().getStringExtra(PARAM_COUNTRY_SELECTED);
        countryIdSelected = getIntent().getStringExtra(PARAM_COUNTRY_ID_SELECTED);
        citySelected    = getIntent().getStringExtra(PARAM_CITY_SELECTED);
        cityIdSelected    = getIntent().getStringExtra(PARAM_CITY_ID_SELECTED);
        // setupInfo reads this club's name and fields directly.
        clubSelected    = getIntent().getParcelableExtra(PARAM_CLUB_SELECTED);
        dateSelected    = getIntent().getStringExtra(PARAM_DATE_SELECTED);
        daysSelected    = getIntent().getStringExtra(PARAM_DAY_SELECTED);
        selectedUsers   = getIntent().getParcelableArrayListExtra(PARAM_MEMBERS_SELECTED);
        comment         = getIntent().getStringExtra(PARAM_COMMENT);

        //setup club information
        parentClubLayout = parentLayout;
        // These base-class fields are set before setupClubInfo so that it can style the layout and
        // toggle the progress view.
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        // Must run after all the extras above are read, because it builds its text from them.
        setupInfo();

        sendButton.setOnClickListener(view -> {sendButton();});
    }

    /**
     * Requires a club and a non-empty start date; otherwise it returns before the progress
     * indicator is shown and sends nothing.
     */
    public void setExchange()
    {
        backgroundExecutor.execute(() -> {
            if (clubSelected==null || TextUtils.isEmpty(dateSelected))
                return;

            // Only the name fields and the comment are defaulted to empty strings here; the
            // country and city id fields are sent exactly as they were read.
            if (countrySelected==null)
                countrySelected = "";

            if (citySelected==null)
                citySelected = "";

            if (comment==null)
                comment = "";

            showProgressDialog(true);
            Map<String, String> params = new HashMap<>();
            params.put("action", serverSetExchange);
            params.put("IDSocio", mContext.getMemberInfo(null).idMember);

            // Builds the JSON array by hand from each member's getJsonFormatExchangeId(). For
            // example, members A and B give "[A,B]", and no members gives "[]". The single-member
            // branch yields the same result the loop would.
            String beneficiarios = "[";
            if (selectedUsers.size()>0)
            {
                if (selectedUsers.size()==1)
                {
                    beneficiarios += selectedUsers.get(0).getJsonFormatExchangeId();
                }
                else
                {
                    for (int index = 0; index<selectedUsers.size(); index++)
                    {
                        beneficiarios += selectedUsers.get(index).getJsonFormatExchangeId();

                        // The comma is placed only between elements, never after the last one.
                        if (index!=selectedUsers.size()-1)
                            beneficiarios += ",";
                    }
                }
            }
            beneficiarios += "]";

            params.put("IDListaClubes", clubSelected.id);
            params.put("IDPais", countryIdSelected);
            params.put("IDCiudad", cityIdSelected);
            params.put("FechaInicio", dateSelected);
            params.put("CantidadDias", daysSelected);
            params.put("Beneficiarios", beneficiarios);
            // Extra form answers come from the club's getValuesForm().
            params.put("ValoresFormulario", clubSelected.getValuesForm());

            // "Comentario" is sent only when non-empty; comment cannot be null here because of the
            // defaulting above.
            if (!comment.isEmpty())
                params.put("Comentario", comment);

            try
            {
                ClubServerResponse response = exchangesService.sendPostAction(params);
                // Only a successful status leads to the go-home message; a false status or a null
                // response leaves the screen as it is, with no message.
                if (response!=null && response.status)
                {
                    String messageResponse = response.message;

                    showMessageGoHome(messageResponse);
                }
            }
            catch (IOException | ExchangesServiceClientRetrofit.TimeOutException e)
            {
                // Error dialogs are posted to the UI thread because this code runs on the executor
                // thread.
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            }
            catch (ExchangesServiceClientRetrofit.ServerDataException e)
            {
                runOnUiThread(() -> showDialogResponse(e.getMessage()));
            }
            // Reached after success or after either caught failure, so the progress indicator is
            // hidden in all of those cases.
            showProgressDialog(false);
        });
    }

    /**
     * Runs on the UI thread: it relabels the send button and shows a dialog the member cannot
     * cancel, so leaving this screen goes through OK.
     */
    public void showMessageGoHome(String message)
    {
        runOnUiThread(() -> {
            sendButton.setText(getString(R.string.final_exchange_button));

            showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener()
            {
                @Override
                public void doButtonPositive()
                {
                    //intent
                    Intent mainIntent = new Intent(ClubExchangesConfirmActivity.this, ClubMainNavigationActivity.class);
                    // CLEAR_TOP removes the activities above an existing main navigation instance,
                    // and the extra tells it to open the my-exchanges screen.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_EXCHANGES_LAUNCH_ACTIVITY);
                    // This confirmation activity is finished right after the main screen starts.
                    ClubExchangesConfirmActivity.this.startActivity(mainIntent);

                    //close
                    ClubExchangesConfirmActivity.this.finish();
                }

                @Override
                public void doButtonNegative()
                {

                }
            });
        });
    }

    private void setupInfo()
    {
        // Each member contributes their name, their type label and a blank separating line.
        String userSelected = "";
        if (selectedUsers!=null)
        {
            for (ClubMember mMember:selectedUsers)
                userSelected += mMember.memberName + "\n" + mMember.labelMemberType + "\n\n";
        }

        // days stays 0 when daysSelected is null or not numeric, and the end date is then computed
        // with an offset of -1.
        int days = 0;
        try
        {
            // The start day counts as day one, so a 3-day stay passes an offset of 2 to
            // addDayToDate.
            days  = Integer.parseInt(daysSelected);
        }
        catch (Exception e)
        {}

        String fieldsSelected = "";
        // Each form field is listed as "name:value" on its own line.
        if (clubSelected.fields!=null)
        {
            for (ClubField mMember: clubSelected.fields)
            {
                fieldsSelected += mMember.name + ":" + mMember.valueSelected + "\n";
            }
        }

        String finalText = "";
        // The four checks depend only on whether the country and city names are null, so exactly
        // one of them matches and sets the text.
        if (countrySelected!=null && citySelected==null)
        {
            finalText = String.format(getString(R.string.exchanges_final_text_country), userSelected, countrySelected, clubSelected.name, dateSelected, addDayToDate(dateSelected, days-1), fieldsSelected);
        }

        if (citySelected!=null && countrySelected==null)
        {
            finalText = String.format(getString(R.string.exchanges_final_text_city), userSelected, citySelected, clubSelected.name, dateSelected, addDayToDate(dateSelected, days-1), fieldsSelected);
        }

        if (citySelected!=null && countrySelected!=null)
        {
            finalText = String.format(getString(R.string.exchanges_final_text_all), userSelected, countrySelected, citySelected, clubSelected.name, dateSelected, addDayToDate(dateSelected, days-1), fieldsSelected);
        }

        if (citySelected==null && countrySelected==null)
        {
            finalText = String.format(getString(R.string.exchanges_final_text), userSelected, clubSelected.name,  dateSelected, addDayToDate(dateSelected, days-1), fieldsSelected);
        }

        // The comment is appended after the chosen template, under a fixed label.
        if (comment!=null && !comment.isEmpty())
        {
            finalText += "Comentarios: " + comment;
        }

        //setup text
        textView.setText(finalText);
    }

    /**
     * Each click queues another setExchange call on the executor.
     */
    public void sendButton()
    {
        setExchange();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // shutdownNow also interrupts a running request and drops any that are still queued.
        if (backgroundExecutor!=null && !backgroundExecutor.isShutdown())
        {
            backgroundExecutor.shutdownNow();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
