/*
 * Binds the preference cell layout, whose root is a CardView, to typed references for its
 * checkbox, description and name views. Either inflate overload builds the hierarchy and passes it
 * to bind. Bind finds the three children by id and throws on the first one missing. The root
 * itself becomes both rootView and parentCard.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemWcPreferenceCellBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkPreference;

  @NonNull
  public final TextViewSFUIDisplayRegular description;

  @NonNull
  public final TextViewSFUIDisplayBold name;

  @NonNull
  public final CardView parentCard;

  private ItemWcPreferenceCellBinding(@NonNull CardView rootView,
      @NonNull CheckBox checkPreference, @NonNull TextViewSFUIDisplayRegular description,
      @NonNull TextViewSFUIDisplayBold name, @NonNull CardView parentCard) {
    this.rootView = rootView;
    this.checkPreference = checkPreference;
    this.description = description;
    this.name = name;
    this.parentCard = parentCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWcPreferenceCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcPreferenceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the cell root. The addView below
    // attaches it only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wc_preference_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcPreferenceCellBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the missing view. For example, with
    // checkPreference and description present but name absent, the message ends in id/name.
    missingId: {
      id = R.id.checkPreference;
      CheckBox checkPreference = ViewBindings.findChildViewById(rootView, id);
      if (checkPreference == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewSFUIDisplayRegular description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewSFUIDisplayBold name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a CardView fails here with a
      // ClassCastException after all three children were found.
      CardView parentCard = (CardView) rootView;

      return new ItemWcPreferenceCellBinding((CardView) rootView, checkPreference, description,
          name, parentCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
