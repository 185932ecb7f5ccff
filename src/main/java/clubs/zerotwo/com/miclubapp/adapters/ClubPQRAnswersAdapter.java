/*
 * Shows one PQR as a list of three row kinds: a header at position 0, one row per answer, and a
 * bottom row for writing a reply or giving a rating. The header shows the subject, date, status,
 * number, extra fields and up to three file buttons. The bottom row's typed comment, rating and
 * attachment paths are kept in adapter fields rather than in views, so they survive view recycling
 * and are written back on each bind. User actions go out through ClubPQRSendAnswerListener, which
 * the hosting context must implement. The host passes attachment paths and a chosen state back
 * through setPathPhoto and setStateSelected, and these appear the next time the bottom row is
 * bound.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRAnswer;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.PQRExtraField;

import com.squareup.picasso.Picasso;

public class ClubPQRAnswersAdapter extends ClubAdapter {

    /**
     * Callbacks for every click the rows produce. The constructor casts the adapter's context to
     * this type, so the host must implement it.
     */
    public interface ClubPQRSendAnswerListener {
        void onClickAnswerCell(String comment);
        void onClickRatingCell(float calification, String comment);
        void onOpenFile(String file);
        public void onClickAddPhotoComment();
        public void onClickCancelPhotoButton();
        public void onClickSelectType();
    }

    Context context;
    /**
     * Taken from the context in the constructor. Every click handler checks it for null before
     * calling it.
     */
    ClubPQRSendAnswerListener mAnswerListener;
    ClubPQR mPQR;
    ClubPQRConfig config;
    /**
     * Position of the bottom row, one past the last answer. It is computed once from the answer
     * count at construction.
     */
    int posBottom;

     /**
      * Holds the bottom row's rating and comment between binds. The rating bar and comment field
      * are refilled from these values whenever the row is rebound.
      */
     float currentCalification;
     String currentAnswer;

     /**
      * Attachment paths set through setPathPhoto. When both are null the preview and the file
      * label are hidden.
      */
     String pathImage;
    String pathFile;

    /**
     * State picked by the host, shown in the bottom row's selectType field when it is not null.
     */
    ClubPQRState stateSelected;

    /**
     * Holds the views of one answer row. parentFiles receives one button per attached file.
     */
    class ClubPQRCellHolder {
        TextView date;
        TextView user;
        TextView comment;
        LinearLayout parentFiles;
    }

    /**
     * Holds the bottom row's views. ratingBar and ratingParent are only looked up for the rating
     * layout, so elsewhere they stay null. Later code uses a non-null ratingBar as the sign that
     * the row is in rating mode.
     */
    class ClubPQRBottomHolder {
        Button button, buttosetFile;
        EditViewSFUIDisplayThin comment;
        /**
         * Keeps the watcher that is currently attached, so a rebind can remove it before adding a
         * new one.
         */
        TextWatcher commentWatcher;
        LinearLayout ratingParent;
        RatingBar ratingBar;
         ImageView imageViewPrev, cancelImage;
         TextView labelNameAttachFile;
         RelativeLayout imageRelativeParent;
        LinearLayout parentAttachFile;
        EditText selectType;
    }

    /**
     * Holds the header row's views, including three file buttons that are shown only when the
     * matching file string is non-empty.
     */
    class ClubPQRHeaderHolder {
        TextView date;
        TextView title;
        TextView number;
        TextView status;
        Button showFile, showFile2, showFile3;
        TextView textTitle;
        TextView extraItems;
    }

    public ClubPQRAnswersAdapter(Context context, String name,
                                 ClubPQR pqr,
                                 ClubPQRConfig config) {
        super(context, name);
        this.context = context;
        this.mPQR = pqr;
        this.config = config;
        // With 3 answers, posBottom is 4. Positions 1 to 3 are answers and position 4 is the
        // bottom row. This line requires pqr and pqr.answers to be non-null.
        posBottom = mPQR.answers.size() + 1;
        // Throws ClassCastException if the context does not implement ClubPQRSendAnswerListener.
        mAnswerListener = (ClubPQRSendAnswerListener)context;
    }

    public void setStateSelected(ClubPQRState stateSelected) {
        this.stateSelected = stateSelected;
    }

    @Override
    public int getCount() {
        if(mPQR == null ||
                mPQR.answers == null){
            // Header plus bottom row only.
            return 2;
        }
        return mPQR.answers.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Type 0 is the header, 2 is the bottom row, and 1 is an answer. Keeping these types
        // separate means a recycled view always carries the holder class that matches its
        // position.
        if(position == 0){
            return 0;
        } else if(position == posBottom){
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values returned by getItemViewType, or a recycled view of the wrong
        // kind could reach the getTag casts below.
        return 3;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ClubPQRBottomHolder holderBottom = null;

        ClubPQRHeaderHolder holderTitle = null;
        ClubPQRCellHolder holderItem = null;


        View mainView = view;

        RelativeLayout parentLayout;
        if(mainView == null){
            if(position == 0){
                mainView = inflater.inflate(R.layout.item_pqr_detail_header_cell, viewGroup, false);
                parentLayout = (RelativeLayout) mainView.findViewById(R.id.parentLayout);
                setColor(parentLayout, colorClub);
                holderTitle = new ClubPQRHeaderHolder();
                holderTitle.textTitle = (TextView) mainView.findViewById(R.id.textTitle);
                holderTitle.title = (TextView) mainView.findViewById(R.id.title);
                holderTitle.date = (TextView) mainView.findViewById(R.id.date);
                holderTitle.number = (TextView) mainView.findViewById(R.id.number);
                holderTitle.status = (TextView) mainView.findViewById(R.id.status);
                holderTitle.extraItems = (TextView) mainView.findViewById(R.id.extraItems);
                holderTitle.showFile = (Button) mainView.findViewById(R.id.fileButton);
                holderTitle.showFile2 = (Button) mainView.findViewById(R.id.fileButton2);
                holderTitle.showFile3 = (Button) mainView.findViewById(R.id.fileButton3);
                mainView.setTag(holderTitle);
            } else {
                if(position == posBottom){
                    View htmlView;


                    // Rating layout is used only for the user's own PQR when idStatus is "3".
                    // idStatus must be non-null here.
                    if(mPQR.typePqr == ClubPQR.MY_PQR
                            && mPQR.idStatus.equals("3")){
                        htmlView = inflater.inflate(R.layout.item_pqr_rating_bottom_cell,
                                viewGroup,
                                false);
                    } else {
                        htmlView = inflater.inflate(R.layout.item_pqr_detail_bottom_cell,
                                viewGroup,
                                false);
                    }




                    parentLayout = (RelativeLayout) htmlView.findViewById(R.id.parentLayout);
                    setColor(parentLayout, colorClub);


                    holderBottom = new ClubPQRBottomHolder();


                    if(mPQR.typePqr == ClubPQR.MY_PQR
                            && mPQR.idStatus.equals("3")){
                        holderBottom.ratingBar = (RatingBar) htmlView.findViewById(R.id.ratingBar);
                        holderBottom.ratingParent = (LinearLayout)htmlView.findViewById(R.id.ratingParent);
                    }
                    holderBottom.button = (Button)htmlView.findViewById(R.id.button);
                    holderBottom.comment = (EditViewSFUIDisplayThin)htmlView.findViewById(R.id.comment);

                    holderBottom.selectType = (EditText)htmlView.findViewById(R.id.setType);

                    holderBottom.button.setText(R.string.send_button);


                    // ratingParent is null in the reply layout, so the rating row can only be
                    // hidden when it exists. It is hidden when checkShowServiceField returns true
                    // for hideRating.
                    if (holderBottom.ratingParent!=null) {
                        holderBottom.ratingParent.setVisibility(Utils.checkShowServiceField(mPQR.hideRating)?View.GONE:View.VISIBLE);
                    }
                    holderBottom.comment.setVisibility(Utils.checkShowServiceField(mPQR.hideComment)?View.GONE:View.VISIBLE);
                    // In rating mode the send button is hidden only when both the comment and the
                    // rating are hidden, because then there is nothing to send.
                    if(mPQR.typePqr == ClubPQR.MY_PQR
                            && mPQR.idStatus.equals("3") ){
                        if (Utils.checkShowServiceField(mPQR.hideComment) && Utils.checkShowServiceField(mPQR.hideRating))
                            holderBottom.button.setVisibility(View.GONE);
                        else
                            holderBottom.button.setVisibility(View.VISIBLE);
                    }
                    //Components to attach a file


                    holderBottom.buttosetFile = (Button) htmlView.findViewById(R.id.attachFileButton);
                    holderBottom.imageViewPrev = (ImageView)htmlView.findViewById(R.id.imagePreview);
                    holderBottom.cancelImage = (ImageView) htmlView.findViewById(R.id.cancelImage);
                    holderBottom.labelNameAttachFile = (TextView) htmlView.findViewById(R.id.labelNameAttachFile);
                    holderBottom.imageRelativeParent = (RelativeLayout) htmlView.findViewById(R.id.imageRelativeParent);
                    holderBottom.parentAttachFile = (LinearLayout) htmlView.findViewById(R.id.parentAttachFile);

                    htmlView.setTag(holderBottom);
                    mainView = htmlView;
                } else {
                    View htmlView = inflater.inflate(R.layout.item_pqr_detail_cell, viewGroup, false);
                    parentLayout = (RelativeLayout) htmlView.findViewById(R.id.parentLayout);
                    setColor(parentLayout, colorClub);

                    holderItem = new ClubPQRCellHolder();
                    holderItem.date = (TextView)htmlView.findViewById(R.id.date);
                    holderItem.user = (TextView)htmlView.findViewById(R.id.user);
                    holderItem.comment = (TextView)htmlView.findViewById(R.id.comment);
                    holderItem.parentFiles = (LinearLayout) htmlView.findViewById(R.id.parentFiles);
                    htmlView.setTag(holderItem);
                    mainView = htmlView;
                }

            }
        } else {
            // A recycled view already holds the holder built for its own type, so only the holder
            // matching this position is fetched.
            if(position == 0) {
                holderTitle = (ClubPQRHeaderHolder) mainView.getTag();
            } else if(position == posBottom){
                holderBottom = (ClubPQRBottomHolder) mainView.getTag();
            } else {
                holderItem = (ClubPQRCellHolder) mainView.getTag();
            }
        }


        if(mPQR != null){
            if(position == 0){

                // The header title uses config's label only when config and context exist. The
                // rest of the header does not depend on config.
                if(config != null && context!= null){
                    holderTitle.textTitle.setText(Utils.getStringText(context.getString(R.string.activity_create_pqr_title), config.labelTitle));
                }
                holderTitle.title.setText(mPQR.subject);
                holderTitle.date.setText(Utils.getvisualFormatDate(mPQR.date, Utils.FORMAT_DATE));
                holderTitle.status.setText(mPQR.status);

                // Builds one line per extra field as "key value" with the key in bold gray. Fields
                // with an empty key or value are skipped.
                if(mPQR.extraFields != null && mPQR.extraFields.size() > 0) {
                    holderTitle.extraItems.setVisibility(View.VISIBLE);
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    for (PQRExtraField item : mPQR.extraFields) {
                        if(TextUtils.isEmpty(item.key) || TextUtils.isEmpty(item.value)){
                            continue;
                        }
                        String key = item.key;
                        String value = item.value;
                        // The newline goes in before initIndex is taken, so the next span starts
                        // at the key and not at the newline.
                        if(sb.length() > 0) {
                            sb.append("\n");
                        }
                        int initIndex = sb.length();
                        sb.append(key);
                        int finalIndex = sb.length();
                        sb.append(" ").append(value);
                        // With key "Area" and value "Pool" as the first item, initIndex is 0 and
                        // finalIndex is 4, so only "Area" is styled. EXCLUSIVE_EXCLUSIVE keeps the
                        // span from growing over the " Pool" appended after it.
                        sb.setSpan(new StyleSpan(Typeface.BOLD), initIndex, finalIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.setSpan(new ForegroundColorSpan(Color.GRAY), initIndex, finalIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holderTitle.extraItems.setText(sb);
                } else {
                    holderTitle.extraItems.setVisibility(View.GONE);
                }

                String number = mPQR.idPQR;
                // A non-empty detail id takes precedence over the PQR id in the "No." label.
                if(!TextUtils.isEmpty(mPQR.idPQRDetail)){
                    number = mPQR.idPQRDetail;
                }
                holderTitle.number.setText("No." + number);

                // Each file button is hidden when its file string is empty. A click listener is
                // attached only when the button is visible.
                holderTitle.showFile.setVisibility((TextUtils.isEmpty(mPQR.file))?View.GONE:View.VISIBLE);
                if(!TextUtils.isEmpty(mPQR.file)) {
                    holderTitle.showFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mAnswerListener != null){
                                mAnswerListener.onOpenFile(mPQR.file);
                            }
                        }
                    });
                }
                holderTitle.showFile2.setVisibility((TextUtils.isEmpty(mPQR.file2))?View.GONE:View.VISIBLE);
                if(!TextUtils.isEmpty(mPQR.file2)) {
                    holderTitle.showFile2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mAnswerListener != null){
                                mAnswerListener.onOpenFile(mPQR.file2);
                            }
                        }
                    });
                }
                holderTitle.showFile3.setVisibility((TextUtils.isEmpty(mPQR.file3))?View.GONE:View.VISIBLE);
                if(!TextUtils.isEmpty(mPQR.file3)) {
                    holderTitle.showFile3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mAnswerListener != null){
                                mAnswerListener.onOpenFile(mPQR.file3);
                            }
                        }
                    });
                }
            } else if(position == posBottom){

                // Writes the saved comment back into the field, since a recycled row may hold
                // another text. Reading it back turns a null answer into "".
                holderBottom.comment.setText((currentAnswer == null) ? "" : currentAnswer);
                currentAnswer = holderBottom.comment.getText().toString();




                // The rating is restored only when a rating bar exists. The rating bar exists only
                // in the rating layout.
                if(mPQR.idStatus.equals("3")
                        && holderBottom.ratingBar != null){
                    holderBottom.ratingBar.setRating(currentCalification);
                    currentCalification = holderBottom.ratingBar.getRating();

                }

                // Removes the previous bind's watcher first, or each rebind would stack one more
                // watcher on the same field.
                holderBottom.comment.removeTextChangedListener(holderBottom.commentWatcher);
                holderBottom.commentWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps currentAnswer equal to the field on every edit, so the send
                        // handler and later rebinds read the latest text.
                        currentAnswer = s.toString();
                    }
                };
                holderBottom.comment.addTextChangedListener(holderBottom.commentWatcher);




                // The preview views may be missing from the chosen layout, so the whole block runs
                // only when all three exist.
                if (holderBottom.imageRelativeParent != null && holderBottom.labelNameAttachFile != null && holderBottom.imageViewPrev != null) {


                    // With no attachment, both the image preview and the file name are hidden.
                    if (pathFile==null && pathImage==null) {

                        holderBottom.imageRelativeParent.setVisibility(View.GONE);

                        holderBottom.labelNameAttachFile.setVisibility(View.GONE);


                    }

                    // An image path alone shows the preview, loaded by Picasso, and hides the file
                    // label.
                    if (pathFile == null && !TextUtils.isEmpty(pathImage)) {

                        holderBottom.imageRelativeParent.setVisibility(View.VISIBLE);

                        holderBottom.labelNameAttachFile.setVisibility(View.GONE);

                        Picasso.with(context)
                                .load(pathImage)
                                .into(holderBottom.imageViewPrev);

                    } else if (pathImage == null && !TextUtils.isEmpty(pathFile)) {


                        holderBottom.imageRelativeParent.setVisibility(View.GONE);

                        holderBottom.labelNameAttachFile.setVisibility(View.VISIBLE);
                        holderBottom.labelNameAttachFile.setText(pathFile);

                    }
                }









                // This dereferences config without a null check, unlike the header, so config must
                // be non-null once the attach button is bound. The click only asks the host to
                // pick a file. The chosen paths come back through setPathPhoto.
                if (holderBottom.buttosetFile!=null) {
                    holderBottom.buttosetFile.setText(Utils.getStringText(
                            context.getString(R.string.select_file),
                            (config.labelUploadFile)
                    ));
                    holderBottom.buttosetFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mAnswerListener != null){
                                mAnswerListener.onClickAddPhotoComment();
                            }
                        }
                    });
                }
                // Clearing the attachment is left to the host. It is expected to call setPathPhoto
                // again so the next bind hides the preview.
                if (holderBottom.cancelImage!=null) {
                    holderBottom.cancelImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mAnswerListener != null){
                                mAnswerListener.onClickCancelPhotoButton();
                            }
                        }
                    });
                }



                if(holderBottom.button != null){
                    // The final copy lets the click handler read the rating bar of the holder
                    // bound here.
                    final ClubPQRBottomHolder finalHolderBottom = holderBottom;
                    holderBottom.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mAnswerListener != null){

                                // The rating branch needs both idStatus "3" and a rating bar. The
                                // bar exists only for MY_PQR, so this matches the layout choice
                                // above. It reads the bar's current value at click time and
                                // returns, so the plain-answer callback is never also called.
                                if(mPQR.idStatus.equals("3")
                                        && finalHolderBottom.ratingBar != null){

                                    currentCalification = finalHolderBottom.ratingBar.getRating();
                                    //nothing is sent when both comment and rating are hidden
                                    if (!Utils.checkShowServiceField(mPQR.hideComment) || !Utils.checkShowServiceField(mPQR.hideRating)) {
                                        mAnswerListener.onClickRatingCell(currentCalification, currentAnswer);
                                    }
                                    return;

                                }
                                // Sends "" when nothing was typed or the comment field is hidden.
                                // This way a hidden field never sends text left over from an
                                // earlier bind.
                                if (TextUtils.isEmpty(currentAnswer) || Utils.checkShowServiceField(mPQR.hideComment))
                                    mAnswerListener.onClickAnswerCell("");
                                else
                                    mAnswerListener.onClickAnswerCell(currentAnswer);

                            }
                        }
                    });
                }
                if(holderBottom.selectType != null){
                    if(stateSelected != null) {
                        holderBottom.selectType.setText(stateSelected.name);
                    }

                    // The state selector is hidden for the user's own PQR. For other types its
                    // visibility is left as the layout sets it.
                    if(mPQR.typePqr == ClubPQR.MY_PQR){
                        holderBottom.selectType.setVisibility(View.GONE);
                    }

                    holderBottom.selectType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mAnswerListener != null){
                                mAnswerListener.onClickSelectType();
                            }
                        }
                    });
                }

            } else {
                if(mPQR.answers != null && mPQR.answers.size() > 0){
                    // Position 1 maps to answer index 0, because the header takes position 0.
                    final ClubPQRAnswer item = mPQR.answers.get(position - 1);
                    if(item != null){
                        holderItem.date.setText(Utils.getvisualFormatDate(item.date, Utils.FORMAT_DATE));
                        holderItem.user.setText(item.userAnswered);
                        holderItem.comment.setText(item.comment);

                        // Cleared first because a recycled row still holds the file buttons of the
                        // answer it showed before.
                        holderItem.parentFiles.removeAllViews();
                        if(item.files != null && item.files.size() > 0 ){
                            for(final String file : item.files){
                                holderItem.parentFiles.addView(createView(file));
                            }
                        }
                    }
                }
            }
        }

        return mainView;
    }

    /**
     * Builds one file button for an answer row. The button's label comes from the file name taken
     * from the URL, and a click passes the full file string to onOpenFile. The context must be an
     * Activity because its layout inflater is used here.
     */
    private View createView(final String file) {
        RelativeLayout mainView = (RelativeLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.item_pqr_detail_cell_button, null);
        setColor(mainView, colorClub);
        Button fileButton = (Button) mainView.findViewById(R.id.fileButton);
        String fileName = Utils.getfileNameFromUrl(file);
        fileButton.setText(String.format(context.getString(R.string.show_file_name), fileName));
        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAnswerListener != null){
                    mAnswerListener.onOpenFile(file);
                }
            }
        });

        return mainView;
    }

    /**
     * Stores the attachment paths without refreshing the list. They appear in the bottom row only
     * when it is next bound. Passing null for both clears the preview on that bind.
     */
    public void setPathPhoto(String pathPhoto,String pathFile){
        this.pathImage=pathPhoto;
        this.pathFile=pathFile;
    }
}
