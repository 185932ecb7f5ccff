/*
 * Shows the detail of the package order picked on the history screen. It reads that order from the
 * module context singleton, so the history screen must store it before starting this one. onCreate
 * binds the views and calls getPackageDetail, which fetches the detail on a single background
 * thread and, on success, calls createViews. createViews builds the header and bottom cards in
 * code on the UI thread. The header holds a bold title and bold label/value lines, and the bottom
 * holds a title over two equal-width columns. A card with nothing to show is hidden.
 */
package clubs.zerotwo.com.miclubapp.activities.ticketsreservations;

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
import clubs.zerotwo.com.miclubapp.net.tickets.TicketsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServicesPackageTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServicesPackageTicketDetail;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServicesPackageTicketDetailBottomData;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServicesPackageTicketDetailBottomInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServicesPackageTicketDetailHeaderData;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServicesPackageTicketDetailInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ReservationTicketsModuleContext;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubServiceTicketsPackageHistoryDetailActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    LinearLayout parentFields;
    CardView headerCard;
    LinearLayout contentHeaderLinear;

    CardView bottomContentCard;
    LinearLayout contentBottomLinear;

    ClubTicketsReservationsConfig config;
    ClubMember mMember;
    ClubServicesPackageTicket packageDetail;
    ClubServicesPackageTicketDetail packageTicketDetail;
    ReservationTicketsModuleContext moduleContext;
    TicketsServiceClientRetrofit service;
    ExecutorService backgroundExecutor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_tickets_package_history_detail);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentFields = findViewById(R.id.parentFields);
        headerCard = findViewById(R.id.headerCard);
        contentHeaderLinear = findViewById(R.id.contentHeaderLinear);

        bottomContentCard = findViewById(R.id.bottomContentCard);
        contentBottomLinear = findViewById(R.id.contentBottomLinear);

        mMember = mContext.getMemberInfo(null);
        moduleContext = ReservationTicketsModuleContext.getInstance();
        config = moduleContext.getConfig();
        // Set by the history list's item click; if null, getPackageDetail returns without a
        // request.
        packageDetail = moduleContext.getSelectedDetailPackage();

        service = new TicketsServiceClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        init();

        getPackageDetail();
    }

    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
    }

    public void showContent(boolean isData){
        runOnUiThread(()->{
            if(isData){
                parentFields.setVisibility(View.VISIBLE);
            }else {
                parentFields.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Flow: guard, progress on, fetch, then either hide the fields and show a message, or show the
     * fields and queue createViews. The progress view is hidden on every path below.
     */
    public void getPackageDetail(){
        backgroundExecutor.execute(()->{
            // An early return leaves the fields as the layout declares them and never shows the
            // progress view, so nothing needs hiding.
            if(moduleContext == null || packageDetail == null || TextUtils.isEmpty(packageDetail.id)){
                return;
            }
            showProgressDialog(true);
            try {
                // The field is written on the worker and read later by the UI-thread block in
                // createViews.
                packageTicketDetail = service.getTicketPackagesHistoryDetail(packageDetail.id, moduleContext.getIdModule());
                // --> Validate Response
                if(packageTicketDetail == null){
                    showContent(false);
                    showDialogResponse(getString(R.string.server_not_found));
                    // Hidden here because the return skips the final showProgressDialog(false).
                    showProgressDialog(false);
                    return;
                }
                showContent(true);
                // Only queues the view building on the UI thread; the worker goes on and hides the
                // progress view.
                createViews();
            } catch (IllegalStateException ise){
                // Unlike the history screen, this case also hides the fields and shows a server
                // message.
                ise.printStackTrace();
                showContent(false);
                showDialogResponse(getString(R.string.server_not_found));
            } catch (IOException e) {
                // ==> Error at Connection
                showContent(false);
                showDialogResponse(getString(R.string.server_not_found));
            } catch (TicketsServiceClientRetrofit.TimeOutException e) {
                // ==> Something were wrong
                showContent(false);
                showDialogResponse(getString(R.string.conection_error));
            } catch (TicketsServiceClientRetrofit.ServerDataException sdEx) {
                // ==> Server returned error data
                showContent(false);
                showDialogResponse(sdEx.getMessage());
            }
            showProgressDialog(false);
        });
    }


    public void createViews(){
        runOnUiThread(()->{
            // Header
            if(packageTicketDetail.headerData != null){
                headerCard.setVisibility(View.VISIBLE);
                // Clearing first keeps a second createViews call from adding the rows twice.
                contentHeaderLinear.removeAllViews();
                ClubServicesPackageTicketDetailHeaderData headerData = packageTicketDetail.headerData;

                if(!TextUtils.isEmpty(headerData.title)){
                    TextView title = new TextView(this);
                    // setTextSize with one argument uses sp, so 18 scales with the user's font
                    // setting.
                    title.setTextSize(18);
                    title.setTypeface(null, Typeface.BOLD);
                    title.setText(headerData.title);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins in LayoutParams are pixels; this gives 10 px under the title.
                    layoutParams.setMargins(0, 0, 0, 10);
                    title.setLayoutParams(layoutParams);
                    contentHeaderLinear.addView(title);
                }

                if(headerData.information != null && !headerData.information.isEmpty()){
                    for(ClubServicesPackageTicketDetailInfo itemInfo : headerData.information){
                        // An item is shown only when both title and value are non-empty; for
                        // example, a title with a null value adds no row.
                        if(!TextUtils.isEmpty(itemInfo.title) && !TextUtils.isEmpty(itemInfo.value)){
                            View itemView = createDataView(itemInfo.title, itemInfo.value);
                            contentHeaderLinear.addView(itemView);
                        }
                    }
                }
                // ==> Verificar si tiene elementos para ser mostrados, Si no son mostrados ocultar la tarjeta
                if(contentHeaderLinear.getChildCount() == 0){
                    headerCard.setVisibility(View.GONE);
                }
            }else{
                headerCard.setVisibility(View.GONE);
            }

            // Bottom
            if(packageTicketDetail.bottomData != null){
                // Made visible first and hidden again below if it ends up with nothing to show.
                bottomContentCard.setVisibility(View.VISIBLE);
                contentBottomLinear.removeAllViews();
                ClubServicesPackageTicketDetailBottomData bottomData = packageTicketDetail.bottomData;
                // ==> Title
                if(!TextUtils.isEmpty(bottomData.title)){
                    TextView title = new TextView(this);
                    title.setTextSize(18);
                    title.setTypeface(null, Typeface.BOLD);
                    title.setText(bottomData.title);
                    contentBottomLinear.addView(title);
                }

                // This row is added even when both columns are missing, which is why the check
                // below looks at the row's own child count.
                LinearLayout parentLinearColumns = new LinearLayout(this);
                parentLinearColumns.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams layoutParamLinearColulmns = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamLinearColulmns.setMargins(0, 10, 0, 0);
                parentLinearColumns.setLayoutParams(layoutParamLinearColulmns);

                // Left column
                if(bottomData.leftColumnData != null){
                    View leftView = createColumnData(bottomData.leftColumnData.title, bottomData.leftColumnData.values);
                    // Width 0 with weight 1 splits the row by weight: with both columns each gets
                    // half, and with only one it takes the full width.
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    // 10 px on this side plus 10 px on the right column's left side makes a 20 px
                    // gap between the columns.
                    layoutParam.setMargins(0, 0, 10, 0);
                    leftView.setLayoutParams(layoutParam);
                    parentLinearColumns.addView(leftView);
                }

                // Right column
                if(bottomData.rightColumnData != null){
                    View rightView = createColumnData(bottomData.rightColumnData.title, bottomData.rightColumnData.values);
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    layoutParam.setMargins(10, 0, 0, 0);
                    rightView.setLayoutParams(layoutParam);
                    parentLinearColumns.addView(rightView);
                }

                contentBottomLinear.addView(parentLinearColumns);

                // The columns row is always the last child, so a count of 1 means the bottom title
                // was empty. The card is then hidden only if the row holds no column.
                if(contentBottomLinear.getChildCount() == 1 && parentLinearColumns.getChildCount() == 0){
                    bottomContentCard.setVisibility(View.GONE);
                }
            }else{
                bottomContentCard.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Builds a vertical stack with an optional bold 16 sp title and then one 16 sp line per
     * non-empty value. It can return an empty layout, and the caller still adds it, so a present
     * but empty column counts as a child of the row and keeps the bottom card visible.
     */
    private View createColumnData(String title, List<ClubServicesPackageTicketDetailBottomInfo> listData){
        LinearLayout parentLinear = new LinearLayout(this);
        parentLinear.setOrientation(LinearLayout.VERTICAL);

        // ==> Title
        if(!TextUtils.isEmpty(title)){
            TextView titleColumn = new TextView(this);
            titleColumn.setTextSize(16);
            titleColumn.setTypeface(null, Typeface.BOLD);
            titleColumn.setText(title);
            parentLinear.addView(titleColumn);
        }

        // ==> Values
        if(listData != null && !listData.isEmpty()){
            for(ClubServicesPackageTicketDetailBottomInfo data : listData){
                // Blank values are skipped so they leave no empty lines; only each item's value is
                // shown.
                if(TextUtils.isEmpty(data.value)){
                    continue;
                }
                TextView tvValue = new TextView(this);
                tvValue.setTextSize(16);
                tvValue.setText(data.value);

                parentLinear.addView(tvValue);
            }
        }

        return parentLinear;
    }


    /**
     * Crea una vista de texto con la etiqueta en negrita seguida de su valor.
     *
     * @param label Texto descriptivo del valor proporcionado
     * @param value Valor mostrado despues de la etiqueta
     * @return Vista generada con los valores enviados por parametro
     */
    private View createDataView(String label, String value) {
        // The label and one space are made bold over their whole length, then the value is
        // appended plain; for example, label "Total" and value "3" show "Total 3" with "Total " in
        // bold.
        TextView tvLabelValue = new TextView(this);
        tvLabelValue.setTextSize(16);

        SpannableString spannableString = new SpannableString(label + " ");
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended at its end, so the
        // value stays non-bold.
        spannableString.setSpan(boldSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(value);

        tvLabelValue.setText(spannableStringBuilder);

        return tvLabelValue;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips a second shutdown; a fetch already running still finishes after the
        // activity is gone.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
    }
}
