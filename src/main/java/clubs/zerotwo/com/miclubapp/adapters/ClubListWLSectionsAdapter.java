/*
 * Binds a list that mixes header rows and reservation-slot rows to Android views, adding
 * waiting-list, group, registers, partner and photo actions on top of a sectioned list adapter.
 * getView inflates the header or cell layout, caches the child views in a holder kept as the
 * view's tag, and reuses that holder when a view is recycled. It then fills in texts, images and
 * colors, and wires click handlers that pass the bound element to the listener given through
 * setListenerDate. The constructor flags decide which action buttons may appear and how headers
 * are colored. Binding also writes the computed status text back into each slot element as text3.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubListWLSectionsAdapter extends ClubListSectionsAdapter {
	
	
	/**
	 * Read when a click happens, not when the row is bound, so a listener set after binding still
	 * receives most clicks. The photo area is the exception: it only gets a handler if this is
	 * non-null at bind time.
	 */
	private ClubListWLSectionListener listener;
	/**
	 * Lets button1 appear on unavailable slots that have no hour-level waiting list.
	 */
	private boolean allowWaitingList;
	/**
	 * Lets button2 appear, but only together with a positive count of free spaces.
	 */
	private boolean allowAddGroup;
	private Context context;
	/**
	 * This and the next three colors are parsed with Color.parseColor inside the header try block.
	 * A value it rejects throws there and ends the styling of that header row with no error shown.
	 */
	private String textHeaderColor;
	private String bgHeaderColor;
	private boolean allowHeaderBold;
	private String bgPreselectedHourColor;

	public ClubListWLSectionsAdapter(Context context, List listables, String colorTitle,
			int resourceHeader, int resourceCell, int bcgAvailabeColor,
			int bcgReservedColor, int textReservedColor, String availableText,
			String reservedText, boolean allowWaitingList, boolean allowAddGroup, String textHeaderColor, 
			String bgHeaderColor, boolean allowHeaderBold, String bgPreselectedHourColor) {
		// The parent keeps the shared display settings (title color, layouts, availability colors
		// and texts). This class adds only the waiting-list, group and header options.
		super(context, listables, colorTitle, resourceHeader, resourceCell, bcgAvailabeColor,
				bcgReservedColor, textReservedColor, availableText, reservedText);
		
		this.allowWaitingList = allowWaitingList;
		this.allowAddGroup = allowAddGroup;
		this.context = context;
		this.textHeaderColor = textHeaderColor;
		this.bgHeaderColor = bgHeaderColor;
		this.allowHeaderBold = allowHeaderBold;
		this.bgPreselectedHourColor = bgPreselectedHourColor;
	}
	


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mListables != null) {
			final ClubListable listable = (ClubListable) mListables.get(position);
			int listCellType = listable.getListCellType();
			final ClubListHolder holder;

			// Each listable must report HEADER or CELL here. Otherwise no layout is inflated and
			// the findViewById calls below have no view to search.
			if (convertView == null) {
				if (ClubListableType.HEADER.equals(listCellType)) {
					convertView = inflater.inflate(mResourceHeader, parent, false);
				}
				if (ClubListableType.CELL.equals(listCellType)) {
					convertView = inflater.inflate(mResourceCell, parent, false);
				}

				// A field stays null when the inflated layout has no view with that id, so the
				// later steps check most fields for null before using them.
				holder = new ClubListHolder();
				holder.parentLayout = (ViewGroup) convertView.findViewById(R.id.parentLayout);
				setColor(holder.parentLayout, colorClub);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
				holder.title1 = (TextView) convertView.findViewById(R.id.title1);
				holder.title2 = (TextView) convertView.findViewById(R.id.title2);
				holder.title3 = (TextView) convertView.findViewById(R.id.title3);
				holder.title4 = (TextView) convertView.findViewById(R.id.title4);
				holder.tag = (TextView) convertView.findViewById(R.id.tag);
				holder.button1 = (Button) convertView.findViewById(R.id.button1);
				holder.button2 = (Button) convertView.findViewById(R.id.button2);
				holder.button3 = (Button) convertView.findViewById(R.id.button3);
				holder.button4 = (Button) convertView.findViewById(R.id.button4);
				holder.button5 = (Button) convertView.findViewById(R.id.button5);
				holder.parentImage = (ViewGroup) convertView.findViewById(R.id.elementImage);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ClubListHolder)convertView.getTag();
			}

			// When the image URL is empty, a placeholder is shown and the spinner is hidden.
			// Otherwise the loading listener drives the given progress bar.
			if (holder.imageView != null && holder.progressBar != null) {
				if (!TextUtils.isEmpty(listable.getImage())) {
					ImageLoader.getInstance().displayImage(listable.getImage(), holder.imageView, options,
							new ClubSimpleImageLoadingListener(holder.progressBar));
				}else {
					holder.imageView.setImageResource(R.drawable.thumbail_empty);
					holder.progressBar.setVisibility(View.GONE);
				}
			}
			
			// Empty texts are set to GONE rather than left blank, so unused lines take up no
			// space.
			if (holder.title1 != null) {
				holder.title1.setVisibility(TextUtils.isEmpty(listable.getText1())?View.GONE:View.VISIBLE);
				holder.title1.setText(listable.getText1());
			}
			if (holder.title2 != null) {
				holder.title2.setVisibility(TextUtils.isEmpty(listable.getText2())?View.GONE:View.VISIBLE);
				holder.title2.setText(listable.getText2());
			}
			// The availability styling applies only when the matching background color is
			// non-zero. For a reserved slot whose getReservedText is empty, text3 becomes the
			// adapter's reservedText, for example "Reserved". If the color is 0, text3 keeps
			// whatever the element already held.
			if (holder.title3 != null) {
				if (listable.isListableAvailable()) {					
					if (bcgAvailabeColor != 0) {
						holder.parentLayout.setBackgroundColor(bcgAvailabeColor);
						holder.title3.setTextColor(Color.parseColor(colorClub));
						
						// Written into the model itself, so text3 keeps this value after the row
						// is rebound. A non-empty textAvalaible on a slot element replaces the
						// adapter-wide text.
						listable.setText3(availableText);
						if (listable instanceof ClubResDateElement) {
							ClubResDateElement listeleement = (ClubResDateElement) listable;
							if (!TextUtils.isEmpty(listeleement.textAvalaible)) {
								listable.setText3(listeleement.textAvalaible);
							}
						}																		
					}					
				}
				else {					
					if (bcgReservedColor != 0) {
						holder.parentLayout.setBackgroundColor(bcgReservedColor);
						holder.title3.setTextColor(textReservedColor);

						if (TextUtils.isEmpty(listable.getReservedText())) {
							listable.setText3(reservedText);
						}else {
							listable.setText3(listable.getReservedText());
						}
					}			
				}
				holder.title3.setVisibility(TextUtils.isEmpty(listable.getText3())?View.GONE:View.VISIBLE);
				holder.title3.setText(listable.getText3());
			}
			if (holder.title4 != null) {
				holder.title4.setVisibility(TextUtils.isEmpty(listable.getText4())?View.GONE:View.VISIBLE);
				holder.title4.setText(listable.getText4());
			}			
			if (holder.tag != null) {
				holder.tag.setVisibility(TextUtils.isEmpty(listable.getTag())?View.GONE:View.VISIBLE);
				holder.tag.setText(listable.getTag());
			}
			
			// Only slot elements get action buttons. Any other listable is treated as a header and
			// cast to ClubListElement below.
			if (listable instanceof ClubResDateElement) {
				final ClubResDateElement resDateElement = (ClubResDateElement) listable;
				if (holder.button1 != null) {
					
					// Button1 shows only when all of these hold: the hide flag check fails, the
					// slot is unavailable, its hour has no header-level waiting list, and
					// allowWaitingList is set. Its click handler is attached in every case.
					if (Utils.checkShowServiceField(resDateElement.hideButtonListWait)) {
						holder.button1.setVisibility(View.GONE);
					}
					else {
						if (!listable.isListableAvailable()) {
							if (resDateElement.hasWaitingListHeaderHour) {
								holder.button1.setVisibility(View.GONE);
							}else {
								holder.button1.setVisibility(allowWaitingList?View.VISIBLE:View.GONE);
							}
						}
						else {
							holder.button1.setVisibility(View.GONE);
						}
					}
					
					
					holder.button1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onClickCell(resDateElement);
							}
						}
					});			
				
				}
				
				if (holder.button2 != null) {
					// For example, 3 free spaces gives the label "3 " followed by the spaces_count
					// string. With 0 spaces the label is still set, but the button stays hidden.
					int spaces = resDateElement.getAvalaibleSpaces();
					if (!listable.isListableAvailable()) {						
						holder.button2.setVisibility(allowAddGroup && (spaces > 0)?View.VISIBLE:View.GONE);
						String spacesString = spaces+" "+context.getString(R.string.spaces_count);
						holder.button2.setText(spacesString);
					}
					else {	
						holder.button2.setVisibility(View.GONE);
					}
					
					
					holder.button2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onClickCellButton2(resDateElement);
							}
						}
					});	
				}
				
				// Buttons 3 to 5 get a new click handler only when shown. A recycled, hidden
				// button keeps its old handler but cannot be tapped.
				if (holder.button3 != null) {
					if (resDateElement.isShowRegistersAllow()) {
						holder.button3.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(resDateElement.labelRegisters)) {
							holder.button3.setText(resDateElement.labelRegisters);
						}else {
							holder.button3.setText(context.getString(R.string.show_registers));
						}						
						
						holder.button3.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onClickCellButton3(resDateElement);
								}
							}
						});
					}else {
						holder.button3.setVisibility(View.GONE);
					}
				}
				
				if (holder.button4 != null) {
					if (resDateElement.isShowAceptPartnerAllow()) {
						holder.button4.setVisibility(View.VISIBLE);						
						if (!TextUtils.isEmpty(resDateElement.labelAceptPartnerRequest)) {
							holder.button4.setText(resDateElement.labelAceptPartnerRequest);
						} else {
							holder.button4.setText(context.getString(R.string.reservation_add_partner));
						}
						holder.button4.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onClickCellButton4(resDateElement);
								}
							}
						});
					}else {
						holder.button4.setVisibility(View.GONE);
					}
				}
				
				if (holder.button5 != null) {
					if (Utils.checkShowServiceField(resDateElement.showRegistersWaitingList)) {
						holder.button5.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(resDateElement.labelRegistersWaitingList)) {
							holder.button5.setText(resDateElement.labelRegistersWaitingList);
						} else {
							holder.button5.setText(context.getString(R.string.show_registers_waiting_list));
						}
						holder.button5.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onClickCellButton5(resDateElement);
								}
							}
						});
					}else {
						holder.button5.setVisibility(View.GONE);
					}
				}
				
				// This runs after the availability styling, so a non-empty bgColor on the element
				// replaces the available or reserved background.
				if (holder.parentLayout != null) {
					holder.parentLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onClickParentCell(resDateElement);
							}
						}
					});
					if (!TextUtils.isEmpty(resDateElement.bgColor)) {
						holder.parentLayout.setBackgroundColor(Color.parseColor(resDateElement.bgColor));
					}
				}
				
				// Title2's color changes only when the element gives one, so a recycled row keeps
				// the last color it was given.
				if (holder.title2 != null && !TextUtils.isEmpty(resDateElement.textColor)) {
					holder.title2.setTextColor(Color.parseColor(resDateElement.textColor));
					
				}
				
				// Shown only when the element has a photo value. The handler checks the listener
				// again at click time.
				if (holder.parentImage != null) {
					holder.parentImage.setVisibility(TextUtils.isEmpty(resDateElement.photo)?View.GONE:View.VISIBLE);
					if (listener != null) {
						holder.parentImage.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onClickPhoto(resDateElement);
								}
							}
						});
					}
				}
				
			}else {	
				final ClubListElement header = (ClubListElement) listable;
				// Styling steps run in order. bgHeaderColor is applied first, and a preselected
				// header with bgPreselectedHourColor then overrides it. An exception at any step
				// skips the rest of the header setup.
				try {
					if (!TextUtils.isEmpty(textHeaderColor)) {
						holder.title1.setTextColor(Color.parseColor(textHeaderColor));
					}
					if (!TextUtils.isEmpty(bgHeaderColor)) {
						holder.parentLayout.setBackgroundColor(Color.parseColor(bgHeaderColor));
					}
					if (allowHeaderBold) {
						holder.title1.setTypeface(null, Typeface.BOLD);
					}
					
					if (header.preSelected && !TextUtils.isEmpty(bgPreselectedHourColor)) {
						holder.parentLayout.setBackgroundColor(Color.parseColor(bgPreselectedHourColor));
					}
	
					if (holder.parentLayout != null) {
						holder.parentLayout.setOnClickListener(new View.OnClickListener() {						
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onClickParentHeader(header);
								}
							}
						});						
					}
					if (holder.button1 != null) {
						// On a header, button1 opens that hour's waiting list and is visible only
						// when the header has one.
						holder.button1.setVisibility(!header.hasWaitingListHeaderHour?View.GONE:View.VISIBLE);
						holder.button1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onClickWaitingListHeader(header);
								}
							}
						});							
					}
				} catch (Exception e) {}					
			}
		}

		return convertView;       
    }
	
	
	/**
	 * Replaces any earlier listener. Rows that are already bound pick up the new one on their next
	 * click, except for photo areas bound while no listener was set.
	 */
	public void setListenerDate(ClubListWLSectionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * One callback for each tappable area. Cell callbacks receive the slot element and header
	 * callbacks receive the header element.
	 */
	public interface ClubListWLSectionListener {
		public void onClickCell(ClubResDateElement resDateElement);
		public void onClickCellButton2(ClubResDateElement resDateElement);
		public void onClickCellButton3(ClubResDateElement resDateElement);
		public void onClickCellButton4(ClubResDateElement resDateElement);
		public void onClickCellButton5(ClubResDateElement resDateElement);
		public void onClickParentCell(ClubResDateElement resDateElement);
		public void onClickPhoto(ClubResDateElement resDateElement);
		public void onClickWaitingListHeader(ClubListElement clubListElement);
		public void onClickParentHeader(ClubListElement clubListElement);
	}

}
