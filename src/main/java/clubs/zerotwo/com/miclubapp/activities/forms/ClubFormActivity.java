/*
 * Builds an on-screen form from the list of ClubField objects held in `fields`. repaintFields
 * turns each field into a row through createView, chosen by the field's type string. Each row's
 * input view is tagged with the field id and kept in mResultViews, where getFieldViewById finds it
 * again. checkFields copies what the user entered back into each field's valueSelected and, when
 * asked, checks required answers and min/max counts. Pickers opened from a row (member search,
 * signature pad, outer list, search popup, file or photo) report back through onActivityResult,
 * setCurrentFile or setCurrentPhotoTakePath, which write into the matching field. A CLEAN_ANSWERS
 * box can clear and lock other choice fields and exempt them from the required check.
 */
package clubs.zerotwo.com.miclubapp.activities.forms;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.PopUpSelectSearchActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldOption;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.form.FormActivityModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClubFormActivity extends ClubesActivity {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult picks its branch by
	 * comparing against them.
	 */
	private static final int REQUEST_FIELD=77771;
	private static final int SHOW_FILTER_MEMBER = 17771;
	private static final int SHOW_SIGNATURE = 177772;
	private static final int SHOW_SEARCH_ITEMS = 177773;

	/**
	 * The field and the option row the member picker was opened for. selectMember sets them, and
	 * the SHOW_FILTER_MEMBER result writes the chosen member into them.
	 */
	private ClubField fieldCurrent;
	private ClubFieldOption fieldCurrentOptionMember;

	/**
	 * Form definition. Each field's valueSelected is both the prefill used when rows are built and
	 * the place where answers are written back.
	 */
	public ArrayList<ClubField> fields;
	/**
	 * Ids of SELECT, RADIO and CHECKBOX fields emptied by a checked CLEAN_ANSWERS box; checkFields
	 * skips the required check for these. Created on first use, so null means no waived fields.
	 */
	private ArrayList<String> idsCleanMandatory;
	/**
	 * Container that repaintFields empties and refills with one row per buildable field.
	 */
	public LinearLayout parentFields;
	/**
	 * One input view per built row, in field order, rebuilt by each repaint; getFieldViewById
	 * scans it by tag.
	 */
	public List mResultViews;

	/**
	 * Splits field.values and stored answers into options, joins CHECKBOX answers, and is handed
	 * to the search popup.
	 */
	protected String wildCardSeparator = ",";

	/**
	 * Last file and image delivered by the picker callbacks; each is also stored on the matching
	 * field's objValueSelected.
	 */
	ChosenFile choosenFile;
	ChosenImage choosenImage;

	/**
	 * Rebuilds every row from field.valueSelected on the UI thread, so text typed but not yet read
	 * by checkFields is lost; the buttons that leave for another screen call checkFields(false)
	 * first for this reason. When fields is null or empty, nothing is removed and the old rows
	 * stay.
	 */
	public void repaintFields(){
		runOnUiThread(() -> {
			ClubFormActivity parent = ClubFormActivity.this;
			if (parent.fields != null && parent.fields.size() != 0) {
				parent.parentFields.removeAllViews();
				if (parent.fields != null) {
					// A fresh list, so lookups after the rebuild never return views from the
					// previous rows.
					parent.mResultViews = new ArrayList();

					for (int i = 0; i < parent.fields.size(); ++i) {
						View fieldView = parent.createView(parent.fields.get(i));
						// createView returns null for an unknown type or when there is no
						// inflater; such fields get no row and no entry in mResultViews.
						if (fieldView != null) {
							parent.parentFields.addView(fieldView);
						}
					}
				}
			}
		});
	}

	/**
	 * Compares field.type, case-insensitively, against each ClubFieldType name in turn, so
	 * field.type must not be null. The first match inflates that type's layout, shows field.name,
	 * prefills from valueSelected, tags the input view with field.id, adds it to mResultViews and
	 * returns the row.
	 */
	private View createView(ClubField pField){
		final ClubField field = pField;

		LayoutInflater layoutInflater = getLayoutInflater();
		RelativeLayout mainLayout;
		if(layoutInflater!=null) {
			if(field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_rating_cell, null);
				setColor(mainLayout);
				TextView nameTextView = (TextView) mainLayout.findViewById(R.id.textView);
				nameTextView.setText(field.name);

				RatingBar ratingBar = (RatingBar) mainLayout.findViewById(R.id.ratingBar);
				// A stored value that does not parse as a float is ignored, and the bar keeps its
				// default rating.
				if(!TextUtils.isEmpty(field.valueSelected)){
					try {
						ratingBar.setRating(Float.parseFloat(field.valueSelected));
					}catch (Exception e){
					}
				}
				// The tag is how checkFields finds this bar again to read getRating.
				ratingBar.setTag(field.id);
				mResultViews.add(ratingBar);

				return mainLayout;
			}

			if(field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_title_cell, null);
				setColor(mainLayout);

				// The title button is added without a tag, so getFieldViewById never matches it;
				// checkFields also skips TITLE fields.
				Button btnText = (Button) mainLayout.findViewById(R.id.text1);
				btnText.setText(field.name);
				mResultViews.add(btnText);

				return mainLayout;
			}

			if(field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_text_cell, null);
				setColor(mainLayout);

				EditViewSFUIDisplayThin editViewSFUIDisplayThin = (EditViewSFUIDisplayThin) mainLayout.findViewById(R.id.editText);
				// checkFields finds this view by the tag and copies its text into valueSelected.
				editViewSFUIDisplayThin.setTag(field.id);

				TextViewSFUIDisplayThin nameText = (TextViewSFUIDisplayThin) mainLayout.findViewById(R.id.textView);
				nameText.setText(field.name);
				if(!TextUtils.isEmpty(field.valueSelected)){
					editViewSFUIDisplayThin.setText(field.valueSelected);
				}

				mResultViews.add(editViewSFUIDisplayThin);

				return mainLayout;
			}

			// Same handling as TEXT with a taller layout.
			if(field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_textarea_cell, null);
				setColor(mainLayout);

				EditViewSFUIDisplayThin editViewSFUIDisplayThin = (EditViewSFUIDisplayThin) mainLayout.findViewById(R.id.editText);
				editViewSFUIDisplayThin.setTag(field.id);

				TextViewSFUIDisplayThin nameText = (TextViewSFUIDisplayThin) mainLayout.findViewById(R.id.textView);
				nameText.setText(field.name);
				if(!TextUtils.isEmpty(field.valueSelected)){
					editViewSFUIDisplayThin.setText(field.valueSelected);
				}

				mResultViews.add(editViewSFUIDisplayThin);

				return mainLayout;
			}

			if(field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_text_cell, null);
				setColor(mainLayout);

				EditViewSFUIDisplayThin editViewSFUIDisplayThin = (EditViewSFUIDisplayThin) mainLayout.findViewById(R.id.editText);
				editViewSFUIDisplayThin.setTag(field.id);
				// Allows signed decimals on the keyboard only; the value is still read and stored
				// as text.
				editViewSFUIDisplayThin.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);

				TextViewSFUIDisplayThin nameText = (TextViewSFUIDisplayThin) mainLayout.findViewById(R.id.textView);
				nameText.setText(field.name);
				if(!TextUtils.isEmpty(field.valueSelected)){
					editViewSFUIDisplayThin.setText(field.valueSelected);
				}

				mResultViews.add(editViewSFUIDisplayThin);

				return mainLayout;
			}

			if(field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_text_cell, null);
				setColor(mainLayout);

				EditViewSFUIDisplayThin editViewSFUIDisplayThin = (EditViewSFUIDisplayThin) mainLayout.findViewById(R.id.editText);
				editViewSFUIDisplayThin.setTag(field.id);
				// Sets the email keyboard only; checkFields does not check the address format.
				editViewSFUIDisplayThin.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

				TextViewSFUIDisplayThin nameText = (TextViewSFUIDisplayThin) mainLayout.findViewById(R.id.textView);
				nameText.setText(field.name);
				if(!TextUtils.isEmpty(field.valueSelected)){
					editViewSFUIDisplayThin.setText(field.valueSelected);
				}

				mResultViews.add(editViewSFUIDisplayThin);

				return mainLayout;
			}

			// For DATE, TIME, OUTERSELECT and SIGNED_PAD the answer lives only in
			// field.valueSelected. checkFields never reads these buttons, so the listeners and
			// results write the field directly.
			if(field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_button, null);
				setColor(mainLayout);

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				Button btn = (Button) mainLayout.findViewById(R.id.sendButton);
				TextView tv = (TextView) mainLayout.findViewById(R.id.textView);

				if(!TextUtils.isEmpty(field.valueSelected)){
					tv.setText(String.format(getString(R.string.value_selected),field.valueSelected));
				}
				btn.setTag(field.id);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The listener reports year, month and day; getStringDateFormat formats
						// them, and the result is saved on the field and echoed in the label at
						// once.
						showTimePickerDialog(new DateDialogFragmentListener() {
							@Override
							public void onDateSelected(int pYear, int pMonth, int pDay) {
								field.valueSelected = getStringDateFormat(pYear, pMonth, pDay);
								tv.setText(String.format(getString(R.string.value_selected),field.valueSelected));
							}
						});
					}
				});

				mResultViews.add(btn);

				return mainLayout;
			}

			if(field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_button, null);
				setColor(mainLayout);

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				Button btn = (Button) mainLayout.findViewById(R.id.sendButton);
				TextView tv = (TextView) mainLayout.findViewById(R.id.textView);

				if(!TextUtils.isEmpty(field.valueSelected)){
					tv.setText(String.format(getString(R.string.value_selected),field.valueSelected));
				}
				btn.setTag(field.id);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Hour and minute are formatted by getStringHourFormat and stored the same
						// way as the date.
						showHourPickerDialog(new TimeDialogFragmentListener() {
							@Override
							public void onHourSelected(int pHour, int pMinute) {
								field.valueSelected = getStringHourFormat(pHour, pMinute);
								tv.setText(String.format(getString(R.string.value_selected),field.valueSelected));
							}
						});
					}
				});

				mResultViews.add(btn);

				return mainLayout;
			}

			// Each option becomes a RadioButton whose id is its index. If values split into
			// ["A","B"], the buttons get ids 0 and 1, and checkFields maps a checked id 1 back to
			// "B". Prefill checks the button whose text equals valueSelected exactly.
			if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_single_choice_cell, null);
				setColor(mainLayout);

				RadioGroup rg = (RadioGroup) mainLayout.findViewById(R.id.myRadioGroup);

				String[] options = Utils.splitTokenizer(field.values,wildCardSeparator);
				// When values yields no options, the group is left empty and the field can hold no
				// answer from this row.
				if(options != null) {
					for (int i = 0; i < options.length; i++) {
						RadioButton myRadioButton = new RadioButton(this);
						myRadioButton.setText(options[i]);
						myRadioButton.setId(i);

						if(!TextUtils.isEmpty(field.valueSelected)){
							if(field.valueSelected.equals(options[i])){
								myRadioButton.setChecked(true);
							}
						}

						rg.addView(myRadioButton);
					}
				}

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				rg.setTag(field.id);

				mResultViews.add(rg);

				return mainLayout;
			}

			// Each CheckBox gets its index as id. Prefill splits valueSelected with the same
			// separator and checks every box whose text equals one of the stored answers.
			if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
				setColor(mainLayout);

				LinearLayout checkGroup = (LinearLayout) mainLayout.findViewById(R.id.myCheckGroup);
				String[] options = Utils.splitTokenizer(field.values,wildCardSeparator);
				String[] responses = null;
				if(!TextUtils.isEmpty(field.valueSelected)){
					responses = Utils.splitTokenizer(field.valueSelected,wildCardSeparator);
				}
				if(options != null) {
					for (int i = 0; i < options.length; i++) {
						CheckBox myCheckBox = new CheckBox(this);
						myCheckBox.setText(options[i]);
						myCheckBox.setId(i);

						if(responses!=null){
							for (String response : responses) {
								if (options[i].equals(response)) {
									myCheckBox.setChecked(true);
									break;
								}
							}
						}

						checkGroup.addView(myCheckBox);
					}
				}

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				checkGroup.setTag(field.id);

				mResultViews.add(checkGroup);

				return mainLayout;
			}

			// valueSelected holds an image URI that Picasso loads as the preview. The button
			// clears both request markers, then calls takePictureNew with the field id parsed as
			// an int. A non-numeric id throws, the throw is caught, and the tap does nothing.
			if(field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_image_cell, null);
				setColor(mainLayout);

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				Button btn = (Button) mainLayout.findViewById(R.id.sendButton);
				final ImageView iv = (ImageView) mainLayout.findViewById(R.id.imageview);

				if(!TextUtils.isEmpty(field.valueSelected)){
					Picasso.with(this).load(field.valueSelected).into(iv);
				}

				// The delete area clears the preview and both stored values, so a required IMAGE
				// field fails the required check again.
				ViewGroup viewGroup = (ViewGroup)mainLayout.findViewById(R.id.delete);

				// The ImageView carries the tag, so setCurrentPhotoTakePath finds it through
				// getFieldViewById when the photo arrives.
				iv.setTag(field.id);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							if (!TextUtils.isEmpty(field.id)) {
								paramPhotoRequested = 0;
								paramFileRequested = 0;
								takePictureNew(Integer.parseInt(field.id));
							}
						}catch (Exception e){}
					}
				});

				viewGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paramPhotoRequested = 0;
						iv.setImageResource(R.drawable.thumbail_empty);
						field.objValueSelected=null;
						field.valueSelected="";
					}
				});

				mResultViews.add(iv);

				return mainLayout;
			}

			// One sub-row per option in valuesList, showing the option name and, once chosen, the
			// member's nameSelection. Tapping a sub-row opens the member picker through
			// selectMember.
			if(field.type.equalsIgnoreCase(ClubFieldType.MEMBERUNIQUESELECTION.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_unique_member_question_cell, null);
				setColor(mainLayout);

				LinearLayout optionsGroup = (LinearLayout) mainLayout.findViewById(R.id.myOptionsGroup);

				if(field.valuesList != null) {
					for (int i = 0; i < field.valuesList.size(); i++) {
						ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.item_poll_unique_member_option_cell, null);
						setColor(viewGroup);

						TextView optionTv = (TextView)viewGroup.findViewById(R.id.option);
						optionTv.setText(field.valuesList.get(i).name);
						if(!TextUtils.isEmpty(field.valuesList.get(i).nameSelection)){
							TextView selectedTv = (TextView)viewGroup.findViewById(R.id.selected);
							selectedTv.setText(field.valuesList.get(i).nameSelection);
						}

						optionsGroup.addView(viewGroup);

						// Copied into a final local so each click listener keeps its own option
						// index.
						final int finalI = i;
						viewGroup.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								selectMember(field,field.valuesList.get(finalI));
							}
						});
						// The sub-row is tagged with the option id, not the field id;
						// onActivityResult matches it to update the shown name after a pick.
						viewGroup.setTag(field.valuesList.get(i).id);
					}
				}

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				optionsGroup.setTag(field.id);

				mResultViews.add(optionsGroup);

				return mainLayout;
			}

			// The TextView shows the chosen file name and carries the tag that setCurrentFile and
			// setCurrentPhotoTakePath use to find it. The button resets both request markers
			// before opening the file-or-image chooser for the numeric field id.
			if(field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_imagefile_cell, null);
				setColor(mainLayout);

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				Button btn = (Button) mainLayout.findViewById(R.id.sendButton);
				final TextView tv = (TextView) mainLayout.findViewById(R.id.fileName);

				if(!TextUtils.isEmpty(field.valueSelected)){
					tv.setText(field.valueSelected);
				}

				tv.setTag(field.id);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							if (!TextUtils.isEmpty(field.id)) {
								paramPhotoRequested = 0;
								paramFileRequested = 0;
								setDialogSelectFileOrImage(Integer.parseInt(field.id));
							}
						}catch (Exception e){}
					}
				});

				mResultViews.add(tv);

				return mainLayout;
			}

			// Opens an external list of the split options under REQUEST_FIELD. Its result triggers
			// repaintFields, so checkFields(false) first saves what is typed in the other rows.
			if(field.type.equalsIgnoreCase(ClubFieldType.OUTERSELECT.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_button, null);
				setColor(mainLayout);

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				Button btn = (Button) mainLayout.findViewById(R.id.sendButton);
				btn.setTag(field.id);
				final TextView tv = (TextView) mainLayout.findViewById(R.id.textView);

				if(!TextUtils.isEmpty(field.valueSelected)){
					tv.setText(String.format(getString(R.string.value_selected),field.valueSelected));
				}

				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						checkFields(false);
						showIntentList(ClubFormActivity.this,Utils.splitTokenizer(field.values,wildCardSeparator), field.id,REQUEST_FIELD,field.name);
					}
				});

				mResultViews.add(btn);

				return mainLayout;
			}

			// Opens the signature pad. The returned image path is stored as this field's value and
			// the form is repainted, so checkFields(false) runs before leaving.
			if(field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_button, null);
				setColor(mainLayout);

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				Button btn = (Button) mainLayout.findViewById(R.id.sendButton);
				btn.setTag(field.id);
				final TextView tv = (TextView) mainLayout.findViewById(R.id.textView);

				if(!TextUtils.isEmpty(field.valueSelected)){
					tv.setText(String.format(getString(R.string.value_selected),field.valueSelected));
				}

				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						checkFields(false);
						showIntentSigned(field);
					}
				});

				mResultViews.add(btn);

				return mainLayout;
			}

			// Each option row holds a radio button, a column with a 250x250 pixel image and an
			// underlined "see image" link, and then the option caption. Each radio's id is
			// Integer.parseInt(option.id), so option ids must be numeric; nothing here catches the
			// parse failure.
			if(field.type.equalsIgnoreCase(ClubFieldType.SELECT_UNIQUE_IMAGE.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_single_choice_image_cell, null);
				setColor(mainLayout);

				final LinearLayout rg = (LinearLayout) mainLayout.findViewById(R.id.parentLinearGroup);
				LinearLayout.LayoutParams lblLayoutParm= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// setMargins takes left, top, right and bottom in pixels, so this gives no left
				// margin and 40 on the other sides.
				lblLayoutParm.setMargins(0, 40, 40, 40);
				rg.setLayoutParams(lblLayoutParm);

				List<ClubFieldOption> options = field.valuesImageList;
				if(options != null) {
					for (ClubFieldOption option: options) {

						LinearLayout lll= new LinearLayout(this);
						LinearLayout.LayoutParams llll= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						llll.setMargins(0, 20, 0, 20);
						lll.setLayoutParams(llll);
						lll.setGravity(Gravity.CENTER);
						lll.setOrientation(LinearLayout.HORIZONTAL);

						RadioButton myRadioButton = new RadioButton(this);
						myRadioButton.setId(Integer.parseInt(option.id));
						lll.addView(myRadioButton);

						// Both checked and selected are set, because checkFields reads the View
						// selected state to find the choice.
						if(!TextUtils.isEmpty(field.valueSelected)){
							if(field.valueSelected.equals(option.id)){
								myRadioButton.setChecked(true);
								myRadioButton.setSelected(true);
							}
						}

						LinearLayout ll= new LinearLayout(this);
						ll.setGravity(Gravity.CENTER);
						ll.setOrientation(LinearLayout.VERTICAL);

						ImageView imageView = new ImageView(this);
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								250,
								250
						);
						imageView.setLayoutParams(params);
						imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						if(!TextUtils.isEmpty(option.image)){
							Picasso.with(this).load(option.image).into(imageView);
						}else {
							imageView.setImageDrawable(getDrawable(R.drawable.thumbail_empty));
						}
						ll.addView(imageView);

						TextView  theTextView = new TextView(this);
						ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
						);
						theTextView.setLayoutParams(params2);
						theTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
						String text= getString(R.string.see_image);
						SpannableString content = new SpannableString(text);
						content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
						theTextView.setText(content);
						ll.addView(theTextView);

						lll.addView(ll);

						TextView  theTextView2 = new TextView(this);
						ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
						);
						theTextView2.setLayoutParams(params3);
						theTextView2.setText(option.textImage);
						lll.addView(theTextView2);

						// Radio buttons sit in separate rows, so exclusive selection is handled by hand
						myRadioButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Clicking the radio that is already selected clears it, so unlike
								// a RadioGroup the single choice can be removed entirely. Any
								// other click selects this radio and clears every other row's
								// radio.
								if (!myRadioButton.isSelected()) {
									myRadioButton.setChecked(true);
									myRadioButton.setSelected(true);
									// Relies on each child of rg being one of the rows built here,
									// with its RadioButton at index 0.
									for(int i=0;i<rg.getChildCount();i++){
										LinearLayout linear = (LinearLayout)rg.getChildAt(i);
										RadioButton childRadio = (RadioButton)linear.getChildAt(0);
										if (myRadioButton.getId() != childRadio.getId()) {
											childRadio.setChecked(false);
											childRadio.setSelected(false);
										}
									}
								} else {
									myRadioButton.setChecked(false);
									myRadioButton.setSelected(false);
								}
							}
						});

						// The row repeats the radio's handler, so a tap anywhere on the row
						// toggles the choice.
						lll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!myRadioButton.isSelected()) {
									myRadioButton.setChecked(true);
									myRadioButton.setSelected(true);
									for(int i=0;i<rg.getChildCount();i++){
										LinearLayout linear = (LinearLayout)rg.getChildAt(i);
										RadioButton childRadio = (RadioButton)linear.getChildAt(0);
										if (myRadioButton.getId() != childRadio.getId()) {
											childRadio.setChecked(false);
											childRadio.setSelected(false);
										}
									}
								} else {
									myRadioButton.setChecked(false);
									myRadioButton.setSelected(false);
								}
							}
						});

						// The link opens the full-size image only when the option has an image
						// URL.
						theTextView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!TextUtils.isEmpty(option.image)) {
									startIntentPhotoDetail(option.image);
								}
							}
						});

						rg.addView(lll);

					}
				}

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				rg.setTag(field.id);

				mResultViews.add(rg);

				return mainLayout;
			}

			// Built like SELECT_UNIQUE_IMAGE with a CheckBox per row, whose id is the numeric
			// option id. Prefill and checkFields both use a literal "," to split and join the
			// stored ids, not wildCardSeparator.
			if(field.type.equalsIgnoreCase(ClubFieldType.SELECT_MULTIPLE_IMAGE.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_single_choice_image_cell, null);
				setColor(mainLayout);

				final LinearLayout checkGroup = (LinearLayout) mainLayout.findViewById(R.id.parentLinearGroup);
				LinearLayout.LayoutParams lblLayoutParm= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lblLayoutParm.setMargins(0, 40, 40, 40);
				checkGroup.setLayoutParams(lblLayoutParm);

				List<ClubFieldOption> options = field.valuesImageList;
				if(options != null) {
					for (ClubFieldOption option: options) {

						LinearLayout lll= new LinearLayout(this);
						LinearLayout.LayoutParams llll= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						llll.setMargins(0, 20, 0, 20);
						lll.setLayoutParams(llll);
						lll.setGravity(Gravity.CENTER);
						lll.setOrientation(LinearLayout.HORIZONTAL);

						final CheckBox checkBtn = new CheckBox(this);
						checkBtn.setId(Integer.parseInt(option.id));
						lll.addView(checkBtn);

						if(!TextUtils.isEmpty(field.valueSelected)){
							String[] responses = Utils.splitTokenizer(field.valueSelected,",");
							if(responses!=null){
								if(responses.length>0){
									for(String id:responses){
										if(id.equals(option.id)){
											checkBtn.setChecked(true);
										}
									}
								}
							}
						}

						LinearLayout ll= new LinearLayout(this);
						ll.setGravity(Gravity.CENTER);
						ll.setOrientation(LinearLayout.VERTICAL);

						ImageView imageView = new ImageView(this);
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								250,
								250
						);
						imageView.setLayoutParams(params);
						imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						if(!TextUtils.isEmpty(option.image)){
							Picasso.with(this).load(option.image).into(imageView);
						}else {
							imageView.setImageDrawable(getDrawable(R.drawable.thumbail_empty));
						}
						ll.addView(imageView);

						TextView  theTextView = new TextView(this);
						ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
						);
						theTextView.setLayoutParams(params2);
						theTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
						String text= getString(R.string.see_image);
						SpannableString content = new SpannableString(text);
						content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
						theTextView.setText(content);
						ll.addView(theTextView);

						lll.addView(ll);

						TextView  theTextView2 = new TextView(this);
						ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
						);
						theTextView2.setLayoutParams(params3);
						theTextView2.setText(option.textImage);
						lll.addView(theTextView2);

						// The CheckBox has already toggled itself when onClick runs, so this keeps
						// that new state.
						checkBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								checkBtn.setChecked(checkBtn.isChecked());
							}
						});

						// A tap elsewhere on the row flips the box by hand.
						lll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								checkBtn.setChecked(!checkBtn.isChecked());
							}
						});

						theTextView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(!TextUtils.isEmpty(option.image)) {
									startIntentPhotoDetail(option.image);
								}
							}
						});

						checkGroup.addView(lll);

					}
				}

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				checkGroup.setTag(field.id);

				mResultViews.add(checkGroup);

				return mainLayout;
			}

			// Shows a single-choice dialog of the split options, starting at index 0. An empty
			// item stores the first option; otherwise the option at the returned index is stored.
			// An index out of range is caught and changes nothing. When values yields no options,
			// the button gets no listener.
			if(field.type.equalsIgnoreCase(ClubFieldType.POPUP_SELECT.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_popup_choice_cell, null);
				setColor(mainLayout);

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				final Button btn = (Button) mainLayout.findViewById(R.id.sendButton);
				final TextView tv = (TextView) mainLayout.findViewById(R.id.textView);

				if(!TextUtils.isEmpty(field.valueSelected)){
					tv.setText(String.format(getString(R.string.value_selected),field.valueSelected));
				}

				btn.setText(field.name);
				btn.setTag(field.id);

				final String[] values = Utils.splitTokenizer(field.values,wildCardSeparator);
				if(values!=null){
					List valuesList = new ArrayList<>();
					valuesList.addAll(Arrays.asList(values));
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showListChoiceDialog(values, 0, field.name, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
								@Override
								public void onChoicesSelected(String item, int index) {
									try {
										if (TextUtils.isEmpty(item)) {
											field.valueSelected = values[0];
										} else {
											field.valueSelected = values[index];
										}
										tv.setText(String.format(getString(R.string.value_selected),field.valueSelected));
									}catch (Exception e){}
								}

								@Override
								public void onCancel() {

								}
							});
						}
					});
				}

				mResultViews.add(btn);

				return mainLayout;
			}

			if(field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_terms_cell, null);
				setColor(mainLayout);

				CheckBox cb = (CheckBox) mainLayout.findViewById(R.id.checkbox);
				cb.setTag(field.id);
				// Checked only when the stored value is exactly "S".
				cb.setChecked("S".equals(field.valueSelected));

				TextView tv = (TextView) mainLayout.findViewById(R.id.textView);
				tv.setText(Utils.getSpannedText("<u>"+field.name+"</u>"));

				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tapping the underlined label shows field.values as HTML text in a dialog
						// with a single OK button.
						showHtmlTextDialog(field.values,getString(R.string.dialog_ok),"",null);
					}
				});

				mResultViews.add(cb);

				return mainLayout;
			}

			// The button acts only when field.values is non-empty. The options reach the search
			// popup through FormActivityModuleContext, not through the Intent, and the chosen
			// option comes back under SHOW_SEARCH_ITEMS.
			if(field.type.equalsIgnoreCase(ClubFieldType.POP_UP_SELECT_SEARCH.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_popup_search_button_cell, null);
				setColor(mainLayout);

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				Button btn = (Button) mainLayout.findViewById(R.id.sendButton);
				final TextView tv = (TextView) mainLayout.findViewById(R.id.textView);

				if(!TextUtils.isEmpty(field.valueSelected)){
					tv.setText(String.format(getString(R.string.value_selected),field.valueSelected));
				}

				btn.setText(field.name);
				btn.setTag(field.id);

				if(field.values!=null){
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!TextUtils.isEmpty(field.values)) {
								checkFields(false);
								showSearchItemsListActivity(field.values, field.id);
							}
						}
					});
				}

				mResultViews.add(btn);

				return mainLayout;
			}

			// A display-only link: the name is underlined through HTML markup and a tap opens
			// field.values with showURL. checkFields skips this type.
			if(field.type.equalsIgnoreCase(ClubFieldType.UNDERLINEDLINK.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_link_cell, null);
				setColor(mainLayout);

				TextView tv = (TextView) mainLayout.findViewById(R.id.mainTitle);
				tv.setText(Utils.getSpannedText("<u>"+field.name+"</u>"));

				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(!TextUtils.isEmpty(field.values)) {
							showURL(field.values);
						}
					}
				});

				mResultViews.add(tv);

				return mainLayout;
			}

			// Shows the image at field.values. A tap opens GalleryPagerActivity with that one
			// image and an empty caption. The title comes from mTitle, and R.string.detail is used
			// if reading mTitle throws.
			if(field.type.equalsIgnoreCase(ClubFieldType.IMAGEINFO.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_imageinfo_cell, null);
				setColor(mainLayout);

				TextView nameText = (TextView) mainLayout.findViewById(R.id.name);
				nameText.setText(field.name);

				final ImageView iv = (ImageView) mainLayout.findViewById(R.id.imageview);

				if(!TextUtils.isEmpty(field.values)){
					try {
						Picasso.with(this).load(field.values).into(iv);
					}catch (Exception e){
						iv.setImageDrawable(getDrawable(R.drawable.thumbail_empty));
					}
				}

				String[] urlTexts = new String[]{field.values};
				String[] urlTitles = new String[]{""};

				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = new Intent(ClubFormActivity.this, GalleryPagerActivity.class);
						i.putExtra("IMAGES_PARAMETER", urlTexts);
						i.putExtra("TEXTS_PARAMETER", urlTitles);
						i.putExtra("INDEX_PARAMETER", 0);
						try {
							i.putExtra("TITLE_PARAMETER", mTitle.getText().toString());
						}catch (Exception e){
							i.putExtra("TITLE_PARAMETER", getString(R.string.detail));
						}
						startActivity(i);
					}
				});

				mResultViews.add(iv);

				return mainLayout;
			}

			if(field.type.equalsIgnoreCase(ClubFieldType.CLEAN_ANSWERS.toString())){
				mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_clean_check_cell, null);
				setColor(mainLayout);

				final CheckBox cb = (CheckBox) mainLayout.findViewById(R.id.checkbox);
				cb.setTag(field.id);

				// A tap anywhere on the row flips the box, which fires the change listener below.
				mainLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						cb.setChecked(!cb.isChecked());
					}
				});

				// Stores "S" or "N" and clears or releases the fields whose ids are listed in
				// field.values.
				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
						field.valueSelected = checked?"S":"N";
						cleanFieldsAndNotMandatory(checked,field.values);
					}
				});

				TextView nameText = (TextView) mainLayout.findViewById(R.id.textView);
				nameText.setText(field.name);

				// Each rebuild starts this field at "N" with its box unchecked, so its ids leave the
				// waiver list; the listener above only fires on later changes.
				field.valueSelected = "N";
				String[] cleanIds = Utils.splitTokenizer(field.values,wildCardSeparator);
				if(idsCleanMandatory != null && cleanIds != null){
					idsCleanMandatory.removeAll(Arrays.asList(cleanIds));
				}

				mResultViews.add(cb);

				return mainLayout;
			}
		}
		// Reached when there is no inflater or no type name matches.
		return null;
	}

	/**
	 * For each id in fieldIds, finds every field with that id. A SELECT or RADIO field has its
	 * check cleared and its buttons disabled, or re-enabled when unchecking, and its value set to
	 * null. A CHECKBOX field has every box unchecked and locked the same way. For example, with
	 * fieldIds splitting into ["3","5"], where 3 is RADIO and 5 is TEXT, checking clears and locks
	 * field 3 and waives it, and leaves field 5 untouched. Unchecking unlocks the fields but does
	 * not restore earlier answers.
	 */
	private void cleanFieldsAndNotMandatory(boolean checked,String fieldIds){
		String[] ids = Utils.splitTokenizer(fieldIds,wildCardSeparator);
		if(ids!=null){
			for (String id:ids) {
				for (ClubField field:fields ) {
					if(field.id.equals(id)){

						if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
							// The cast result is used directly, so every listed choice field must
							// already have its view in mResultViews.
							RadioGroup rg = (RadioGroup) getFieldViewById(field.id);
							rg.clearCheck();

							for (int i=0;i<rg.getChildCount();i++) {
								rg.getChildAt(i).setEnabled(!checked);
							}

							field.valueSelected=null;
						}

						if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
							LinearLayout checkGroup = (LinearLayout) getFieldViewById(field.id);
							for (int j=0;j<checkGroup.getChildCount();j++) {
								CheckBox checkBtn = (CheckBox)checkGroup.getChildAt(j);
								checkBtn.setChecked(false);
								checkBtn.setEnabled(!checked);
							}

							field.valueSelected=null;
						}

						if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
								field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString()) ||
								field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())
								){
							// Waived ids are added once and removed on uncheck; checkFields
							// consults this list through isInListCleanFill.
							if(checked){
								if(idsCleanMandatory==null){
									idsCleanMandatory = new ArrayList<>();
								}
								if(!idsCleanMandatory.contains(id)){
									idsCleanMandatory.add(id);
								}
							}else {
								if(idsCleanMandatory.contains(id)){
									idsCleanMandatory.remove(id);
								}
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Remembers the field and option so the picker's result can be applied to them, then opens the
	 * member filter screen with a search title, an empty filter and FILTER_TITULAR set to true.
	 */
	private void selectMember(ClubField pField,ClubFieldOption pFieldSelected){
		fieldCurrent=pField;
		fieldCurrentOptionMember=pFieldSelected;

		Intent intent = new Intent(this, ClubSimpleMemberFilterActivity.class);
		intent.putExtra("TITLE_EXTRA", getString(R.string.title_activity_search_member));
		intent.putExtra("FILTER_EXTRA", "");
		intent.putExtra("FILTER_TITULAR",true);
		startActivityForResult(intent, SHOW_FILTER_MEMBER);
	}

	/**
	 * The field is kept in fieldSignedCurrent because only the image path comes back from the pad.
	 */
	private void showIntentSigned(ClubField pField){
		fieldSignedCurrent = pField;
		Intent i = new Intent(ClubFormActivity.this, ClubSignaturePadActivity.class);
		startActivityForResult(i, SHOW_SIGNATURE);
	}

	/**
	 * Only the field id and the separator go in the Intent extras. The raw options string is
	 * placed on the shared FormActivityModuleContext instance before the popup starts.
	 */
	private void showSearchItemsListActivity(String pValues,String pId) {

		Intent i = new Intent(this, PopUpSelectSearchActivity.class);

		FormActivityModuleContext.getInstance().setOptionsPopupSearch(pValues);

		i.putExtra("PARAM_ID_FOR_RESULT", pId);
		i.putExtra("WILD_CARD_SEPARATOR_PARAMETER", wildCardSeparator);

		startActivityForResult(i, SHOW_SEARCH_ITEMS);
	}

	private ClubField fieldSignedCurrent;

	/**
	 * Hides the progress dialog for every result, then handles only RESULT_OK, choosing the branch
	 * by request code. Each branch reads extras from intent without checking it for null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		showProgressDialog(false);
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode== SHOW_FILTER_MEMBER){
				// The target field and option are needed to apply the pick; the result is dropped
				// when either is missing.
				if(fieldCurrent==null || fieldCurrentOptionMember==null){
					return;
				}
				ClubMember member =  (ClubMember) intent.getParcelableExtra("REQUEST_FIELD_EXTRA");
				if(member!=null && !TextUtils.isEmpty(member.idMember)){
					boolean alreadySelected = false;
					// Scans every option of the field, including the one being set, so a member
					// already chosen anywhere in the field is refused with a dialog, even for the
					// same option again.
					for (ClubFieldOption option:fieldCurrent.valuesList) {
						if(option != null){
							if(!TextUtils.isEmpty(option.idSelection)){
								if(option.idSelection.equals(member.idMember)){
									alreadySelected = true;
								}
							}
						}
					}
					if(alreadySelected){
						showDialogResponse(String.format(getString(R.string.you_can_not_select_member), member.memberName));
					}else {
						fieldCurrentOptionMember.idSelection=member.idMember;
						fieldCurrentOptionMember.nameSelection=member.memberName;

						// Updates only the matching sub-row's label instead of repainting, so
						// unsaved input in other rows is kept.
						LinearLayout linearLayout = (LinearLayout)getFieldViewById(fieldCurrent.id);
						if(linearLayout != null){
							for (int i=0;i<linearLayout.getChildCount();i++) {

								ViewGroup sub = (ViewGroup)linearLayout.getChildAt(i);
								if(sub.getTag().equals(fieldCurrentOptionMember.id)){
									TextView tv = (TextView)sub.findViewById(R.id.selected);
									tv.setText(member.memberName);
								}

							}
						}


					}
				}
			}
			// Writes the returned value into every field with the returned id and then repaints;
			// an empty id drops the result.
			if(requestCode==REQUEST_FIELD){
				String idField = intent.getStringExtra("PARAM_ID_FOR_RESULT");
				String valueSelected = intent.getStringExtra("VALUES_PARAM");
				if(TextUtils.isEmpty(idField)){
					return;
				}
				for (int i=0;i<fields.size();i++) {
					if(fields.get(i).id.equals(idField)){
						fields.get(i).valueSelected=valueSelected;
					}
				}
				repaintFields();
			}
			// The path of the saved signature image becomes the field's value. An empty path
			// leaves the field as it was.
			if(requestCode==SHOW_SIGNATURE){
				String path = intent.getStringExtra("PARAM_PATH_IMAGE");
				if(fieldSignedCurrent != null && !TextUtils.isEmpty(path)){
					fieldSignedCurrent.valueSelected=path;
					repaintFields();
				}
			}
			// Applies the chosen option to the field whose id the popup returned, then repaints.
			if (requestCode == SHOW_SEARCH_ITEMS) {
				String idField = intent.getStringExtra("PARAM_ID_FOR_RESULT");
				String valueSelected = intent.getStringExtra("OPTION_SELECTED_PARAMETER");
				if(!TextUtils.isEmpty(idField)){

					for (int i=0;i<fields.size();i++) {
						if(fields.get(i).id.equals(idField)){
							fields.get(i).valueSelected=valueSelected;
						}
					}
					repaintFields();
				}
			}
		}
	}

	/**
	 * Acts only while paramFileRequested is nonzero. It matches IMAGEFILE fields whose id equals
	 * that number's decimal string, so 12 matches "12" but not "012". It stores the display name
	 * as the value and the chosen file as the object, and shows the name after the R.string.file
	 * text.
	 */
	@Override
	protected void setCurrentFile(ChosenFile pChosenFile) {
		if(pChosenFile!=null && paramFileRequested!=0) {
			choosenFile= pChosenFile;
			for (ClubField field: fields ) {
				if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
					if(field.id.equals(""+paramFileRequested)){
						field.valueSelected = pChosenFile.getDisplayName();
						field.objValueSelected = choosenFile;
						TextView tv = (TextView) getFieldViewById(field.id);
						if(tv!=null) {
							tv.setText(getString(R.string.file) + pChosenFile.getDisplayName());
						}
					}
				}
			}
		}
	}

	@Override
	protected void setCurrentPhotoTakePath(ChosenImage pChosenImage) {
		if( pChosenImage!=null && (paramPhotoRequested!=0 || paramFileRequested!=0)) {
			choosenImage= pChosenImage;
			for (ClubField field : fields) {
				if(field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())){
					if(field.id.equals(""+paramPhotoRequested)){
						field.valueSelected = "file:///"+pChosenImage.getThumbnailPath();
						field.objValueSelected = choosenImage;
						ImageView iv = (ImageView)getFieldViewById(field.id);
						if(iv!=null) {
							Picasso.with(this).load(field.valueSelected).into(iv);
						}
					}
				}
				if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
					if(field.id.equals(""+paramPhotoRequested) || field.id.equals(""+paramFileRequested)){
						field.valueSelected = "file:///"+pChosenImage.getThumbnailPath();
						field.objValueSelected = choosenImage;
						TextView tv = (TextView)getFieldViewById(field.id);
						if(tv!=null) {
							tv.setText(getString(R.string.file) + pChosenImage.getThumbnailPath());
						}
					}
				}
			}
		}
	}

	/**
	 * Copies each field's on-screen input into valueSelected. When pCheckMandatoryValues is true,
	 * it also checks min/max counts and required values, showing a toast and returning false at
	 * the first failure. Fields before the failing one are already updated and later ones are not.
	 * Returns true for a null or empty list. Most branches cast getFieldViewById's result
	 * directly, so the rows must have been built first.
	 */
	public boolean checkFields(boolean pCheckMandatoryValues){
		if(fields==null || fields.size()==0){
			return true;
		}
		for (ClubField field:fields) {

			if(field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
					field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
					field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
					field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
				// Clears any earlier error mark before the text is read again.
				EditViewSFUIDisplayThin editViewSFUIDisplayThin = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
				editViewSFUIDisplayThin.setError(null);
				field.valueSelected =editViewSFUIDisplayThin.getText().toString();
			}

			if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
				RadioGroup rg = (RadioGroup) getFieldViewById(field.id);
				// The checked id equals the option index set in createView. When nothing is
				// checked the id is -1, nothing matches, and valueSelected keeps its previous
				// value.
				int selectedId = rg.getCheckedRadioButtonId();

				String[] options = Utils.splitTokenizer(field.values,wildCardSeparator);
				if(options!=null) {
					for (int i = 0; i < options.length; i++) {
						if (i == selectedId) {
							field.valueSelected = options[i];
							break;
						}
					}
				}
			}
			// Joins the texts of the checked boxes; for example, boxes "A", "B" and "C" with A and
			// C checked give "A,C". Missing or unparsable min and max values stay 0, which
			// disables that limit.
			if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
				String checkedValues="";
				LinearLayout checkGroup = (LinearLayout) getFieldViewById(field.id);
				for (int j=0;j<checkGroup.getChildCount();j++) {
					CheckBox checkBtn = (CheckBox)checkGroup.getChildAt(j);
					if(checkBtn.isChecked()){
						if(!TextUtils.isEmpty(checkedValues)){
							checkedValues+=wildCardSeparator;
						}

						checkedValues+=checkBtn.getText().toString();
					}
				}
				int minAnswers = 0;
				try {
					minAnswers = Integer.parseInt(field.minOptionsImageList);
				}catch (Exception e){}
				int maxAnswers = 0;
				try {
					maxAnswers = Integer.parseInt(field.maxOptionsImageList);
				}catch (Exception e){}
				if(pCheckMandatoryValues && !TextUtils.isEmpty(checkedValues)){
					// Counts the first character of the separator and adds one, so "A,C" counts 2.
					// Limits apply only when at least one box is checked; having none checked is
					// left to the required check.
					long count = checkedValues.chars().filter(ch -> ch == wildCardSeparator.toCharArray()[0]).count()+1;
					if(minAnswers>0 && count < minAnswers){
						showToastMesagge(String.format(getString(R.string.polls_image_multiple_min_error),field.minOptionsImageList,field.name));
						return false;
					}else if(maxAnswers >0 && count > maxAnswers){
						showToastMesagge(String.format(getString(R.string.polls_image_multiple_max_error),field.maxOptionsImageList,field.name));
						return false;
					}
				}
				field.valueSelected = checkedValues;
			}
			if(field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())){
				RatingBar ratingBar =(RatingBar) getFieldViewById(field.id);
				String valueRating = "";
				if(ratingBar!=null){
					// The rating is stored as float text, so 3.5 becomes "3.5" and no stars
					// becomes "0.0". This is never empty, so a required RATING with a built bar
					// always passes.
					valueRating = ratingBar.getRating()+"";
				}

				field.valueSelected = valueRating;
			}
			if(field.type.equalsIgnoreCase(ClubFieldType.MEMBERUNIQUESELECTION.toString())){
				field.getValuesFromOptions();
			}
			if(field.type.equalsIgnoreCase(ClubFieldType.SELECT_UNIQUE_IMAGE.toString())){
				// The selected option's id is the radio's numeric id turned back into a string.
				final LinearLayout rg = (LinearLayout) getFieldViewById(field.id);
				String selectedId= null;
				for(int i=0;i<rg.getChildCount();i++){
					LinearLayout linear = (LinearLayout)rg.getChildAt(i);
					RadioButton childRadio = (RadioButton)linear.getChildAt(0);
					// Reads the View selected state, not the checked state. It is set together
					// with setChecked, by the click handlers and when the row is rebuilt from a
					// stored choice.
					if (childRadio.isSelected()) {
						selectedId=String.valueOf(childRadio.getId());
						break;
					}
				}

				// With no selection the stored value is cleared. Otherwise the id is stored only
				// if it matches an option in valuesImageList.
				if(selectedId == null){
					field.valueSelected = null;
				}
				if(field.valuesImageList != null && selectedId!= null && !field.valuesImageList.isEmpty()){
					for (ClubFieldOption option:field.valuesImageList ) {
						if(option.id.equals(selectedId)){
							field.valueSelected =option.id;
							break;
						}
					}
				}
			}

			if(field.type.equalsIgnoreCase(ClubFieldType.SELECT_MULTIPLE_IMAGE.toString())){
				// Joins the ids of the checked rows with ","; for example, rows 4 and 9 checked
				// give "4,9", which counts as 2 against the limits. With nothing checked, the
				// value becomes null.
				final LinearLayout checkGroup = (LinearLayout) getFieldViewById(field.id);
				String selectedId= null;
				for(int i=0;i<checkGroup.getChildCount();i++){
					LinearLayout linear = (LinearLayout)checkGroup.getChildAt(i);
					CheckBox checkBtn = (CheckBox)linear.getChildAt(0);
					if (checkBtn.isChecked()) {
						int id = checkBtn.getId();
						String checkedOptionId = String.valueOf(id);
						if (selectedId == null) {
							selectedId = checkedOptionId;
						} else {
							selectedId = selectedId + "," + checkedOptionId;
						}
					}
				}

				int minAnswers = 0;
				try {
					minAnswers = Integer.parseInt(field.minOptionsImageList);
				}catch (Exception e){}
				int maxAnswers = 0;
				try {
					maxAnswers = Integer.parseInt(field.maxOptionsImageList);
				}catch (Exception e){}
				if(pCheckMandatoryValues  && selectedId !=null){
					int selected = selectedId.split(",").length;
					if(minAnswers>0 && selected < minAnswers){
						showToastMesagge(String.format(getString(R.string.polls_image_multiple_min_error),field.minOptionsImageList,field.name));
						return false;
					}else if(maxAnswers >0 && selected > maxAnswers){
						showToastMesagge(String.format(getString(R.string.polls_image_multiple_max_error),field.maxOptionsImageList,field.name));
						return false;
					}
				}

				field.valueSelected = selectedId;
			}

			// A required box yields "S" when checked and null when unchecked, so the required
			// check below rejects it. An optional box yields "S" or "N".
			if(field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())){
				CheckBox cb =(CheckBox) getFieldViewById(field.id);
				cb.setError(null);

				if(field.isRequired()){
					if(!cb.isChecked()){
						field.valueSelected = null;
					}else {
						field.valueSelected = "S";
					}
				}else {
					field.valueSelected = cb.isChecked()?"S":"N";
				}
			}

			// Waived ids and display-only types are never checked for required values.
			if(isInListCleanFill(field.id) || field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()) || field.type.equalsIgnoreCase(ClubFieldType.UNDERLINEDLINK.toString()) || field.type.equalsIgnoreCase(ClubFieldType.IMAGEINFO.toString()) || field.type.equalsIgnoreCase(ClubFieldType.CLEAN_ANSWERS.toString())){
				continue;
			}

			if(pCheckMandatoryValues) {
				if (field.isRequired()) {
					// Any null or empty value on a required field stops validation with an "empty
					// field" toast naming that field.
					if (TextUtils.isEmpty(field.valueSelected )) {
						showToastMesagge(getString(R.string.empty_field) + " " + field.name);
						return false;
					}
				}
			}
		}

		return true;
	}


	/**
	 * True only when a checked CLEAN_ANSWERS box has waived this id.
	 */
	private boolean isInListCleanFill(String fieldId){
		if(idsCleanMandatory != null){
			return idsCleanMandatory.contains(fieldId);
		}

		return false;
	}

	/**
	 * Scans mResultViews in build order and returns the first view of the listed kinds whose tag
	 * equals pId. Tags are the field id strings, compared with equals. Buttons are TextViews and
	 * RadioGroups are LinearLayouts, so they are found through those checks too. Returns null when
	 * the list is null or nothing matches.
	 */
	public Object getFieldViewById(String pId) {
		if(mResultViews!=null){
			for (int i=0;i<mResultViews.size();i++){
				Object view = mResultViews.get(i);
				if(view instanceof EditViewSFUIDisplayThin){
					EditViewSFUIDisplayThin editViewSFUIDisplayThin = (EditViewSFUIDisplayThin)view;
					if(editViewSFUIDisplayThin.getTag()!=null){
						if(editViewSFUIDisplayThin.getTag().equals(pId)){
							return view;
						}
					}
				}
				if(view instanceof RadioGroup){
					RadioGroup radioGroup = (RadioGroup)view;
					if(radioGroup.getTag()!=null){
						if(radioGroup.getTag().equals(pId)){
							return view;
						}
					}
				}
				if(view instanceof LinearLayout){
					LinearLayout linearLayout = (LinearLayout)view;
					if(linearLayout.getTag()!=null){
						if(linearLayout.getTag().equals(pId)){
							return view;
						}
					}
				}
				if(view instanceof RatingBar){
					RatingBar ratingBar = (RatingBar)view;
					if(ratingBar.getTag()!=null){
						if(ratingBar.getTag().equals(pId)){
							return view;
						}
					}
				}
				if(view instanceof ImageView){
					ImageView imageView = (ImageView)view;
					if(imageView.getTag()!=null){
						if(imageView.getTag().equals(pId)){
							return view;
						}
					}
				}
				if(view instanceof TextView){
					TextView textView = (TextView)view;
					if(textView.getTag()!=null){
						if(textView.getTag().equals(pId)){
							return view;
						}
					}
				}
			}
		}
		return null;
	}
}
