/*
 * A RecyclerView adapter for the guest entries in an access shopping cart. Each row inflates
 * item_guestv2_shopping_cell, and the holder's setData fills in the guest name and an HTML detail
 * block with the document, entry and exit dates and selected days. It also fills a server-provided
 * value label in the club colour and a delete icon that passes the row's model to
 * OnCTShoppingCartListener. The adapter reads the list given to its constructor directly for
 * counts and binding.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessShoppingCarGuest;

import java.util.List;

public class ClubAccessGuestv2ShoppingCartAdapter extends RecyclerView.Adapter<ClubAccessGuestv2ShoppingCartAdapter.ShoppingGuestHolder> {
    /**
     * Parsed with Color.parseColor in setData, so it must be a colour string that method accepts,
     * such as "#RRGGBB".
     */
    private final String colorClub;
    /**
     * Kept by reference, so getItemCount and binding always reflect the list's current contents.
     */
    private final List<ClubAccessShoppingCarGuest> listData;
    private final Context context;
    private final OnCTShoppingCartListener mListener;

    /**
     * Headings for the entry-date and exit-date lines in each row's detail block.
     */
    private String labelInitDate;
    private String labelEndDate;


    @Override
    public ShoppingGuestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guestv2_shopping_cell, parent, false);
        return new ShoppingGuestHolder(view);
    }

    @Override
    public void onBindViewHolder(ShoppingGuestHolder holder, int position) {
        // Labels and the listener are shared by every row; only the model changes per position.
        ClubAccessShoppingCarGuest model = listData.get(position);
        holder.setData(context, colorClub, model,
                labelInitDate, labelEndDate, mListener);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Called with the row's model when its delete icon is tapped.
     */
    public interface OnCTShoppingCartListener {
        void onClickDeleteIcon(ClubAccessShoppingCarGuest model);
    }

    public static class ShoppingGuestHolder extends RecyclerView.ViewHolder {
        ViewGroup parentText;
        LinearLayout mainContentParent;
        TextView mainLabel;
        TextView secondaryLabel;
        TextView valueLabel;
        ClubImage deleteIconBtn;
        LinearLayout parentExtraContent;

        public ShoppingGuestHolder(View itemView) {
            super(itemView);
            parentText = (ViewGroup) itemView.findViewById(R.id.parentLayout);
            mainContentParent = (LinearLayout) itemView.findViewById(R.id.mainContentParent);
            mainLabel = (TextView) itemView.findViewById(R.id.mainLabel);
            secondaryLabel = (TextView) itemView.findViewById(R.id.secondaryLabel);
            valueLabel = (TextView) itemView.findViewById(R.id.valueLabel);
            deleteIconBtn = (ClubImage) itemView.findViewById(R.id.deleteIconBtn);
            parentExtraContent = (LinearLayout) itemView.findViewById(R.id.parentExtraContent);
        }

        /**
         * Views are reused across rows. When accessGuestObj is null, the name and detail labels
         * are hidden; the value label, delete listener and colour are always set.
         */
        public void setData(Context context, String colorClub,
                            ClubAccessShoppingCarGuest data,
                            String labelInitDate,
                            String labelEndDate,
                            OnCTShoppingCartListener mListener) {

            ClubAccessGuest accessGuestObj = data.accessGuestObj;

            if (accessGuestObj != null) {
                String histExtraFields;
                // The name is built from its parts. For example, name "A" and last name "B" give
                // "A B". A last name alone gives " B", which is still non-empty and is shown.
                String tempname = "";
                if (!TextUtils.isEmpty(accessGuestObj.name)) {
                    tempname = accessGuestObj.name;
                }
                if (!TextUtils.isEmpty(accessGuestObj.lastName)) {
                    tempname += " " + accessGuestObj.lastName;
                }
                if (!TextUtils.isEmpty(tempname)) {
                    mainLabel.setVisibility(View.VISIBLE);
                    mainLabel.setText(tempname);
                } else {
                    mainLabel.setVisibility(View.GONE);
                }

                histExtraFields = "";

                // The document line is the document type name, a space, then the number, and it is
                // added only when the number is non-empty.
                if (!TextUtils.isEmpty(accessGuestObj.documentNum)) {
                    histExtraFields += "<br>"
                            + data.documentTypeName + " " + accessGuestObj.documentNum + "</br>";
                }

                if (!TextUtils.isEmpty(data.sEntryDate)) {
                    // For example, labelInitDate "From" and sEntryDate "X" append
                    // "<br><b>From:</b>X</br>".
                    histExtraFields += "<br><b>" + labelInitDate + ":</b>" + data.sEntryDate + "</br>";
                }
                if (!TextUtils.isEmpty(data.sExitDate)) {
                    histExtraFields += "<br><b>" + labelEndDate + ":</b>" + data.sExitDate + "</br>";
                }
                if (!TextUtils.isEmpty(data.sDaySelected)) {
                    // The stored day selection is turned into display text by Utils.getDaysOfWeek.
                    histExtraFields += "<br><b>" + context.getString(R.string.days) + ":</b>" +
                            Utils.getDaysOfWeek(context, data.sDaySelected) + "</br>";
                }

                // When none of the four details is present, the detail label is hidden instead of
                // left blank.
                if (!TextUtils.isEmpty(histExtraFields)) {
                    secondaryLabel.setVisibility(View.VISIBLE);
                    final Spanned message2 = Html.fromHtml(histExtraFields, Html.FROM_HTML_MODE_LEGACY);
                    secondaryLabel.setText(message2);
                } else {
                    secondaryLabel.setVisibility(View.GONE);
                }
            } else {
                mainLabel.setVisibility(View.GONE);
                secondaryLabel.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(data.valueTextInfoServer)) {
                valueLabel.setVisibility(View.VISIBLE);
                valueLabel.setText(data.valueTextInfoServer);
                // Color.parseColor throws IllegalArgumentException for a string it does not
                // recognise.
                valueLabel.setTextColor(Color.parseColor(colorClub));
            } else {
                valueLabel.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so a recycled row reports its current model, not
            // an earlier one.
            deleteIconBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickDeleteIcon(data);
                    }
                }
            });

            // Tints the row's parentLayout with the club colour on every bind.
            Utils.setColor(parentText, colorClub);
        }
    }

    /**
     * Stores every argument as given. The listener may be null, and then delete taps are ignored.
     */
    public ClubAccessGuestv2ShoppingCartAdapter(Context context, String colorClub,
                                                List<ClubAccessShoppingCarGuest> list,
                                                String labelInitDate,
                                                String labelEndDate,
                                                OnCTShoppingCartListener l) {
        this.colorClub = colorClub;
        this.mListener = l;
        this.listData = list;
        this.context = context;
        this.labelInitDate = labelInitDate;
        this.labelEndDate = labelEndDate;
    }
}
