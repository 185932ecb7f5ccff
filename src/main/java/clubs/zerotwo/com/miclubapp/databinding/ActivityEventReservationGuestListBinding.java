/*
 * Binds the activity_event_reservation_guest_list layout, whose root is a ConstraintLayout, to
 * eighteen typed view fields. Every instance comes from bind, either called directly or through
 * the inflate overloads. bind looks up seventeen views by id in a fixed order and throws on the
 * first one that is absent. The eighteenth field, parentLayout, is the root view itself rather
 * than a child, so parentLayout and getRoot() return the same object. A binding therefore exists
 * only when every listed view is present.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityEventReservationGuestListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold addedGuestAddedHeader;

  @NonNull
  public final ShapeButtonSFUIDisplayBold cancel;

  /**
   * Bound from the resource id guest_added; parent_added, parent_elements and parent_guests map to
   * camel-case fields the same way.
   */
  @NonNull
  public final LinearLayout guestAdded;

  /**
   * Looked up on its own; bind does not check that yesRadioBtn and noRadioBtn sit inside this
   * group, only that each id exists somewhere under the root.
   */
  @NonNull
  public final RadioGroup guestMemberRadioGroup;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ShapeButtonSFUIDisplayBold next;

  @NonNull
  public final RadioButton noRadioBtn;

  @NonNull
  public final LinearLayout parentAdded;

  @NonNull
  public final LinearLayout parentElements;

  @NonNull
  public final LinearLayout parentGuestSectionSelector;

  @NonNull
  public final LinearLayout parentGuests;

  /**
   * Holds the same ConstraintLayout as rootView; bind casts the root instead of searching for a
   * child, so this field never causes the missing-view error.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentViews;

  @NonNull
  public final TextViewSFUIDisplayRegular textView;

  @NonNull
  public final TextViewSFUIDisplayBold title;

  @NonNull
  public final TextViewSFUIDisplayBold titleGuestSection;

  @NonNull
  public final RadioButton yesRadioBtn;

  /**
   * Receives the root twice, once as rootView and once as parentLayout; bind passes the same cast
   * object for both.
   */
  private ActivityEventReservationGuestListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold addedGuestAddedHeader,
      @NonNull ShapeButtonSFUIDisplayBold cancel, @NonNull LinearLayout guestAdded,
      @NonNull RadioGroup guestMemberRadioGroup, @NonNull ImageView icon,
      @NonNull ProgressBar loading, @NonNull ShapeButtonSFUIDisplayBold next,
      @NonNull RadioButton noRadioBtn, @NonNull LinearLayout parentAdded,
      @NonNull LinearLayout parentElements, @NonNull LinearLayout parentGuestSectionSelector,
      @NonNull LinearLayout parentGuests, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentViews, @NonNull TextViewSFUIDisplayRegular textView,
      @NonNull TextViewSFUIDisplayBold title, @NonNull TextViewSFUIDisplayBold titleGuestSection,
      @NonNull RadioButton yesRadioBtn) {
    this.rootView = rootView;
    this.addedGuestAddedHeader = addedGuestAddedHeader;
    this.cancel = cancel;
    this.guestAdded = guestAdded;
    this.guestMemberRadioGroup = guestMemberRadioGroup;
    this.icon = icon;
    this.loading = loading;
    this.next = next;
    this.noRadioBtn = noRadioBtn;
    this.parentAdded = parentAdded;
    this.parentElements = parentElements;
    this.parentGuestSectionSelector = parentGuestSectionSelector;
    this.parentGuests = parentGuests;
    this.parentLayout = parentLayout;
    this.parentViews = parentViews;
    this.textView = textView;
    this.title = title;
    this.titleGuestSection = titleGuestSection;
    this.yesRadioBtn = yesRadioBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationGuestListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationGuestListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned view the inflated
    // root, which bind needs as its starting point; a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_event_reservation_guest_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventReservationGuestListBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the error path after it; the return at
    // the end is the only success exit.
    missingId: {
      // id is written before every lookup, so a break leaves it naming the missing view; the order
      // of these steps decides which id is reported when more than one is absent.
      id = R.id.addedGuestAddedHeader;
      TextViewSFUIDisplayBold addedGuestAddedHeader = ViewBindings.findChildViewById(rootView, id);
      if (addedGuestAddedHeader == null) {
        break missingId;
      }

      id = R.id.cancel;
      ShapeButtonSFUIDisplayBold cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.guest_added;
      LinearLayout guestAdded = ViewBindings.findChildViewById(rootView, id);
      if (guestAdded == null) {
        break missingId;
      }

      id = R.id.guestMemberRadioGroup;
      RadioGroup guestMemberRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (guestMemberRadioGroup == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.next;
      ShapeButtonSFUIDisplayBold next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.noRadioBtn;
      RadioButton noRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (noRadioBtn == null) {
        break missingId;
      }

      id = R.id.parent_added;
      LinearLayout parentAdded = ViewBindings.findChildViewById(rootView, id);
      if (parentAdded == null) {
        break missingId;
      }

      id = R.id.parent_elements;
      LinearLayout parentElements = ViewBindings.findChildViewById(rootView, id);
      if (parentElements == null) {
        break missingId;
      }

      id = R.id.parentGuestSectionSelector;
      LinearLayout parentGuestSectionSelector = ViewBindings.findChildViewById(rootView, id);
      if (parentGuestSectionSelector == null) {
        break missingId;
      }

      id = R.id.parent_guests;
      LinearLayout parentGuests = ViewBindings.findChildViewById(rootView, id);
      if (parentGuests == null) {
        break missingId;
      }

      // The root is cast in place rather than searched for, so id is not changed here; a root that
      // is not a ConstraintLayout throws ClassCastException at this point, after twelve lookups
      // have already passed.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parentViews;
      LinearLayout parentViews = ViewBindings.findChildViewById(rootView, id);
      if (parentViews == null) {
        break missingId;
      }

      id = R.id.textView;
      TextViewSFUIDisplayRegular textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewSFUIDisplayBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleGuestSection;
      TextViewSFUIDisplayBold titleGuestSection = ViewBindings.findChildViewById(rootView, id);
      if (titleGuestSection == null) {
        break missingId;
      }

      // Last lookup; if only yesRadioBtn is absent, id stays R.id.yesRadioBtn and the message
      // names it.
      id = R.id.yesRadioBtn;
      RadioButton yesRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesRadioBtn == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the root is cast again here, giving
      // the same object already held in parentLayout.
      return new ActivityEventReservationGuestListBinding((ConstraintLayout) rootView,
          addedGuestAddedHeader, cancel, guestAdded, guestMemberRadioGroup, icon, loading, next,
          noRadioBtn, parentAdded, parentElements, parentGuestSectionSelector, parentGuests,
          parentLayout, parentViews, textView, title, titleGuestSection, yesRadioBtn);
    }
    // Converts the failing id back to its resource name, so the exception text is readable instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
