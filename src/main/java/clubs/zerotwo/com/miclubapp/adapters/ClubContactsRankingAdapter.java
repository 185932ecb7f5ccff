/*
 * Shows ClubContact items in a RecyclerView as a ranking. Each row shows the name, a place number
 * taken from list order, a star rating parsed from text, a photo or a placeholder, and a call
 * button shown only when the contact allows its phone to be shown. Taps on the call button and on
 * the row go to the OnRankingClickListener given at construction. The list is kept by reference,
 * so changes to it appear only after the caller notifies the adapter.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Directory contacts ranked by rating (item_contact_ranking_cell): photo, name, stars and a call
 * button when the contact shows a phone.
 */
public class ClubContactsRankingAdapter extends RecyclerView.Adapter<ClubContactsRankingAdapter.Holder> {

    /**
     * onContactCall is fired by the call button and onContactDesc by a tap anywhere on the row.
     */
    public interface OnRankingClickListener {
        void onContactCall(ClubContact contact);

        void onContactDesc(ClubContact contact);
    }

    private final String colorClub;
    private final List<ClubContact> contacts;
    /**
     * Called with no null check on every tap, so it must be non-null.
     */
    private final OnRankingClickListener listener;

    public ClubContactsRankingAdapter(String colorClub, List<ClubContact> contacts, OnRankingClickListener listener) {
        this.colorClub = colorClub;
        this.contacts = contacts;
        this.listener = listener;
    }

    /**
     * Looks up each row's views once per inflated row, so rebinding a recycled row does no
     * lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ViewGroup parentLayout;
        final ImageView photo;
        final TextView name;
        final TextView position;
        final RatingBar ratingBar;
        final ImageView callButton;

        Holder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parentLayout);
            photo = view.findViewById(R.id.photo);
            name = view.findViewById(R.id.name);
            position = view.findViewById(R.id.position);
            ratingBar = view.findViewById(R.id.ratingBar);
            callButton = view.findViewById(R.id.callButton);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_ranking_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ClubContact contact = contacts.get(position);
        holder.name.setText(contact.name);
        // The place number comes only from the list index: index 0 shows "1", index 4 shows "5".
        // The caller must pass the list already in ranking order.
        holder.position.setText(String.valueOf(position + 1));
        // An empty or unparsable rating shows as 0 stars: "4.5" gives 4.5, while "" and "abc" both
        // give 0.
        float rating = 0;
        try {
            rating = TextUtils.isEmpty(contact.rating) ? 0 : Float.parseFloat(contact.rating);
        } catch (NumberFormatException ignored) {
        }
        holder.ratingBar.setRating(rating);
        if (!TextUtils.isEmpty(contact.photo)) {
            ImageLoader.getInstance().displayImage(contact.photo, holder.photo);
        } else {
            // The row may be recycled while an earlier load for another contact is still pending.
            // Cancelling it stops that image from landing over the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(holder.photo);
            holder.photo.setImageResource(R.drawable.thumbail_empty);
        }
        // Visibility is set both ways because a recycled row keeps the state of the contact it
        // showed before.
        holder.callButton.setVisibility(contact.isShowContactPhone() ? View.VISIBLE : View.GONE);
        // The listeners are set again on each bind so they capture this row's contact, not the one
        // the recycled view last held.
        holder.callButton.setOnClickListener(v -> listener.onContactCall(contact));
        holder.parentLayout.setOnClickListener(v -> listener.onContactDesc(contact));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
