/*
 * Presents one contact as a list: row 0 is the contact detail, and each later row is the comment
 * at index position minus 1. Two view types keep the detail layout and the comment layout from
 * being swapped when rows are recycled. The call, email, WhatsApp, copy and rating actions go to
 * the activity only if it implements the listener. Sending a rating first checks whether a comment
 * is required. The contact must not be null, because getCount reads its comments.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A contact's detail (activity_detail_contact's list): the first row holds the contact with its
 * call, email, WhatsApp and copy actions and the rating form; the rows after it are the comments.
 * The activity that shows it implements ClubSendRatingListener.
 */
public class ClubContactsAdapter extends BaseAdapter {

    /**
     * Implemented by the activity; each action button hands its value to one of these callbacks.
     */
    public interface ClubSendRatingListener {
        void onClickRatingCell(float rating, String comment, ClubContact cont);

        void onClickCall(String phone);

        void onClickEmail(String email);

        void onClickWhatsapp(String whatsappNumber);

        void onClickClipBoard(String messageCopy);
    }

    private final Activity activity;
    private final String colorClub;
    private final ClubContact contact;
    private final String ratingTitle;
    private final String commentHint;
    /**
     * When true, the send button refuses an empty comment.
     */
    private final boolean mandatoryComment;
    private final ClubSendRatingListener listener;

    public ClubContactsAdapter(Activity activity, String colorClub, ClubContact contact, String ratingTitle, String commentHint, boolean mandatoryComment) {
        this.activity = activity;
        this.colorClub = colorClub;
        this.contact = contact;
        this.ratingTitle = ratingTitle;
        this.commentHint = commentHint;
        this.mandatoryComment = mandatoryComment;
        // An activity that does not implement the interface leaves this null, and every action is
        // then skipped.
        this.listener = activity instanceof ClubSendRatingListener ? (ClubSendRatingListener) activity : null;
    }

    @Override
    public int getCount() {
        // One detail row plus one row per comment; for example, 3 comments give 4 rows, and null
        // comments give 1.
        return 1 + (contact.comments != null ? contact.comments.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the contact itself; any other position returns the comment at
        // position minus 1.
        return position == 0 ? contact : contact.comments.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is only the detail row; every comment row is type 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        if (position == 0) {
            // A convertView here always comes from an earlier detail row because of the view
            // types, so it can be rebound directly.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.item_contact_detail_cell, parent, false);
            bindContact(view);
            return view;
        }
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_contact_comment_cell, parent, false);
        // Shifted by one because row 0 is the contact.
        ClubContactComment comment = contact.comments.get(position - 1);
        ((TextView) view.findViewById(R.id.name)).setText(comment.name);
        ((TextView) view.findViewById(R.id.comment)).setText(comment.comment);
        ((TextView) view.findViewById(R.id.date)).setText(comment.date);
        // An empty or unparsable rating shows 0 stars; for example, "4.5" gives 4.5 and "abc"
        // gives 0.
        float rating = 0;
        try {
            rating = TextUtils.isEmpty(comment.rating) ? 0 : Float.parseFloat(comment.rating);
        } catch (NumberFormatException ignored) {
        }
        ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(rating);
        return view;
    }

    private void bindContact(View view) {
        ImageView photo = view.findViewById(R.id.photo);
        TextView name = view.findViewById(R.id.name);
        TextView description = view.findViewById(R.id.description);
        TextView phone = view.findViewById(R.id.phone);
        TextView email = view.findViewById(R.id.email);
        TextView whatsapp = view.findViewById(R.id.whatsapp);
        TextView ratingTitleView = view.findViewById(R.id.ratingTitle);
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        EditText commentText = view.findViewById(R.id.commentText);
        Button sendRating = view.findViewById(R.id.sendRating);

        // An empty photo URL skips the load and leaves whatever image the view already holds.
        if (!TextUtils.isEmpty(contact.photo)) ImageLoader.getInstance().displayImage(contact.photo, photo);
        name.setText(contact.name);
        description.setText(contact.description);
        // A long press sends the description to be copied, and returning true consumes the press.
        description.setOnLongClickListener(v -> {
            if (listener != null) listener.onClickClipBoard(contact.description);
            return true;
        });
        // The phone's visibility comes from isShowContactPhone, not from whether the number is
        // empty.
        phone.setVisibility(contact.isShowContactPhone() ? View.VISIBLE : View.GONE);
        phone.setText(contact.phone);
        phone.setOnClickListener(v -> {
            if (listener != null) listener.onClickCall(contact.phone);
        });
        // The email and WhatsApp lines are hidden when their values are null or empty.
        email.setVisibility(TextUtils.isEmpty(contact.email) ? View.GONE : View.VISIBLE);
        email.setText(contact.email);
        email.setOnClickListener(v -> {
            if (listener != null) listener.onClickEmail(contact.email);
        });
        whatsapp.setVisibility(TextUtils.isEmpty(contact.whatsapp) ? View.GONE : View.VISIBLE);
        whatsapp.setText(contact.whatsapp);
        whatsapp.setOnClickListener(v -> {
            if (listener != null) listener.onClickWhatsapp(contact.whatsapp);
        });
        // An empty title or hint keeps the text from the layout.
        if (!TextUtils.isEmpty(ratingTitle)) ratingTitleView.setText(ratingTitle);
        if (!TextUtils.isEmpty(commentHint)) commentText.setHint(commentHint);
        sendRating.setOnClickListener(v -> {
            // The comment is read when the button is clicked, not when the row is bound.
            String comment = commentText.getText().toString();
            // When a comment is required, an empty one puts an error on the field and nothing is
            // sent.
            if (mandatoryComment && TextUtils.isEmpty(comment)) {
                commentText.setError(activity.getString(R.string.empty_field));
                return;
            }
            // The rating is read from the bar at click time and sent with the comment and the
            // contact.
            if (listener != null) listener.onClickRatingCell(ratingBar.getRating(), comment, contact);
        });
    }
}
