/*
 * Ties the views of the activity_event_reservation_element_map_complete layout to typed, final
 * fields. inflate builds the tree from that layout and hands it to bind. bind looks up each
 * required child by ID and calls the private constructor only when all of them exist, otherwise it
 * throws. As a result, every field of an instance refers to a live, non-null view under the root
 * that getRoot returns.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityEventReservationElementMapCompleteBinding implements ViewBinding {
  /**
   * The view bind was given, cast to RelativeLayout; getRoot returns exactly this object, and the
   * child fields below all sit under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field from here on is final and set only in the constructor, to the view that
   * bind found under the ID of the same name.
   */
  @NonNull
  public final ImageView imageAvailable;

  @NonNull
  public final ImageView imageNotAvailable;

  @NonNull
  public final ImageView imagePartiallyAvailable;

  @NonNull
  public final TextViewSFUIDisplayRegular introText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout mapEventsParent;

  @NonNull
  public final ShapeButtonSFUIDisplayBold next;

  @NonNull
  public final LinearLayout parentElements;

  @NonNull
  public final LinearLayout parentElementsAdded;

  @NonNull
  public final LinearLayout parentElementsTitle;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentPartiallyAvailable;

  @NonNull
  public final ConstraintLayout parentViewMap;

  @NonNull
  public final TextView textAvailable;

  @NonNull
  public final TextViewSFUIDisplayRegular textElementsAdded;

  @NonNull
  public final TextView textNotAvailable;

  @NonNull
  public final TextView textPartiallyAvailable;

  @NonNull
  public final TextViewSFUIDisplayBold title;

  /**
   * Private, so the only way to get an instance is through bind, which checks each view before
   * calling this; the constructor itself just copies its arguments.
   */
  private ActivityEventReservationElementMapCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageAvailable, @NonNull ImageView imageNotAvailable,
      @NonNull ImageView imagePartiallyAvailable, @NonNull TextViewSFUIDisplayRegular introText,
      @NonNull ProgressBar loading, @NonNull RelativeLayout mapEventsParent,
      @NonNull ShapeButtonSFUIDisplayBold next, @NonNull LinearLayout parentElements,
      @NonNull LinearLayout parentElementsAdded, @NonNull LinearLayout parentElementsTitle,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentPartiallyAvailable,
      @NonNull ConstraintLayout parentViewMap, @NonNull TextView textAvailable,
      @NonNull TextViewSFUIDisplayRegular textElementsAdded, @NonNull TextView textNotAvailable,
      @NonNull TextView textPartiallyAvailable, @NonNull TextViewSFUIDisplayBold title) {
    this.rootView = rootView;
    this.imageAvailable = imageAvailable;
    this.imageNotAvailable = imageNotAvailable;
    this.imagePartiallyAvailable = imagePartiallyAvailable;
    this.introText = introText;
    this.loading = loading;
    this.mapEventsParent = mapEventsParent;
    this.next = next;
    this.parentElements = parentElements;
    this.parentElementsAdded = parentElementsAdded;
    this.parentElementsTitle = parentElementsTitle;
    this.parentLayout = parentLayout;
    this.parentPartiallyAvailable = parentPartiallyAvailable;
    this.parentViewMap = parentViewMap;
    this.textAvailable = textAvailable;
    this.textElementsAdded = textElementsAdded;
    this.textNotAvailable = textNotAvailable;
    this.textPartiallyAvailable = textPartiallyAvailable;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // No lookup happens here; the root captured at bind time is returned on every call.
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationElementMapCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationElementMapCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than
    // parent; the parent only supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.activity_event_reservation_element_map_complete, parent, false);
    // Attachment is done here instead; a true attachToParent with a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventReservationElementMapCompleteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Breaking out of this block skips the constructor call and lands on the error code; because
    // id is assigned before each lookup, it names the view that failed.
    missingId: {
      id = R.id.imageAvailable;
      // A null result means no view with this ID exists under rootView; the check right after
      // stops at the first such gap.
      ImageView imageAvailable = ViewBindings.findChildViewById(rootView, id);
      if (imageAvailable == null) {
        break missingId;
      }

      id = R.id.imageNotAvailable;
      ImageView imageNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (imageNotAvailable == null) {
        break missingId;
      }

      id = R.id.imagePartiallyAvailable;
      ImageView imagePartiallyAvailable = ViewBindings.findChildViewById(rootView, id);
      if (imagePartiallyAvailable == null) {
        break missingId;
      }

      id = R.id.intro_text;
      TextViewSFUIDisplayRegular introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mapEventsParent;
      RelativeLayout mapEventsParent = ViewBindings.findChildViewById(rootView, id);
      if (mapEventsParent == null) {
        break missingId;
      }

      id = R.id.next;
      ShapeButtonSFUIDisplayBold next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.parent_elements;
      LinearLayout parentElements = ViewBindings.findChildViewById(rootView, id);
      if (parentElements == null) {
        break missingId;
      }

      id = R.id.parent_elements_added;
      LinearLayout parentElementsAdded = ViewBindings.findChildViewById(rootView, id);
      if (parentElementsAdded == null) {
        break missingId;
      }

      id = R.id.parent_elements_title;
      LinearLayout parentElementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentElementsTitle == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentPartiallyAvailable;
      LinearLayout parentPartiallyAvailable = ViewBindings.findChildViewById(rootView, id);
      if (parentPartiallyAvailable == null) {
        break missingId;
      }

      id = R.id.parentViewMap;
      ConstraintLayout parentViewMap = ViewBindings.findChildViewById(rootView, id);
      if (parentViewMap == null) {
        break missingId;
      }

      id = R.id.textAvailable;
      TextView textAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textAvailable == null) {
        break missingId;
      }

      id = R.id.text_elements_added;
      TextViewSFUIDisplayRegular textElementsAdded = ViewBindings.findChildViewById(rootView, id);
      if (textElementsAdded == null) {
        break missingId;
      }

      id = R.id.textNotAvailable;
      TextView textNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textNotAvailable == null) {
        break missingId;
      }

      id = R.id.textPartiallyAvailable;
      TextView textPartiallyAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textPartiallyAvailable == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewSFUIDisplayBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all 18 lookups found their view; the root itself must be a
      // RelativeLayout, or this cast throws a ClassCastException.
      return new ActivityEventReservationElementMapCompleteBinding((RelativeLayout) rootView,
          imageAvailable, imageNotAvailable, imagePartiallyAvailable, introText, loading,
          mapEventsParent, next, parentElements, parentElementsAdded, parentElementsTitle,
          parentLayout, parentPartiallyAvailable, parentViewMap, textAvailable, textElementsAdded,
          textNotAvailable, textPartiallyAvailable, title);
    }
    // Converts the failed ID to its resource name; for example, if the view with ID title is the
    // only one missing, the 17 earlier lookups pass and the message ends with the package name
    // followed by :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null; only the first missing ID
    // appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
