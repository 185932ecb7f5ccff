/*
 * Shows the raffle elements offered for the date held in moduleContext, grouped under hour
 * headers, and records a turn number per element before submitting the selection. onCreate binds
 * views, then init hands the layout, progress and timer views to inherited fields, clears earlier
 * turn choices and builds the adapter, and only then does getElements load data on
 * backgroundExecutor. Each selection change goes through moduleContext and is followed by
 * setNotifyAdapter, which rebuilds the shown list on the UI thread. Sending asks for confirmation,
 * posts through setRaffle and, on a success status, ends the reservation and returns to the main
 * navigation screen.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RaffleElementCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationRaffleClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RaffleElementTurnsActivity extends RaffleTurnActivity
{
    Button deleteSelections;
    RelativeLayout parentLayout;
    ClubMember mMember;
    View mServiceProgressView;
    /**
     * Raw elements from the last successful fetch; it stays null until one succeeds, and
     * setNotifyAdapter shows nothing while it is null.
     */
    List<ClubRaffleElement> elements;
    /**
     * Maps each hour to its elements and is rebuilt from scratch on each refresh; as a TreeMap it
     * yields hours in string order, so "08:00" comes before "14:30".
     */
    Map<String, List<ClubRaffleElement>> mSectionsListFilter;
    RecyclerView listView;
    TextView timerTextView;
    RecyclerSectionExpandibleAdapter<RaffleElementCellHolder,GenericHeaderHolder,Sectionable> adapter;
    /**
     * Flat list of headers and elements handed to the adapter; after init it is cleared and
     * refilled in place, never reassigned.
     */
    List<Sectionable> list;
    /**
     * Runs from onCreate after the views are bound, so the inherited fields point at real views.
     * The title prefers the date's visualDate and falls back to the raw date when that is empty.
     */
    void init()
    {
        this.parentClubLayout=parentLayout;
        this.mProgressView=mServiceProgressView;
        if(this.moduleContext.getDateSelected()!=null)
        {
            if(!TextUtils.isEmpty(this.moduleContext.getDateSelected().visualDate))
                setTitle(this.moduleContext.getDateSelected().visualDate);
            else
                setTitle(this.moduleContext.getDateSelected().date);
        }

        setupClubInfo(true,null);
        this.mTurnTimerTextView=this.timerTextView;
        // Starting with no turns selected keeps choices from an earlier visit out of this screen's
        // list and out of the send.
        this.moduleContext.clearTurnsSelected();
        this.list=new ArrayList<>();
        // onCreate runs on the UI thread, so runOnUiThread inside setAdapter runs at once and the
        // adapter exists before getElements can trigger a refresh that calls notifyDataSetChanged
        // on it.
        setAdapter();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_elements_turns);
        this.parentLayout=(RelativeLayout) findViewById(R.id.parentLayout);
        this.mServiceProgressView=findViewById(R.id.mServiceProgressView);
        this.listView=(RecyclerView) findViewById(R.id.listView);
        this.timerTextView=(TextView) findViewById(R.id.timerTextView);
        this.deleteSelections=(Button) findViewById(R.id.deleteSelections);
        // Read once here; getElements and setRaffle do nothing while it is null.
        this.mMember = mContext.getMemberInfo(null);
        findViewById(R.id.sendButton).setOnClickListener(v -> sendButton());
        findViewById(R.id.deleteSelections).setOnClickListener(v -> deleteSelections());
        init();
        getElements();
    }
    public void getElements()
    {
        // The network call runs off the UI thread; the guard returns before the progress view is
        // shown, so a missing date, service or member leaves the screen empty without a spinner.
        this.backgroundExecutor.execute(() ->
        {
            if(this.moduleContext==null || this.moduleContext.getDateSelected()==null || this.mService==null || this.mMember == null)
                return;

            showProgressDialog(true);
            try
            {
                // On any caught failure elements keeps its previous value and the refresh below
                // still runs, so an earlier list stays on screen.
                elements=this.service.getElementsRaffle(this.mService.id,this.moduleContext.getDateSelected().date);
            }
            catch(IllegalStateException e) { e.printStackTrace(); showDialogResponse(getString(R.string.conection_error)); }
            catch (IOException | ReservationRaffleClientRetrofit.TimeOutException e)
            {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (ReservationRaffleClientRetrofit.ServerDataException e)
            {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            setNotifyAdapter();
        });
    }

    public void setAdapter()
    {
        runOnUiThread(() -> {
            // Section adapter built over this.list, with one layout for header rows and another
            // for element rows.
            this.adapter=new RecyclerSectionExpandibleAdapter<RaffleElementCellHolder,GenericHeaderHolder,Sectionable>(this.list, R.layout.item_raffle_header_cell,R.layout.item_raffle_element_cell,RaffleElementCellHolder.class,GenericHeaderHolder.class) {
                @Override
                protected void populateViewHolder(RecyclerView.ViewHolder holder, Sectionable object, int position)
                {
                    // Element rows report two actions: delete drops that element's chosen turn,
                    // and select opens the turn number picker. Header rows get a listener that
                    // ignores taps.
                    if(holder instanceof RaffleElementCellHolder)
                    {
                        ((RaffleElementCellHolder)holder).setData(colorClub, (ClubRaffleElement) object, new RaffleElementCellHolder.OnItemListener() {
                            @Override
                            public void onItemDeleted(ClubRaffleElement object) {
                                deleteTurn(object);
                            }

                            @Override
                            public void onItemSelected(ClubRaffleElement object)
                            {
                                showTurns(object);
                            }
                        });
                    }
                    if(holder instanceof GenericHeaderHolder)
                    {
                        ((GenericHeaderHolder)holder).setData(colorClub, (GenericHeader) object, new OnItemListener<GenericHeader>() {
                            @Override
                            public void onItemSelected(GenericHeader object) {

                            }
                        });
                    }
                }
            };
            this.listView.setAdapter(this.adapter);
        });
    }

    /**
     * Removes the turn chosen for this element from moduleContext and redraws, so the row and the
     * clear-all button reflect it.
     */
    private void deleteTurn(ClubRaffleElement object)
    {
        if(this.moduleContext==null)
        {
            return;
        }
        this.moduleContext.deleteElementTurnselected(object);
        setNotifyAdapter();
    }
    public void setNotifyAdapter()
    {
        // Groups non-null elements that have a non-empty hour, then emits one header per hour
        // followed by that hour's elements in fetch order. Example: A at "10:00", B at "08:00", C
        // at "10:00" gives header 08:00, B, header 10:00, A, C. Elements with an empty hour are
        // not shown.
        runOnUiThread(() -> {
            if(this.elements==null)
                return;
            this.list.clear();

            // Agrupa los elementos por hora
            if(this.elements!=null)
            {
                mSectionsListFilter=new TreeMap<>();
                for (ClubRaffleElement element: this.elements)
                {
                    if(element!=null && !TextUtils.isEmpty(element.hour))
                    {
                        if(mSectionsListFilter.containsKey(element.hour))
                            mSectionsListFilter.get(element.hour).add(element);
                        else
                        {
                            List<ClubRaffleElement> list=new ArrayList<>();
                            list.add(element);
                            mSectionsListFilter.put(element.hour,list);
                        }
                    }
                }
            }
            if(this.mSectionsListFilter!=null && this.mSectionsListFilter.keySet().size()>0)
            {
                for (String key: this.mSectionsListFilter.keySet()) {
                    List<ClubRaffleElement> items=this.mSectionsListFilter.get(key);
                    if(items!=null && items.size()>0)
                    {
                        // The header text is the first element's visualHour, or its hour when
                        // visualHour is empty.
                        GenericHeader t = new GenericHeader("", (!TextUtils.isEmpty(items.get(0).visualHour))?items.get(0).visualHour:items.get(0).hour,true);
                        this.list.add(t);
                        this.list.addAll(items);
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
            if(this.moduleContext!=null)
            {
                // The clear-all button shows only while moduleContext holds at least one selected
                // turn.
                this.deleteSelections.setVisibility((this.moduleContext.getTurnsSelected()==null || this.moduleContext.getTurnsSelected().size()<=0)?View.GONE:View.VISIBLE);
            }
        });
    }
    /**
     * Offers turn numbers 1 through mService.turnsNum, so 3 gives "1", "2", "3". The chosen label
     * is stored for the element through moduleContext, which may refuse it; on refusal the
     * max-turns message is shown instead of a refresh. Exceptions thrown while building the dialog
     * are caught and ignored.
     */
    public void showTurns(ClubRaffleElement object)
    {
        runOnUiThread(() -> {
            if(this.moduleContext==null || this.mService==null)
            {
                return;
            }
            try
            {
                String options[]=new String[this.mService.turnsNum];
                for (int i=0;i<options.length;i++)
                {
                    options[i]=(i+1)+"";
                }
                this.showListChoiceDialog(options,0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String text, int index)
                    {
                        if(moduleContext.addElementTurnselected(object, options[index]))
                            setNotifyAdapter();
                        else
                        {
                            showMessageOneButton(getString(R.string.max_turn_selected), R.string.dialog_ok, null);
                        }
                    }
                    @Override
                    public void onCancel() {}
                });
            }
            catch (Exception e){}
        });
    }
    /**
     * Refuses to send with no selected turn; otherwise shows moduleContext's confirmation text,
     * and only the positive button starts setRaffle.
     */
    public void sendButton()
    {
        if(this.moduleContext==null || this.mService==null)
        {
            return;
        }
        try
        {
            if(this.moduleContext.getTurnsSelected()==null || this.moduleContext.getTurnsSelected().size()==0)
            {
                showDialogResponse(getString(R.string.must_select_at_least_one_turn));
                return;
            }
            this.showMessageTwoButton(this.moduleContext.getDescriptorConfirm(), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive()
                {
                    setRaffle();
                }
                @Override
                public void doButtonNegative() {}
            });
        }
        catch(Exception e){
            Log.d("test",e.getMessage());
        }

    }
    /**
     * Posts the request on backgroundExecutor with action setsorteoservicio, the member id under
     * the key supplied by mContext, the service id, and the guests and elements serialized by
     * moduleContext. Fecha is added only when a date is selected.
     */
    public void setRaffle()
    {
        this.backgroundExecutor.execute(() ->
        {
            if(mMember==null || this.moduleContext==null || this.mService==null)
                return;
            showProgressDialog(true);
            ClubServerResponse response=null;
            Map<String,String> params=new HashMap<>();
            params.put("action","setsorteoservicio");
            params.put(mContext.getKeyParamWSUserId(),mMember.idMember);
            if(this.moduleContext.getDateSelected()!=null)
                params.put("Fecha",this.moduleContext.getDateSelected().date);
            params.put("IDServicio",this.mService.id);
            params.put("Invitados",this.moduleContext.getGuestMapsJson());
            params.put("Elementos",this.moduleContext.getElementsMapsJson());
            try
            {
                response=this.service.sendPostAction(params);
                // Only a success status shows the server message. Its dialog cannot be cancelled,
                // so leaving goes through its OK button, which ends the reservation in
                // moduleContext and navigates away.
                if(response.status)
                {
                    showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive()
                        {
                            moduleContext.endReservation();
                            startReservation();
                        }
                        @Override
                        public void doButtonNegative()
                        {

                        }
                    });
                }
            }
            catch (IOException | ReservationRaffleClientRetrofit.TimeOutException e)
            {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationRaffleClientRetrofit.ServerDataException e)
            {
                this.showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * CLEAR_TOP with NEW_TASK brings the main navigation activity forward and removes activities
     * above it if it is already in the task. The extras ask it to show the member's reservations
     * with the raffle-finished launch code, and finish closes this screen.
     */
    public void startReservation()
    {
        runOnUiThread(() -> {
            Intent intent = new Intent(RaffleElementTurnsActivity.this, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ClubMainNavigationActivity.SHOW_MY_RESERVATIONS,true);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,ClubMainNavigationActivity.RAFFLE_FINISHED);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Drops every selected turn at once and refreshes, which also hides this button.
     */
    public void deleteSelections()
    {
        if(this.moduleContext!=null)
        {
            this.moduleContext.deleteAllElementTurnSelected();
            setNotifyAdapter();
        }
    }
    @Override
    protected void onSaveInstanceState( Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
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
}
