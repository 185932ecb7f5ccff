/*
 * Binds the twenty-four views of the activity_borrow_objects_create_borrow layout to typed public
 * fields, ready for an activity to use. The inflate methods create the view tree and pass it to
 * bind, and bind can also wrap a tree inflated elsewhere. bind looks up each id in the order the
 * fields are declared and stops at the first id with no matching view. It then throws with that
 * id's resource name, so any instance it returns has every field set. The top view must be a
 * ConstraintLayout, because bind casts the root to that class before building the instance.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Every handle is final and public, and bind guarantees each one is non-null, so callers can read
 * the fields directly without checks.
 */
public final class ActivityBorrowObjectsCreateBorrowBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot and typed as ConstraintLayout to match the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubImage addQuantity;

  @NonNull
  public final ClubImage arrowDelivery;

  @NonNull
  public final ClubImage arrowDeliveryHeader;

  @NonNull
  public final ClubImage checkMember;

  @NonNull
  public final ShapeButtonSFUIDisplayBold createBorrowBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular deliveryPlaceHeader;

  @NonNull
  public final LinearLayout deliveryPlaceParent;

  @NonNull
  public final TextViewSFUIDisplayRegular deliveryPlaceTitle;

  @NonNull
  public final TextViewSFUIDisplayThin documentId;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout memberSelectedParent;

  @NonNull
  public final ClubImage minusQuantity;

  @NonNull
  public final TextViewSFUIDisplayRegular name;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final TextViewSFUIDisplayRegular quantity;

  /**
   * Declared as TextViewSFUIDisplayRegular, as is searchHeaderText; if the layout uses another
   * class for either id, bind fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final TextViewSFUIDisplayRegular quantityHeaderText;

  @NonNull
  public final LinearLayout quantityParent;

  @NonNull
  public final TextViewSFUIDisplayRegular quantityTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular searchHeaderText;

  @NonNull
  public final TextViewSFUIDisplayRegular searchText;

  @NonNull
  public final LinearLayout stepperParent;

  /**
   * Arguments are matched only by position. Seven share the type LinearLayout, eight
   * TextViewSFUIDisplayRegular and five ClubImage, so a reordering in the call inside bind would
   * still compile but would put views in the wrong fields.
   */
  private ActivityBorrowObjectsCreateBorrowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubImage addQuantity, @NonNull ClubImage arrowDelivery,
      @NonNull ClubImage arrowDeliveryHeader, @NonNull ClubImage checkMember,
      @NonNull ShapeButtonSFUIDisplayBold createBorrowBtn,
      @NonNull TextViewSFUIDisplayRegular deliveryPlaceHeader,
      @NonNull LinearLayout deliveryPlaceParent,
      @NonNull TextViewSFUIDisplayRegular deliveryPlaceTitle,
      @NonNull TextViewSFUIDisplayThin documentId, @NonNull LinearLayout info,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout memberSelectedParent,
      @NonNull ClubImage minusQuantity, @NonNull TextViewSFUIDisplayRegular name,
      @NonNull LinearLayout parentFieldsLayout, @NonNull LinearLayout parentLayout,
      @NonNull LinearLayout parentSearch, @NonNull TextViewSFUIDisplayRegular quantity,
      @NonNull TextViewSFUIDisplayRegular quantityHeaderText, @NonNull LinearLayout quantityParent,
      @NonNull TextViewSFUIDisplayRegular quantityTitle,
      @NonNull TextViewSFUIDisplayRegular searchHeaderText,
      @NonNull TextViewSFUIDisplayRegular searchText, @NonNull LinearLayout stepperParent) {
    this.rootView = rootView;
    this.addQuantity = addQuantity;
    this.arrowDelivery = arrowDelivery;
    this.arrowDeliveryHeader = arrowDeliveryHeader;
    this.checkMember = checkMember;
    this.createBorrowBtn = createBorrowBtn;
    this.deliveryPlaceHeader = deliveryPlaceHeader;
    this.deliveryPlaceParent = deliveryPlaceParent;
    this.deliveryPlaceTitle = deliveryPlaceTitle;
    this.documentId = documentId;
    this.info = info;
    this.mServiceProgressView = mServiceProgressView;
    this.memberSelectedParent = memberSelectedParent;
    this.minusQuantity = minusQuantity;
    this.name = name;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.quantity = quantity;
    this.quantityHeaderText = quantityHeaderText;
    this.quantityParent = quantityParent;
    this.quantityTitle = quantityTitle;
    this.searchHeaderText = searchHeaderText;
    this.searchText = searchText;
    this.stepperParent = stepperParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBorrowObjectsCreateBorrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBorrowObjectsCreateBorrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the layout's top view, not the parent;
    // bind needs that view to cast to ConstraintLayout, and attaching happens below only if
    // requested.
    View root = inflater.inflate(R.layout.activity_borrow_objects_create_borrow, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw NullPointerException, so
      // the two arguments must be given together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBorrowObjectsCreateBorrowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup breaks out of this block past the constructor, leaving id set to the
    // resource that could not be found.
    missingId: {
      id = R.id.addQuantity;
      // A view found under this id but of a class other than ClubImage makes this assignment throw
      // ClassCastException before the null check runs.
      ClubImage addQuantity = ViewBindings.findChildViewById(rootView, id);
      if (addQuantity == null) {
        break missingId;
      }

      id = R.id.arrowDelivery;
      ClubImage arrowDelivery = ViewBindings.findChildViewById(rootView, id);
      if (arrowDelivery == null) {
        break missingId;
      }

      id = R.id.arrowDeliveryHeader;
      ClubImage arrowDeliveryHeader = ViewBindings.findChildViewById(rootView, id);
      if (arrowDeliveryHeader == null) {
        break missingId;
      }

      id = R.id.checkMember;
      ClubImage checkMember = ViewBindings.findChildViewById(rootView, id);
      if (checkMember == null) {
        break missingId;
      }

      id = R.id.createBorrowBtn;
      ShapeButtonSFUIDisplayBold createBorrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBorrowBtn == null) {
        break missingId;
      }

      id = R.id.deliveryPlaceHeader;
      TextViewSFUIDisplayRegular deliveryPlaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPlaceHeader == null) {
        break missingId;
      }

      id = R.id.deliveryPlaceParent;
      LinearLayout deliveryPlaceParent = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPlaceParent == null) {
        break missingId;
      }

      id = R.id.deliveryPlaceTitle;
      TextViewSFUIDisplayRegular deliveryPlaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPlaceTitle == null) {
        break missingId;
      }

      id = R.id.documentId;
      TextViewSFUIDisplayThin documentId = ViewBindings.findChildViewById(rootView, id);
      if (documentId == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // Eleventh lookup. If this view is the missing one, ten lookups have already passed, and the
      // exception names R.id.mServiceProgressView.
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.memberSelectedParent;
      RelativeLayout memberSelectedParent = ViewBindings.findChildViewById(rootView, id);
      if (memberSelectedParent == null) {
        break missingId;
      }

      id = R.id.minusQuantity;
      ClubImage minusQuantity = ViewBindings.findChildViewById(rootView, id);
      if (minusQuantity == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewSFUIDisplayRegular name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Only the first missing view is reported. If both parentSearch and searchText were absent,
      // the error would name parentSearch, because the break happens before the lookup of
      // searchText is reached.
      id = R.id.parentSearch;
      LinearLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextViewSFUIDisplayRegular quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantityHeaderText;
      TextViewSFUIDisplayRegular quantityHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (quantityHeaderText == null) {
        break missingId;
      }

      id = R.id.quantityParent;
      LinearLayout quantityParent = ViewBindings.findChildViewById(rootView, id);
      if (quantityParent == null) {
        break missingId;
      }

      id = R.id.quantityTitle;
      TextViewSFUIDisplayRegular quantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (quantityTitle == null) {
        break missingId;
      }

      id = R.id.searchHeaderText;
      TextViewSFUIDisplayRegular searchHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderText == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextViewSFUIDisplayRegular searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Final lookup; getting past it means all twenty-four views were found and the instance can
      // be created.
      id = R.id.stepperParent;
      LinearLayout stepperParent = ViewBindings.findChildViewById(rootView, id);
      if (stepperParent == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the top view is not a ConstraintLayout,
      // regardless of whether every child lookup succeeded.
      return new ActivityBorrowObjectsCreateBorrowBinding((ConstraintLayout) rootView, addQuantity,
          arrowDelivery, arrowDeliveryHeader, checkMember, createBorrowBtn, deliveryPlaceHeader,
          deliveryPlaceParent, deliveryPlaceTitle, documentId, info, mServiceProgressView,
          memberSelectedParent, minusQuantity, name, parentFieldsLayout, parentLayout, parentSearch,
          quantity, quantityHeaderText, quantityParent, quantityTitle, searchHeaderText, searchText,
          stepperParent);
    }
    // Converts the numeric id from the failed lookup into its package:id/entry name, so the
    // message reads, for example, with :id/createBorrowBtn at the end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
