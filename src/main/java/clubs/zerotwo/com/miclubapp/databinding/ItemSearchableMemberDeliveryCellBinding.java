/*
 * Holds references to the views of an item_searchable_member_delivery_cell tree whose root is a
 * ConstraintLayout. inflate builds the tree and hands it to bind. bind looks up checkAction,
 * search_data and search_name in that order and stops at the first missing one, throwing a
 * NullPointerException that names it. parentLayout and the private root are the same object.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * A view binding class for the layout file item_searchable_member_delivery_cell.xml
 */
public final class ItemSearchableMemberDeliveryCellBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout checkAction;

  /**
   * The root itself: bind casts it rather than searching for it, so it matches what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular searchData;

  @NonNull
  public final TextViewSFUIDisplayRegular searchName;

  private ItemSearchableMemberDeliveryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout checkAction, @NonNull ConstraintLayout parentLayout,
      @NonNull TextViewSFUIDisplayRegular searchData,
      @NonNull TextViewSFUIDisplayRegular searchName) {
    this.rootView = rootView;
    this.checkAction = checkAction;
    this.parentLayout = parentLayout;
    this.searchData = searchData;
    this.searchName = searchName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchableMemberDeliveryCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which gives a detached root with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchableMemberDeliveryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false so inflate returns the cell root; addView below does the
    // attaching, and it fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_searchable_member_delivery_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchableMemberDeliveryCellBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id set to that view's id, which the code after the
    // block turns into the message.
    missingId: {
      id = R.id.checkAction;
      LinearLayout checkAction = ViewBindings.findChildViewById(rootView, id);
      if (checkAction == null) {
        break missingId;
      }

      // No id is assigned here because the root is always present; a root of another type throws
      // ClassCastException.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.search_data;
      TextViewSFUIDisplayRegular searchData = ViewBindings.findChildViewById(rootView, id);
      if (searchData == null) {
        break missingId;
      }

      id = R.id.search_name;
      TextViewSFUIDisplayRegular searchName = ViewBindings.findChildViewById(rootView, id);
      if (searchName == null) {
        break missingId;
      }

      return new ItemSearchableMemberDeliveryCellBinding((ConstraintLayout) rootView, checkAction,
          parentLayout, searchData, searchName);
    }
    // For example, if search_name is absent, id still holds R.id.search_name and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
