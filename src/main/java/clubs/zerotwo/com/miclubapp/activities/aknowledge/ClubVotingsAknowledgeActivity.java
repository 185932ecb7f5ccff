/*
 * Lists the votes of one acknowledgement category: the vote count, the category banner, and a
 * RecyclerView of votings whose items open the detail screen. The category comes from the
 * AcknowledgeContext singleton, while the config and navigation title arrive as Intent extras. A
 * tap copies the chosen vote and this config into the singleton before starting
 * ClubDetailAknowledgeActivity, which reads them there. The config is also kept across recreation
 * in the saved-state Bundle, under the same key as the extra.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.aknowledge.AknowledgeVoteAdapter;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeVoting;

import com.squareup.picasso.Picasso;

public class ClubVotingsAknowledgeActivity extends ClubesActivity {

    /**
     * Intent extra keys. CONFIG_DETAIL_PARAM is reused as the Bundle key in onSaveInstanceState
     * and onRestoreInstanceState.
     */
    public static final String CONFIG_DETAIL_PARAM = "CONFIG_DETAIL_PARAM";
    public static final String TITLE_NAV_AKNOWLEDGE = "TITLE_NAV_AKNOWLEDGE";
    private static final int SHOW_FILTER_MEMBER = 17777;

    RelativeLayout parentLayout;
    View mServiceProgressView;

    ImageView categoryImage;
    TextView countCategory;
    Button title;

    RecyclerView aknowledgeList;
    AknowledgeVoteAdapter adapterVotes;

    DisplayMetrics displaymetrics;

    ClubAcknowledgeCategory mCategory;
    ClubMember mMember;
    ClubAcknowledgeConfig mConfig;
    String titleNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_aknowledge_votings);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        countCategory = (TextView) findViewById(R.id.countCategory);
        title = (Button) findViewById(R.id.title);
        categoryImage = (ImageView) findViewById(R.id.categoryImage);
        aknowledgeList = (RecyclerView) findViewById(R.id.aknowledgeList);

        mMember = mContext.getMemberInfo(null);
        mCategory = AcknowledgeContext.getInstance().getmCategory();
        mConfig = (ClubAcknowledgeConfig) getIntent().getParcelableExtra(CONFIG_DETAIL_PARAM);
        titleNav = getIntent().getStringExtra(TITLE_NAV_AKNOWLEDGE);
        // Neither finish() call returns, so init still runs. setupInfoCategory guards against a
        // null category on its own.
        if(mCategory == null){
            finish();
        }

        if(mMember == null){
            finish();
        }
        init();
    }

    public void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // The screen title is replaced only when the caller passed TITLE_NAV_AKNOWLEDGE. Otherwise
        // the default stays.
        if(titleNav != null){
            setTitle(titleNav);
        }

        setupClubInfo(true, null);

        setupInfoCategory();

    }

    public void setupInfoCategory(){
        runOnUiThread(() -> {
            if (mCategory != null) {

                // Concatenating with "" turns the count into text. If votes is an int, passing it
                // directly would select setText(int), which expects a string resource id.
                countCategory.setText("" + (mCategory.votes));

                try {
                    if(!TextUtils.isEmpty(mCategory.textColor)){

                        countCategory.setTextColor(Color.parseColor(mCategory.textColor));

                    }
                }catch (Exception e){
                    // invalid color strings keep the default text color
                }

                displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                // With no banner URL, the ImageView keeps whatever the layout defines.
                if (!TextUtils.isEmpty(mCategory.imageBanner)) {

                    Picasso.with(this).load(mCategory.imageBanner).into(categoryImage);

                }
                // Matches the scale-type names case-insensitively: "Ajustada" gives CENTER_INSIDE,
                // "Expandida" gives CENTER_CROP, and "Estirada" gives FIT_XY. Only an unknown or
                // empty value falls back to setupHeightImage with ratio 0.312. The three named
                // modes leave the height as the layout sets it.
                if (!TextUtils.isEmpty(mCategory.imageScaleType)) {

                    if (mCategory.imageScaleType.equalsIgnoreCase("Ajustada")) {
                        categoryImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else if (mCategory.imageScaleType.equalsIgnoreCase("Expandida")) {
                        categoryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (mCategory.imageScaleType.equalsIgnoreCase("Estirada")) {
                        categoryImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }else{
                        Utils.setupHeightImage(categoryImage, displaymetrics, 0.312);
                    }
                } else {
                    Utils.setupHeightImage(categoryImage, displaymetrics, 0.312);
                }


                // Called only inside the category check because setupComments reads
                // mCategory.votings without a null check.
                setupComments();
            }

            if(mConfig != null && !TextUtils.isEmpty(mConfig.labelMyAcknowledge)){
                title.setText(mConfig.labelMyAcknowledge);
            }

        });
    }

    private void setupComments() {

        // A null list leaves the RecyclerView without an adapter. An empty list still gets one,
        // with no rows.
        if (mCategory.votings == null) {
            return;
        }

        adapterVotes = new AknowledgeVoteAdapter(
                ClubVotingsAknowledgeActivity.this,
                colorClub,
                mCategory.votings, new AknowledgeVoteAdapter.OnVoteClickListener() {
            @Override
            public void onVoteClick(ClubAcknowledgeVoting item) {

                // Both values must be stored before startActivity, because the detail screen reads
                // them from the singleton in its onCreate.
                AcknowledgeContext.getInstance().setmVoting(item);
                AcknowledgeContext.getInstance().setmConfig(ClubVotingsAknowledgeActivity.this.mConfig);

                Intent intent = new Intent(ClubVotingsAknowledgeActivity.this, ClubDetailAknowledgeActivity.class);
                startActivity(intent);
            }
        });

        aknowledgeList.setAdapter(adapterVotes);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the saved config replaces the Intent value. However, the
        // title label was already set from the earlier value.
        mConfig = (ClubAcknowledgeConfig) savedInstanceState.getParcelable(CONFIG_DETAIL_PARAM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CONFIG_DETAIL_PARAM, mConfig);
    }
}
