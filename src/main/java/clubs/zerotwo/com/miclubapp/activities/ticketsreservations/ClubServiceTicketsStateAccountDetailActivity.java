/*
 * Shows one bought ticket picked on the account list screen, reading config, ticket and service
 * from the ReservationTicketsModuleContext singleton where the list screen stored them. init sets
 * the heading from the config label and then calls setInfo. setInfo builds an HTML summary for
 * title2, loads the ticket's characteristics into a WebView, lists consumption entries in a
 * RecyclerView and shows the total. If the ticket or its service is missing from the singleton,
 * only the heading is filled.
 */
package clubs.zerotwo.com.miclubapp.activities.ticketsreservations;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubBuyTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServiceBuyTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ReservationTicketsModuleContext;

public class ClubServiceTicketsStateAccountDetailActivity extends ClubesActivity {

    View mServiceProgressView;
    RelativeLayout parentLayout;
    TextView title1;
    TextView title2;

    WebView body;
    TextView total;
    RecyclerView newsList;

    ClubMember mMember;
    ClubTicketsReservationsConfig config;
    RecyclerFilterAdapter<ClubTicketMember, ClubListableHolder> mAdapter;
    ClubBuyTicket ticket;
    ClubServiceBuyTicket serviceBuyTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_ticket_state_account_detail);

        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        title2 = (TextView)findViewById(R.id.title2);
        title1 = (TextView)findViewById(R.id.title1);
        body = (WebView)findViewById(R.id.body);
        total = (TextView)findViewById(R.id.total);
        newsList = (RecyclerView)findViewById(R.id.newsList);
        init();
    }

    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);
        mMember = mContext.getMemberInfo(null);
        // The config comes from the singleton, not the intent. When it is null, title1 keeps
        // whatever the layout gives it.
        config = ReservationTicketsModuleContext.getInstance().getConfig();

        if(config != null){
            title1.setText(Utils.getStringText(getString(R.string.my_buy_tickets),config.labelMyTickets));
        }
        setInfo();
    }

    private void setInfo() {

        ticket = ReservationTicketsModuleContext.getInstance().getBuyTicketSelected();
        serviceBuyTicket = ReservationTicketsModuleContext.getInstance().getBuyServiceTicketSelected();

        // Both objects are required because the summary mixes service fields and ticket fields.
        if(ticket != null && serviceBuyTicket != null ) {

            String info = "";

            // Each piece is wrapped in br tags, and bold text marks headings and labels, before
            // Html.fromHtml renders the whole string.
            info = info + "<br>"+"<b>" + serviceBuyTicket.name + "</b>"+"</br>";

            info = info + "<br>"+ticket.name+"</br>";

            info = info + "<br>"+"<b>" + getString(R.string.asigned_to) + "</b>"+"</br>";

            // When assignedTo is null, the bold heading is shown with no names under it.
            if( ticket.assignedTo != null ) {
                for( ClubTicketMember member : ticket.assignedTo){
                    info = info + "<br>"+member.name+"</br>";
                }
            }

            // TextUtils.isEmpty treats both null and empty strings as absent, so such fields add
            // nothing to the summary.
            if(!TextUtils.isEmpty(ticket.forConsumption))
                info = info + "<br>"+ticket.forConsumption+"</br>";

            if(!TextUtils.isEmpty(ticket.buyDate))
                info = info + "<br>"+"<b>" + getString(R.string.buy_date) + "</b>"+ticket.buyDate;

            if(!TextUtils.isEmpty(ticket.expiredDate))
                info = info + "<br>"+"<b>" + getString(R.string.expired_date) + "</b>"+ticket.expiredDate;

            Spanned formatInfoMember = Html.fromHtml(info);
            title2.setText(formatInfoMember);

            if( !TextUtils.isEmpty(ticket.characteristics) ){
                // characteristics is loaded as HTML content with UTF-8 encoding. When it is empty,
                // the WebView is left blank.
                body.loadDataWithBaseURL("", ticket.characteristics, "text/html", "UTF-8", "");
            }

            if(ticket.consumption != null){

                // Each consumption entry is a ClubTicketMember drawn with item_res_ticket_member,
                // and tapping a row does nothing.
                mAdapter = new RecyclerFilterAdapter<ClubTicketMember, ClubListableHolder>(
                        ticket.consumption,
                        R.layout.item_res_ticket_member,
                        ClubListableHolder.class
                ) {
                    @Override
                    protected void populateViewHolder(ClubListableHolder holder, ClubTicketMember item, int position) {
                        holder.setData(colorClub,
                                item,
                                new ClubListableHolder.OnItemListener() {
                                    @Override
                                    public void onItemSelected(ClubListable item) {

                                    }
                                });
                    }
                };

                newsList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            // The total is set whether or not there are consumption entries.
            total.setText(ticket.total);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
