/*
 * Binds item_date_element_reservation_guest_cell, whose LinearLayout root holds a delete
 * container, a guest description label, an edit container and a CardView. The inflate overloads
 * inflate the layout and call bind, which finds the four children by id in order and either builds
 * the binding or throws, naming the first id it could not find.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemDateElementReservationGuestCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final TextViewSFUIDisplayRegular descGuest;

  @NonNull
  public final LinearLayout parentEdit;

  @NonNull
  public final CardView parentFormat;

  private ItemDateElementReservationGuestCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout delete, @NonNull TextViewSFUIDisplayRegular descGuest,
      @NonNull LinearLayout parentEdit, @NonNull CardView parentFormat) {
    this.rootView = rootView;
    this.delete = delete;
    this.descGuest = descGuest;
    this.parentEdit = parentEdit;
    this.parentFormat = parentFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateElementReservationGuestCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateElementReservationGuestCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false; when attachToParent is true the root is added to parent
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_date_element_reservation_guest_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateElementReservationGuestCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If delete is absent, id is still R.id.delete when the block is left, so the message names
      // that id even though later views such as parent_format were never checked.
      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.desc_guest;
      TextViewSFUIDisplayRegular descGuest = ViewBindings.findChildViewById(rootView, id);
      if (descGuest == null) {
        break missingId;
      }

      id = R.id.parent_edit;
      LinearLayout parentEdit = ViewBindings.findChildViewById(rootView, id);
      if (parentEdit == null) {
        break missingId;
      }

      id = R.id.parent_format;
      CardView parentFormat = ViewBindings.findChildViewById(rootView, id);
      if (parentFormat == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children were found, and getRoot on
      // the returned binding gives back the same view that was passed in.
      return new ItemDateElementReservationGuestCellBinding((LinearLayout) rootView, delete,
          descGuest, parentEdit, parentFormat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
