/*
 * Wraps the guest member form cell layout. It exposes three numbered buttons, group-load, sample
 * and search buttons, three edit fields, their containers and five titles as final fields. Both
 * inflate methods build the layout from R.layout.item_guest_member_fragment_form_cell and hand the
 * root to bind. bind looks up seventeen children one at a time in a fixed order and takes the root
 * itself as parentLayout. It returns a binding only when every child exists, and otherwise throws
 * a NullPointerException naming the first id it could not find.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemGuestMemberFragmentFormCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold button1;

  @NonNull
  public final ShapeButtonSFUIDisplayBold button2;

  @NonNull
  public final ShapeButtonSFUIDisplayBold button3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonGroupLoad;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonGroupLoadSample;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonSearch;

  @NonNull
  public final EditViewSFUIDisplayThin editText1;

  @NonNull
  public final EditViewSFUIDisplayThin editText2;

  @NonNull
  public final EditViewSFUIDisplayThin editTextLastName;

  @NonNull
  public final LinearLayout parentDocNumber;

  @NonNull
  public final LinearLayout parentFields;

  @NonNull
  public final LinearLayout parentLastName;

  /**
   * Refers to the root view itself, the same object getRoot returns. It is not a nested layout.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final TextViewSFUIDisplayThin title2;

  @NonNull
  public final TextViewSFUIDisplayThin title3;

  @NonNull
  public final TextViewSFUIDisplayThin title4;

  @NonNull
  public final TextViewSFUIDisplayThin titleLastName;

  private ItemGuestMemberFragmentFormCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold button1, @NonNull ShapeButtonSFUIDisplayBold button2,
      @NonNull ShapeButtonSFUIDisplayBold button3,
      @NonNull ShapeButtonSFUIDisplayBold buttonGroupLoad,
      @NonNull ShapeButtonSFUIDisplayBold buttonGroupLoadSample,
      @NonNull ShapeButtonSFUIDisplayBold buttonSearch, @NonNull EditViewSFUIDisplayThin editText1,
      @NonNull EditViewSFUIDisplayThin editText2,
      @NonNull EditViewSFUIDisplayThin editTextLastName, @NonNull LinearLayout parentDocNumber,
      @NonNull LinearLayout parentFields, @NonNull LinearLayout parentLastName,
      @NonNull RelativeLayout parentLayout, @NonNull TextViewSFUIDisplayThin title1,
      @NonNull TextViewSFUIDisplayThin title2, @NonNull TextViewSFUIDisplayThin title3,
      @NonNull TextViewSFUIDisplayThin title4,
      @NonNull TextViewSFUIDisplayThin titleLastName) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonGroupLoad = buttonGroupLoad;
    this.buttonGroupLoadSample = buttonGroupLoadSample;
    this.buttonSearch = buttonSearch;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editTextLastName = editTextLastName;
    this.parentDocNumber = parentDocNumber;
    this.parentFields = parentFields;
    this.parentLastName = parentLastName;
    this.parentLayout = parentLayout;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.titleLastName = titleLastName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind was given, cast to RelativeLayout. This is what a caller adds to a
    // window or list.
    return rootView;
  }

  @NonNull
  public static ItemGuestMemberFragmentFormCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuestMemberFragmentFormCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only shapes the layout parameters. The optional
    // attach follows by hand, so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.item_guest_member_fragment_form_cell, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuestMemberFragmentFormCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break leaves this block with id still holding the lookup that failed. For example, if
    // button3 is absent, id is R.id.button3 when control reaches the throw. Lookups run in field
    // order, so only the first missing view is named even if later ones are also missing.
    missingId: {
      id = R.id.button1;
      // findChildViewById casts its result to the assigned type. A view with this id but of
      // another class fails with ClassCastException, not with a null.
      ShapeButtonSFUIDisplayBold button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      ShapeButtonSFUIDisplayBold button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      ShapeButtonSFUIDisplayBold button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonGroupLoad;
      ShapeButtonSFUIDisplayBold buttonGroupLoad = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupLoad == null) {
        break missingId;
      }

      id = R.id.buttonGroupLoadSample;
      ShapeButtonSFUIDisplayBold buttonGroupLoadSample = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupLoadSample == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ShapeButtonSFUIDisplayBold buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.editText1;
      EditViewSFUIDisplayThin editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      EditViewSFUIDisplayThin editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.editTextLastName;
      EditViewSFUIDisplayThin editTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = R.id.parentDocNumber;
      LinearLayout parentDocNumber = ViewBindings.findChildViewById(rootView, id);
      if (parentDocNumber == null) {
        break missingId;
      }

      id = R.id.parentFields;
      LinearLayout parentFields = ViewBindings.findChildViewById(rootView, id);
      if (parentFields == null) {
        break missingId;
      }

      id = R.id.parentLastName;
      LinearLayout parentLastName = ViewBindings.findChildViewById(rootView, id);
      if (parentLastName == null) {
        break missingId;
      }

      // Not a lookup: findChildViewById only searches below rootView, so the root is cast instead.
      // A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.title1;
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayThin title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextViewSFUIDisplayThin title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextViewSFUIDisplayThin title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.titleLastName;
      TextViewSFUIDisplayThin titleLastName = ViewBindings.findChildViewById(rootView, id);
      if (titleLastName == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned a view. rootView is passed twice, as the
      // root and as parentLayout.
      return new ItemGuestMemberFragmentFormCellBinding((RelativeLayout) rootView, button1, button2,
          button3, buttonGroupLoad, buttonGroupLoadSample, buttonSearch, editText1, editText2,
          editTextLastName, parentDocNumber, parentFields, parentLastName, parentLayout, title1,
          title2, title3, title4, titleLastName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
