/*
 * Shows the detail of one acknowledgement vote: the category banner, who cast the vote and who
 * receives it, the voter's comment, and one card per extra item. The category, vote and config are
 * not passed in the Intent. They are read from the AcknowledgeContext singleton, which the votings
 * list screen fills just before it starts this activity. onCreate binds the views and reads that
 * shared state, init sets up the base class and loads the member, and setupInfoCategory then
 * builds the styled texts and extra cards.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeVoting;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAknowledgeVotingExtraitem;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubDetailAknowledgeActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;

    ImageView categoryImage;
    ProgressBar categoryProgress;

    TextView title;
    TextView title1;
    TextView title2;

    CardView parentComment;
    LinearLayout parentExtraItems;

    DisplayMetrics displaymetrics;

    /**
     * Copies of the shared acknowledge state, taken once in onCreate. Later changes to
     * AcknowledgeContext do not reach this screen unless these fields are read again.
     */
    ClubAcknowledgeCategory mCategory;
    ClubAcknowledgeVoting mVoting;
    ClubAcknowledgeConfig mConfig;

    AcknowledgeContext acknowledgeContext;
    /**
     * The current user's record from mContext. Its memberName is shown as the person receiving the
     * recognition, and it may be null.
     */
    private ClubMember member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_aknowledge_detail);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        categoryImage = (ImageView) findViewById(R.id.categoryImage);
        categoryProgress = (ProgressBar) findViewById(R.id.categoryProgress);

        title = (TextView) findViewById(R.id.title);
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);

        parentComment = (CardView) findViewById(R.id.parentComment);
        parentExtraItems = (LinearLayout) findViewById(R.id.parentExtraItems);

        acknowledgeContext = AcknowledgeContext.getInstance();
        mCategory = acknowledgeContext.getmCategory();
        mVoting = acknowledgeContext.getmVoting();
        mConfig = acknowledgeContext.getmConfig();

        // finish() only schedules the close and does not return, so init still runs when no
        // category is stored. setupInfoCategory checks mCategory again for that case.
        if(mCategory == null){
            finish();
        }

        init();
    }

    public void init(){
        // Points the inherited layout and progress fields at this screen's views, so that
        // setupClubInfo, called next, sees them already set.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // Loaded before setupInfoCategory because the recipient line is built from it.
        member = mContext.getMemberInfo(null);

        setupInfoCategory();

    }

    public void setupInfoCategory(){

        // When this is called from the main thread, as it is from onCreate, runOnUiThread runs the
        // block at once instead of posting it.
        runOnUiThread(() -> {
            if (mCategory != null) {
                displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                // With no banner URL there is no loading listener to hide the spinner, so the
                // placeholder branch hides it itself.
                if (!TextUtils.isEmpty(mCategory.imageDetailBanner)) {
                    ImageLoader.getInstance().displayImage(mCategory.imageDetailBanner, categoryImage, options, new ClubSimpleImageLoadingListener(categoryProgress));
                } else {
                    categoryImage.setImageResource(R.drawable.thumbail_empty);
                    categoryProgress.setVisibility(View.GONE);
                }

                // Applied whether a remote banner or the placeholder is shown, using the screen
                // metrics and the ratio 0.4087.
                Utils.setupHeightImage(categoryImage, displaymetrics, 0.4087);

                if(mVoting != null){


                    if(!TextUtils.isEmpty(mVoting.nameVoting)){

                        SpannableStringBuilder ssb = new SpannableStringBuilder();

                        String text1 = getString(R.string.by_user);
                        int start = ssb.length();
                        ssb.append(text1).append(" ");
                        int end = ssb.length();
                        // The bold span covers only the label and its trailing space. With
                        // SPAN_EXCLUSIVE_EXCLUSIVE, text appended later does not extend it. For
                        // example, a label "By" is bold over 0..3, then "  X" follows in plain
                        // text, so two spaces separate label and name.
                        ssb.setSpan(new StyleSpan(Typeface.BOLD),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String name =  mVoting.nameVoting;
                        ssb.append(" ").append(name);

                        // Without a member record, title1 shows only the voter line.
                        if(member != null){

                            String text2 = getString(R.string.person_reciving_recognition);
                            int start2 = ssb.length();
                            ssb.append("\n").append(text2).append(" ");
                            int end2 = ssb.length();
                            // Same bold pattern: the span starts at the newline and ends after the
                            // label's space, so the recipient name on the following line stays
                            // plain.
                            ssb.setSpan(new StyleSpan(Typeface.BOLD),start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            String name2 = member.memberName;
                            ssb.append("\n").append(name2);

                        }

                        title1.setText(ssb);

                    }

                    // The comment card is shown only for a non-empty comment and is hidden
                    // otherwise, so no empty card appears.
                    if(!TextUtils.isEmpty(mVoting.comment)){
                        parentComment.setVisibility(View.VISIBLE);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();

                        String text1 = getString(R.string.coments);
                        int start = ssb.length();
                        ssb.append(text1).append(" ");
                        int end = ssb.length();
                        ssb.setSpan(new StyleSpan(Typeface.BOLD),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String mcomment =  mVoting.comment;
                        ssb.append("\n").append(mcomment);

                        title2.setText(ssb);

                    }else{
                        parentComment.setVisibility(View.GONE);
                    }

                     // Cleared first so that running setupInfoCategory again does not stack
                     // duplicate extra cards.
                     parentExtraItems.removeAllViews();

                    if(mVoting.extraitems != null && !mVoting.extraitems.isEmpty()){

                        // Adds one card per extra item, in list order. A null or empty list leaves
                        // the container empty.
                        for(ClubAknowledgeVotingExtraitem item : mVoting.extraitems){

                            View extraItemView = createItemExtra(item.title, item.value);
                            parentExtraItems.addView(extraItemView);

                        }
                    }


                }else{
                    // With no selected vote, the comment card is hidden. title1 keeps its layout
                    // text and no extra cards are added.
                    parentComment.setVisibility(View.GONE);
                }

            }

            // Sits outside the category check, so the label is applied even when mCategory is
            // null.
            if(mConfig != null && !TextUtils.isEmpty(mConfig.labelMyAcknowledge)){
                title.setText(mConfig.labelMyAcknowledge);
            }

        });
    }

    /**
     * Builds one card holding a vertical LinearLayout with a single TextView: a bold title, then
     * the value on the next line. Example: title "Size", value "L" gives "Size \nL" with "Size "
     * bold. An empty title leaves the text starting with a newline. If both are empty, an empty
     * card is still returned, and the caller adds it as is.
     */
    private View createItemExtra(String mTitle, String value){
        CardView item = new CardView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int dimensLeftrightindp10 = getResources().getDimensionPixelSize(R.dimen.simple_10dp);
        int dimensTopButtoomindp10 = getResources().getDimensionPixelSize(R.dimen.simple_10dp);

        // Margins are horizontal only. Vertical spacing between cards comes from the compat
        // padding below.
        params.setMargins(dimensLeftrightindp10, 0, dimensLeftrightindp10, 0);
        item.setLayoutParams(params);

        item.setRadius(getResources().getDimension(R.dimen.simple_10dp));
        item.setCardElevation(3f);
        item.setCardBackgroundColor(getResources().getColor(R.color.white));
        
        // Compat padding adds inner padding on all API levels so the 3f elevation shadow has room.
        item.setUseCompatPadding(true);

        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int dimensMargin10 = getResources().getDimensionPixelSize(R.dimen.simple_margin_10dp);
        paramsL.setMargins(dimensMargin10, dimensMargin10, dimensMargin10, dimensMargin10);
        linearLayout.setLayoutParams(paramsL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        item.addView(linearLayout);

        TextView textView  = new TextView(this);
        linearLayout.addView(textView);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if(!TextUtils.isEmpty(mTitle)){

            String text1 = mTitle;

            ssb.append(text1).append(" ");
            int end = ssb.length();
            // The span can start at 0 because the builder is still empty at this point.
            ssb.setSpan(new StyleSpan(Typeface.BOLD),0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if(!TextUtils.isEmpty(value)){

            String body = value;

            ssb.append("\n").append(body);

        }

        textView.setText(ssb);

        return item;
    }

    /**
     * Nothing extra is saved or restored here, because this screen's data lives in
     * AcknowledgeContext rather than in the Bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
