/*
 * Searches club members who can join the raffle reservation for the selected service and date, and
 * lets the user mark them as guests or favorites. onCreate binds views, init hands views to
 * inherited fields and builds the adapter, and an empty search loads the first list when a service
 * and member are known. Fetches run on backgroundExecutor and end in setNotifyAdapter, which
 * reorders members on the UI thread and syncs their check marks with the guests held in
 * moduleContext. A back press finishes with RESULT_OK and the starting intent as result data.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubMemberFavoriteAddHolder;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationRaffleClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleDate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase que permite buscar socios y agregarlos como invitados a la reserva vía sorteo
 */
public class RaffleMemberFilterActivity extends RaffleTurnActivity
{
    /**
     * Action name sent when posting the full favorite state.
     */
    String serverAddFavorite="setsociofavorito";
    EditViewSFUIDisplayThin filterText;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    TextView timerTextView;
    /**
     * Members from the last search, kept in server order; null until a search succeeds and left
     * unchanged when one fails.
     */
    List<ClubMember> members;
    /**
     * Ordered list shown by the adapter; created once in init and then cleared and refilled, never
     * replaced.
     */
    List<ClubMember> membersFiltered;
    RecyclerFilterAdapter<ClubMember,ClubMemberFavoriteAddHolder> mAdapter;
    protected void init()
    {
        this.parentClubLayout=this.parentLayout;
        this.mProgressView=this.mServiceProgressView;
        setupClubInfo(true,null);
        this.mTurnTimerTextView=this.timerTextView;
        this.membersFiltered=new ArrayList<>();
        setListAdapter();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffles_member_filter);
        this.filterText=(EditViewSFUIDisplayThin) findViewById(R.id.filterText);
        this.parentLayout=(RelativeLayout) findViewById(R.id.parentLayout);
        this.mServiceProgressView=findViewById(R.id.mServiceProgressView);
        this.listView=(RecyclerView) findViewById(R.id.listView);
        this.timerTextView=(TextView) findViewById(R.id.timerTextView);

