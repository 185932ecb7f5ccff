/*
 * Lets the member search club members by text and returns the one picked to the calling activity.
 * init creates the service client and, when a member is logged in, calls getMembers with an empty
 * filter, which skips the server and shows the member's family list. The filter button hides the
 * keyboard and calls getMembers with the typed text; the request runs on a single background
 * thread and fills members, then setListAdapter rebuilds membersFiltered and a new adapter on the
 * UI thread. Checking a row puts that member into the launching Intent under VALUE_MEMBER_PARAM
 * and finishes with RESULT_OK. Back also finishes with RESULT_OK, returning the launching Intent
 * as it is.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.adapter.ClubFavMemFilterNoColorListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubMemberFilterActivity extends ClubesActivity
{
    /**
     * Extra key for the chosen ClubMember in the result Intent; putExtra accepts the object only
     * because ClubMember is Serializable or Parcelable.
     */
    public static final String VALUE_MEMBER_PARAM = "VALUE_MEMBER_PARAM";

    View mServiceProgressView;
    EditViewSFUIDisplayThin filterText;
    RelativeLayout parentLayout;
    ListView listView;
    /**
     * members holds the raw server result; membersFiltered is what the adapter shows, and list
     * positions index into it.
     */
    List<ClubMember> members;
    List<ClubMember> membersFiltered;
    ClubListAdapter mAdapter;
    ClubMember mMember;
    ClubServiceClientRetrofit service;
    /**
     * serverAddFavorite is the action value that addMemberFavorite sends in its request map.
     */
    String serverKey = "YOUR_SERVER_KEY", serverAddFavorite = "setsociofavorito";
    /**
     * Shut down in both onStop and onDestroy; getMembers and addMemberFavorite create a fresh one
     * before submitting work.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_member_filter);

        filterText = findViewById(R.id.filterText);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);

        init();

        View filterButton = findViewById(R.id.filterButton);
        filterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                filterButton();
            }
        });

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Enabled from the start, so it replaces the default back behaviour; registering it with
        // this activity as lifecycle owner ties it to the activity's lifecycle.
        OnBackPressedCallback callback = new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                Intent intent = ClubMemberFilterActivity.this.getIntent();
                ClubMemberFilterActivity.this.setResult(RESULT_OK, intent);
                ClubMemberFilterActivity.this.finish();
            }
        };
        dispatcher.addCallback(this, callback);
    }

    protected void init()
    {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        service = new ClubServiceClientRetrofit(this);

        mMember = mContext.getMemberInfo(null);
        // An empty filter makes the first load show family members without a server call.
        if(mMember != null && (!TextUtils.isEmpty(mMember.idMember)))
            getMembers("");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (membersFiltered == null)
                    return;

                ClubMember mb = membersFiltered.get(position);
            }
        });
    }

    public void getMembers(String filter)
    {
        // the executor is shut down in onStop, so recreate it when coming back
        if (backgroundExecutor.isShutdown())
            backgroundExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor.execute(() ->
        {
            // An empty filter skips the request and the progress view; setListAdapter then shows
            // members from an earlier search, or the family list when there is none.
            if (TextUtils.isEmpty(filter))
            {
                setListAdapter();
                return;
            }

            showProgressDialog(true);

            try
            {
                // A null result is reported as server not found, and the list then falls back to
                // family members.
                members = service.getClubMembersFilter(filter, mContext.getMemberInfo(null).idMember, null, "", "", "");
                if (members == null)
                {
                    // network error
                    showDialogResponse(getString(R.string.server_not_found));
                }
            }
            catch (IOException | ClubServiceClientRetrofit.TimeOutException e)
            {
                // network error
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (ClubServiceClientRetrofit.ServerDataException e)
            {
                // data error
                showDialogResponse(e.getMessage());
            }

            // Also runs after a caught error; members then keeps its previous value, so the list
            // shows the earlier search result or, if none, the family list.
            setListAdapter();
        });
    }

    public void setListAdapter()
    {
        runOnUiThread(() ->
        {
            showProgressDialog(false);

            // show members
            membersFiltered = new ArrayList<>();
            if (members == null || members.size() == 0)
            {
                // Family members are added without duplicates by idMember: ids A, B, A yield A, B.
                if (mMember.mFamilyMembers != null)
                {
                    for(ClubMember mb : mMember.mFamilyMembers)
                    {
                        if(!containsMember(mb, membersFiltered))
                            membersFiltered.add(mb);
                    }
                }
            }
            else
                membersFiltered.addAll(members);

            // A new adapter is built on each call because membersFiltered is a new list each time.
            mAdapter = new ClubFavMemFilterNoColorListAdapter(this, membersFiltered, colorClub, R.layout.item_member_cell_new, new ClubListMemberListener()
            {
                @Override
                public void onClickParent(int position)
                {
                }

                @Override
                public void onClickCheck(int position)
                {
                    ClubMember memberSelected = membersFiltered.get(position);
                    // The toggled member is put into the result and the screen closes at once, so
                    // the toggle is never shown in this list.
                    memberSelected.isSelected = !memberSelected.isSelected;

                    Intent intent = ClubMemberFilterActivity.this.getIntent();
                    intent.putExtra(ClubMemberFilterActivity.VALUE_MEMBER_PARAM, memberSelected);
                    ClubMemberFilterActivity.this.setResult(RESULT_OK, intent);
                    ClubMemberFilterActivity.this.finish();
                }

                @Override
                public void onClickFavorite(int position)
                {

                }
            });
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Linear scan comparing idMember with equals; a null or empty list returns false, and
     * deduplicating n members this way takes up to n squared comparisons.
     */
    public boolean containsMember(ClubMember item, List<ClubMember> itemList)
    {
        if(itemList == null || itemList.size() == 0)
            return false;

        for(ClubMember mb : itemList)
        {
            if(mb.idMember.equals(item.idMember))
                return true;
        }

        return false;
    }

    public void addMemberFavorite()
    {
        // the executor is shut down in onStop, so recreate it when coming back
        if (backgroundExecutor.isShutdown())
            backgroundExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor.execute(() ->
        {
            showProgressDialog(true);

            if(membersFiltered != null)
            {
                Map<String, String> map = new HashMap<>();

                map.put("action", serverAddFavorite);
                map.put("IDSocio", mContext.getMemberInfo(null).idMember);
                String idMemberFavorite = "";
                String stateFavorite = "";
                // Builds two comma-terminated lists in the same order: available member 7 and
                // unavailable member 9 give "7,9," and "S,N,", trailing comma included.
                for(int x = 0; x < membersFiltered.size(); x ++)
                {
                    idMemberFavorite += membersFiltered.get(x).idMember + ",";
                    stateFavorite += (membersFiltered.get(x).isListableAvailable() ? "S" : "N") + ",";
                }
                map.put("SocioFavorito", idMemberFavorite);
                map.put("EstadoFavorito", stateFavorite);

                try
                {
                    // The server's message, when present, is shown in a one-button dialog.
                    String message = service.sendPostAction(map).message;
                    if (message != null)
                    {
                        showMessageOneButton(message, R.string.dialog_ok, null);
                    }
                }
                catch (IOException | ClubServiceClientRetrofit.TimeOutException e)
                {
                    // network error
                    showDialogResponse(getString(R.string.conection_error));
                }
                catch (ClubServiceClientRetrofit.ServerDataException e)
                {
                    // data error
                    showDialogResponse(e.getMessage());
                }
            }

            // Runs whether or not the request was sent or failed, so progress is always hidden;
            // the adapter refresh is posted to the UI thread.
            showProgressDialog(false);
            if(mAdapter != null)
                runOnUiThread(() -> mAdapter.notifyDataSetChanged());
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // After shutdown a task already submitted still runs to completion, but new submissions
        // are rejected until a new executor is created.
        backgroundExecutor.shutdown();
    }

    public void filterButton()
    {
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Empty text is ignored, so the list keeps its current rows.
        String filter = filterText.getText().toString();
        if(!TextUtils.isEmpty(filter))
            getMembers(filter);
    }
}
