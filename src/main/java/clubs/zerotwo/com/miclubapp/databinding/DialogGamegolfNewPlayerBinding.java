/*
 * Holds typed references to the views of the dialog_gamegolf_new_player layout: five editable
 * fields, cancel and confirm buttons, an image, two layouts, and a gender radio group with two
 * radio buttons. inflate builds the layout and passes its root to bind. bind, also callable on an
 * existing tree, finds each of the 13 required views by id or throws, naming the first one
 * missing. After that the fields are fixed, and getRoot returns the CardView that wraps the whole
 * dialog.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;

public final class DialogGamegolfNewPlayerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold cancel;

  @NonNull
  public final EditViewSFUIDisplayThin cellphone;

  @NonNull
  public final ShapeButtonSFUIDisplayBold confirm;

  @NonNull
  public final EditViewSFUIDisplayThin document;

  @NonNull
  public final EditViewSFUIDisplayThin email;

  @NonNull
  public final EditViewSFUIDisplayThin handicap;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditViewSFUIDisplayThin names;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentLayout2;

  /**
   * The layout id is radio_female. Field names use the camel-case form, so a search of the XML
   * needs the underscored id.
   */
  @NonNull
  public final RadioButton radioFemale;

  /**
   * The layout id is radio_group_gender. RadioGroup.getCheckedRadioButtonId returns -1 while
   * nothing is checked, so code reading the choice must handle that case.
   */
  @NonNull
  public final RadioGroup radioGroupGender;

  /**
   * The layout id is radio_male.
   */
  @NonNull
  public final RadioButton radioMale;

  /**
   * Private, so bind is the only route to an instance, and all 13 arguments have passed a null
   * check before they are stored.
   */
  private DialogGamegolfNewPlayerBinding(@NonNull CardView rootView,
      @NonNull ShapeButtonSFUIDisplayBold cancel, @NonNull EditViewSFUIDisplayThin cellphone,
      @NonNull ShapeButtonSFUIDisplayBold confirm, @NonNull EditViewSFUIDisplayThin document,
      @NonNull EditViewSFUIDisplayThin email, @NonNull EditViewSFUIDisplayThin handicap,
      @NonNull ImageView image, @NonNull EditViewSFUIDisplayThin names,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentLayout2,
      @NonNull RadioButton radioFemale, @NonNull RadioGroup radioGroupGender,
      @NonNull RadioButton radioMale) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cellphone = cellphone;
    this.confirm = confirm;
    this.document = document;
    this.email = email;
    this.handicap = handicap;
    this.image = image;
    this.names = names;
    this.parentLayout = parentLayout;
    this.parentLayout2 = parentLayout2;
    this.radioFemale = radioFemale;
    this.radioGroupGender = radioGroupGender;
    this.radioMale = radioMale;
  }

  /**
   * Returns the same CardView on every call. This is the view to give to the dialog or to add to a
   * container.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGamegolfNewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout_ attributes on the CardView root have nothing to resolve against
    // until the view is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGamegolfNewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the CardView root and parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_gamegolf_new_player, parent, false);
    // The add is done by hand so that bind still gets the layout root rather than parent. A true
    // flag therefore needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for each required child in declaration order with ViewBindings.findChildViewById, and
   * stops at the first id that finds nothing.
   */
  @NonNull
  public static DialogGamegolfNewPlayerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves the failing id in place. If confirm is
      // absent, id equals R.id.confirm and the lookups from document onward never run.
      id = R.id.cancel;
      // The lookup is typed by this local. A view with this id but another class throws
      // ClassCastException rather than returning null.
      ShapeButtonSFUIDisplayBold cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cellphone;
      EditViewSFUIDisplayThin cellphone = ViewBindings.findChildViewById(rootView, id);
      if (cellphone == null) {
        break missingId;
      }

      id = R.id.confirm;
      ShapeButtonSFUIDisplayBold confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.document;
      EditViewSFUIDisplayThin document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.email;
      EditViewSFUIDisplayThin email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.handicap;
      EditViewSFUIDisplayThin handicap = ViewBindings.findChildViewById(rootView, id);
      if (handicap == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.names;
      EditViewSFUIDisplayThin names = ViewBindings.findChildViewById(rootView, id);
      if (names == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout2;
      LinearLayout parentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout2 == null) {
        break missingId;
      }

      // The underscored ids here map to the camel-case locals and fields radioFemale,
      // radioGroupGender and radioMale.
      id = R.id.radio_female;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radio_group_gender;
      RadioGroup radioGroupGender = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupGender == null) {
        break missingId;
      }

      id = R.id.radio_male;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      // Reached only when all 13 lookups found a view. The cast assumes the root is this layout's
      // CardView.
      return new DialogGamegolfNewPlayerBinding((CardView) rootView, cancel, cellphone, confirm,
          document, email, handicap, image, names, parentLayout, parentLayout2, radioFemale,
          radioGroupGender, radioMale);
    }
    // Reached only through a break. getResourceName gives the readable package:type/name form of
    // the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends in the missing id's name, for example id/radio_male, which names the layout
    // entry that is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