        findViewById(R.id.filterButton).setOnClickListener(v -> filterButton());
        init();
        // The first search sends an empty filter; later searches come only from filterButton, and
        // only with non-empty text.
        if(this.mService!=null && this.mMember!=null)
        {
            getMembers("");
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                Intent intent= getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    public void getMembers(String filter)
    {
        this.backgroundExecutor.execute(() ->
        {
            if(this.moduleContext==null)
                return;
            // The search is scoped to the selected date and the current service; with no date
            // nothing is requested and no progress view is shown.
            ClubRaffleDate date=this.moduleContext.getDateSelected();
            if(date==null)
                return;
            showProgressDialog(true);
            try
            {
                this.members=this.service.getClubMembersRaffleFilter(filter, this.mService.id, date.date);
                // A null result is reported as a missing server.
                if(this.members==null)
                    showDialogResponse(getString(R.string.server_not_found));
            }
            catch (IOException | ReservationRaffleClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (ReservationRaffleClientRetrofit.ServerDataException e) {
                this.showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            setNotifyAdapter();
        });
    }
    /**
     * Tries to add the member as a guest in moduleContext. On refusal, the check flag set by the
     * tap is cleared again and the max-members message is shown.
     */
    public void setUserReservation(ClubMember object)
    {
        runOnUiThread(() -> {
            if(this.moduleContext!=null)
            {
                if(this.moduleContext.addGuestMemberReservation(object))
                {
                    showDialogResponse(getString(R.string.member_registered));
                    this.mAdapter.notifyDataSetChanged();
                }
                else
                {
                    object.isSelected=false;
                    showDialogResponse(getString(R.string.max_member_error));
                }
            }
            showProgressDialog(false);
        });
    }
    /**
     * Two passes over members put those whose listable flag is set ahead of the rest, keeping
     * server order inside each group. Example: A off, B on, C off gives B, A, C. Both passes set
     * isSelected for members already held as guests in moduleContext, but neither ever clears it.
     */
    public void setNotifyAdapter()
    {
        runOnUiThread(() -> {
            if(this.membersFiltered==null) return;
            this.membersFiltered.clear();
            if(members!=null)
            {
                // Primero los favoritos, luego el resto
                for (ClubMember member:members)
                {
                    if(member.isListableAvailable())
                        this.membersFiltered.add(member);
                    if(this.moduleContext.findMemberGuessid(member.idMember)!=null && !member.isSelected)
                        member.isSelected=true;

                }
                for(ClubMember member:members)
                {
                    if(!member.isListableAvailable())
                        this.membersFiltered.add(member);
                    if(this.moduleContext.findMemberGuessid(member.idMember)!=null && !member.isSelected)
                        member.isSelected=true;
                }
                if(this.mAdapter!=null) this.mAdapter.notifyDataSetChanged();
            }
        });
    }
    public void setListAdapter()
    {
        runOnUiThread(() -> {
            // Each row reports three taps: the star toggles favorite state, the check adds or
            // removes the guest, and a tap on the row itself does nothing.
            this.mAdapter=new RecyclerFilterAdapter<ClubMember,ClubMemberFavoriteAddHolder>(this.membersFiltered, R.layout.item_member_cell,ClubMemberFavoriteAddHolder.class) {
                @Override
                protected void populateViewHolder(ClubMemberFavoriteAddHolder viewHolder, ClubMember object, int position)
                {
                    viewHolder.setData(RaffleMemberFilterActivity.this,colorClub, object, new ClubMemberFavoriteAddHolder.OnItemListener() {
                        @Override
                        public void onClickFavorite(ClubMember object)
                        {
                            // The flag is flipped locally first, then the whole list's favorite
                            // state is sent, and the list is reordered at once without waiting for
                            // the server.
                            object.setListableAvailable(!object.isListableAvailable());
                            addMemberFavorite();
                            setNotifyAdapter();
                        }
                        @Override
                        public void onClickCheck(ClubMember object)
                        {
                            // The flag is flipped before registering or removing. A registration
                            // reports its outcome in a dialog; a removal reports only a member it
                            // took off the reservation.
                            object.isSelected = !object.isSelected;
                            if (object.isSelected)
                                setUserReservation(object);
                            else
                            {
                                showProgressDialog(true);
                                if (moduleContext.removeGuesMemberReservation(object))
                                    showDialogResponse(getString(R.string.member_unregistered));
                                showProgressDialog(false);
                            }
                            setNotifyAdapter();
                        }
                        @Override
                        public void onClickParent(ClubMember object) {

                        }
                    });
                }
            };
            this.listView.setAdapter(this.mAdapter);
            // Refreshes right after the adapter is attached, so it starts from the current
            // members.
            setNotifyAdapter();
        });
    }
    public void addMemberFavorite()
    {
        // The copy is taken on the calling thread before the task runs, so the loop below works on
        // a fixed list even while setNotifyAdapter clears and refills membersFiltered on the UI
        // thread.
        final List<ClubMember> snapshot = this.membersFiltered != null ? new ArrayList<>(this.membersFiltered) : null;
        this.backgroundExecutor.execute(() ->
        {
            showProgressDialog(true);
            if(snapshot!=null)
            {
                Map<String, String> params = new HashMap<>();
                params.put("action", this.serverAddFavorite);
                params.put("IDSocio", this.mContext.getMemberInfo(null).idMember);
                String ids = "";
                String state = "";
                // Ids and states go out as parallel comma-terminated lists in list order. Example:
                // member 12 marked and member 40 not marked gives SocioFavorito "12,40," and
                // EstadoFavorito "S,N,".
                for (int i = 0; i < snapshot.size(); i++) {
                    ids += snapshot.get(i).idMember + ",";
                    state += (snapshot.get(i).isListableAvailable()) ?
                            "S" + "," : "N" + ",";
                }
                params.put("SocioFavorito", ids);
                params.put("EstadoFavorito", state);

                try {
                    ClubServerResponse response = this.service.sendPostAction(params);
                    // Any server message is shown; a null message shows nothing.
                    if (response.message != null)
                        showMessageOneButton(response.message, R.string.dialog_ok, null);

                }
                catch (IOException | ReservationRaffleClientRetrofit.TimeOutException e)
                {
                    showDialogResponse(getString(R.string.conection_error));
                }
                catch (ReservationRaffleClientRetrofit.ServerDataException e)
                {
                    this.showDialogResponse(e.getMessage());
                }
            }
            showProgressDialog(false);
            // The refresh runs even after a failure, so the locally flipped flag stays on screen.
            setNotifyAdapter();
        });
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // shutdown refuses new tasks but lets already submitted ones run to the end.
        if (this.backgroundExecutor != null && ! this.backgroundExecutor.isShutdown()) {
            this.backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
    /**
     * Hides the soft keyboard if a view has focus, then searches only when the text is non-empty;
     * an empty box does not search again.
     */
    public void filterButton()
    {
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String filter=this.filterText.getText().toString();
        if(!TextUtils.isEmpty(filter))
        {
            getMembers(filter);
        }
    }
}
