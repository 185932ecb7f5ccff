/*
 * Turns the equipment-list layout into an object with typed fields. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up sixteen views by id under
 * that root and hands them, with the root, to the private constructor. Every field and getRoot
 * point into that one tree, so callers need no more findViewById calls. bind returns a complete
 * instance or throws; it never returns one with some fields unset.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Holds no state beyond the final view references, so an instance stays valid as long as the view
 * tree it was bound from is in use.
 */
public final class ActivityEquipmentInventoryMaintenanceEquipmentListBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind fills it by casting the view it was given,
   * not by looking it up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubImage closeIcon;

  @NonNull
  public final EditText filterText;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearch;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ImageView myAssigmentsArrowIconBtn;

  @NonNull
  public final CardView myAssigmentsBtn;

  @NonNull
  public final ImageView myAssigmentsIconBtn;

  @NonNull
  public final TextViewSFUIDisplayBold myAssigmentsTextBtn;

  /**
   * Found by an id lookup beneath rootView rather than taken from it, so it is a separate
   * ConstraintLayout from the root despite sharing the type.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final RelativeLayout parentSearchBar;

  @NonNull
  public final RecyclerView recyclerEquipments;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final TextViewSFUIDisplayBold searchBtnText;

  @NonNull
  public final ClubImage searchIcon;

  /**
   * Bound from the layout id text_not_found; the field uses the camel-case form of that id.
   */
  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores references.
   */
  private ActivityEquipmentInventoryMaintenanceEquipmentListBinding(
      @NonNull ConstraintLayout rootView, @NonNull ClubImage closeIcon,
      @NonNull EditText filterText, @NonNull TextViewSFUIDisplayRegular headerSearch,
      @NonNull ProgressBar mServiceProgressView, @NonNull ImageView myAssigmentsArrowIconBtn,
      @NonNull CardView myAssigmentsBtn, @NonNull ImageView myAssigmentsIconBtn,
      @NonNull TextViewSFUIDisplayBold myAssigmentsTextBtn,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentSearch,
      @NonNull RelativeLayout parentSearchBar, @NonNull RecyclerView recyclerEquipments,
      @NonNull CardView searchBtn, @NonNull TextViewSFUIDisplayBold searchBtnText,
      @NonNull ClubImage searchIcon, @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.filterText = filterText;
    this.headerSearch = headerSearch;
    this.mServiceProgressView = mServiceProgressView;
    this.myAssigmentsArrowIconBtn = myAssigmentsArrowIconBtn;
    this.myAssigmentsBtn = myAssigmentsBtn;
    this.myAssigmentsIconBtn = myAssigmentsIconBtn;
    this.myAssigmentsTextBtn = myAssigmentsTextBtn;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.parentSearchBar = parentSearchBar;
    this.recyclerEquipments = recyclerEquipments;
    this.searchBtn = searchBtn;
    this.searchBtnText = searchBtnText;
    this.searchIcon = searchIcon;
    this.textNotFound = textNotFound;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the root's
   * layout_* attributes do not take effect until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceEquipmentListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenanceEquipmentListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. parent is used only to
    // build layout params, and the inflater returns the layout root instead of parent; attachment
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_equipment_inventory_maintenance_equipment_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected ids, whether it came from inflate or from a
   * tree the caller already has.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceEquipmentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Lookups run in this fixed order and stop at the first null, so only the earliest absent view
    // is reported. For example, with closeIcon found but filterText absent, id still holds
    // R.id.filterText at the break and headerSearch onward are never searched.
    missingId: {
      id = R.id.closeIcon;
      ClubImage closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.filterText;
      EditText filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.headerSearch;
      TextViewSFUIDisplayRegular headerSearch = ViewBindings.findChildViewById(rootView, id);
      if (headerSearch == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.myAssigmentsArrowIconBtn;
      ImageView myAssigmentsArrowIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (myAssigmentsArrowIconBtn == null) {
        break missingId;
      }

      id = R.id.myAssigmentsBtn;
      CardView myAssigmentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (myAssigmentsBtn == null) {
        break missingId;
      }

      id = R.id.myAssigmentsIconBtn;
      ImageView myAssigmentsIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (myAssigmentsIconBtn == null) {
        break missingId;
      }

      id = R.id.myAssigmentsTextBtn;
      TextViewSFUIDisplayBold myAssigmentsTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (myAssigmentsTextBtn == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSearch;
      LinearLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.parentSearchBar;
      RelativeLayout parentSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (parentSearchBar == null) {
        break missingId;
      }

      id = R.id.recyclerEquipments;
      RecyclerView recyclerEquipments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEquipments == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      CardView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchBtnText;
      TextViewSFUIDisplayBold searchBtnText = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ClubImage searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; if rootView is not a ConstraintLayout,
      // the cast throws ClassCastException instead.
      return new ActivityEquipmentInventoryMaintenanceEquipmentListBinding((ConstraintLayout) rootView, closeIcon,
          filterText, headerSearch, mServiceProgressView, myAssigmentsArrowIconBtn, myAssigmentsBtn,
          myAssigmentsIconBtn, myAssigmentsTextBtn, parentLayout, parentSearch, parentSearchBar,
          recyclerEquipments, searchBtn, searchBtnText, searchIcon, textNotFound);
    }
    // Runs only after a break; id holds the id of the failed lookup, and getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return contract for every caller
    // of bind and inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
