/*
 * Binds one caddie service entry to a list row. It shows the entry's formatted text, tints the row
 * with the club colour, and then either forwards taps to a listener or greys the row out with taps
 * off. The constructor only looks up the two views, so setData must be called before the row shows
 * any content.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;

public class ReservationGuestCaddieHolder extends ClubBaseHolder {
	TextView title1;

	ViewGroup parentText;

	public ReservationGuestCaddieHolder(View itemView) {
		super(itemView);
		this.parentText = itemView.findViewById(R.id.parentLayout);
		this.title1 = itemView.findViewById(R.id.title1);
	}

	public void setData(Context context, final String colorClub,
						final ServiceCaddie module,
						boolean showMessageMandatory,
						String textMessageMandatory,
						String textMessageAddMandatory,
						final OnItemListener listener) {
		this.colorClub = colorClub;

		Utils.setColor(parentText, colorClub);

		if (module != null) {
			title1.setText(module.getCaddieFormatText(context, showMessageMandatory,
					textMessageMandatory, textMessageAddMandatory));
		}

		// The row is clickable only when a module exists and Utils.checkShowServiceField accepts
		// its avalaible value; a null module always falls through to the disabled branch.
		if (module != null && Utils.checkShowServiceField(module.avalaible)){
			parentText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onItemAddService(module);
					}
				}
			});

		}else {
			parentText.setBackgroundColor(Color.parseColor("#929297"));
			// Clearing the listener drops any one set by an earlier bind of this same view.
			parentText.setOnClickListener(null);
		}

	}

	public interface OnItemListener {
		void onItemAddService(ServiceCaddie module);
	}
}
