/*
 * Gives callers typed references to the views of the activity_event_reservation_element_list
 * layout, so they need no id lookups of their own. Either inflate method builds the view tree and
 * hands its root to bind. Bind looks up each required child by id in a fixed order and passes all
 * of them to the private constructor. If any lookup returns null, bind stops there and throws a
 * NullPointerException naming that id, so a binding object exists only when every field holds a
 * view. The root must be a ConstraintLayout, and it serves as both rootView and parentLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the views
 * found when bind ran even if the tree is changed later.
 */
public final class ActivityEventReservationElementListBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which the ViewBinding interface requires; the same object
   * is also exposed as parentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to the view object inside the inflated tree, not to a copy, so
   * changes made through a field show on screen; the NonNull annotations hold because bind rejects
   * every null lookup.
   */
  @NonNull
  public final LinearLayout add;

  @NonNull
  public final TextViewSFUIDisplayBold chooseQuantityLabel;

  @NonNull
  public final LinearLayout deleteFilter;

  @NonNull
  public final ShapeButtonSFUIDisplayBold filter;

  @NonNull
  public final TextViewSFUIDisplayRegular filterText;

  @NonNull
  public final LinearLayout filterTextParent;

  @NonNull
  public final TextViewSFUIDisplayRegular introText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ShapeButtonSFUIDisplayBold next;

  /**
   * Same object as rootView: bind casts the root instead of searching for it by id.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentSubelements;

  @NonNull
  public final LinearLayout parentSubelementsAdded;

  @NonNull
  public final LinearLayout parentViews;

  @NonNull
  public final TextViewSFUIDisplayBold quantity;

  @NonNull
  public final LinearLayout remove;

  @NonNull
  public final TextViewSFUIDisplayBold selectElement;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showmap;

  @NonNull
  public final LinearLayout stepperParent;

  @NonNull
  public final RecyclerView submodulesList;

  @NonNull
  public final TextViewSFUIDisplayRegular textSubelementsAdded;

  @NonNull
  public final TextViewSFUIDisplayBold title;

  /**
   * Private, so an instance comes only from bind, which supplies a non-null view for every
   * parameter; arguments must keep this order, since many parameters share a type and a swap would
   * still compile.
   */
  private ActivityEventReservationElementListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout add, @NonNull TextViewSFUIDisplayBold chooseQuantityLabel,
      @NonNull LinearLayout deleteFilter, @NonNull ShapeButtonSFUIDisplayBold filter,
      @NonNull TextViewSFUIDisplayRegular filterText, @NonNull LinearLayout filterTextParent,
      @NonNull TextViewSFUIDisplayRegular introText, @NonNull ProgressBar loading,
      @NonNull ShapeButtonSFUIDisplayBold next, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentSubelements, @NonNull LinearLayout parentSubelementsAdded,
      @NonNull LinearLayout parentViews, @NonNull TextViewSFUIDisplayBold quantity,
      @NonNull LinearLayout remove, @NonNull TextViewSFUIDisplayBold selectElement,
      @NonNull ShapeButtonSFUIDisplayBold showmap, @NonNull LinearLayout stepperParent,
      @NonNull RecyclerView submodulesList, @NonNull TextViewSFUIDisplayRegular textSubelementsAdded,
      @NonNull TextViewSFUIDisplayBold title) {
    this.rootView = rootView;
    this.add = add;
    this.chooseQuantityLabel = chooseQuantityLabel;
    this.deleteFilter = deleteFilter;
    this.filter = filter;
    this.filterText = filterText;
    this.filterTextParent = filterTextParent;
    this.introText = introText;
    this.loading = loading;
    this.next = next;
    this.parentLayout = parentLayout;
    this.parentSubelements = parentSubelements;
    this.parentSubelementsAdded = parentSubelementsAdded;
    this.parentViews = parentViews;
    this.quantity = quantity;
    this.remove = remove;
    this.selectElement = selectElement;
    this.showmap = showmap;
    this.stepperParent = stepperParent;
    this.submodulesList = submodulesList;
    this.textSubelementsAdded = textSubelementsAdded;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationElementListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater gets no container to build the root's layout params for, and
    // nothing is attached; the caller must place getRoot() into a window or view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationElementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params suited to it; attaching
    // is always left to the next step, so this call never adds the view.
    View root = inflater.inflate(R.layout.activity_event_reservation_element_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree of this layout; rootView must be a ConstraintLayout, or the
   * cast further down throws ClassCastException.
   */
  @NonNull
  public static ActivityEventReservationElementListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first id that was not
    // found; because the checks run in this order, if both add and title are missing only add is
    // reported.
    missingId: {
      id = R.id.add;
      // The lookup result is assigned to the declared type, so a view of another class under this
      // id throws ClassCastException here instead of taking the missing-id path.
      LinearLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.choose_quantity_label;
      TextViewSFUIDisplayBold chooseQuantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (chooseQuantityLabel == null) {
        break missingId;
      }

      id = R.id.delete_filter;
      LinearLayout deleteFilter = ViewBindings.findChildViewById(rootView, id);
      if (deleteFilter == null) {
        break missingId;
      }

      id = R.id.filter;
      ShapeButtonSFUIDisplayBold filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_text;
      TextViewSFUIDisplayRegular filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.filter_text_parent;
      LinearLayout filterTextParent = ViewBindings.findChildViewById(rootView, id);
      if (filterTextParent == null) {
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

      id = R.id.next;
      ShapeButtonSFUIDisplayBold next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes parentLayout, so this view can never be
      // reported missing.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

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

      id = R.id.parentViews;
      LinearLayout parentViews = ViewBindings.findChildViewById(rootView, id);
      if (parentViews == null) {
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

      id = R.id.select_element;
      TextViewSFUIDisplayBold selectElement = ViewBindings.findChildViewById(rootView, id);
      if (selectElement == null) {
        break missingId;
      }

      id = R.id.showmap;
      ShapeButtonSFUIDisplayBold showmap = ViewBindings.findChildViewById(rootView, id);
      if (showmap == null) {
        break missingId;
      }

      id = R.id.stepperParent;
      LinearLayout stepperParent = ViewBindings.findChildViewById(rootView, id);
      if (stepperParent == null) {
        break missingId;
      }

      id = R.id.submodulesList;
      // Only the reference is captured; the binding sets no adapter or layout manager on this
      // RecyclerView.
      RecyclerView submodulesList = ViewBindings.findChildViewById(rootView, id);
      if (submodulesList == null) {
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

      // Reached only when every lookup succeeded; rootView is cast again for the first argument
      // and gives the same object as parentLayout.
      return new ActivityEventReservationElementListBinding((ConstraintLayout) rootView, add,
          chooseQuantityLabel, deleteFilter, filter, filterText, filterTextParent, introText,
          loading, next, parentLayout, parentSubelements, parentSubelementsAdded, parentViews,
          quantity, remove, selectElement, showmap, stepperParent, submodulesList,
          textSubelementsAdded, title);
    }
    // Turns the numeric id into its full resource name so the message identifies the view; an
    // absent remove view, for example, yields a name of the form
    // clubs.zerotwo.com.miclubapp:id/remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
