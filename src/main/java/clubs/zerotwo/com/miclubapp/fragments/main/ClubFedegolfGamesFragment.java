/*
 * Shows the member's golf games from the Fedegolf service: a background task reads the member's
 * Fedegolf card to get the player code, then asks for the handicap games with that code and paints
 * them as rows on the UI thread. onCreate must run first, since it builds the service and reads
 * the member the task needs; onCreateView then binds the views and starts the task. The header
 * shows the card holder's name and index, and a no-data text appears when no row was added.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.fedegolf.FedegolfServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fedegolf games (125): the games of the member's Fedegolf card in the Fedegolf record.
 */
public class ClubFedegolfGamesFragment extends ClubBaseFragment {

    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    FedegolfServiceClientRetrofit serviceRetrofit;
    ClubMember mMember;

    TextView playerName;
    TextView noDataText;
    LinearLayout gamesList;

    public ClubFedegolfGamesFragment() {
    }

    /**
     * The params map is ignored; the fragment always starts with an empty argument bundle.
     */
    public static ClubFedegolfGamesFragment newInstance(HashMap<String, Object> params) {
        ClubFedegolfGamesFragment fragment = new ClubFedegolfGamesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fedegolf_games, container, false);
        parentClubLayout = (ViewGroup) rootView.findViewById(R.id.parentLayout);
        parentClubLogo = (ImageView) rootView.findViewById(R.id.logoClub);
        mProgressView = rootView.findViewById(R.id.mServiceProgressView);
        playerName = (TextView) rootView.findViewById(R.id.playerName);
        noDataText = (TextView) rootView.findViewById(R.id.noDataFoundText);
        gamesList = (LinearLayout) rootView.findViewById(R.id.gamesList);
        setupClubInfo();
        getGames();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceRetrofit = new FedegolfServiceClientRetrofit(getActivity());
        // Read once here; a null member makes getGames return before any progress is shown.
        mMember = mContext.getMemberInfo(null);
    }

    private void getGames() {
        backgroundExecutor.execute(() -> {
            if (mMember == null) {
                return;
            }
            showProgressDialog(true);
            try {
                ClubFedegolfUser user = serviceRetrofit.getFedegolfCard(mMember.idMember);
                // A missing card still lets the games call run, with a null code.
                String code = user != null ? user.codePlayer : null;
                List<ClubFedegolfHandicapGame> games = serviceRetrofit.getHandicapGames(mMember.idMember, code);
                if (getActivity() != null) {
                    // Both results go to the UI thread together, so the header and the rows are
                    // painted in one pass.
                    getActivity().runOnUiThread(() -> paintGames(user, games));
                }
            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (FedegolfServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void paintGames(ClubFedegolfUser user, List<ClubFedegolfHandicapGame> games) {
        if (user != null) {
            // Example: name A, last name B and index 12.4 show "A B - Index: 12.4"; a null part
            // prints as "null" through string concatenation.
            playerName.setText(user.name + " " + user.lastName + " - Index: " + user.index);
        }
        // Cleared first so a repeated paint does not stack rows on top of earlier ones.
        gamesList.removeAllViews();
        if (games != null) {
            for (ClubFedegolfHandicapGame game : games) {
                // Inflated with the list as parent but not attached, so the list's layout params
                // apply; addView attaches it below.
                View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_fedegolf_game_cell, gamesList, false);
                ((TextView) row.findViewById(R.id.title1)).setText(game.date + " - " + game.club);
                ((TextView) row.findViewById(R.id.title2)).setText(game.field + " - " + game.brand);
                ((TextView) row.findViewById(R.id.score)).setText(game.score);
                ((TextView) row.findViewById(R.id.differential)).setText(game.differential);
                gamesList.addView(row);
            }
        }
        // Decided by the child count, so a null list and an empty list both show the no-data text.
        noDataText.setVisibility(gamesList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike shutdown, shutdownNow also drops queued tasks and attempts to interrupt a running
        // fetch.
        backgroundExecutor.shutdownNow();
    }
}
