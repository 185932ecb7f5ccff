/*
 * Inflates the sub-element event reservation dialog layout and binds its views into typed,
 * non-null fields. These include the accept and cancel shape buttons, the add and remove layouts
 * with the quantity label, the capacity and avalability labels, titleInscribed and inscribeds, two
 * separator images and several containers. Both inflate overloads end in bind, which resolves each
 * view by ID in a fixed order. bind either returns the finished binding or throws, naming the
 * first view the layout lacks. Some IDs use underscores, such as capacity_parent and
 * parent_quantity, while the matching fields use camel case, so a field name does not always match
 * its ID.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Final, with a private constructor, so instances come only from inflate or bind and always have
 * every view resolved.
 */
public final class DialogSubelementEventReservationBinding implements ViewBinding {
  /**
   * Root layout, kept private and exposed through getRoot. parentLayout in this class is a
   * LinearLayout found inside the root, not the root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold accept;

  @NonNull
  public final LinearLayout add;

  @NonNull
  public final TextViewSFUIDisplayBold avalability;

  @NonNull
  public final ShapeButtonSFUIDisplayBold cancel;

  @NonNull
  public final TextViewSFUIDisplayBold capacity;

  @NonNull
  public final LinearLayout capacityParent;

  @NonNull
  public final TextViewSFUIDisplayRegular inscribeds;

  @NonNull
  public final TextViewSFUIDisplayBold nameElement;

  @NonNull
  public final LinearLayout parentInscribed;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout parentQuantity;

  /**
   * An ImageView like separatorInscribed, bound to the ID parent_quantity_separator.
   */
  @NonNull
  public final ImageView parentQuantitySeparator;

  @NonNull
  public final LinearLayout parentcancelIcon;

  @NonNull
  public final TextViewSFUIDisplayBold quantity;

  @NonNull
  public final LinearLayout remove;

  @NonNull
  public final ImageView separatorInscribed;

  @NonNull
  public final LinearLayout stepperParent;

  @NonNull
  public final TextViewSFUIDisplayBold titleInscribed;

  private DialogSubelementEventReservationBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold accept, @NonNull LinearLayout add,
      @NonNull TextViewSFUIDisplayBold avalability, @NonNull ShapeButtonSFUIDisplayBold cancel,
      @NonNull TextViewSFUIDisplayBold capacity, @NonNull LinearLayout capacityParent,
      @NonNull TextViewSFUIDisplayRegular inscribeds, @NonNull TextViewSFUIDisplayBold nameElement,
      @NonNull LinearLayout parentInscribed, @NonNull LinearLayout parentLayout,
      @NonNull LinearLayout parentQuantity, @NonNull ImageView parentQuantitySeparator,
      @NonNull LinearLayout parentcancelIcon, @NonNull TextViewSFUIDisplayBold quantity,
      @NonNull LinearLayout remove, @NonNull ImageView separatorInscribed,
      @NonNull LinearLayout stepperParent, @NonNull TextViewSFUIDisplayBold titleInscribed) {
    this.rootView = rootView;
    this.accept = accept;
    this.add = add;
    this.avalability = avalability;
    this.cancel = cancel;
    this.capacity = capacity;
    this.capacityParent = capacityParent;
    this.inscribeds = inscribeds;
    this.nameElement = nameElement;
    this.parentInscribed = parentInscribed;
    this.parentLayout = parentLayout;
    this.parentQuantity = parentQuantity;
    this.parentQuantitySeparator = parentQuantitySeparator;
    this.parentcancelIcon = parentcancelIcon;
    this.quantity = quantity;
    this.remove = remove;
    this.separatorInscribed = separatorInscribed;
    this.stepperParent = stepperParent;
    this.titleInscribed = titleInscribed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root's XML layout parameters are not
   * applied.
   */
  @NonNull
  public static DialogSubelementEventReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubelementEventReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters for that parent
    // while inflate still returns the root itself. addView below does the attaching when
    // requested.
    View root = inflater.inflate(R.layout.dialog_subelement_event_reservation, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view of this layout and does no inflating of its own.
   */
  @NonNull
  public static DialogSubelementEventReservationBinding bind(@NonNull View rootView) {
    // Keeps the ID of the view currently being looked up, so the error after the block can name
    // it.
    int id;
    // Any null lookup leaves this block at once and skips the rest. For example, if remove is
    // missing, id holds R.id.remove and separatorInscribed is never searched for.
    missingId: {
      id = R.id.accept;
      ShapeButtonSFUIDisplayBold accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.add;
      LinearLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.avalability;
      TextViewSFUIDisplayBold avalability = ViewBindings.findChildViewById(rootView, id);
      if (avalability == null) {
        break missingId;
      }

      id = R.id.cancel;
      ShapeButtonSFUIDisplayBold cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.capacity;
      TextViewSFUIDisplayBold capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      // The layout ID here is capacity_parent, while the field is capacityParent.
      id = R.id.capacity_parent;
      LinearLayout capacityParent = ViewBindings.findChildViewById(rootView, id);
      if (capacityParent == null) {
        break missingId;
      }

      id = R.id.inscribeds;
      TextViewSFUIDisplayRegular inscribeds = ViewBindings.findChildViewById(rootView, id);
      if (inscribeds == null) {
        break missingId;
      }

      id = R.id.nameElement;
      TextViewSFUIDisplayBold nameElement = ViewBindings.findChildViewById(rootView, id);
      if (nameElement == null) {
        break missingId;
      }

      id = R.id.parentInscribed;
      LinearLayout parentInscribed = ViewBindings.findChildViewById(rootView, id);
      if (parentInscribed == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Underscore ID parent_quantity, bound to the camel case field parentQuantity.
      id = R.id.parent_quantity;
      LinearLayout parentQuantity = ViewBindings.findChildViewById(rootView, id);
      if (parentQuantity == null) {
        break missingId;
      }

      id = R.id.parent_quantity_separator;
      ImageView parentQuantitySeparator = ViewBindings.findChildViewById(rootView, id);
      if (parentQuantitySeparator == null) {
        break missingId;
      }

      id = R.id.parentcancelIcon;
      LinearLayout parentcancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (parentcancelIcon == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextViewSFUIDisplayBold quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.remove;
      LinearLayout remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.separatorInscribed;
      ImageView separatorInscribed = ViewBindings.findChildViewById(rootView, id);
      if (separatorInscribed == null) {
        break missingId;
      }

      id = R.id.stepperParent;
      LinearLayout stepperParent = ViewBindings.findChildViewById(rootView, id);
      if (stepperParent == null) {
        break missingId;
      }

      id = R.id.titleInscribed;
      TextViewSFUIDisplayBold titleInscribed = ViewBindings.findChildViewById(rootView, id);
      if (titleInscribed == null) {
        break missingId;
      }

      // Reached only when all lookups found a view. The cast throws ClassCastException if the top
      // view is not a RelativeLayout.
      return new DialogSubelementEventReservationBinding((RelativeLayout) rootView, accept, add,
          avalability, cancel, capacity, capacityParent, inscribeds, nameElement, parentInscribed,
          parentLayout, parentQuantity, parentQuantitySeparator, parentcancelIcon, quantity, remove,
          separatorInscribed, stepperParent, titleInscribed);
    }
    // Converts the leftover ID into its full resource name for the message, such as a name ending
    // in id/parent_quantity.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once with NullPointerException, so a layout without a required view is caught here
    // rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
