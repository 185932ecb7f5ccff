/*
 * Base ListView adapter for ClubListable rows. It inflates the row layout once per new view,
 * caches the views it finds in a ClubListHolder stored in the row's tag, and fills only the views
 * the layout actually has. getView does the create-or-reuse step and then bindCell. Subclasses
 * reuse createHolder, bindCell and setText with their own layouts and binding. The inflater, image
 * options, colorClub and setColor come from ClubAdapter. Taps are forwarded by row position to the
 * optional ClubListSectionListener.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ListView adapter that shows ClubListable items in the row layout mResource. The row may hold
 * any of the views parentLayout, elementImage, image, progress, title1 to title4, tag, button1,
 * button2 and checkbox; the ones present are filled from the item, and taps go to the
 * ClubListSectionListener.
 */
public class ClubListAdapter extends ClubAdapter {

    /**
     * May be null, which the adapter shows as an empty list. It is held by reference, so the
     * caller must notify the adapter after changing it.
     */
    protected List mListables;
    protected int mResource;
    protected ClubListSectionListener mListener;
    /**
     * This is button2's text as the layout defines it. It is restored on rows whose item has no
     * button text of its own.
     */
    private CharSequence mButton2DefaultText;

    public ClubListAdapter(Context context, List listables, String colorClub, int resource) {
        super(context, colorClub);
        this.mListables = listables;
        this.mResource = resource;
    }

    /**
     * May be null; taps then do nothing.
     */
    public void setListener(ClubListSectionListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row.
        return mListables != null ? mListables.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListables != null ? mListables.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubListHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(mResource, parent, false);
            holder = createHolder(convertView);
        } else {
            holder = (ClubListHolder) convertView.getTag();
        }
        if (mListables != null) {
            // Every element must be a ClubListable, or this cast throws.
            bindCell(holder, (ClubListable) mListables.get(position), position);
        }
        return convertView;
    }

    /**
     * Looks up the row's views, colours the row and keeps the holder in its tag.
     */
    protected ClubListHolder createHolder(View row) {
        ClubListHolder holder = new ClubListHolder();
        holder.parentLayout = (ViewGroup) row.findViewById(R.id.parentLayout);
        // The row colour is applied once per inflated row, not on each bind.
        setColor(holder.parentLayout, colorClub);
        holder.parentImage = (ViewGroup) row.findViewById(R.id.elementImage);
        holder.imageView = (ImageView) row.findViewById(R.id.image);
        holder.progressBar = (ProgressBar) row.findViewById(R.id.progress);
        holder.title1 = (TextView) row.findViewById(R.id.title1);
        holder.title2 = (TextView) row.findViewById(R.id.title2);
        holder.title3 = (TextView) row.findViewById(R.id.title3);
        holder.title4 = (TextView) row.findViewById(R.id.title4);
        holder.tag = (TextView) row.findViewById(R.id.tag);
        holder.button1 = (Button) row.findViewById(R.id.button1);
        holder.button2 = (Button) row.findViewById(R.id.button2);
        // Captured from the first row inflated with a button2, before any item text is written to
        // it. Views created later in the adapter's life could already hold item text, which is why
        // only the first capture is kept.
        if (holder.button2 != null && mButton2DefaultText == null) {
            mButton2DefaultText = holder.button2.getText();
        }
        holder.checkBox = (CheckBox) row.findViewById(R.id.checkbox);
        // getView's reuse path reads the holder back from this tag.
        row.setTag(holder);
        return holder;
    }

    /**
     * Rows are recycled, so every field sets its visibility both ways and every listener is set
     * again for the current position.
     */
    protected void bindCell(ClubListHolder holder, final ClubListable listable, final int position) {
        // A null item leaves the row's views exactly as they were.
        if (listable == null) {
            return;
        }
        // The image is handled only when the layout has both the image and the progress view.
        if (holder.imageView != null && holder.progressBar != null) {
            if (!TextUtils.isEmpty(listable.getImage())) {
                ImageLoader.getInstance().displayImage(listable.getImage(), holder.imageView, options,
                        new ClubSimpleImageLoadingListener(holder.progressBar));
            } else {
                // The placeholder replaces any image a recycled row still shows from a previous
                // item.
                holder.imageView.setImageResource(R.drawable.thumbail_empty);
                holder.progressBar.setVisibility(View.GONE);
            }
        }
        setText(holder.title1, listable.getText1());
        setText(holder.title2, listable.getText2());
        setText(holder.title3, listable.getText3());
        setText(holder.title4, listable.getText4());
        setText(holder.tag, listable.getTag());

        if (holder.button1 != null) {
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickCell(position);
                    }
                }
            });
        }
        if (holder.button2 != null) {
            // Visibility is set both ways, since the row may come from an item whose button state
            // was different.
            holder.button2.setVisibility(listable.isButton2Available() ? View.VISIBLE : View.GONE);
            // An item text such as "Cancel" replaces the label. An empty one restores the label
            // captured from the layout.
            if (!TextUtils.isEmpty(listable.getTextButton2Text())) {
                holder.button2.setText(listable.getTextButton2Text());
            } else if (mButton2DefaultText != null) {
                holder.button2.setText(mButton2DefaultText);
            }
            holder.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickCellButton2(position);
                    }
                }
            });
        }
        if (holder.checkBox != null) {
            // The check box shows and sets whether the item is available (chosen).
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(listable.isListableAvailable());
            // A click listener fires only on user taps, so binding never writes back to the item.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is written into the item itself, so it survives recycling and
                    // is what the next bind reads.
                    listable.setListableAvailable(((CheckBox) v).isChecked());
                    if (mListener != null) {
                        mListener.onClickCell(position);
                    }
                }
            });
        }
        // The row and its image take taps only for a ClubListSectionListener, so that a list's own
        // item click listener gets them otherwise.
        if (mListener != null && holder.parentImage != null) {
            // The inner null check also covers a listener set to null after this row was bound.
            holder.parentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickCellImageParent(position);
                    }
                }
            });
        }
        if (mListener != null && holder.parentLayout != null) {
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickCellParent(position);
                    }
                }
            });
        }
    }

    /**
     * An empty text hides the view.
     */
    protected void setText(TextView view, String text) {
        if (view != null) {
            // A null or "" text hides the view, and setText also clears any text left over from a
            // recycled row.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            view.setText(text);
        }
    }
}
