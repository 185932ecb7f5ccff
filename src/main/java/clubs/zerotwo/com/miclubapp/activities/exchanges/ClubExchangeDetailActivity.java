/*
 * Shows one exchange request received through the intent and lets the member delete it or open its
 * approval detail. onCreate binds the views and hands the layout, logo and progress view to the
 * base activity's club setup. It then reads the exchange parcel and the member, and setupInfo
 * fills the summary, the number line and the beneficiary list. Delete asks for confirmation, then
 * removeExchange posts the delete action on a single background thread. When the server answers,
 * it shows the server's message and closes the screen once the member presses OK.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.exchanges.ExchangesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubExchangeDetailActivity extends ClubesActivity
{
    public static final String PARAM_EXCHANGE = "PARAM_EXCHANGE";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ImageView logoClub;
    TextView textResume;
    TextView textNumber;
    ListView listView;
    Button     showHtmlDetailBtn;
    ClubListAdapter   mAdapter;
    ClubMember        mMember;
    ClubExchangeStory mExchange;
    Button            delete;


    /**
     * Value sent as the "action" parameter of the delete request built in removeExchange.
     */
    String  actiondeleteExchange = "seteliminarcanje";

    ExchangesServiceClientRetrofit exchangesService;

    /**
     * A single-thread executor runs delete requests off the UI thread, one at a time, in the order
     * they were queued.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_exchange_detail);

        parentLayout         = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        logoClub             = findViewById(R.id.logoClub);
        textResume           = findViewById(R.id.textResume);
        textNumber           = findViewById(R.id.textNumber);
        showHtmlDetailBtn    = findViewById(R.id.showHtmlDetailBtn);
        delete               = findViewById(R.id.delete);
        listView             = findViewById(R.id.listView);
        //setup service referrals
        exchangesService = new ExchangesServiceClientRetrofit(this);

        // Listeners are attached only when the layout actually contains these buttons.
        if (delete!=null)
        {
            delete.setOnClickListener(view -> delete());
        }
        if (showHtmlDetailBtn!=null)
            showHtmlDetailBtn.setOnClickListener(view -> showHtmlDetailBtn());

        //setup club information
        parentClubLayout = parentLayout;
        // These base-class fields must be set before setupClubInfo runs, so that it has the layout
        // and logo to style and the progress view to toggle.
        parentClubLogo   = logoClub;
        mProgressView    = mServiceProgressView;

        setupClubInfo(true, null);

        //setup the exchange sent in the intent.
        mExchange = getIntent().getParcelableExtra(PARAM_EXCHANGE);
        // The member is read once here, and removeExchange does nothing while it is null.
        mMember = mContext.getMemberInfo(null);

        // Without an exchange extra, the views keep their layout defaults.
        if (mExchange != null)
        {
            setupInfo();
        }
    }

    /**
     * Each text value falls back to an empty string when it is missing, so String.format never
     * writes the word "null" into the summary.
     */
    private void setupInfo()
    {
        //get info
        String clubName = "";
        String startDate = "";
        String endDate  = "";
        String number   =  "";

        if (mExchange!=null)
        {
            if (!TextUtils.isEmpty(mExchange.clubName))
                clubName = mExchange.clubName;
            if (!TextUtils.isEmpty(mExchange.startDate))
                startDate = mExchange.startDate;
            if (!TextUtils.isEmpty(mExchange.endDate))
                endDate = mExchange.endDate;
            if (!TextUtils.isEmpty(mExchange.number))
                number = mExchange.number;

            // Visibility comes from server flags checked through Utils.checkShowServiceField, and
            // GONE removes the button from the layout entirely.
            delete.setVisibility( Utils.checkShowServiceField(mExchange.allowDelete) ? View.VISIBLE : View.GONE);
            showHtmlDetailBtn.setVisibility(Utils.checkShowServiceField(mExchange.allowSeeApprovalDetail) ? View.VISIBLE : View.GONE);
            // The label is built from the default detail string together with the server-supplied
            // label.
            showHtmlDetailBtn.setText(Utils.getStringText(getString(R.string.detail), mExchange.labelSeeApprovalDetail));
        }
        //setup title
        String resumeText = String.format(getString(R.string.exchanges_resume_text), clubName, startDate, endDate);
        // A custom title replaces the club-name part of the summary: the title is followed by only
        // the from/to dates, formatted with the shorter template.
        if (!TextUtils.isEmpty(mExchange.titleExchangeClub))
        {
            resumeText = mExchange.titleExchangeClub + String.format(getString(R.string.exchanges_resume_text_from_to_only), startDate, endDate);
        }
        textResume.setText(resumeText);

        //setup number
        String numberText = String.format(getString(R.string.exchanges_number_text), number);

        // A subtitle replaces the whole formatted number line rather than being added to it.
        if (!TextUtils.isEmpty(mExchange.subtitleExchangeClub))
            numberText = mExchange.subtitleExchangeClub;

        textNumber.setText(numberText);

        if (mExchange!=null)
        {
            //setup adapter
            if ( (mExchange.mBeneficiaries!=null && mExchange.mBeneficiaries.size()>0))
            {
                mAdapter = new ClubListAdapter(this, mExchange.mBeneficiaries, colorClub, R.layout.item_member_exchange);
                listView.setAdapter(mAdapter);
            }
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // shutdown lets a delete that is already queued finish, but accepts no new tasks.
        if (backgroundExecutor!=null && !backgroundExecutor.isShutdown())
        {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Asks for confirmation first; only the positive button sends the request, and the negative
     * button does nothing.
     */
    public void delete()
    {
        if (mExchange==null)
            return;
        String message = getString(R.string.delete_sure_exchange);

        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener()
        {
            @Override
            public void doButtonPositive()
            {
                removeExchange();
            }

            @Override
            public void doButtonNegative()
            {

            }
        });
    }

    public void showHtmlDetailBtn()
    {
        // The HTML detail screen opens only when there is detail text, which is passed under the
        // "TEXT_PARAM" extra key.
        if (mExchange!=null && !TextUtils.isEmpty(mExchange.detailApprovalHtml))
        {
            Intent clubDetailIntent = new Intent(getBaseContext(), ClubTextDetailActivity.class);
            clubDetailIntent.putExtra("TEXT_PARAM", mExchange.detailApprovalHtml);
            startActivity(clubDetailIntent);
        }
    }
    public void removeExchange()
    {
        // The network call runs on the executor thread, and the result dialog is posted back with
        // runOnUiThread.
        backgroundExecutor.execute(() -> {
            if (mMember == null)
                return;
            showProgressDialog(true);
            try
            {
                Map<String, String> params = new HashMap<>();
                params.put("action", actiondeleteExchange);
                // The key name for the member id comes from mContext.getKeyParamWSUserId() rather
                // than from a fixed string.
                params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                params.put("IDCanjeSolicitud", mExchange.id);
                ClubServerResponse response = exchangesService.sendPostAction(params);
                // A null response shows no message and leaves the screen open.
                if (response != null)
                {
                    runOnUiThread(() -> {
                        showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener()
                        {
                            @Override
                            public void doButtonPositive()
                            {
                                // The screen closes only after the member acknowledges the
                                // server's message.
                                finish();
                            }

                            @Override
                            public void doButtonNegative()
                            {

                            }
                        });
                    });
                }
            }
            catch (IOException | ExchangesServiceClientRetrofit.TimeOutException e)
            {
                // Connection and timeout failures show the generic connection error, while a
                // server data error shows that exception's own message.
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (ExchangesServiceClientRetrofit.ServerDataException e)
            {
                showDialogResponse(e.getMessage());
            }
            // Reached after success or after either caught failure, so the progress indicator is
            // hidden in every one of these cases.
            showProgressDialog(false);
        });
    }
}
