/*
 * Binds a form screen in a RelativeLayout. It holds edit fields named name, lastName, email,
 * numDocument, setEntryDate and setExitDate, plus a setDocumentType button, add and confirm
 * buttons, and a checkbox with its label. It also holds container layouts, a scroll view, a label
 * and a progress bar. The inflate overloads create the layout and give its root to bind. bind
 * looks up eighteen children by id one after another and builds the holder only when every one is
 * present. The first absent id ends the search with a NullPointerException naming it, so a
 * returned instance never holds a null field.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubAccessComposerBinding implements ViewBinding {
  /**
   * The outermost view of the inflated form. bind gets it by casting the view it receives, while
   * parentLayout is found separately by id beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold addGuestButton;

  @NonNull
  public final CheckBox checkChild;

  @NonNull
  public final TextViewSFUIDisplayThin checkChildText;

  @NonNull
  public final LinearLayout checkParent;

  @NonNull
  public final LinearLayout childLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold confirmGuest;

  @NonNull
  public final EditViewSFUIDisplayThin email;

  @NonNull
  public final EditViewSFUIDisplayThin lastName;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final EditViewSFUIDisplayThin name;

  @NonNull
  public final EditViewSFUIDisplayThin numDocument;

  @NonNull
  public final LinearLayout parentGuest;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ScrollView scrollView9;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setDocumentType;

  @NonNull
  public final EditViewSFUIDisplayThin setEntryDate;

  @NonNull
  public final EditViewSFUIDisplayThin setExitDate;

  @NonNull
  public final TextViewSFUIDisplayThin textView2;

  /**
   * Only bind calls this private constructor, after all eighteen lookups succeed. The fields are
   * assigned once here and never reassigned.
   */
  private ActivityClubAccessComposerBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold addGuestButton, @NonNull CheckBox checkChild,
      @NonNull TextViewSFUIDisplayThin checkChildText, @NonNull LinearLayout checkParent,
      @NonNull LinearLayout childLayout, @NonNull ShapeButtonSFUIDisplayBold confirmGuest,
      @NonNull EditViewSFUIDisplayThin email, @NonNull EditViewSFUIDisplayThin lastName,
      @NonNull ProgressBar mServiceProgressView, @NonNull EditViewSFUIDisplayThin name,
      @NonNull EditViewSFUIDisplayThin numDocument, @NonNull LinearLayout parentGuest,
      @NonNull RelativeLayout parentLayout, @NonNull ScrollView scrollView9,
      @NonNull ShapeButtonSFUIDisplayBold setDocumentType,
      @NonNull EditViewSFUIDisplayThin setEntryDate, @NonNull EditViewSFUIDisplayThin setExitDate,
      @NonNull TextViewSFUIDisplayThin textView2) {
    this.rootView = rootView;
    this.addGuestButton = addGuestButton;
    this.checkChild = checkChild;
    this.checkChildText = checkChildText;
    this.checkParent = checkParent;
    this.childLayout = childLayout;
    this.confirmGuest = confirmGuest;
    this.email = email;
    this.lastName = lastName;
    this.mServiceProgressView = mServiceProgressView;
    this.name = name;
    this.numDocument = numDocument;
    this.parentGuest = parentGuest;
    this.parentLayout = parentLayout;
    this.scrollView9 = scrollView9;
    this.setDocumentType = setDocumentType;
    this.setEntryDate = setEntryDate;
    this.setExitDate = setExitDate;
    this.textView2 = textView2;
  }

  /**
   * Returns the RelativeLayout type rather than plain View, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubAccessComposerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubAccessComposerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, which bind requires.
    // Inflating straight into the parent would return the parent instead.
    View root = inflater.inflate(R.layout.activity_club_access_composer, parent, false);
    // Needs a non-null parent: a null parent with the flag set throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubAccessComposerBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block used as an early exit: any null lookup breaks to the error path with id left
    // at the failed view. For example, a layout without email stops there and never searches
    // lastName or anything after it.
    missingId: {
      id = R.id.addGuestButton;
      ShapeButtonSFUIDisplayBold addGuestButton = ViewBindings.findChildViewById(rootView, id);
      if (addGuestButton == null) {
        break missingId;
      }

      id = R.id.checkChild;
      CheckBox checkChild = ViewBindings.findChildViewById(rootView, id);
      if (checkChild == null) {
        break missingId;
      }

      id = R.id.checkChildText;
      TextViewSFUIDisplayThin checkChildText = ViewBindings.findChildViewById(rootView, id);
      if (checkChildText == null) {
        break missingId;
      }

      id = R.id.checkParent;
      LinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = R.id.childLayout;
      LinearLayout childLayout = ViewBindings.findChildViewById(rootView, id);
      if (childLayout == null) {
        break missingId;
      }

      id = R.id.confirmGuest;
      ShapeButtonSFUIDisplayBold confirmGuest = ViewBindings.findChildViewById(rootView, id);
      if (confirmGuest == null) {
        break missingId;
      }

      id = R.id.email;
      EditViewSFUIDisplayThin email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditViewSFUIDisplayThin lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.name;
      EditViewSFUIDisplayThin name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.numDocument;
      EditViewSFUIDisplayThin numDocument = ViewBindings.findChildViewById(rootView, id);
      if (numDocument == null) {
        break missingId;
      }

      id = R.id.parentGuest;
      LinearLayout parentGuest = ViewBindings.findChildViewById(rootView, id);
      if (parentGuest == null) {
        break missingId;
      }

      // Searched under the root like the others, so this must be a nested RelativeLayout carrying
      // this id, not the root itself.
      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView9;
      ScrollView scrollView9 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView9 == null) {
        break missingId;
      }

      id = R.id.setDocumentType;
      ShapeButtonSFUIDisplayBold setDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (setDocumentType == null) {
        break missingId;
      }

      id = R.id.setEntryDate;
      EditViewSFUIDisplayThin setEntryDate = ViewBindings.findChildViewById(rootView, id);
      if (setEntryDate == null) {
        break missingId;
      }

      id = R.id.setExitDate;
      EditViewSFUIDisplayThin setExitDate = ViewBindings.findChildViewById(rootView, id);
      if (setExitDate == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextViewSFUIDisplayThin textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The root cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityClubAccessComposerBinding((RelativeLayout) rootView, addGuestButton,
          checkChild, checkChildText, checkParent, childLayout, confirmGuest, email, lastName,
          mServiceProgressView, name, numDocument, parentGuest, parentLayout, scrollView9,
          setDocumentType, setEntryDate, setExitDate, textView2);
    }
    // Only reached through a break, so id names a view that was searched for and not found. The
    // message carries its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
