/*
 * Wraps the inventory-creation layout in a typed holder whose public final fields point at the
 * layout's views. Both inflate overloads end in bind. bind resolves every view by resource id in a
 * fixed sequence, then hands all of them to the private constructor in one step. If any lookup
 * comes back null, no instance is built and bind throws, naming the first id it could not find.
 * The holder keeps no state beyond these references, so callers read the fields directly once they
 * hold an instance.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Instances exist only through bind, so every field below is non-null once a caller holds one.
 * Each field is final and assigned exactly once, in the constructor.
 */
public final class ActivityEquipmentInventoryMaintenanceEmployeeCreateInventoryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cancelButton;

  @NonNull
  public final TextViewSFUIDisplayBold cancelButtonTitle;

  /**
   * Code, name, provider and quantity each have a field, a label and a parent layout, twelve views
   * in all. bind looks each one up separately, and if any one is missing the whole binding is
   * aborted.
   */
  @NonNull
  public final EditViewSFUIDisplayThin codeField;

  @NonNull
  public final TextViewSFUIDisplayRegular codeLabel;

  @NonNull
  public final LinearLayout codeParent;

  @NonNull
  public final CardView confirmButton;

  @NonNull
  public final TextViewSFUIDisplayBold confirmButtonTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular headerTitle;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final EditViewSFUIDisplayThin nameField;

  @NonNull
  public final TextViewSFUIDisplayRegular nameLabel;

  @NonNull
  public final LinearLayout nameParent;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final NestedScrollView parentLayout;

  @NonNull
  public final EditViewSFUIDisplayThin providerField;

  @NonNull
  public final TextViewSFUIDisplayRegular providerLabel;

  @NonNull
  public final LinearLayout providerParent;

  @NonNull
  public final EditViewSFUIDisplayThin quantityField;

  @NonNull
  public final TextViewSFUIDisplayRegular quantityLabel;

  @NonNull
  public final LinearLayout quantityParent;

  /**
   * Private so that only bind can create an instance, and only after every lookup has succeeded.
   * It copies the references without checking them and relies on bind having already rejected
   * nulls.
   */
  private ActivityEquipmentInventoryMaintenanceEmployeeCreateInventoryBinding(
      @NonNull ConstraintLayout rootView, @NonNull CardView cancelButton,
      @NonNull TextViewSFUIDisplayBold cancelButtonTitle, @NonNull EditViewSFUIDisplayThin codeField,
      @NonNull TextViewSFUIDisplayRegular codeLabel, @NonNull LinearLayout codeParent,
      @NonNull CardView confirmButton, @NonNull TextViewSFUIDisplayBold confirmButtonTitle,
      @NonNull TextViewSFUIDisplayRegular headerTitle, @NonNull LinearLayout linearBottom,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout9,
      @NonNull ProgressBar mServiceProgressView, @NonNull EditViewSFUIDisplayThin nameField,
      @NonNull TextViewSFUIDisplayRegular nameLabel, @NonNull LinearLayout nameParent,
      @NonNull LinearLayout parentFieldsLayout, @NonNull NestedScrollView parentLayout,
      @NonNull EditViewSFUIDisplayThin providerField,
      @NonNull TextViewSFUIDisplayRegular providerLabel, @NonNull LinearLayout providerParent,
      @NonNull EditViewSFUIDisplayThin quantityField,
      @NonNull TextViewSFUIDisplayRegular quantityLabel, @NonNull LinearLayout quantityParent) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelButtonTitle = cancelButtonTitle;
    this.codeField = codeField;
    this.codeLabel = codeLabel;
    this.codeParent = codeParent;
    this.confirmButton = confirmButton;
    this.confirmButtonTitle = confirmButtonTitle;
    this.headerTitle = headerTitle;
    this.linearBottom = linearBottom;
    this.linearLayout4 = linearLayout4;
    this.linearLayout9 = linearLayout9;
    this.mServiceProgressView = mServiceProgressView;
    this.nameField = nameField;
    this.nameLabel = nameLabel;
    this.nameParent = nameParent;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.providerField = providerField;
    this.providerLabel = providerLabel;
    this.providerParent = providerParent;
    this.quantityField = quantityField;
    this.quantityLabel = quantityLabel;
    this.quantityParent = quantityParent;
  }

  /**
   * Returns the object stored at construction, so repeated calls yield the identical view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that delegates with a null parent and attachToParent false. The inflated root
   * therefore gets no parent-derived layout parameters, and attaching it is left to the caller.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceEmployeeCreateInventoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added through
   * parent.addView. A null parent with true fails with a NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceEmployeeCreateInventoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout parameters
    // from parent without adding the view yet. The addView below attaches it, so the view handed
    // to bind is always the inflated layout and never parent itself.
    View root = inflater.inflate(R.layout.activity_equipment_inventory_maintenance_employee_create_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a required view is missing, the exception comes
    // after root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up all twenty-three required views under rootView, in the same order as the fields, and
   * returns a holder only if every one is found.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceEmployeeCreateInventoryBinding bind(
      @NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is set before each lookup so that, when the block is left early, it still holds the id
    // that failed. A fully successful pass returns from inside the block and never reaches the
    // code after it.
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById returns null when no descendant carries the id. The result's type comes
      // from the assignment target, so a view with this id but of another class fails with a
      // ClassCastException rather than yielding null.
      CardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelButtonTitle;
      TextViewSFUIDisplayBold cancelButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonTitle == null) {
        break missingId;
      }

      // Example: if both codeField and nameField were absent, this check breaks first, so the
      // error names codeField and nameField is never searched for.
      id = R.id.codeField;
      EditViewSFUIDisplayThin codeField = ViewBindings.findChildViewById(rootView, id);
      if (codeField == null) {
        break missingId;
      }

      id = R.id.codeLabel;
      TextViewSFUIDisplayRegular codeLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      id = R.id.codeParent;
      LinearLayout codeParent = ViewBindings.findChildViewById(rootView, id);
      if (codeParent == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      CardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonTitle;
      TextViewSFUIDisplayBold confirmButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonTitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewSFUIDisplayRegular headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.linearBottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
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

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.providerField;
      EditViewSFUIDisplayThin providerField = ViewBindings.findChildViewById(rootView, id);
      if (providerField == null) {
        break missingId;
      }

      id = R.id.providerLabel;
      TextViewSFUIDisplayRegular providerLabel = ViewBindings.findChildViewById(rootView, id);
      if (providerLabel == null) {
        break missingId;
      }

      id = R.id.providerParent;
      LinearLayout providerParent = ViewBindings.findChildViewById(rootView, id);
      if (providerParent == null) {
        break missingId;
      }

      id = R.id.quantityField;
      EditViewSFUIDisplayThin quantityField = ViewBindings.findChildViewById(rootView, id);
      if (quantityField == null) {
        break missingId;
      }

      id = R.id.quantityLabel;
      TextViewSFUIDisplayRegular quantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityLabel == null) {
        break missingId;
      }

      id = R.id.quantityParent;
      LinearLayout quantityParent = ViewBindings.findChildViewById(rootView, id);
      if (quantityParent == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout. Any other root type ends in a
      // ClassCastException here, even after every child lookup succeeded.
      return new ActivityEquipmentInventoryMaintenanceEmployeeCreateInventoryBinding((ConstraintLayout) rootView,
          cancelButton, cancelButtonTitle, codeField, codeLabel, codeParent, confirmButton,
          confirmButtonTitle, headerTitle, linearBottom, linearLayout4, linearLayout9,
          mServiceProgressView, nameField, nameLabel, nameParent, parentFieldsLayout, parentLayout,
          providerField, providerLabel, providerParent, quantityField, quantityLabel,
          quantityParent);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full package,
    // type and entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
