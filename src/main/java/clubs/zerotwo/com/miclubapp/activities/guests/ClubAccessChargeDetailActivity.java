/*
 * Loads one access charge detail from the server and draws it as two optional cards built in code:
 * a header with a title and bold-labelled rows, and a bottom section with a title over a left and
 * a right column. onCreate reads the two navigation extras that form the request, creates the
 * service and a single-thread executor, and starts the fetch. getChargeDetail runs on that
 * executor and stores chargeDetail, then createViews posts the view building to the UI thread.
 * Either card is hidden when its data is null or would add nothing to show.
 */
package clubs.zerotwo.com.miclubapp.activities.guests;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessChargeBottomData;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessChargeDetail;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessChargeHeaderData;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessChargeInfo;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessChargeValue;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubAccessChargeDetailActivity extends ClubesActivity {

    public static final String NAVIGATION_FROM = "NAVIGATION_FROM";
    public static final String NAVIGATION_FROM_MODULE = "NAVIGATION_FROM_MODULE";

    RelativeLayout parentLayout;
    View mServiceProgressView;

    LinearLayout parentFields;

    CardView headerCard;
    LinearLayout contentHeaderLinear;
    CardView bottomContentCard;
    LinearLayout contentBottomLinear;

    /**
     * Owned by this activity and created in onCreate, so they exist before getChargeDetail queues
     * its task.
     */
    AccessServiceClientRetrofit service;
    public ExecutorService backgroundExecutor;

    /**
     * These defaults are replaced in onCreate, and getStringExtra returns null when the extra is
     * absent.
     */
    String navigationFrom = "";
    String navigationFromModule = "";

    ClubAccessChargeDetail chargeDetail;

    ClubMember mMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access_guests_charge_detail);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        parentFields = findViewById(R.id.parentFields);

        headerCard = findViewById(R.id.headerCard);
        contentHeaderLinear = findViewById(R.id.contentHeaderLinear);

        bottomContentCard = findViewById(R.id.bottomContentCard);
        contentBottomLinear = findViewById(R.id.contentBottomLinear);

        mMember = mContext.getMemberInfo(null);

        navigationFrom = getIntent().getStringExtra(NAVIGATION_FROM);
        navigationFromModule = getIntent().getStringExtra(NAVIGATION_FROM_MODULE);

        service = new AccessServiceClientRetrofit(this);
        // With a single thread, queued fetches run one at a time in order.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        init();

        getChargeDetail();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow runs before super.onDestroy and interrupts a fetch in progress, so it does
        // not go on after the activity is torn down.
        backgroundExecutor.shutdownNow();
        super.onDestroy();
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
    }

    public void showContent(boolean value) {
        runOnUiThread(()-> {
            if (value) {
                parentFields.setVisibility(View.VISIBLE);
            } else {
                parentFields.setVisibility(View.GONE);
            }
        });
    }

    public void getChargeDetail() {
        backgroundExecutor.execute(()-> {

            showProgressDialog(true);
            try {
                chargeDetail = service.getAccessChargeDetail(navigationFrom, navigationFromModule);
                // A null detail hides the fields area and shows the not-found message instead of
                // drawing empty cards.
                if (chargeDetail == null) {
                    showContent(false);
                    showDialogResponse(getString(R.string.server_not_found));
                    return;
                }
                showContent(true);
                // createViews reads chargeDetail on the UI thread, so the field must be assigned
                // before this call.
                createViews();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.server_not_found));
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void createViews() {
        runOnUiThread(()-> {
            // The card is made visible and cleared before rebuilding, so a second call does not
            // stack duplicate views.
            if (chargeDetail.headerData != null) {
                headerCard.setVisibility(View.VISIBLE);
                contentHeaderLinear.removeAllViews();
                ClubAccessChargeHeaderData headerData = chargeDetail.headerData;
                if (!TextUtils.isEmpty(headerData.title)) {
                    TextView headerTitle = new TextView(ClubAccessChargeDetailActivity.this);
                    headerTitle.setTextSize(18f);
                    headerTitle.setTypeface(null, Typeface.BOLD);
                    headerTitle.setText(headerData.title);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 10);
                    headerTitle.setLayoutParams(params);
                    contentHeaderLinear.addView(headerTitle);
                }

                if (headerData.information != null && !headerData.information.isEmpty()) {
                    for (ClubAccessChargeInfo info : headerData.information) {
                        // A row needs both a title and a value; a row with either one empty is
                        // left out.
                        if (!TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(info.value)) {
                            View informationView = createDataView(info.title, info.value);
                            contentHeaderLinear.addView(informationView);
                        }
                    }
                }

                // With no title and no valid rows nothing was added, so the card is hidden instead
                // of shown empty.
                if (contentHeaderLinear.getChildCount() == 0) {
                    headerCard.setVisibility(View.GONE);
                }
            } else {
                headerCard.setVisibility(View.GONE);
            }
            if (chargeDetail.bottomData != null) {
                bottomContentCard.setVisibility(View.VISIBLE);
                contentBottomLinear.removeAllViews();
                ClubAccessChargeBottomData bottomData = chargeDetail.bottomData;
                if (!TextUtils.isEmpty(bottomData.title)) {
                    TextView bottomTitle = new TextView(ClubAccessChargeDetailActivity.this);
                    bottomTitle.setTextSize(18f);
                    bottomTitle.setTypeface(null, Typeface.BOLD);
                    bottomTitle.setText(bottomData.title);
                    contentBottomLinear.addView(bottomTitle);
                }
                // Each column gets width 0 and weight 1, so two columns split the row equally,
                // while a single column fills it. The margins of 10 on the inner sides make a gap
                // of 20 between them.
                LinearLayout mainInformationView = new LinearLayout(ClubAccessChargeDetailActivity.this);
                mainInformationView.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 10, 0, 0);
                mainInformationView.setLayoutParams(params);

                if (bottomData.leftColumnData != null) {
                    // A column whose title and values are all empty still adds an empty layout,
                    // which counts as a child and keeps the card visible.
                    View leftColumn = createColumnData(bottomData.leftColumnData.title, bottomData.leftColumnData.values);
                    LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                    paramsLeft.setMargins(0, 0, 10, 0);
                    leftColumn.setLayoutParams(paramsLeft);
                    mainInformationView.addView(leftColumn);
                }

                if (bottomData.rightColumnData != null) {
                    View rightColumn = createColumnData(bottomData.rightColumnData.title, bottomData.rightColumnData.values);
                    LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                    paramsRight.setMargins(10, 0, 0, 0);
                    rightColumn.setLayoutParams(paramsRight);
                    mainInformationView.addView(rightColumn);
                }
                contentBottomLinear.addView(mainInformationView);
                // The column row is always one child, so a count of 1 means no bottom title was
                // added. The card is hidden only when, in addition, no column was added.
                if (contentBottomLinear.getChildCount() == 1 && mainInformationView.getChildCount() == 0) {
                    bottomContentCard.setVisibility(View.GONE);
                }
            } else {
                bottomContentCard.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a vertical stack of a bold 16sp title, if present, followed by one 16sp line for each
     * non-empty value. A null or empty list gives just the title, and with no title an empty
     * layout is returned.
     */
    private View createColumnData(String title, List<ClubAccessChargeValue> data) {
        LinearLayout columnLayout = new LinearLayout(ClubAccessChargeDetailActivity.this);
        columnLayout.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            TextView titleTxt = new TextView(ClubAccessChargeDetailActivity.this);
            titleTxt.setTextSize(16f);
            titleTxt.setTypeface(null, Typeface.BOLD);
            titleTxt.setText(title);
            columnLayout.addView(titleTxt);
        }
        if (data != null && !data.isEmpty()) {
            for (ClubAccessChargeValue value : data) {
                if (!TextUtils.isEmpty(value.value)) {
                    TextView titleTxt = new TextView(ClubAccessChargeDetailActivity.this);
                    titleTxt.setTextSize(16f);
                    titleTxt.setText(value.value);
                    columnLayout.addView(titleTxt);
                }
            }
        }
        return columnLayout;
    }

    /**
     * Builds one TextView in which the title and a trailing space are bold and the value follows
     * in normal weight. For example, title "Total" and value "10" display as "Total 10" with
     * "Total " bold.
     */
    private View createDataView(String title, String value) {
        TextView dataView = new TextView(ClubAccessChargeDetailActivity.this);
        dataView.setTextSize(16f);

        SpannableString boldString = new SpannableString(title + " ");
        boldString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(boldString);
        builder.append(value);

        dataView.setText(builder);
        return dataView;
    }
}
