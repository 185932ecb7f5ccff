/*
 * Ties the views of the activity_event_reservation_element_map layout to typed, final fields so
 * callers reach them without doing their own lookups. Control runs from inflate, which builds the
 * view tree from that layout, into bind, which finds each required child by ID and only then calls
 * the private constructor. bind can also be called alone to wrap a tree that was inflated
 * elsewhere. If any required view is absent, bind throws instead of returning a partial object, so
 * every field of an instance is non-null. getRoot hands back the top RelativeLayout of the tree.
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

public final class ActivityEventReservationElementMapBinding implements ViewBinding {
  /**
   * Top of the tree, the same view that was given to bind, cast to RelativeLayout; getRoot returns
   * it, and every child field points at a view found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field from here down is set once by the constructor to the view bind found under
   * the matching ID, and is final, so it keeps pointing at that view for the life of this object
   * even if the tree later changes.
   */
  @NonNull
  public final LinearLayout add;

  @NonNull
  public final TextViewSFUIDisplayBold chooseQuantityLabel;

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
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentPartiallyAvailable;

  @NonNull
  public final LinearLayout parentSubelements;

  @NonNull
  public final LinearLayout parentSubelementsAdded;

  @NonNull
  public final ConstraintLayout parentViewMap;

  @NonNull
  public final TextViewSFUIDisplayBold quantity;

  @NonNull
  public final LinearLayout remove;

  @NonNull
  public final LinearLayout stepperParent;

  @NonNull
  public final TextView textAvailable;

  @NonNull
  public final TextView textNotAvailable;

  @NonNull
  public final TextView textPartiallyAvailable;

  @NonNull
  public final TextViewSFUIDisplayRegular textSubelementsAdded;

  @NonNull
  public final TextViewSFUIDisplayBold title;

  /**
   * Private, so instances come only from bind after all lookups have succeeded; it stores the
   * arguments in the order bind passes them and does no checks of its own.
   */
  private ActivityEventReservationElementMapBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout add, @NonNull TextViewSFUIDisplayBold chooseQuantityLabel,
      @NonNull ImageView imageAvailable, @NonNull ImageView imageNotAvailable,
      @NonNull ImageView imagePartiallyAvailable, @NonNull TextViewSFUIDisplayRegular introText,
      @NonNull ProgressBar loading, @NonNull RelativeLayout mapEventsParent,
      @NonNull ShapeButtonSFUIDisplayBold next, @NonNull LinearLayout parentElements,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentPartiallyAvailable,
      @NonNull LinearLayout parentSubelements, @NonNull LinearLayout parentSubelementsAdded,
      @NonNull ConstraintLayout parentViewMap, @NonNull TextViewSFUIDisplayBold quantity,
      @NonNull LinearLayout remove, @NonNull LinearLayout stepperParent,
      @NonNull TextView textAvailable, @NonNull TextView textNotAvailable,
      @NonNull TextView textPartiallyAvailable,
      @NonNull TextViewSFUIDisplayRegular textSubelementsAdded,
      @NonNull TextViewSFUIDisplayBold title) {
    this.rootView = rootView;
    this.add = add;
    this.chooseQuantityLabel = chooseQuantityLabel;
    this.imageAvailable = imageAvailable;
    this.imageNotAvailable = imageNotAvailable;
    this.imagePartiallyAvailable = imagePartiallyAvailable;
    this.introText = introText;
    this.loading = loading;
    this.mapEventsParent = mapEventsParent;
    this.next = next;
    this.parentElements = parentElements;
    this.parentLayout = parentLayout;
    this.parentPartiallyAvailable = parentPartiallyAvailable;
    this.parentSubelements = parentSubelements;
    this.parentSubelementsAdded = parentSubelementsAdded;
    this.parentViewMap = parentViewMap;
    this.quantity = quantity;
    this.remove = remove;
    this.stepperParent = stepperParent;
    this.textAvailable = textAvailable;
    this.textNotAvailable = textNotAvailable;
    this.textPartiallyAvailable = textPartiallyAvailable;
    this.textSubelementsAdded = textSubelementsAdded;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root rather than looking anything up, so repeated calls give the same
    // RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationElementMapBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationElementMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the inflater returns the layout's own
    // root rather than parent, and that root is what bind needs; parent is still used to work out
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_event_reservation_element_map, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventReservationElementMapBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below; id is set
    // before each lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.add;
      // The lookup searches the views under rootView; a null result means the tree has no view
      // with this ID, and all remaining lookups are skipped.
      LinearLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.choose_quantity_label;
      TextViewSFUIDisplayBold chooseQuantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (chooseQuantityLabel == null) {
        break missingId;
      }

      id = R.id.imageAvailable;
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

      id = R.id.parent_subelements;
      LinearLayout parentSubelements = ViewBindings.findChildViewById(rootView, id);
      if (parentSubelements == null) {
        break missingId;
      }

      id = R.id.parent_subelements_added;
      LinearLayout parentSubelementsAdded = ViewBindings.findChildViewById(rootView, id);
      if (parentSubelementsAdded == null) {
        break missingId;
      }

      id = R.id.parentViewMap;
      ConstraintLayout parentViewMap = ViewBindings.findChildViewById(rootView, id);
      if (parentViewMap == null) {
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

      id = R.id.stepperParent;
      LinearLayout stepperParent = ViewBindings.findChildViewById(rootView, id);
      if (stepperParent == null) {
        break missingId;
      }

      id = R.id.textAvailable;
      TextView textAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textAvailable == null) {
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

      id = R.id.text_subelements_added;
      TextViewSFUIDisplayRegular textSubelementsAdded = ViewBindings.findChildViewById(rootView, id);
      if (textSubelementsAdded == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewSFUIDisplayBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned views; the cast requires the root itself to be a
      // RelativeLayout, and any other root type fails here with a ClassCastException even though
      // every child was found.
      return new ActivityEventReservationElementMapBinding((RelativeLayout) rootView, add,
          chooseQuantityLabel, imageAvailable, imageNotAvailable, imagePartiallyAvailable,
          introText, loading, mapEventsParent, next, parentElements, parentLayout,
          parentPartiallyAvailable, parentSubelements, parentSubelementsAdded, parentViewMap,
          quantity, remove, stepperParent, textAvailable, textNotAvailable, textPartiallyAvailable,
          textSubelementsAdded, title);
    }
    // Turns the numeric ID into its full resource name for the message; for example, if the view
    // with ID next is absent, the eight lookups before it pass, id still holds R.id.next, and the
    // text ends with the package name followed by :id/next.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a binding with a missing view; only
    // the first absent ID is named, even if later ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
