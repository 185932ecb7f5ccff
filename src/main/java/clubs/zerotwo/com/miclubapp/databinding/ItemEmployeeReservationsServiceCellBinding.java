/*
 * Connects the item_employee_reservations_service_cell layout to typed references: a
 * RelativeLayout root, also exposed as parentLayout, plus eight required descendants. The
 * descendants are a CardView, a ClubRelativeLayout, three plain RelativeLayouts (one of them named
 * view), two ClubImage views and a TextViewSFUIDisplayBold. Both inflate overloads funnel into
 * bind. bind resolves every reference in a fixed order and either returns a fully populated holder
 * or throws, so callers never receive a binding with an unset field.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemEmployeeReservationsServiceCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewText;

  @NonNull
  public final ClubRelativeLayout parentImageLayout;

  @NonNull
  public final RelativeLayout parentImageLayout1;

  @NonNull
  public final RelativeLayout parentImageLayout2;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ClubImage serviceIcon;

  @NonNull
  public final ClubImage serviceIconOnly;

  @NonNull
  public final TextViewSFUIDisplayBold serviceName;

  @NonNull
  public final RelativeLayout view;

  /**
   * Private, so the only way to get an instance is bind, and bind calls this only after every
   * lookup has succeeded.
   */
  private ItemEmployeeReservationsServiceCellBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewText, @NonNull ClubRelativeLayout parentImageLayout,
      @NonNull RelativeLayout parentImageLayout1, @NonNull RelativeLayout parentImageLayout2,
      @NonNull RelativeLayout parentLayout, @NonNull ClubImage serviceIcon,
      @NonNull ClubImage serviceIconOnly, @NonNull TextViewSFUIDisplayBold serviceName,
      @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.cardViewText = cardViewText;
    this.parentImageLayout = parentImageLayout;
    this.parentImageLayout1 = parentImageLayout1;
    this.parentImageLayout2 = parentImageLayout2;
    this.parentLayout = parentLayout;
    this.serviceIcon = serviceIcon;
    this.serviceIconOnly = serviceIconOnly;
    this.serviceName = serviceName;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeReservationsServiceCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent there are no layout params from a container, and attaching is impossible.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeReservationsServiceCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens separately below, and a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_employee_reservations_service_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeReservationsServiceCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written. The first missing view breaks out with id still holding
    // its resource id, so it alone is reported even if later views are also absent. For example,
    // with both serviceIcon and serviceName missing, the message names serviceIcon.
    missingId: {
      id = R.id.card_view_text;
      CardView cardViewText = ViewBindings.findChildViewById(rootView, id);
      if (cardViewText == null) {
        break missingId;
      }

      id = R.id.parentImageLayout;
      ClubRelativeLayout parentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentImageLayout == null) {
        break missingId;
      }

      id = R.id.parentImageLayout1;
      RelativeLayout parentImageLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (parentImageLayout1 == null) {
        break missingId;
      }

      id = R.id.parentImageLayout2;
      RelativeLayout parentImageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (parentImageLayout2 == null) {
        break missingId;
      }

      // The root is cast only at this point. A root that is not a RelativeLayout therefore raises
      // ClassCastException only if the four earlier lookups succeeded; otherwise the missing-view
      // error comes first.
      final RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.serviceIcon;
      ClubImage serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.serviceIconOnly;
      ClubImage serviceIconOnly = ViewBindings.findChildViewById(rootView, id);
      if (serviceIconOnly == null) {
        break missingId;
      }

      id = R.id.serviceName;
      TextViewSFUIDisplayBold serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      // The local and the field named view hold a descendant RelativeLayout, which is a different
      // object from the root and parentLayout.
      id = R.id.view;
      RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot() and once as parentLayout, so both
      // return the same object.
      return new ItemEmployeeReservationsServiceCellBinding((RelativeLayout) rootView, cardViewText,
          parentImageLayout, parentImageLayout1, parentImageLayout2, parentLayout, serviceIcon,
          serviceIconOnly, serviceName, view);
    }
    // Resolves the last id set above into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
