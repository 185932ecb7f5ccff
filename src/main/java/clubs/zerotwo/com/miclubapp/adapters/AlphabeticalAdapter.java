/*
 * A ListView adapter for a directory list that mixes header rows and contact rows, and that
 * supports fast scrolling through SectionIndexer over the SideSelector alphabet. getItemViewType
 * returns each item's own cell type, so header and contact rows are recycled separately. getView
 * inflates the matching layout, caches its child views in a ClubListHolder tag, and binds either
 * header text or a contact's name, photo and tap handlers. Taps on the call and description areas
 * are forwarded to CallableListener.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.view.SideSelector;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AlphabeticalAdapter extends ClubAdapter implements SectionIndexer {

    /**
     * Taken as a raw List. Every element must be a ClubListable, and CELL elements must be
     * ClubContact because getView casts them. A null list counts as empty.
     */
    List<ClubListable> contacts;
    CallableListener mListener;

    /**
     * Receives contact taps: onContactCall from the call area, onContactDesc from the description
     * area.
     */
    public interface CallableListener {
        void onContactCall(ClubContact contact);

        void onContactDesc(ClubContact contact);
    }

    public AlphabeticalAdapter(Context mContext, List contacts, String colorClub, CallableListener listener) {
        super(mContext, colorClub);
        this.contacts = contacts;
        this.mListener = listener;
    }

    @Override
    public Object[] getSections() {
        // One single-character section per entry of SideSelector.ALPHABET, rebuilt on every call.
        String[] sections = new String[SideSelector.ALPHABET.length];
        for (int i = 0; i < SideSelector.ALPHABET.length; i++) {
            sections[i] = String.valueOf(SideSelector.ALPHABET[i]);
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Estimates the position proportionally instead of searching for the letter. For example,
        // with 26 sections and 130 rows, section 3 maps to 3 / 26 * 130 = 15.
        return (int) ((float) sectionIndex / (float) getSections().length * (float) getCount());
    }

    @Override
    public int getSectionForPosition(int pos) {
        return 0;
    }

    @Override
    public int getCount() {
        if (this.contacts != null) {
            return this.contacts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int id) {
        if (this.contacts != null) {
            return this.contacts.get(id);
        }
        return null;
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as its id.
        return id;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring one view type per ClubListableType lets ListView hand back only recycled views
        // of the same type.
        return ClubListableType.getTypes();
    }

    @Override
    public int getItemViewType(int position) {
        return contacts.get(position).getListCellType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ClubListable data = null;
        if (this.contacts != null) {
            data = this.contacts.get(position);
            int type = data.getListCellType();
            ClubListHolder holder = null;
            // A fresh view is inflated only when nothing is recycled. Because recycling is per
            // type, a reused view already has the layout this row needs.
            if (convertView == null) {

                if (ClubListableType.HEADER.equals(type)) {
                    convertView = inflater.inflate(R.layout.simple_list_item_header, parent, false);
                }

                if (ClubListableType.CELL.equals(type)) {
                    convertView = inflater.inflate(R.layout.simple_list_item_custom, parent, false);
                }

                holder = new ClubListHolder();
                // The cast needs the inflated layout's parentLayout view to be a RelativeLayout.
                setColor((RelativeLayout) convertView.findViewById(R.id.parentLayout), this.colorClub);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
                holder.title1 = (TextView) convertView.findViewById(R.id.title1);
                holder.title2 = (TextView) convertView.findViewById(R.id.title2);
                // Holder fields stay null when a layout lacks the id, which is why every use below
                // is null-checked.
                holder.parentLayout = (ViewGroup) convertView.findViewById(R.id.call);
                holder.parentText = (ViewGroup) convertView.findViewById(R.id.desc);
                convertView.setTag(holder);
            } else {
                holder = (ClubListHolder) convertView.getTag();
            }
            if (this.contacts != null) {
                if (ClubListableType.CELL.equals(type)) {
                    ClubContact obj = (ClubContact) this.contacts.get(position);

                    if (obj != null) {
                        if (holder.imageView != null && holder.progressBar != null) {
                            // The photo loads asynchronously, with its progress bar, only when an
                            // icon URL exists and the phone is shown; otherwise the placeholder is
                            // set and the progress bar hidden.
                            if (!TextUtils.isEmpty(obj.iconPhone) && obj.isShowContactPhone()) {
                                ImageLoader.getInstance().displayImage(obj.iconPhone, holder.imageView, options,
                                        new ClubSimpleImageLoadingListener(holder.progressBar));
                            } else {
                                holder.imageView.setImageResource(R.drawable.thumbail_empty);
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        }
                        if (holder.title1 != null) {
                            // Contact rows use title2 for the name only; title1 is kept for header
                            // text.
                            holder.title1.setVisibility(View.GONE);
                        }
                        if (holder.title2 != null) {
                            holder.title2.setVisibility(TextUtils.isEmpty(obj.name) ? View.GONE : View.VISIBLE);
                            holder.title2.setText(obj.name);
                        }
                        if (holder.parentLayout != null) {
                            // Listeners are set again on every bind so a recycled row calls back
                            // with its current contact. A call is forwarded only while the phone
                            // is shown.
                            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mListener != null && obj.isShowContactPhone()) {
                                        mListener.onContactCall(obj);
                                    }
                                }
                            });
                            // Keeps the placeholder image when the phone is hidden, so a recycled
                            // row never shows a previous contact's photo.
                            if (!obj.isShowContactPhone()) {
                                holder.imageView.setImageResource(R.drawable.thumbail_empty);
                            }
                        }
                        if (holder.parentText != null) {
                            holder.parentText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mListener != null) {
                                        mListener.onContactDesc(obj);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Header rows show the item's getText1 in title1.
                    if (holder.title1 != null) {
                        holder.title1.setText(data.getText1());
                    }
                }
            }
        }
        return convertView;
    }
}
