/*
 * Gives typed access to the four child views of the element reservation cell, rooted in a
 * ConstraintLayout. Both inflate methods inflate the layout and pass the root to bind. bind looks
 * up elementNameText, enrolledButton, parentCard and statusText in that order. It stops at the
 * first that is absent and throws with its resource name, and otherwise builds the binding through
 * the private constructor.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemEmployeeReservationsElementCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold elementNameText;

  @NonNull
  public final ShapeButtonSFUIDisplayBold enrolledButton;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final TextViewSFUIDisplayRegular statusText;

  private ItemEmployeeReservationsElementCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold elementNameText,
      @NonNull ShapeButtonSFUIDisplayBold enrolledButton, @NonNull CardView parentCard,
      @NonNull TextViewSFUIDisplayRegular statusText) {
    this.rootView = rootView;
    this.elementNameText = elementNameText;
    this.enrolledButton = enrolledButton;
    this.parentCard = parentCard;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeReservationsElementCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeReservationsElementCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added by hand below, and that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_employee_reservations_element_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeReservationsElementCellBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order, so when several views are missing only the first is
    // reported: if enrolledButton and statusText are both missing, the message names
    // enrolledButton.
    missingId: {
      id = R.id.elementNameText;
      TextViewSFUIDisplayBold elementNameText = ViewBindings.findChildViewById(rootView, id);
      if (elementNameText == null) {
        break missingId;
      }

      id = R.id.enrolledButton;
      ShapeButtonSFUIDisplayBold enrolledButton = ViewBindings.findChildViewById(rootView, id);
      if (enrolledButton == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextViewSFUIDisplayRegular statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; another type would throw ClassCastException
      // on this cast.
      return new ItemEmployeeReservationsElementCellBinding((ConstraintLayout) rootView,
          elementNameText, enrolledButton, parentCard, statusText);
    }
    // Only reached through a break; converts the saved id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
