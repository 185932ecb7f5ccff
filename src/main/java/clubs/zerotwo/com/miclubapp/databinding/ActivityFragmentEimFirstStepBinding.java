/*
 * A view binding for the activity_fragment_eim_first_step layout that holds typed references to
 * the root ConstraintLayout and its labelled children. Callers either inflate the layout through
 * one of the two inflate methods or pass an already inflated view to bind. Both inflate paths end
 * in bind, which looks up each required child by id. If any child is absent, bind throws an
 * exception naming the first missing id. Every field is final and set once by the private
 * constructor, so a usable instance exists only after every lookup in bind has succeeded.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Implements ViewBinding so getRoot hands the host the top view of the inflated layout, while the
 * public final fields give direct, cast-free access to the named children.
 */
public final class ActivityFragmentEimFirstStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView confirmButton;

  @NonNull
  public final TextViewSFUIDisplayBold confirmButtonTitle;

  @NonNull
  public final RelativeLayout dateBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular dateBtnTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular dateHeader;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final LinearLayout dateParent;

  @NonNull
  public final TextViewSFUIDisplayRegular headerTitle;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final EditViewSFUIDisplayThin nameField;

  @NonNull
  public final TextViewSFUIDisplayRegular nameLabel;

  @NonNull
  public final LinearLayout nameParent;

  @NonNull
  public final ScrollView nestedScrollView2;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  /**
   * Unlike the other children, this is never looked up by id; bind fills it by casting the root
   * view itself, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular typeBtnTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular typeHeader;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final LinearLayout typeParent;

  @NonNull
  public final RelativeLayout typeRelative;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees that every
   * argument is non-null before this runs.
   */
  private ActivityFragmentEimFirstStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView confirmButton, @NonNull TextViewSFUIDisplayBold confirmButtonTitle,
      @NonNull RelativeLayout dateBtn, @NonNull TextViewSFUIDisplayRegular dateBtnTitle,
      @NonNull TextViewSFUIDisplayRegular dateHeader, @NonNull ImageView dateIcon,
      @NonNull LinearLayout dateParent, @NonNull TextViewSFUIDisplayRegular headerTitle,
      @NonNull LinearLayout linearLayout4, @NonNull EditViewSFUIDisplayThin nameField,
      @NonNull TextViewSFUIDisplayRegular nameLabel, @NonNull LinearLayout nameParent,
      @NonNull ScrollView nestedScrollView2, @NonNull LinearLayout parentFieldsLayout,
      @NonNull ConstraintLayout parentLayout, @NonNull TextViewSFUIDisplayRegular typeBtnTitle,
      @NonNull TextViewSFUIDisplayRegular typeHeader, @NonNull ImageView typeIcon,
      @NonNull LinearLayout typeParent, @NonNull RelativeLayout typeRelative) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmButtonTitle = confirmButtonTitle;
    this.dateBtn = dateBtn;
    this.dateBtnTitle = dateBtnTitle;
    this.dateHeader = dateHeader;
    this.dateIcon = dateIcon;
    this.dateParent = dateParent;
    this.headerTitle = headerTitle;
    this.linearLayout4 = linearLayout4;
    this.nameField = nameField;
    this.nameLabel = nameLabel;
    this.nameParent = nameParent;
    this.nestedScrollView2 = nestedScrollView2;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.typeBtnTitle = typeBtnTitle;
    this.typeHeader = typeHeader;
    this.typeIcon = typeIcon;
    this.typeParent = typeParent;
    this.typeRelative = typeRelative;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the ConstraintLayout that bind received, not a copy or a child.
    return rootView;
  }

  @NonNull
  public static ActivityFragmentEimFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, LayoutInflater has no parent to resolve the root's layout
    // parameters against, so the root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentEimFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when the caller asked to attach. With
    // true, LayoutInflater returns the parent rather than the layout root, and bind needs the
    // layout root. The parent is still passed so the root's layout parameters are generated from
    // it.
    View root = inflater.inflate(R.layout.activity_fragment_eim_first_step, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so the returned binding still wraps the layout
      // root rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout and a ConstraintLayout. The cast
   * further down throws ClassCastException otherwise, and that cast is only reached after the
   * earlier child lookups have succeeded.
   */
  @NonNull
  public static ActivityFragmentEimFirstStepBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Labelled block: any failed lookup breaks out past the return, leaving id set to the resource
    // id that was just searched for. If dateIcon is absent, for example, the block exits with id
    // equal to R.id.dateIcon.
    missingId: {
      id = R.id.confirmButton;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing with that id is found. The result is typed by the assignment target.
      CardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonTitle;
      TextViewSFUIDisplayBold confirmButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonTitle == null) {
        break missingId;
      }

      id = R.id.dateBtn;
      RelativeLayout dateBtn = ViewBindings.findChildViewById(rootView, id);
      if (dateBtn == null) {
        break missingId;
      }

      id = R.id.dateBtnTitle;
      TextViewSFUIDisplayRegular dateBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateBtnTitle == null) {
        break missingId;
      }

      id = R.id.dateHeader;
      TextViewSFUIDisplayRegular dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.dateIcon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.dateParent;
      LinearLayout dateParent = ViewBindings.findChildViewById(rootView, id);
      if (dateParent == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewSFUIDisplayRegular headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.nameField;
      EditViewSFUIDisplayThin nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextViewSFUIDisplayRegular nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nameParent;
      LinearLayout nameParent = ViewBindings.findChildViewById(rootView, id);
      if (nameParent == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      ScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      // The root view is cast instead of searched for, because findChildViewById does not match
      // rootView itself. No null check is needed here.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.typeBtnTitle;
      TextViewSFUIDisplayRegular typeBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeBtnTitle == null) {
        break missingId;
      }

      id = R.id.typeHeader;
      TextViewSFUIDisplayRegular typeHeader = ViewBindings.findChildViewById(rootView, id);
      if (typeHeader == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.typeParent;
      LinearLayout typeParent = ViewBindings.findChildViewById(rootView, id);
      if (typeParent == null) {
        break missingId;
      }

      id = R.id.typeRelative;
      RelativeLayout typeRelative = ViewBindings.findChildViewById(rootView, id);
      if (typeRelative == null) {
        break missingId;
      }

      // Reached only when all nineteen child lookups returned non-null. The root is cast again for
      // the rootView parameter, so it and parentLayout are the same reference.
      return new ActivityFragmentEimFirstStepBinding((ConstraintLayout) rootView, confirmButton,
          confirmButtonTitle, dateBtn, dateBtnTitle, dateHeader, dateIcon, dateParent, headerTitle,
          linearLayout4, nameField, nameLabel, nameParent, nestedScrollView2, parentFieldsLayout,
          parentLayout, typeBtnTitle, typeHeader, typeIcon, typeParent, typeRelative);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, such as a name
    // ending in id/dateIcon, so the message identifies the missing view. Each id is assigned just
    // before its lookup, so this is always the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller either gets a fully populated binding or an
    // exception; the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
