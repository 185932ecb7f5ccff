/*
 * Exposes the twelve views of the activity_equipment_inventory_maintenance_assigments_list layout:
 * a search bar with its input, icons, button and header, a progress bar, the assignments
 * RecyclerView and a not-found message. Callers get an instance from inflate or bind. Inflate
 * creates the view tree and then delegates to bind, which looks up each child by id in a fixed
 * order and stops at the first one absent. Because every field is final and checked non-null
 * before construction, code using the binding can dereference any of them directly. The root view
 * must be a ConstraintLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityEquipmentInventoryMaintenanceAssigmentsListBinding implements ViewBinding {
  /**
   * Private so that getRoot is the one accessor for the tree's root.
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
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final RelativeLayout parentSearchBar;

  @NonNull
  public final RecyclerView recyclerAssigments;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final TextViewSFUIDisplayBold searchBtnText;

  @NonNull
  public final ClubImage searchIcon;

  /**
   * Bound from the resource id text_not_found, so its field name and its layout id differ.
   */
  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  private ActivityEquipmentInventoryMaintenanceAssigmentsListBinding(
      @NonNull ConstraintLayout rootView, @NonNull ClubImage closeIcon,
      @NonNull EditText filterText, @NonNull TextViewSFUIDisplayRegular headerSearch,
      @NonNull ProgressBar mServiceProgressView, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentSearch, @NonNull RelativeLayout parentSearchBar,
      @NonNull RecyclerView recyclerAssigments, @NonNull CardView searchBtn,
      @NonNull TextViewSFUIDisplayBold searchBtnText, @NonNull ClubImage searchIcon,
      @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.filterText = filterText;
    this.headerSearch = headerSearch;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.parentSearchBar = parentSearchBar;
    this.recyclerAssigments = recyclerAssigments;
    this.searchBtn = searchBtn;
    this.searchBtnText = searchBtnText;
    this.searchIcon = searchIcon;
    this.textNotFound = textNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenanceAssigmentsListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout params are dropped and the caller must attach the
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenanceAssigmentsListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. With attachment it would return parent, and bind would
    // then search and cast the wrong view. Attachment is done afterwards with addView instead,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_equipment_inventory_maintenance_assigments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenanceAssigmentsListBinding bind(
      @NonNull View rootView) {
    int id;
    // The labeled block lets any lookup abandon construction with one break. Since id is written
    // just before each search, it always names the view that was missing. Only the first missing
    // view is reported, even if several are absent.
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

      id = R.id.recyclerAssigments;
      RecyclerView recyclerAssigments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAssigments == null) {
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

      // Lookups run in the same order as the constructor parameters. This one is last, so an error
      // naming text_not_found means all eleven earlier views were found.
      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. The cast fails with
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityEquipmentInventoryMaintenanceAssigmentsListBinding((ConstraintLayout) rootView,
          closeIcon, filterText, headerSearch, mServiceProgressView, parentLayout, parentSearch,
          parentSearchBar, recyclerAssigments, searchBtn, searchBtnText, searchIcon, textNotFound);
    }
    // Reached only by a break. For example, if searchBtn is missing, the lookups for closeIcon
    // through recyclerAssigments succeed, id equals R.id.searchBtn, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
