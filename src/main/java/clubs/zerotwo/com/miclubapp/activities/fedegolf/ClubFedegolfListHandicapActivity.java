/*
 * Loads and shows a Fedegolf player's handicap detail. onCreate binds the views, reads the member
 * and the optional player code from the intent, then calls getDetail, which makes the service
 * calls on a single background thread. When no code was passed, the member's Fedegolf card
 * supplies it. If the detail comes back without games, a separate games call fills the list. The
 * results go to paintDetail on the UI thread, errors appear as dialogs, and onDestroy stops the
 * executor.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.fedegolf.FedegolfServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The handicap detail of a Fedegolf player: name, index and the scores it is computed from. The
 * player is "PARAM_USER_CODE_FEDEGOLF", or the member's own Fedegolf card when it is not given.
 */
public class ClubFedegolfListHandicapActivity extends ClubesActivity {

    /**
     * How many of the latest scores the detail asks for.
     */
    private static final String SCORES_COUNT = "20";

    /**
     * Runs the service calls off the UI thread, one at a time in the order they are submitted;
     * onDestroy shuts it down.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    FedegolfServiceClientRetrofit serviceRetrofit;
    ClubMember mMember;
    /**
     * Starts as the intent extra; getDetail overwrites it with the card's code when it is null or
     * empty, and leaves it null if no card comes back.
     */
    String codePlayer;

    TextView playerName;
    TextView playerIndex;
    TextView noDataText;
    LinearLayout gamesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_fedegolf_list_handicap);
        parentClubLayout = (ViewGroup) findViewById(R.id.parentLayout);
        parentClubLogo = (ImageView) findViewById(R.id.logoClub);
        mProgressView = findViewById(R.id.mServiceProgressView);
        playerName = (TextView) findViewById(R.id.playerName);
        playerIndex = (TextView) findViewById(R.id.playerIndex);
        noDataText = (TextView) findViewById(R.id.noDataFoundText);
        gamesList = (LinearLayout) findViewById(R.id.gamesList);
        setupClubInfo(true, null);

        serviceRetrofit = new FedegolfServiceClientRetrofit(this);
        mMember = mContext.getMemberInfo(null);
        codePlayer = getIntent().getStringExtra("PARAM_USER_CODE_FEDEGOLF");
        getDetail();
    }

    private void getDetail() {
        backgroundExecutor.execute(() -> {
            // Without a member there is no id for the service calls, so nothing is loaded and the
            // screen stays empty.
            if (mMember == null) {
                return;
            }
            showProgressDialog(true);
            try {
                if (TextUtils.isEmpty(codePlayer)) {
                    ClubFedegolfUser user = serviceRetrofit.getFedegolfCard(mMember.idMember);
                    codePlayer = user != null ? user.codePlayer : null;
                }
                // SCORES_COUNT asks for the latest 20 scores. codePlayer may still be null here
                // when the card lookup returned nothing.
                ClubFedegolfHandicapDetail detail = serviceRetrofit.getHandicapDetail(mMember.idMember, codePlayer, SCORES_COUNT);
                List<ClubFedegolfHandicapGame> games = detail != null ? detail.games : null;
                // Fallback: a null detail or one with an empty games list triggers
                // getHandicapGames. For example, a detail with a name and index but no games keeps
                // its name and index, and the rows come from the second call.
                if (games == null || games.isEmpty()) {
                    games = serviceRetrofit.getHandicapGames(mMember.idMember, codePlayer);
                }
                // games is reassigned above, so the lambda needs an effectively final copy.
                final List<ClubFedegolfHandicapGame> finalGames = games;
                runOnUiThread(() -> paintDetail(detail, finalGames));
            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException error) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (FedegolfServiceClientRetrofit.ServerDataException error) {
                showDialogResponse(error.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void paintDetail(ClubFedegolfHandicapDetail detail, List<ClubFedegolfHandicapGame> games) {
        if (detail != null) {
            playerName.setText(detail.name);
            playerIndex.setText(detail.index);
        }
        // The list is rebuilt from scratch, so painting twice does not stack rows.
        gamesList.removeAllViews();
        if (games != null) {
            for (ClubFedegolfHandicapGame game : games) {
                // Inflating with gamesList as parent but without attaching gives the row the
                // parent's layout params; addView attaches it below.
                View row = getLayoutInflater().inflate(R.layout.item_fedegolf_game_cell, gamesList, false);
                ((TextView) row.findViewById(R.id.title1)).setText(game.date + " - " + game.club);
                ((TextView) row.findViewById(R.id.title2)).setText(game.field + " - " + game.brand);
                ((TextView) row.findViewById(R.id.score)).setText(game.score);
                ((TextView) row.findViewById(R.id.differential)).setText(game.differential);
                gamesList.addView(row);
            }
        }
        // The no-data text depends on the rows actually added, so it shows both when games is null
        // and when it is empty.
        noDataText.setVisibility(gamesList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued work and interrupts a load that is still running.
        backgroundExecutor.shutdownNow();
    }
}
