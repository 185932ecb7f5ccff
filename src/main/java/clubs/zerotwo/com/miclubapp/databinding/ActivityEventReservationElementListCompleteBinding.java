/*
 * Gives callers typed references to the views of the
 * activity_event_reservation_element_list_complete layout. Either inflate method builds the tree
 * and passes the root to bind, which looks up each required child by id in a fixed order before
 * calling the private constructor. A failed lookup ends bind with a NullPointerException that
 * names the missing id, so every field of a returned binding holds a view. Compared with the
 * element-list binding it has no add, remove, quantity, stepperParent or chooseQuantityLabel
 * fields, and it uses parentElements, parentElementsAdded and textElementsAdded where that one has
 * subelement views.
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
 * All fields are final and set once, so a binding keeps the views found when bind ran, even if the
 * tree changes later.
 */
public final class ActivityEventReservationElementListCompleteBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires; parentLayout holds the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is the live view inside the inflated tree, not a copy; its NonNull
   * annotation holds because bind refuses to build a binding with any null lookup.
   */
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

  @NonNull
  public final LinearLayout parentElements;

  @NonNull
  public final LinearLayout parentElementsAdded;

  /**
   * Identical to rootView, because bind takes the root itself rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentViews;

  @NonNull
  public final TextViewSFUIDisplayBold selectElement;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showmap;

  @NonNull
  public final RecyclerView submodulesList;

  @NonNull
  public final TextViewSFUIDisplayRegular textElementsAdded;

  @NonNull
  public final TextViewSFUIDisplayBold title;

  /**
   * Private, so instances come only from bind; many parameters share a type, so the order must
   * match exactly or views would land in the wrong fields without a compile error.
   */
  private ActivityEventReservationElementListCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout deleteFilter, @NonNull ShapeButtonSFUIDisplayBold filter,
      @NonNull TextViewSFUIDisplayRegular filterText, @NonNull LinearLayout filterTextParent,
      @NonNull TextViewSFUIDisplayRegular introText, @NonNull ProgressBar loading,
      @NonNull ShapeButtonSFUIDisplayBold next, @NonNull LinearLayout parentElements,
      @NonNull LinearLayout parentElementsAdded, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentViews, @NonNull TextViewSFUIDisplayBold selectElement,
      @NonNull ShapeButtonSFUIDisplayBold showmap, @NonNull RecyclerView submodulesList,
      @NonNull TextViewSFUIDisplayRegular textElementsAdded,
      @NonNull TextViewSFUIDisplayBold title) {
    this.rootView = rootView;
    this.deleteFilter = deleteFilter;
    this.filter = filter;
    this.filterText = filterText;
    this.filterTextParent = filterTextParent;
    this.introText = introText;
    this.loading = loading;
    this.next = next;
    this.parentElements = parentElements;
    this.parentElementsAdded = parentElementsAdded;
    this.parentLayout = parentLayout;
    this.parentViews = parentViews;
    this.selectElement = selectElement;
    this.showmap = showmap;
    this.submodulesList = submodulesList;
    this.textElementsAdded = textElementsAdded;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationElementListCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater has no container to build the root's layout params for
    // and attaches nothing; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationElementListCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; attaching is done separately below so that
    // inflating alone never adds the view.
    View root = inflater.inflate(R.layout.activity_event_reservation_element_list_complete, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an inflated tree of this layout whose root is a ConstraintLayout; otherwise
   * the cast to parentLayout throws ClassCastException.
   */
  @NonNull
  public static ActivityEventReservationElementListCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it names the first missing view; the order
    // decides which one is reported, so with both next and title absent, next is named.
    missingId: {
      id = R.id.delete_filter;
      // The result is assigned to the declared type, so a view of another class with this id
      // throws ClassCastException instead of reaching the missing-id path.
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

      // The root is used directly, so this view can never trigger the missing-id error.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parentViews;
      LinearLayout parentViews = ViewBindings.findChildViewById(rootView, id);
      if (parentViews == null) {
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

      id = R.id.submodulesList;
      RecyclerView submodulesList = ViewBindings.findChildViewById(rootView, id);
      if (submodulesList == null) {
        break missingId;
      }

      id = R.id.text_elements_added;
      TextViewSFUIDisplayRegular textElementsAdded = ViewBindings.findChildViewById(rootView, id);
      if (textElementsAdded == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewSFUIDisplayBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded; the second cast of rootView yields the same
      // object as parentLayout.
      return new ActivityEventReservationElementListCompleteBinding((ConstraintLayout) rootView,
          deleteFilter, filter, filterText, filterTextParent, introText, loading, next,
          parentElements, parentElementsAdded, parentLayout, parentViews, selectElement, showmap,
          submodulesList, textElementsAdded, title);
    }
    // Converts the numeric id to its full resource name, for example
    // clubs.zerotwo.com.miclubapp:id/showmap, so the exception message tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
