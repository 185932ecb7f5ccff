/*
 * Binds the views of a guest summary row whose root is a LinearLayout. Both inflate overloads end
 * in bind. bind looks up four required children by id and stores them, with the root, in final
 * public fields. If any child is missing, bind throws a NullPointerException naming it, so no
 * holder is ever returned with an absent view.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemEventReservationGuestSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final LinearLayout extraElementParent;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextViewSFUIDisplayThin text;

  private ItemEventReservationGuestSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox check, @NonNull LinearLayout extraElementParent,
      @NonNull LinearLayout parent, @NonNull TextViewSFUIDisplayThin text) {
    this.rootView = rootView;
    this.check = check;
    this.extraElementParent = extraElementParent;
    this.parent = parent;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventReservationGuestSummaryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventReservationGuestSummaryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params. Attaching,
    // when asked, happens on the next line, and a true flag then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_event_reservation_guest_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventReservationGuestSummaryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the first missing view. For
    // example, if check is found but extraElementParent is not, the message names
    // extraElementParent and the later ids are never searched.
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.extraElementParent;
      LinearLayout extraElementParent = ViewBindings.findChildViewById(rootView, id);
      if (extraElementParent == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewSFUIDisplayThin text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here.
      return new ItemEventReservationGuestSummaryBinding((LinearLayout) rootView, check,
          extraElementParent, parent, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
