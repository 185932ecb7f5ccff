/*
 * Binds item_digital_wallet_limit_beneficiary_cell, a ConstraintLayout root holding a CardView, a
 * regular text label for the destiny name and an editable thin text field. inflate builds the view
 * and passes it to bind. bind finds destinyName, parentLayout and valueEdit by id in that order
 * and throws an exception naming the first one missing. Here parentLayout is a separate CardView
 * found by its own id, not the root, so getRoot and parentLayout return different views.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemDigitalWalletLimitBeneficiaryCellBinding implements ViewBinding {
  /**
   * Reached through getRoot; in this layout it is a different view from parentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular destinyName;

  /**
   * Looked up as a child with id parentLayout, so a layout without that id fails bind.
   */
  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final EditViewSFUIDisplayThin valueEdit;

  private ItemDigitalWalletLimitBeneficiaryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular destinyName, @NonNull CardView parentLayout,
      @NonNull EditViewSFUIDisplayThin valueEdit) {
    this.rootView = rootView;
    this.destinyName = destinyName;
    this.parentLayout = parentLayout;
    this.valueEdit = valueEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDigitalWalletLimitBeneficiaryCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDigitalWalletLimitBeneficiaryCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_digital_wallet_limit_beneficiary_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDigitalWalletLimitBeneficiaryCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which missing view is reported: if destinyName and valueEdit are both
    // absent, the message names destinyName.
    missingId: {
      id = R.id.destinyName;
      TextViewSFUIDisplayRegular destinyName = ViewBindings.findChildViewById(rootView, id);
      if (destinyName == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.valueEdit;
      EditViewSFUIDisplayThin valueEdit = ViewBindings.findChildViewById(rootView, id);
      if (valueEdit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; the cast happens only after all three
      // children are found.
      return new ItemDigitalWalletLimitBeneficiaryCellBinding((ConstraintLayout) rootView,
          destinyName, parentLayout, valueEdit);
    }
    // Converts the recorded id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
